/*
 * Loads the video tag list and paged video lists from VideoApiService and returns each result to
 * the view through its own callback. Both methods take the same path: build an Observable from the
 * service, run it through DevRing's commonRequest with a VerifyObserver, then map an error code of
 * 0 to success. The two methods share no state besides the view, so they may be called in any
 * order.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.VideoApiService;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.bean.VideoListBean;
import com.obsatix.qtwl.mvp.model.imodel.IVideoListModel;
import com.obsatix.qtwl.mvp.view.iview.IVideoListView;

import io.reactivex.Observable;

import java.util.List;

public class VideoListPresenter extends BasePresenter<IVideoListView, IVideoListModel> {

    public VideoListPresenter(IVideoListView iView, IVideoListModel iModel) {
        super(iView, iModel);
    }

    /**
     * 获取标签数据
     */
    public void getVideoTags() {
        Observable<BaseResponse<List<TargetBean>>> observable =
                DevRing.httpManager().getService(VideoApiService.class).getVideoTags();

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<List<TargetBean>>>() {
            @Override
            public void onResult(BaseResponse<List<TargetBean>> response) {
                if (mIView == null) {
                    return;
                }
                // Only an error code of 0 counts as success. The tag list and message are
                // forwarded whatever the code is.
                mIView.onGetVideoTags(response.getError() == 0, response.getData(), response.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // On failure the view receives null instead of a list, so checking for an empty
                // list is not enough.
                mIView.onGetVideoTags(false, null, throwable.message);
            }
        }, "");
    }

    /**
     * 获取视频列表
     */
    public void getVideoList(int videoType, int videoTag, int sort, int page, int pageSize) {
        // All five values go to the service unchanged, with no range checks here. For example,
        // page 0 or a negative pageSize is sent as given.
        Observable<BaseResponse<VideoListBean>> observable =
                DevRing.httpManager().getService(VideoApiService.class).getVideoList(videoType, videoTag, sort, page, pageSize);

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<VideoListBean>>() {
            @Override
            public void onResult(BaseResponse<VideoListBean> response) {
                if (mIView == null) {
                    return;
                }
                // Same rule as the tag request: error code 0 means success, and data and message
                // reach onGetVideoList either way.
                mIView.onGetVideoList(response.getError() == 0, response.getData(), response.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // A failed request gives false, null data and the throwable's message.
                mIView.onGetVideoList(false, null, throwable.message);
            }
        }, "");
    }

}
