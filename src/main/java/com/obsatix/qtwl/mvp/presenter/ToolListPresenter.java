/*
 * Loads the tools of one type through the course API and hands the list to onGetTools. The server
 * answer comes wrapped in a page bean, which is unwrapped to its list before delivery. A failure
 * reports false with a null list. Both callbacks skip delivery when the view is null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.BaseListBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.model.imodel.IToolListModel;
import com.obsatix.qtwl.mvp.view.iview.IToolListView;

import io.reactivex.Observable;

public class ToolListPresenter extends BasePresenter<IToolListView, IToolListModel> {
    public ToolListPresenter(IToolListView view, IToolListModel iModel) {
        super(view, iModel);
    }

    /**
     * type_id goes to getToolList unchanged, with no null or empty check here.
     */
    public void getTools(String type_id){
        Observable<BaseResponse<BaseListBean<ToolBean>>> observable = DevRing
                .httpManager()
                .getService(CourseApiService.class)
                .getToolList(type_id);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<BaseListBean<ToolBean>>>() {
                    @Override
                    public void onResult(BaseResponse<BaseListBean<ToolBean>> result) {
                        if (mIView == null) return;
                        // A null data body gives a null list instead of an exception; error 0
                        // gives true, and any other code gives false.
                        mIView.onGetTools(result.getError() == 0,
                                result.getData() == null ? null : result.getData().getList(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // On failure the view gets false, a null list and the throwable's message.
                        mIView.onGetTools(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity或Fragment绑定，默认在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
