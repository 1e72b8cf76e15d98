/*
 * Has no methods; any abstract method added to IRewardTabModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IRewardTabModel;

public class RewardTabModel implements IRewardTabModel {

    public RewardTabModel(){
        super();
    }

    //这是一个空的model
}
