/*
 * Class list screen contract: the knowledge list, an ad and the subject modules arrive through
 * separate callbacks. Each carries a success flag, payload and message, so the view handles each
 * result on its own.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.KnowledgeArrayBean;
import com.obsatix.qtwl.mvp.model.bean.SubjectModularListBean;

import java.util.ArrayList;

public interface IClassListView extends IBaseView {
    void onGetClassList(boolean success, ArrayList<KnowledgeArrayBean> data, String msg);
    void onGetClassAd(boolean success, AdBean data, String msg);
    void onGetModular(boolean success, SubjectModularListBean data, String msg);
}
