/*
 * Has no methods; any abstract method added to ITargetEditModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITargetEditModel;

public class TargetEditModel implements ITargetEditModel {

    public TargetEditModel(){
        super();
    }

    //这是一个空的model
}
