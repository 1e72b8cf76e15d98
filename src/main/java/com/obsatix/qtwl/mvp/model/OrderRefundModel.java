/*
 * Has no methods; any abstract method added to IOrderRefundModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IOrderRefundModel;

public class OrderRefundModel implements IOrderRefundModel {

    public OrderRefundModel(){
        super();
    }

    //这是一个空的model
}
