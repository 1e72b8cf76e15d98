/*
 * Has no methods; any abstract method added to IPaymentModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IPaymentModel;

public class PaymentModel implements IPaymentModel {

    public PaymentModel(){
        super();
    }

    //这是一个空的model
}
