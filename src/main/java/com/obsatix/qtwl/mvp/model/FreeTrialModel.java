/*
 * Has no methods; any abstract method added to IFreeTrialModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IFreeTrialModel;

public class FreeTrialModel implements IFreeTrialModel {

    public FreeTrialModel(){
        super();
    }

    //这是一个空的model
}
