package com.jalletia.devring.base.mvp;

import android.os.Bundle;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * the view side of a presenter (loading dialog and navigation).
 */
public interface IBaseView {

    void showLoading();

    void dismissLoading();

    void go(Class target);

    void go(Class target, Bundle bundle);

    void go(Class target, Bundle bundle, int requestCode);
}
