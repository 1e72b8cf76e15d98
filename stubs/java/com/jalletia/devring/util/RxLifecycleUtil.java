// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.util;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

/**
 * Binds a request to the lifecycle of a screen. The target is the base activity or fragment
 * (often reached as the presenter's view); its lifecycle events come from the base classes.
 * A null target is a view its presenter has already released: nothing is delivered then.
 */
public class RxLifecycleUtil {

    /** Until the activity's or fragment's DESTROY. */
    public static <T> LifecycleTransformer<T> bindUntilDestroy(Object target) {
        if (target instanceof Fragment) {
            return bindUntilEvent(target, FragmentEvent.DESTROY);
        }
        return bindUntilEvent(target, ActivityEvent.DESTROY);
    }

    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindUntilEvent(Object target, ActivityEvent event) {
        if (target == null) {
            return RxLifecycle.bind(Observable.just(event));
        }
        return ((LifecycleProvider<ActivityEvent>) target).bindUntilEvent(event);
    }

    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindUntilEvent(Object target, FragmentEvent event) {
        if (target == null) {
            return RxLifecycle.bind(Observable.just(event));
        }
        return ((LifecycleProvider<FragmentEvent>) target).bindUntilEvent(event);
    }
}
