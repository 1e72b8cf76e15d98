/*
 * Has no methods; any abstract method added to IStudyCourseModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IStudyCourseModel;

public class StudyCourseModel implements IStudyCourseModel {

    public StudyCourseModel(){
        super();
    }

    //这是一个空的model
}
