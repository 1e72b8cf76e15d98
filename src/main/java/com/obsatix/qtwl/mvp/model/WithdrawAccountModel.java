/*
 * Has no methods; any abstract method added to IWithdrawAccountModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IWithdrawAccountModel;

public class WithdrawAccountModel implements IWithdrawAccountModel {

    public WithdrawAccountModel(){
        super();
    }

    //这是一个空的model
}
