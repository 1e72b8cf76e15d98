/*
 * Has no methods; any abstract method added to ICourseModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ICourseModel;

public class CourseModel implements ICourseModel {

    public CourseModel(){
        super();
    }

    //这是一个空的model
}
