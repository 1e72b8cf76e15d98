/*
 * Extends JShare's PlatActionListener with an onStart callback, which ShareDialog calls just
 * before sending a share.
 */
package com.obsatix.qtwl.share;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

public abstract class ShareListener implements PlatActionListener {

    public abstract void onStart(Platform platform, int action);

}
