/*
 * Has no methods; any abstract method added to ITabUserModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITabUserModel;

public class TabUserModel implements ITabUserModel {

    public TabUserModel(){
        super();
    }

    //这是一个空的model
}
