/*
 * Loads the tag list the user can choose from, submits a chosen set, and then confirms the submit
 * by reloading the user info. getTargetList reports through onGetTarget, while submitTags and the
 * private getUserInfo both report through onTagSubmit. A successful submit therefore reaches the
 * view only when the follow-up user-info request finishes, carrying the fresh UserMO. The reload
 * is started inside the submit's success callback, which fixes the order: submit first, then
 * reload. The follow-up request uses the generic destroy binding; the other requests bind to the
 * activity DESTROY event.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.TagArrayBean;
import com.obsatix.qtwl.mvp.model.imodel.ITargetEditModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.ITargetEditView;

import io.reactivex.Observable;

import java.util.List;

public class TargetEditPresenter extends BasePresenter<ITargetEditView, ITargetEditModel> {
    public TargetEditPresenter(ITargetEditView view, ITargetEditModel iModel) {
        super(view, iModel);
    }

    /**
     * 获取二级标签
     */
    public void getTargetList(){
        // getTargetList2 returns a list of TagArrayBean, which is forwarded without unwrapping.
        Observable<BaseResponse<List<TagArrayBean>>> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .getTargetList2();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<TagArrayBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<TagArrayBean>> result) {
                        if (mIView == null) return;
                        // Error 0 gives true, and the list reaches the view as returned even when
                        // the code is nonzero.
                        mIView.onGetTarget(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        mIView.onGetTarget(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity绑定，在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * 提交标签，成功后重新获取用户信息
     */
    public void submitTags(String tag_ids){
        // The raw BaseResponse type is used because only the submit's error code and message are
        // read; its data is never looked at.
        Observable<BaseResponse> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .submitTags(tag_ids);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        if (mIView == null) return;
                        // A nonzero error code is reported as a failed submit; otherwise the
                        // user info is refreshed.
                        if (result.getError() != 0) {
                            // On a failed submit the view gets null data, since no user info was
                            // loaded.
                            mIView.onTagSubmit(false, null, result.getMessage());
                            return;
                        }
                        // TargetEditPresenter.this qualifies the call to the outer presenter's
                        // method. The view is not told of success here, only once getUserInfo
                        // answers.
                        TargetEditPresenter.this.getUserInfo();
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // Transport failures of the submit reach onTagSubmit directly, always
                        // with null data.
                        mIView.onTagSubmit(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity绑定，在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // Runs only after a successful submit, so its outcome is reported to the view as the
        // submit's outcome.
        Observable<BaseResponse<UserMO>> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .getUserInfo();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<UserMO>>() {
                    @Override
                    public void onResult(BaseResponse<UserMO> result) {
                        if (mIView == null) return;
                        // Worked case: the submit returns error 0, this call then returns error 0
                        // with a user, and the view gets onTagSubmit(true, user, message). If this
                        // reload returns error 1 instead, the view gets false even though the
                        // submit itself reported error 0.
                        mIView.onTagSubmit(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // A failure of the reload also reaches onTagSubmit as false with null
                        // data, so the view can tell it from a failed submit only by the message.
                        mIView.onTagSubmit(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity或Fragment绑定，默认在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
