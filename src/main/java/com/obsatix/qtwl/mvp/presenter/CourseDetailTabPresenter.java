/*
 * Presenter for a course detail tab that only binds an ICourseDetailTabView and
 * ICourseDetailTabModel through BasePresenter and defines no requests of its own.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.mvp.model.imodel.ICourseDetailTabModel;
import com.obsatix.qtwl.mvp.view.iview.ICourseDetailTabView;

public class CourseDetailTabPresenter extends BasePresenter<ICourseDetailTabView,ICourseDetailTabModel> {

    public CourseDetailTabPresenter(ICourseDetailTabView IView, ICourseDetailTabModel model) {
        super(IView, model);
    }
}
