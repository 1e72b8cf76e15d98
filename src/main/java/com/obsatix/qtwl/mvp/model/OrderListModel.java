/*
 * Has no methods; any abstract method added to IOrderListModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IOrderListModel;

public class OrderListModel implements IOrderListModel {

    public OrderListModel(){
        super();
    }

    //这是一个空的model
}
