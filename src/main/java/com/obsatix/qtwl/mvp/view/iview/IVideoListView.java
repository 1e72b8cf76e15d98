/*
 * Callbacks a presenter uses to hand the video list screen its tag list or a page of videos, each
 * with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.bean.VideoListBean;

import java.util.List;

public interface IVideoListView extends IBaseView {
    void onGetVideoTags(boolean success, List<TargetBean> beanList, String msg);

    void onGetVideoList(boolean success, VideoListBean data, String msg);
}
