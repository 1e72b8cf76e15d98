/*
 * Fetches the groupon list through the user API and reports it to onGetGroupList as a success
 * flag, the list and a message. Nothing is kept between calls, and each call starts one new
 * request. Both callbacks return early when the view is null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.GroupOnBean;
import com.obsatix.qtwl.mvp.model.imodel.IUserGroupModel;
import com.obsatix.qtwl.mvp.view.iview.IUserGroupView;

import io.reactivex.Observable;

import java.util.List;

public class UserGroupPresenter extends BasePresenter<IUserGroupView, IUserGroupModel> {
    public UserGroupPresenter(IUserGroupView view, IUserGroupModel iModel) {
        super(view, iModel);
    }

    /**
     * 获取拼单列表
     */
    public void getGroupList(){
        // The response body is a plain list, so it is passed to the view without unwrapping.
        Observable<BaseResponse<List<GroupOnBean>>> observable = DevRing
                .httpManager()
                .getService(UserApiService.class)
                .getGrouponList();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<GroupOnBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<GroupOnBean>> result) {
                        if (mIView == null) return;
                        // Error 0 gives true. The list is forwarded as returned, so it may be null
                        // or empty, and the view has to handle both.
                        mIView.onGetGroupList(result.getError() == 0,
                                result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // On failure the view gets false and a null list; only the throwable's
                        // message reaches it.
                        mIView.onGetGroupList(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity或Fragment绑定，默认在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
