/*
 * Has no methods, so any abstract method added to IBaseModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.jalletia.devring.base.mvp.IBaseModel;

public class AIConsultantPaymentModel implements IBaseModel {

    public AIConsultantPaymentModel(){
        super();
    }

    //这是一个空的model
}
