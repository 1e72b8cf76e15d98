/*
 * Has no methods; any abstract method added to ITabStudyModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITabStudyModel;

public class TabStudyModel implements ITabStudyModel {

    public TabStudyModel(){
        super();
    }

    //这是一个空的model
}
