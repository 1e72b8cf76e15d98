/*
 * Has no methods; any abstract method added to IWithdrawEditModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IWithdrawEditModel;

public class WithdrawEditModel implements IWithdrawEditModel {

    public WithdrawEditModel(){
        super();
    }

    //这是一个空的model
}
