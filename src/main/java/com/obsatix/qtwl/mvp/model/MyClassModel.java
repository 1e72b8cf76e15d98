/*
 * Has no methods; any abstract method added to IMyClassModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IMyClassModel;

public class MyClassModel implements IMyClassModel {

    public MyClassModel(){
        super();
    }

    //这是一个空的model
}
