/*
 * Has no methods; any abstract method added to IOrderRefundApplyModel must be implemented in this
 * class.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IOrderRefundApplyModel;

public class OrderRefundApplyModel implements IOrderRefundApplyModel {

    public OrderRefundApplyModel(){
        super();
    }

    //这是一个空的model
}
