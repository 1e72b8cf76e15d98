/*
 * Shows the user's withdrawal bank account, or a prompt when none is bound. initData asks the
 * presenter for reward info. onGetRewardInfo shows the account card and the title's change action
 * for bank state 2, or the empty label without that action for state 1. A CommonEvent of type
 * "bind_bank_suc" fetches the info again, so the screen refreshes after an account is bound.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.WithdrawAccountModel;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;
import com.obsatix.qtwl.mvp.presenter.WithdrawAccountPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawAccountView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.TitleLayoutView;

import org.greenrobot.eventbus.Subscribe;

public class WithdrawAccountActivity extends UIBaseActivity<WithdrawAccountPresenter> implements IWithdrawAccountView {

    /**
     * Assigned by WithdrawAccountActivity_ViewBinding, which is why these are not private.
     */
    TitleLayoutView titleBar;
    TextView tvName;
    TextView tvBank;
    TextView tvAccount;
    CardView cardAccount;
    TextView btnRegister;
    LinearLayout labelNone;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("提现账户");
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setActionText("更换账户");
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title action opens the edit screen; returning does not refresh unless the
                // bind event arrives.
                go(WithdrawEditActivity.class);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getRewardInfo();
    }

    @Override
    protected void initEvent() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value 6 and the title are passed unchanged to IMHelper.goNomalIM.
                IMHelper.getInstance().goNomalIM(getContext(), 6, "反馈&技术支持");
            }
        });
    }

    @Override
    protected WithdrawAccountPresenter initPresenter() {
        return new WithdrawAccountPresenter(this, new WithdrawAccountModel());
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // Only this event type triggers a reload; a null type would throw on equals.
        if (event.getType().equals("bind_bank_suc")) {
            mPresenter.getRewardInfo();
        }
    }

    @Override
    public void onGetRewardInfo(boolean success, RewardInfoBean bean, String errorMsg) {
        if (success) {
            // State 2 means an account exists: the card is filled and the change action is shown.
            if (bean.getBankState() == 2) {
                labelNone.setVisibility(View.GONE);
                cardAccount.setVisibility(View.VISIBLE);
                tvName.setText(bean.getName());
                tvBank.setText(bean.getBankName());
                tvAccount.setText(bean.getBankAccount());
                titleBar.showActionArea();
            } else if (bean.getBankState() == 1) {
                labelNone.setVisibility(View.VISIBLE);
                cardAccount.setVisibility(View.GONE);
                titleBar.hideActionArea();
            }
        } else {
            // On failure both the card and the empty label are hidden.
            labelNone.setVisibility(View.GONE);
            cardAccount.setVisibility(View.GONE);
        }
    }
}
