/*
 * Has no methods; any abstract method added to ISplashModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ISplashModel;

public class SplashModel implements ISplashModel {

    public SplashModel(){
        super();
    }

    //这是一个空的model
}
