/*
 * Has no methods; any abstract method added to ITabCourseModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITabCourseModel;

public class TabCourseModel implements ITabCourseModel {

    public TabCourseModel(){
        super();
    }

    //这是一个空的model
}
