/*
 * Has no methods; any abstract method added to IOrderConfirmModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IOrderConfirmModel;

public class OrderConfirmModel implements IOrderConfirmModel {

    public OrderConfirmModel(){
        super();
    }

    //这是一个空的model
}
