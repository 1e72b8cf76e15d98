/*
 * Has no methods; any abstract method added to IStudyTabLessonModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IStudyTabLessonModel;

public class StudyTabLessonModel implements IStudyTabLessonModel {

    public StudyTabLessonModel(){
        super();
    }

    //这是一个空的model
}
