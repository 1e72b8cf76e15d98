/*
 * Loads two independent pieces of data for its view through the user API: the list of shareable
 * resources and the reward information. Each method builds its own Observable and runs it through
 * DevRing's common request helper. Its callbacks forward a flag derived from the error code, the
 * data and the message to a matching view method. The two requests share no state, so they can be
 * called in any order or together, and their results arrive through separate view callbacks.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;
import com.obsatix.qtwl.mvp.model.bean.ShareResBean;
import com.obsatix.qtwl.mvp.model.imodel.ITabSVIPModel;
import com.obsatix.qtwl.mvp.view.iview.ITabSVIPView;

import io.reactivex.Observable;

import java.util.List;

public class TabSVIPPresenter extends BasePresenter<ITabSVIPView, ITabSVIPModel> {
    public TabSVIPPresenter(ITabSVIPView view, ITabSVIPModel iModel) {
        super(view, iModel);
    }

    /**
     * 获取分享可分享资源
     */
    public void getShareResurceList(){
        // The response body is a plain list, so it goes to the view as is, with no page bean to
        // unwrap.
        Observable<BaseResponse<List<ShareResBean>>> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .getShareResList();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<ShareResBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<ShareResBean>> result) {
                        if (mIView == null) return;
                        // Error 0 maps to true. The list may be null when the server sends no
                        // data, and it is passed on without a check.
                        mIView.onGetShareResList(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // The failure path always sends false and null, carrying only the
                        // throwable's message.
                        mIView.onGetShareResList(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * 获取奖励分账信息
     */
    public void getRewardInfo(){
        // Follows the same request and callback pattern as getShareResurceList but reports through
        // onGetRewardInfo, so the view can handle the two results separately.
        Observable<BaseResponse<RewardInfoBean>> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .getRewardInfo();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<RewardInfoBean>>() {
                    @Override
                    public void onResult(BaseResponse<RewardInfoBean> result) {
                        if (mIView == null) return;

                        // A nonzero code such as 2 gives false, yet whatever data came back is
                        // still passed along.
                        mIView.onGetRewardInfo(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // A failure reports false and null reward data with the throwable's
                        // message.
                        mIView.onGetRewardInfo(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
