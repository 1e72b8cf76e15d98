/*
 * Supplies the shared view behaviour that activities built on the DevRing BaseActivity expose to
 * their presenters. It offers navigation helpers that wrap Intents, a loading dialog held by the
 * DialogFactory singleton, and resizing of a placeholder view to the status bar height. It also
 * adds a check in initPage that sends the user back to SplashActivity when AppStatusManager
 * reports a killed process. Subclasses only choose a presenter type; every method here overrides
 * the IBaseView or BaseActivity contract.
 */
package com.obsatix.qtwl.mvp.view.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalletia.devring.base.activity.BaseActivity;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.SplashActivity;
import com.obsatix.qtwl.mvp.AppStatusManager;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.DialogFactory;

public abstract class UIBaseActivity<P extends BasePresenter> extends BaseActivity<P> implements IBaseView {


    @Override
    public void go(Class jump) {
        startActivity(new Intent(UIBaseActivity.this, jump));
    }

    @Override
    public void go(Class jump, Bundle bundle) {
        Intent intent = new Intent(UIBaseActivity.this, jump);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void go(Class target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext(), target);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode, bundle);
    }

    @Override
    public void showLoading() {
        // The call is skipped once the activity is finishing or destroyed, since its window can no
        // longer host a dialog.
        if(isFinishing() || isDestroyed()){
            return;
        }
        DialogFactory.getInstance().createLoadingDialog(this,true).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }

    @Override
    public void setStateBar(View view) {
        //得到对应的空布局的Java对象
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no layout params yet gets full width plus the status bar height; otherwise
        // only the height is replaced and the other params are kept.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getStatusBarHeight(getContext()));
        } else {
            layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void initPage() {
        // The parent setup runs first; the redirect then finishes this activity so the user
        // continues from the splash screen instead of this page.
        super.initPage();
        // -1: the process was killed, restart from the splash screen
        if(AppStatusManager.getInstance().getAppStatus()== -1){
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

}
