/*
 * Has no methods; any abstract method added to ITabVIPModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITabVIPModel;

public class TabVIPModel implements ITabVIPModel {

    public TabVIPModel(){
        super();
    }

    //这是一个空的model
}
