/*
 * Requests the detail of one video by its aid and passes the result to the view's
 * onGetVideoDetail. The call runs through DevRing's commonRequest with a VerifyObserver. Success
 * is an error code of 0, and a failed request yields false with null data.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.VideoApiService;
import com.obsatix.qtwl.mvp.model.bean.VideoDetailBean;
import com.obsatix.qtwl.mvp.model.imodel.IVideoPlayModel;
import com.obsatix.qtwl.mvp.view.iview.IVideoPlayView;

import io.reactivex.Observable;

public class VideoPlayPresenter extends BasePresenter<IVideoPlayView, IVideoPlayModel> {

    public VideoPlayPresenter(IVideoPlayView iView, IVideoPlayModel iModel) {
        super(iView, iModel);
    }

    /**
     * 获取视频信息
     */
    public void getVideoDetail(String aid) {
        // The aid string goes to the service unchanged. A null or empty aid is not checked here.
        Observable<BaseResponse<VideoDetailBean>> observable =
                DevRing.httpManager().getService(VideoApiService.class).getVideoDetail(aid);

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<VideoDetailBean>>() {
            @Override
            public void onResult(BaseResponse<VideoDetailBean> response) {
                // Returns quietly when no view is held, so nothing is reported.
                if (mIView == null) {
                    return;
                }
                // Data may be non-null even when the error code is non-zero, so the view must rely
                // on the flag, not on whether data is present.
                mIView.onGetVideoDetail(response.getError() == 0, response.getData(), response.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                mIView.onGetVideoDetail(false, null, throwable.message);
            }
        }, "");
    }

}
