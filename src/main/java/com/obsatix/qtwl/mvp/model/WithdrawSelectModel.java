/*
 * Has no methods; any abstract method added to IWithdrawSelectModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IWithdrawSelectModel;

public class WithdrawSelectModel implements IWithdrawSelectModel {

    public WithdrawSelectModel(){
        super();
    }

    //这是一个空的model
}
