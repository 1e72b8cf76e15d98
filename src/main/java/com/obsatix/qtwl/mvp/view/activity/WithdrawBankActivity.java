/*
 * Lists the names from the bank_list string array and returns the chosen one to the caller.
 * Selecting an item sets a result holding the channel name and an int type, then closes the
 * screen. The type is 1 for "支付宝" and 4 for any other entry. WithdrawEditActivity reads these
 * values as bankName and bankType.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.WithdrawSelectModel;
import com.obsatix.qtwl.mvp.presenter.WithdrawSelectPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.BankListAdapter;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawSelectView;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WithdrawBankActivity extends UIBaseActivity<WithdrawSelectPresenter> implements IWithdrawSelectView{

    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.recycle_bank)
    RecyclerView recycleBank;

    /**
     * Backing list shared with the adapter; it stays empty until initData fills it, so initView
     * must run first.
     */
    private List<String> bankList;
    private BankListAdapter bankListAdapter;

    @Override
    protected WithdrawSelectPresenter initPresenter() {
        return new WithdrawSelectPresenter(this, new WithdrawSelectModel());
    }

    @Override
    protected void initView(Bundle b) {
        titleBar.setTitle("选择银行");
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);

        bankList = new ArrayList<> ();
        bankListAdapter = new BankListAdapter(getContext(), bankList);
        bankListAdapter.setClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The channel comes from the adapter's own selection, not from position.
                String channel = bankListAdapter.getSelectedChannel();
                // Reuses the launching intent to carry the result, so any extras it already had
                // are returned as well.
                Intent intent = getIntent();
                intent.putExtra("content_extra", channel);
                // Exact, case-sensitive match; any other string, including spelling variants, maps
                // to 4.
                if (channel.equals("支付宝")) {
                    intent.putExtra("data_extra", 1);
                } else {
                    intent.putExtra("data_extra", 4);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
            @Override
            public void onItemBtnClick(int position, int index) {

            }
        });

        recycleBank.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleBank.setAdapter(bankListAdapter);

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(Bundle b) {
        String[] bank = getResources().getStringArray(R.array.bank_list);
        bankList.addAll(Arrays.asList(bank));
        // Refreshes the whole list because the adapter was attached before the data arrived.
        bankListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_withdraw_bank;
    }

}
