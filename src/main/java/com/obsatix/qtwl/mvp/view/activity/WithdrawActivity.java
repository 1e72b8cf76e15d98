/*
 * Lets the user request a withdrawal of part or all of an available balance. The balance arrives
 * as an int intent extra, is shown formatted in tvPrice, and sets the upper limit for the amount
 * typed into the edit field. The apply button stays disabled while that field is empty. A valid
 * amount is converted to an int in hundredths and passed to the presenter, which reports back
 * through onWithdrawApply; that method also hides the loading indicator shown before the request.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.WithdrawModel;
import com.obsatix.qtwl.mvp.presenter.WithdrawPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class WithdrawActivity extends UIBaseActivity<WithdrawPresenter> implements IWithdrawView{

    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_withdraw)
    EditText etWithdraw;
    @BindView(R.id.btn_all)
    TextView btnAll;
    @BindView(R.id.btn_apply)
    TextView btnApply;

    /**
     * Available balance from the "data_extra" extra, 0 when the extra is absent; entered amounts
     * times 100 are compared against it.
     */
    private int price;
    /**
     * Last parsed entry, kept in yuan as typed.
     */
    private double withdraw;

    @Override
    protected WithdrawPresenter initPresenter() {
        return new WithdrawPresenter(this, new WithdrawModel());
    }

    @Override
    protected void initView(Bundle b) {
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("提现");
        titleBar.setActionText("联系客服");
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat through IMHelper; the arguments are passed as they stand.
                IMHelper.getInstance().goNomalIM(getContext(), 6, "反馈&技术支持");
            }
        });

        // Starts disabled because the field starts empty; the text watcher below enables it once
        // text appears.
        btnApply.setEnabled(false);

    }

    @Override
    protected void initData(Bundle b) {
        price = getIntent().getIntExtra("data_extra", 0);
        tvPrice.setText(StringUtils.getPriceDoubleString(price, "", "元", false));
    }

    @Override
    protected void initEvent() {
        etWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; parsing and range checks wait for the click.
                if (TextUtils.isEmpty(s.toString())) {
                    btnApply.setEnabled(false);
                } else {
                    btnApply.setEnabled(true);
                }
            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the full balance, formatted without the unit suffix used in
                // tvPrice, so the click handler's parseDouble can read it back.
                etWithdraw.setText(StringUtils.getPriceDoubleString(price, "", "", false));
                // Moves the cursor to the end of the inserted text.
                etWithdraw.setSelection(etWithdraw.length());
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Non-numeric text such as "1.2.3" throws NumberFormatException and is
                    // reported as an invalid amount.
                    withdraw = Double.parseDouble(etWithdraw.getText().toString());
                } catch (Exception e) {
                    ToastUtils.init().showToastCenter(getContext(), "请输入正确的金额");
                    return;
                }

                // Rejects zero and negative amounts.
                if (withdraw <= 0) {
                    ToastUtils.init().showToastCenter(getContext(), "请输入正确的金额");
                    return;
                }

                // price is in cents, the entered amount in yuan
                if (withdraw * 100 > price) {
                    ToastUtils.init().showToastCenter(getContext(), "已超出可提现额度");
                    return;
                }

                showLoading();
                // Math.round is used instead of a cast so floating error cannot drop a unit: 0.29
                // * 100 is 28.999999999999996, which a cast would truncate to 28, while round
                // gives 29. With a balance of 1050, "10.5" sends 1050, while "10.51" gives 1051
                // and is refused by the check above.
                mPresenter.withdrawApply((int) Math.round(withdraw * 100));
            }
        });
    }

    @Override
    public void onWithdrawApply(boolean success, Object data, String msg) {
        // Runs for both outcomes, so the loading indicator from the click is always removed.
        dismissLoading();
        if (success) {
            ToastUtils.init().showToastCenter(getContext(), msg);
            // On success the message is shown first; one second later the "WITHDRAW_APPLY_SUC"
            // event is posted on the DevRing bus and the screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DevRing.busManager().postEvent(new CommonEvent<> ("WITHDRAW_APPLY_SUC"));
                    finish();
                }
            }, 1000);
        } else {
            // On failure the screen stays open with the entered amount, so the user can correct it
            // and apply again.
            ToastUtils.init().showToastCenter(getContext(), msg);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_withdraw;
    }

}
