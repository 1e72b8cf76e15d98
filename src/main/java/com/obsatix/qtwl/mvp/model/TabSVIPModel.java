/*
 * Has no methods; any abstract method added to ITabSVIPModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITabSVIPModel;

public class TabSVIPModel implements ITabSVIPModel {

    public TabSVIPModel(){
        super();
    }

    //这是一个空的model
}
