/*
 * Has no methods; any abstract method added to IPayResultModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IPayResultModel;

public class PayResultModel implements IPayResultModel {

    public PayResultModel(){
        super();
    }

    //这是一个空的model
}
