/*
 * Has no methods; any abstract method added to ICourseDetailTabModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ICourseDetailTabModel;

public class CourseDetailTabModel implements ICourseDetailTabModel {

    public CourseDetailTabModel(){
        super();
    }

    //这是一个空的model
}
