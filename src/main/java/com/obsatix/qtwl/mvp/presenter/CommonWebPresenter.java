/*
 * Presenter for the common web view that only wires an ICommonWebView and ICommonWebModel into
 * BasePresenter; it adds no requests.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.mvp.model.imodel.ICommonWebModel;
import com.obsatix.qtwl.mvp.view.iview.ICommonWebView;

public class CommonWebPresenter extends BasePresenter<ICommonWebView,ICommonWebModel> {

    public CommonWebPresenter(ICommonWebView IView, ICommonWebModel model) {
        super(IView, model);
    }
}
