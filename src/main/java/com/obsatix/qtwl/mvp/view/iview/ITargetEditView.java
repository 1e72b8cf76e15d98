/*
 * Target edit contract: the tag options arrive as a TagArrayBean list, and submitting tags returns
 * a UserMO.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.TagArrayBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

import java.util.List;

public interface ITargetEditView extends IBaseView {

    void onGetTarget(boolean success, List<TagArrayBean> data, String msg);

    void onTagSubmit(boolean success, UserMO data, String msg);
}
