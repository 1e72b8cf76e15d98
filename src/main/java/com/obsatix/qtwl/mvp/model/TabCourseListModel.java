/*
 * Has no methods; any abstract method added to ITabCourseListModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITabCourseListModel;

public class TabCourseListModel implements ITabCourseListModel {

    public TabCourseListModel(){
        super();
    }

    //这是一个空的model
}
