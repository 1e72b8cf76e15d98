/*
 * Has no methods; any abstract method added to ICourseDetailModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ICourseDetailModel;

public class CourseDetailModel implements ICourseDetailModel {

    public CourseDetailModel(){
        super();
    }

    //这是一个空的model
}
