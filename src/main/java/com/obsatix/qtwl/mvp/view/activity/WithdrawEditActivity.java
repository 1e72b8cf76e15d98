/*
 * Registers a withdrawal account from a holder name, a channel picked in WithdrawBankActivity and
 * an account number. Two text watchers and the picker result each store their value and then call
 * initBtn, which enables submit only when all three are present. On submit, type 4 also needs a
 * number accepted by StringUtils.isBankNum. The presenter then binds the account and reports back
 * through onBindBankCard.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.WithdrawEditModel;
import com.obsatix.qtwl.mvp.presenter.WithdrawEditPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawEditView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class WithdrawEditActivity extends UIBaseActivity<WithdrawEditPresenter> implements IWithdrawEditView{

    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * -1 means no channel has been chosen yet; the value is set from the picker's "data_extra"
     * result.
     */
    private int bankType = -1;
    /**
     * All null until their source is filled; TextUtils.isEmpty treats null as empty.
     */
    private String bankName, accountName, accountNum;
    /**
     * Request code that identifies the picker's result in onActivityResult.
     */
    private static final int REQUEST_BANK_CODE = 0x378;

    @Override
    protected WithdrawEditPresenter initPresenter() {
        return new WithdrawEditPresenter(this, new WithdrawEditModel());
    }

    @Override
    protected void initView(Bundle b) {
        titleBar.setTitle("提现账户登记");
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so input of only spaces counts as empty and keeps submit disabled.
                accountNum = s.toString().trim();
                initBtn();
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                accountName = s.toString().trim();
                initBtn();
            }
        });

    }

    /**
     * Recomputes the button state from all three stored values, so the order in which they are
     * entered does not matter.
     */
    private void initBtn() {
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountNum) || TextUtils.isEmpty(bankName)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    protected void initData(Bundle b) {

    }

    @Override
    protected void initEvent() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard for submitting before a channel is chosen; returns without a message.
                if (bankType == -1) {
                    return;
                }

                // Only type 4 gets the card-number check; type 1 and any other value go straight
                // to the presenter.
                if (bankType == 4) {
                    if (!StringUtils.isBankNum(accountNum)) {
                        ToastUtils.init().showToastCenter(getContext(), "请输入正确的银行卡号");
                        return;
                    }
                }

                showLoading();
                mPresenter.bindBankCard(bankType, accountName, accountNum);
            }
        });

        tvBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for a result; the reply is handled in onActivityResult.
                go(WithdrawBankActivity.class, null, REQUEST_BANK_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A back press or any other request code leaves the current choice unchanged.
        if (requestCode == REQUEST_BANK_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                bankName = data.getStringExtra("content_extra");
                // A result without the int extra resets bankType to -1, which blocks submit.
                bankType = data.getIntExtra("data_extra", -1);
                tvBank.setText(bankName);
                initBtn();
            }
        }
    }

    @Override
    public void onBindBankCard(boolean success, Object data, String msg) {
        dismissLoading();
        if (success) {
            // On success, posts "bind_bank_suc" on the DevRing bus and closes at once, without
            // showing msg.
            DevRing.busManager().postEvent(new CommonEvent<>("bind_bank_suc"));
            finish ();
        } else {
            // On failure, the entries are kept so the user can retry.
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_withdraw_edit;
    }

}
