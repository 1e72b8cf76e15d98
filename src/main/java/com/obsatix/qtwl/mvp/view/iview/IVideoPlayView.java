/*
 * Callback that gives the view a video's detail result, with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.VideoDetailBean;

public interface IVideoPlayView extends IBaseView {
    void onGetVideoDetail(boolean success, VideoDetailBean data, String msg);
}
