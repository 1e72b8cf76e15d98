/*
 * Has no methods; any abstract method added to IOrderDetailModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IOrderDetailModel;

public class OrderDetailModel implements IOrderDetailModel {

    public OrderDetailModel(){
        super();
    }

    //这是一个空的model
}
