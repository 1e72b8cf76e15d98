/*
 * Lets the user bind a consult card by entering a card number and a password. Text watchers keep
 * the trimmed values in fields and enable the confirm button only when both are non-empty. Confirm
 * re-checks the values, shows a loading dialog and hands them to the presenter, which answers
 * through onBindCardSuccess or onBindCardFailed. Success opens QueryConsultCardActivity and closes
 * this screen, while failure keeps it open for another try.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalletia.devring.base.mvp.IBaseModel;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.presenter.BindConsultCardPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IBindConsultCardView;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.DialogFactory;

/**
 * 绑定卡号页
 */
public class BindConsultCardActivity extends UIBaseActivity<BindConsultCardPresenter> implements IBindConsultCardView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Hold the latest trimmed text of each input and stay null until the user first types in it.
     */
    private String cardNumber;
    private String password;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_bind_consult_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStateBar(findViewById(R.id.status_bar));

        ivBack.setOnClickListener(v -> finish());

        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as empty, so "  " becomes "" and keeps
                // the button disabled.
                cardNumber = s.toString().trim();
                updateConfirmButton();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString().trim();
                updateConfirmButton();
            }
        });

        btnConfirm.setOnClickListener(v -> bindCard());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected BindConsultCardPresenter initPresenter() {
        // The presenter is given an empty IBaseModel that adds no methods of its own.
        return new BindConsultCardPresenter(this, new IBaseModel() {
        });
    }

    private void updateConfirmButton() {
        btnConfirm.setEnabled(!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(password));
    }

    private void bindCard() {
        // Checked again because the button's starting enabled state comes from the layout and both
        // fields are null before any typing; TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(cardNumber)) {
            ToastUtils.init().showToastCenter(this, "请输入卡号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.init().showToastCenter(this, "请输入密码");
            return;
        }

        showLoading();
        mPresenter.bindCard(cardNumber, password);
    }

    @Override
    public void onBindCardSuccess(String message, String cardType) {
        dismissLoading();
        ToastUtils.init().showToastCenter(this, message);
        // 跳转到咨询卡查询页
        Intent intent = new Intent(this, QueryConsultCardActivity.class);
        // The query page is started with no extras; the card number and password are not passed
        // on.
        startActivity(intent);
        finish();
    }

    @Override
    public void onBindCardFailed(String error) {
        dismissLoading();
        // The screen stays open with the inputs kept, so the user can correct them and press
        // confirm again.
        ToastUtils.init().showToastCenter(this, error);
    }

    @Override
    public void showLoading() {
        // Uses the shared DialogFactory loading dialog, and dismissLoading closes that same dialog
        // through the factory.
        DialogFactory.getInstance().createLoadingDialog(this, false).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }
}
