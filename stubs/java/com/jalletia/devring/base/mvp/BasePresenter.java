// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.base.mvp;

/**
 * A presenter holds its view and model; the base activity/fragment releases them on destroy, so
 * a late answer finds mIView null.
 */
public abstract class BasePresenter<V extends IBaseView, M extends IBaseModel> {

    protected V mIView;
    protected M mIModel;

    public BasePresenter(V iView, M iModel) {
        mIView = iView;
        mIModel = iModel;
    }

    /** Called by the base activity/fragment when its screen is destroyed. */
    public void onDestroy() {
        mIView = null;
        mIModel = null;
    }
}
