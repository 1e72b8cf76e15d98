/*
 * Has no methods; any abstract method added to IExclusiveListModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IExclusiveListModel;

public class ExclusiveListModel implements IExclusiveListModel {

    public ExclusiveListModel(){
        super();
    }

    //这是一个空的model
}
