package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the JVerification SDK's click callback of a view the app adds to the
 * authorization page, which no registry serves.
 */
public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}
