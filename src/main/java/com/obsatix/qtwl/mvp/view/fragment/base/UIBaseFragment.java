/*
 * Gives fragments the IBaseView navigation and loading-dialog behaviour. Each go overload starts
 * an explicit Intent from this fragment's context to the target class. The loading dialog is
 * created and dismissed through the shared DialogFactory instance rather than held in this
 * fragment.
 */
package com.obsatix.qtwl.mvp.view.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalletia.devring.base.fragment.BaseFragment;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.DialogFactory;

public abstract class UIBaseFragment<P extends BasePresenter> extends BaseFragment<P> implements IBaseView {

    @Override
    public void go(Class target) {
        startActivity(new Intent(getContext() , target));
    }

    @Override
    public void go(Class target, Bundle bundle) {
        Intent intent = new Intent(getContext() , target);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void go(Class target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext() , target);
        intent.putExtras(bundle);
        // The bundle serves as both the extras and the options argument, and the result returns to
        // this fragment's onActivityResult under requestCode.
        startActivityForResult(intent,requestCode , bundle);
    }

    @Override
    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(getContext() , false).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }

    /**
     * v must already have layout params, which are changed in place and set back so the new height
     * is laid out.
     */
    public void setStateBar(View v){
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = DensityUtil.getStatusBarHeight(getContext());
        v.setLayoutParams(params);
    }
}
