/*
 * Loads the message list through the user API and reports it to onGetMessageList. Each call makes
 * one request, and its outcome goes through that one view method whether the server answered or
 * the request failed. Both callbacks skip delivery when the view is null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.MessageBean;
import com.obsatix.qtwl.mvp.model.imodel.IUserMessageModel;
import com.obsatix.qtwl.mvp.view.iview.IUserMessageView;

import io.reactivex.Observable;

import java.util.List;

public class UserMessagePresenter extends BasePresenter<IUserMessageView, IUserMessageModel> {
    public UserMessagePresenter(IUserMessageView view, IUserMessageModel iModel) {
        super(view, iModel);
    }

    public void getMessageList(){
        // The service argument is always null here, so every call sends the same query; how the
        // service treats that null is not decided in this class.
        Observable<BaseResponse<List<MessageBean>>> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .getMessageList(null);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<MessageBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<MessageBean>> result) {
                        if (mIView == null) return;
                        // Error 0 maps to true. Error 2, for example, maps to false, while the
                        // data, possibly null, is still passed.
                        mIView.onGetMessageList(result.getError() == 0,
                                result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // On failure the view gets false, a null list and the throwable's message.
                        mIView.onGetMessageList(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity或Fragment绑定，默认在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
