/*
 * Has no methods; any abstract method added to IToolListModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IToolListModel;

public class ToolListModel implements IToolListModel {

    public ToolListModel(){
        super();
    }

    //这是一个空的model
}
