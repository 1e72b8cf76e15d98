/*
 * Has no methods; any abstract method added to ISettingModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ISettingModel;

public class SettingModel implements ISettingModel {

    public SettingModel(){
        super();
    }

    //这是一个空的model
}
