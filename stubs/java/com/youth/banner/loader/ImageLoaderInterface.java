/*
 * Stand-in for the Banner 1.x library (com.youth.banner), whose 1.x API no registry serves (only
 * 2.2.x, with another API): makes a page view and fills it with one item.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
