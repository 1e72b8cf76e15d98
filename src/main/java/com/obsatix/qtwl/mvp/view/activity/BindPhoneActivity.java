/*
 * Lets a user link a mobile number to the account: text watchers copy the trimmed phone and code
 * fields into mPhone and mCode and enable the submit button only when both are non-empty. Tapping
 * get-code checks the number, disables that button and asks the presenter for a code. onGetCode
 * either keeps the returned token and starts a 60-second countdown run by the Handler, or resets
 * the button at once. Submit sends the token, code, the literal "weixin" and the intent's user id
 * to the presenter. onGetUserInfo then opens TargetEditActivity when the user's state is 0,
 * otherwise MainActivity.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.BindPhoneModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.BindPhonePresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IBindPhoneView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

//绑定手机号
public class BindPhoneActivity extends UIBaseActivity<BindPhonePresenter> implements IBindPhoneView {
    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Set only by a successful onGetCode, so a bind attempted before any code request passes null
     * here.
     */
    private String token;
    /**
     * Both stay null until their field is first edited; TextUtils.isEmpty in initLoginBtn treats
     * null as empty.
     */
    private String mPhone, mCode;
    private String userId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("绑定手机号");
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a field holding only spaces counts as empty and keeps the submit
                // button disabled.
                mPhone = s.toString().trim();
                initLoginBtn();
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCode = s.toString().trim();
                initLoginBtn();
            }
        });

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Null when the extra is absent; passed unchanged to bindPhone.
        userId = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initEvent() {
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed copy kept by the watcher, not the live field text.
                if (StringUtils.isMobileNum(mPhone)) {
                    btnGetCode.setText("发送中...");
                    // Disabled so repeated taps cannot send more code requests; only the Handler
                    // re-enables it, once time has reached 0.
                    btnGetCode.setEnabled(false);
                    mPresenter.getCode(mPhone);
                } else {
                    ToastUtils.init().showToastCenter(getContext(), "请输入正确的手机号");
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is checked again; the code cannot be empty here because the
                // button is enabled only when both values are non-empty.
                if (!StringUtils.isMobileNum(mPhone)) {

                    ToastUtils.init().showToastCenter(getContext(), "请输入正确的手机号码");
                    return;
                }
                // The loading indicator is dismissed in onBindPhone on failure, or in
                // onGetUserInfo.
                showLoading();
                mPresenter.bindPhone(token,mCode, "weixin",userId);
            }
        });
    }

    private void initLoginBtn() {
        btnLogin.setEnabled(!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mCode));
    }

    @Override
    protected BindPhonePresenter initPresenter() {
        return new BindPhonePresenter(this,new BindPhoneModel());
    }

    /**
     * Seconds left in the resend countdown; onGetCode sets it, and the Handler shows it and counts
     * it down.
     */
    private int time;
    /**
     * Each message 1 shows the current time, decrements it and posts itself again one second
     * later. For example, with time = 60 the button reads "60s后重发", then 59 and so on down to 1,
     * and the message that finds 0 restores the button about 60 seconds after the start.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // btnGetCode is null once the view bindings have been cleared, so a tick that arrives
            // after that is ignored.
            if (btnGetCode == null) {
                return true;
            }
            if (msg.what == 1) {
                if (time > 0) {
                    btnGetCode.setText(time + "s后重发");
                    time--;
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Drops any tick still queued so the countdown cannot restart.
                    handler.removeMessages(1);
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setEnabled(true);
                }
            }
            return true;
        }
    });
    @Override
    public void onGetCode(boolean isSuccess, String token, String msg) {
        if (isSuccess) {
            time = 60;
            handler.sendEmptyMessage(1);
            this.token = token;
        } else {
            // With time at 0, the single message sent next takes the reset branch and re-enables
            // the button right away.
            time = 0;
            handler.sendEmptyMessage(1);
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    @Override
    public void onBindPhone(boolean isSuccess, Object data, String msg) {
        if (!isSuccess) {
            dismissLoading();
            ToastUtils.init().showToastCenter(this, msg);
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    @Override
    public void onGetUserInfo(boolean isSuccess, UserMO data, String msg) {
        dismissLoading();
        if (isSuccess) {

            // A null user or any state other than 0 takes the MainActivity branch.
            if (data != null && data.getState() == 0) {
                go(TargetEditActivity.class);
                finish();
            } else {
                // Stops the countdown before leaving the screen.
                handler.removeMessages(1);
                go(MainActivity.class);
                // Other parts of the app subscribed to the DevRing bus receive the "login_success"
                // event.
                DevRing.busManager().postEvent(new CommonEvent<String>("login_success"));
                finish();
            }
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }
}
