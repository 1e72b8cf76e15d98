/*
 * Connects a study-tab lesson view and its model to the base presenter and defines no requests of
 * its own, so its behaviour comes from BasePresenter.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.mvp.model.imodel.IStudyTabLessonModel;
import com.obsatix.qtwl.mvp.view.iview.IStudyTabLessonView;

public class StudyTabLessonPresenter extends BasePresenter<IStudyTabLessonView, IStudyTabLessonModel> {

    public StudyTabLessonPresenter(IStudyTabLessonView baseIView, IStudyTabLessonModel baseIModel) {
        super(baseIView, baseIModel);
    }


}
