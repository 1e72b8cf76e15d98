/*
 * Has no methods; any abstract method added to IUserRewardModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IUserRewardModel;

public class UserRewardModel implements IUserRewardModel {

    public UserRewardModel(){
        super();
    }

    //这是一个空的model
}
