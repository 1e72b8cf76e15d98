/*
 * Shows reward amounts and three tabbed record lists, and routes withdrawal actions by the state
 * of the bank account. initData asks the presenter for reward info. onGetRewardInfo stores it in
 * rewardInfo and fills the three amount labels. The title action and the pay-out button both read
 * rewardInfo and do nothing until it has loaded. Event-bus notices of a bank binding or a
 * withdrawal request reload the info.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.UserRewardModel;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;
import com.obsatix.qtwl.mvp.model.mo.TabMO;
import com.obsatix.qtwl.mvp.presenter.UserRewardPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.TabPagerAdapter;
import com.obsatix.qtwl.mvp.view.fragment.RewardTabFragment;
import com.obsatix.qtwl.mvp.view.iview.IUserRewardView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.SlidingTabLayout;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UserRewardActivity extends UIBaseActivity<UserRewardPresenter> implements IUserRewardView{

    TitleLayoutView titleBar;
    TextView tvRewardPrice;
    TextView tvReward;
    TextView tvRewardTotal;
    TextView tvRewardConfirm;
    TextView btnPayOut;
    SlidingTabLayout tabLayout;
    ViewPager vpReward;

    /**
     * Tab titles in page order; initView pairs index 0, 1 and 2 with tab types 1, 2 and 3.
     */
    private String[] mTitles = { "收益记录","分享记录","提现记录"};
    private List<RewardTabFragment> mFragments;
    private TabPagerAdapter mAdapter;
    private List<TabMO> tabs = new ArrayList<>();

    /**
     * Last reward info from a successful answer; null until one carries data, and reassigned on
     * every reload.
     */
    private RewardInfoBean rewardInfo;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_reward;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("我的收益");
        titleBar.setActionText("提现账户");
        // Bank state 0 opens the edit screen; state 1 and any other value both open the account
        // screen.
        titleBar.setActionListener(v -> {
            if (rewardInfo == null)
            {
                return;
            }
            if (rewardInfo.getBankState() == 0)
            {
                go(WithdrawEditActivity.class);
            }else if (rewardInfo.getBankState() == 1)
            {
                go(WithdrawAccountActivity.class);
            }else {
                go(WithdrawAccountActivity.class);
            }
        });
        mFragments = new ArrayList<>();
        tabs.add(new TabMO(1, mTitles[0]));
        tabs.add(new TabMO(2, mTitles[1]));
        tabs.add(new TabMO(3, mTitles[2]));
        for (TabMO mo : tabs) {
            mFragments.add(RewardTabFragment.getInstance(mo.getType()));
        }
        mAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), mFragments, tabs);
        // With three pages, a limit of 3 keeps every tab fragment alive, so switching tabs does
        // not rebuild one.
        vpReward.setOffscreenPageLimit(3);
        vpReward.setAdapter(mAdapter);
        tabLayout.setViewPager(vpReward);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getRewardInfo();
    }

    @Override
    protected void initEvent() {
        // Uses the same state routing as the title action, except for states other than 0 and 1.
        // For those, a positive balance is passed as an int under data_extra to WithdrawActivity;
        // for example, balance 1500 opens it with 1500. A balance of 0 or less shows a toast
        // instead.
        btnPayOut.setOnClickListener(v -> {
            if (rewardInfo == null)
            {
                return;
            }
            if (rewardInfo.getBankState() == 0)
            {
                go(WithdrawEditActivity.class);
            }else if (rewardInfo.getBankState() == 1)
            {
                go(WithdrawAccountActivity.class);
            }else {
                if (rewardInfo.getBalance()>0)
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("data_extra", rewardInfo.getBalance());
                    go(WithdrawActivity.class, bundle);
                }else {
                    ToastUtils.init().showToastCenter(getContext(), "可提现金额不足");
                }
            }
        });
        tvReward.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://h5.app.example/pages/incomebrief");
            go(CommonWebActivity.class, bundle);
        });
    }

    @Override
    protected UserRewardPresenter initPresenter() {
        return new UserRewardPresenter(this, new UserRewardModel());
    }

    @Override
    public void onGetRewardInfo(boolean isSuc, RewardInfoBean rewardInfoBean, String failMsg) {
        // A failed request is ignored and the labels keep their previous text. A success with a
        // null bean clears rewardInfo, which disables both withdrawal actions, and leaves the
        // labels as they were.
        if (isSuc)
        {
            rewardInfo = rewardInfoBean;
            if (rewardInfo == null)
            {
                return;
            }
            tvRewardTotal.setText(StringUtils.getPriceDoubleString(rewardInfoBean.getTotal(), "", "元", false));
            tvRewardPrice.setText(StringUtils.getPriceDoubleString(rewardInfo.getBalance(), "", "元", false));
            tvRewardConfirm.setText(StringUtils.getPriceDoubleString(rewardInfo.getTemp(), "", "元", false));
        }
    }

    /**
     * Either event type reloads the reward info, so the labels and bank state reflect the change;
     * other types are ignored.
     */
    @Subscribe
    public void onEvent(CommonEvent commonEvent) {
        if (commonEvent.getType().equals("bind_bank_suc"))
        {
            mPresenter.getRewardInfo();
        }else if (commonEvent.getType().equals("WITHDRAW_APPLY_SUC"))
        {
            mPresenter.getRewardInfo();
        }
    }

    /**
     * Returns true to opt this activity into event-bus use, which onEvent relies on to receive
     * CommonEvent.
     */
    @Override
    public boolean isUseEventBus() {
        return true;
    }
}
