/*
 * Has no methods; any abstract method added to ICommonWebModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ICommonWebModel;

public class CommonWebModel implements ICommonWebModel {

    public CommonWebModel(){
        super();
    }

    //这是一个空的model
}
