/*
 * Shows one of three record lists (reward, invitation or withdrawal) in a shared RecyclerView,
 * chosen by an int type. getInstance stores the type in the arguments; initView reads it back and
 * wires the matching adapter around its own list, then initData shows the loading view and asks
 * the presenter for that list. Each response callback refills its list in place and switches
 * between the empty view and the list. Through the event bus, the withdrawal tab reloads after a
 * withdrawal-apply event.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.RewardTabModel;
import com.obsatix.qtwl.mvp.model.bean.InvitationBean;
import com.obsatix.qtwl.mvp.model.bean.RewardBean;
import com.obsatix.qtwl.mvp.model.bean.WithdrawsBean;
import com.obsatix.qtwl.mvp.presenter.RewardTabPresenter;
import com.obsatix.qtwl.mvp.view.adapter.InvitationsAdapter;
import com.obsatix.qtwl.mvp.view.adapter.RewardListAdapter;
import com.obsatix.qtwl.mvp.view.adapter.WithdrawListAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.IRewardTabView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.widget.HBEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 邀请记录、分成记录或者提现记录
 */
public class RewardTabFragment extends UIBaseFragment<RewardTabPresenter> implements IRewardTabView {

    /**
     * Values of the type argument; any other value sets up no adapter and requests nothing.
     */
    public static final int TYPE_REWARD = 1;
    public static final int TYPE_INVITATION = 2;
    public static final int TYPE_WITHDRAW = 3;
    @BindView(R.id.recycle_reward)
    RecyclerView recycleReward;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;
    private InvitationsAdapter invitationsAdapter;
    private List<InvitationBean> invitationBeans;
    private List<RewardBean> rewardBeans;
    private RewardListAdapter rewardListAdapter;
    /**
     * -1 matches none of the three constants until the arguments or getInstance supply a value.
     */
    private int type = -1;

    private List<WithdrawsBean> withdrawsBeans;
    private WithdrawListAdapter withdrawListAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_reward_tab;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Falls back to the current field value when the "type" key is missing.
            type = getArguments().getInt("type", type);
        }
        if (type == TYPE_REWARD) {
            initReward();
        } else if (type == TYPE_INVITATION) {
            initInvitation();
        }else if (type == TYPE_WITHDRAW){
            initWithdraw();
        }
    }

    private void initWithdraw() {
        recycleReward.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleReward.addItemDecoration(new RecycleItemDecoration(getContext(), 15, 0));
        // Each backing list is created once and shared with its adapter, so responses must change
        // it in place for the adapter to see them.
        if (withdrawsBeans == null) {
            withdrawsBeans = new ArrayList<>();
        }
        withdrawListAdapter = new WithdrawListAdapter(getContext(), withdrawsBeans);
        recycleReward.setAdapter(withdrawListAdapter);
    }

    private void initInvitation() {
        recycleReward.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleReward.addItemDecoration(new RecycleItemDecoration(getContext(), 15, 0));
        if (invitationBeans == null) {
            invitationBeans = new ArrayList<>();
        }
        invitationsAdapter = new InvitationsAdapter(getContext(), invitationBeans);
        recycleReward.setAdapter(invitationsAdapter);
    }

    private void initReward() {
        recycleReward.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleReward.addItemDecoration(new RecycleItemDecoration(getContext(), 15, 0));
        if (rewardBeans == null) {
            rewardBeans = new ArrayList<>();
        }
        rewardListAdapter = new RewardListAdapter(getContext(), rewardBeans);
        recycleReward.setAdapter(rewardListAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The callbacks use the list and adapter that initView built for the same type, so this
        // has to run after initView.
        emptyView.show(true);
        if (type == TYPE_REWARD) {
            mPresenter.getRewardList();
        } else if (type == TYPE_INVITATION) {
            mPresenter.getIntitationList();
        } else if (type == TYPE_WITHDRAW) {
            mPresenter.getWithdrawsList();
        }
    }

    @Override
    protected RewardTabPresenter initPresenter() {
        return new RewardTabPresenter(this, new RewardTabModel());
    }

    @Override
    public void onGetRewardList(boolean success, List<RewardBean> beanList, String msg) {
        if (success) {
            // Clears and then copies, so a reload replaces the entries instead of adding to them;
            // an empty result hides the list and shows the empty view instead.
            rewardBeans.clear();
            rewardBeans.addAll(beanList);
            if (rewardBeans.size() == 0) {
                emptyView.show("暂无数据");
                recycleReward.setVisibility(View.GONE);
            } else {
                emptyView.hide();
                recycleReward.setVisibility(View.VISIBLE);
                rewardListAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure the list keeps its previous contents and visibility.
            emptyView.show("暂无数据");
        }
    }

    @Override
    public void onGetWithdrawsList(boolean success, List<WithdrawsBean> intitations, String msg) {
        if (success) {
            withdrawsBeans.clear();
            withdrawsBeans.addAll(intitations);
            if (withdrawsBeans.size() == 0) {
                emptyView.show("暂无数据");
                recycleReward.setVisibility(View.GONE);
            } else {
                emptyView.hide();
                recycleReward.setVisibility(View.VISIBLE);
                withdrawListAdapter.notifyDataSetChanged();
            }
        } else {
            emptyView.show("暂无数据");
        }
        
    }

    @Override
    public void onGetInvitationList(boolean success, List<InvitationBean> intitations, String msg) {
        if (success) {
            invitationBeans.clear();
            invitationBeans.addAll(intitations);
            if (invitationBeans.size() == 0) {
                emptyView.show("暂无数据");
                recycleReward.setVisibility(View.GONE);
            } else {
                emptyView.hide();
                recycleReward.setVisibility(View.VISIBLE);
                invitationsAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure this stops the loading indicator and sets the detail text directly
            // instead of calling show.
            emptyView.setLoadingShowing(false);
            emptyView.setDetailText("暂无数据");
        }
    }

    public static RewardTabFragment getInstance(int type) {
        RewardTabFragment rewardTabFragment = new RewardTabFragment();
        // type is stored as a field and in the arguments, so it survives the system recreating
        // the fragment.
        rewardTabFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        rewardTabFragment.setArguments(args);
        return rewardTabFragment;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    void hideLoading() {
        // Waits 500 ms and hides the view only if it is still showing at that moment.
        emptyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (emptyView.isShowing()) {
                    emptyView.hide();
                }
            }
        }, 500);
    }



    @Subscribe
    public void onEvent(CommonEvent event) {
        // Other tab types ignore the event; the withdrawal tab requests its list again, and
        // onGetWithdrawsList redraws it.
        if (event.getType().equals("WITHDRAW_APPLY_SUC")&& type == TYPE_WITHDRAW){
            mPresenter.getWithdrawsList();
        }
    }
}
