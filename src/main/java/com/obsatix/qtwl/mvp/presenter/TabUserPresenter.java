/*
 * Loads the user info through the user API for the view and hands the result to onGetUserInfo. The
 * request is bound to the fragment DESTROY event. Both the server-answer callback and the failure
 * callback return early when the view is null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.imodel.ITabUserModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.ITabUserView;

import io.reactivex.Observable;

public class TabUserPresenter extends BasePresenter<ITabUserView, ITabUserModel> {
    public TabUserPresenter(ITabUserView view, ITabUserModel iModel) {
        super(view, iModel);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(){
        // getUserInfo takes no parameters here, so which user comes back is decided outside this
        // class.
        Observable<BaseResponse<UserMO>> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .getUserInfo();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<UserMO>>() {
                    @Override
                    public void onResult(BaseResponse<UserMO> result) {
                        if (mIView == null) return;
                        // The UserMO is forwarded even when the code is nonzero; only error 0 sets
                        // the flag to true.
                        mIView.onGetUserInfo(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // On failure the view gets false, a null user and the throwable's message.
                        mIView.onGetUserInfo(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Fragment绑定，在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilEvent(mIView, FragmentEvent.DESTROY));
    }
}
