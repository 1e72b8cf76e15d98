/*
 * Has no methods; any abstract method added to IStudyModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IStudyModel;

public class StudyModel implements IStudyModel {

    public StudyModel(){
        super();
    }

    //这是一个空的model
}
