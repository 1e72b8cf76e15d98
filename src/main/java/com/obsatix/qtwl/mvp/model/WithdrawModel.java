/*
 * Has no methods; any abstract method added to IWithdrawModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IWithdrawModel;

public class WithdrawModel implements IWithdrawModel {

    public WithdrawModel(){
        super();
    }

    //这是一个空的model
}
