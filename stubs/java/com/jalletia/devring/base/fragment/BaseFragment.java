// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.base.fragment;

import android.view.View;

import com.jalletia.devring.base.mvp.BasePresenter;

/**
 * Base fragment whose initView() takes no argument (the view is reached with getView()).
 */
public abstract class BaseFragment<P extends BasePresenter> extends LazyFragment<P> {

    protected abstract void initView();

    @Override
    void onViewReady(View view) {
        initView();
    }
}
