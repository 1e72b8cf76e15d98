/*
 * Has no methods; any abstract method added to IMainModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IMainModel;

public class MainModel implements IMainModel {

    public MainModel(){
        super();
    }

    //这是一个空的model
}
