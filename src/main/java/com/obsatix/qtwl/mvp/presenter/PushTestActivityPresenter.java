/*
 * Presenter for the push-test screen. It only passes its view and model to BasePresenter and makes
 * no requests of its own.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.mvp.model.imodel.IPushTestActivityModel;
import com.obsatix.qtwl.mvp.view.iview.IPushTestActivityView;

public class PushTestActivityPresenter extends BasePresenter<IPushTestActivityView, IPushTestActivityModel> {

    public PushTestActivityPresenter(IPushTestActivityView iView, IPushTestActivityModel iModel) {
        super(iView, iModel);
    }

}
