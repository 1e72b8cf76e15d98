/*
 * Empty view contract that relies on IBaseView alone.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;

public interface IStudyTabLessonView extends IBaseView {
}
