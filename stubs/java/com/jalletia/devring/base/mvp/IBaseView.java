// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.base.mvp;

import android.os.Bundle;

/**
 * The view side of a presenter (loading dialog and navigation).
 */
public interface IBaseView {

    void showLoading();

    void dismissLoading();

    void go(Class target);

    void go(Class target, Bundle bundle);

    void go(Class target, Bundle bundle, int requestCode);
}
