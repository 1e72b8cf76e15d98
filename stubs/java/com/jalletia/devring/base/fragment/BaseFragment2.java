// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalletia.devring.base.mvp.BasePresenter;

/**
 * Base fragment whose initView gets the fragment's view; it also brings the navigation and the
 * status-bar spacer that its subclasses use.
 */
public abstract class BaseFragment2<P extends BasePresenter> extends LazyFragment<P> {

    protected abstract void initView(View view);

    @Override
    void onViewReady(View view) {
        initView(view);
    }

    public void go(Class target) {
        startActivity(new Intent(getContext(), target));
    }

    public void go(Class target, Bundle bundle) {
        Intent intent = new Intent(getContext(), target);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void go(Class target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext(), target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Makes the given view as tall as the status bar. */
    public void setStateBar(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
