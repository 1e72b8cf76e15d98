/*
 * Has no methods; any abstract method added to ICourseListModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ICourseListModel;

public class CourseListModel implements ICourseListModel {

    public CourseListModel(){
        super();
    }

    //这是一个空的model
}
