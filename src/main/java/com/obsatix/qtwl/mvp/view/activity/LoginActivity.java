/*
 * Runs login by phone number and SMS code. The two text fields keep mPhone and mCode current, and
 * the login button is enabled only while both are non-empty. The get-code button sends the phone
 * to the presenter and records it in codePhone. onGetCode then starts a countdown in MyHandler,
 * driven by time, and keeps the returned token. Login is sent only when the phone is valid,
 * matches codePhone and the consent box is ticked. onLogin, onLoginUnbind and EventBus events then
 * decide which screen opens and when this one closes.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.LoginModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.LoginPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.ILoginView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.SPUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.NoLineClickSpan;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends UIBaseActivity<LoginPresenter> implements ILoginView {

    /**
     * These view fields are package-private because LoginActivity_ViewBinding assigns them from
     * the layout and sets them back to null on unbind.
     */
    EditText editPhone;
    EditText editCode;
    TextView btnGetCode;
    Button btnLogin;
    TextView tvAgreement;
    TextView btn_test;
    CheckBox option_checkbox;
    private String mPhone;
    private String mCode;

    
    /**
     * Seconds left in the resend countdown; each handler tick shows the value and then decrements
     * it.
     */
    private int time;
    private MyHandler handler;
    /**
     * Data string from a successful code request, sent to loginByCode together with the entered
     * code.
     */
    private String token;
    /**
     * Phone number at the moment a code was requested; login is refused if the current number
     * differs, so editing the number forces a new request.
     */
    private String codePhone;

    /**
     * Holds the activity through a WeakReference so pending delayed ticks do not keep a closed
     * activity reachable; message 1 is one countdown tick.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LoginActivity> mRf;

        MyHandler(LoginActivity activity) {
            mRf = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            
            if (msg.what == 1) {
                
                // Stops the chain when the activity is gone or its views are unbound, because no
                // further tick gets posted.
                if (mRf.get() == null || mRf.get().btnGetCode == null) {
                    return;
                }
                LoginActivity loginActivity = mRf.get();
                // Example: after time is set to 60, the first tick shows 60, decrements to 59 and
                // reposts in 1000 ms; after the tick that shows 1, time is 0, so the next tick
                // restores the label and re-enables the button.
                if (loginActivity.time > 0) {
                    loginActivity.btnGetCode.setText(loginActivity.time + "s后重发");
                    loginActivity.time--;
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Drops any queued tick so a second chain started by another
                    // sendEmptyMessage(1) cannot keep running.
                    removeMessages(1);
                    loginActivity.btnGetCode.setText("获取验证码");
                    loginActivity.btnGetCode.setEnabled(true);
                }
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created first because onGetCode, onLogin and onGetEvent all post to or clear this
        // handler.
        handler = new MyHandler(this);
        
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so a field holding only spaces counts as empty for initLoginBtn and for
                // the click checks.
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

        // The test entry is hidden, although its click listener is still attached in initEvent.
        btn_test.setVisibility(View.GONE);

        // Tapping the agreement text toggles the consent checkbox.
        tvAgreement.setOnClickListener(v->{
            option_checkbox.setChecked(!option_checkbox.isChecked());
        });

        initAgreementText(tvAgreement);
    }

    private void initLoginBtn() {
        // Checks only that both fields are non-empty; phone format and the code request are
        // checked on click.
        btnLogin.setEnabled(!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mCode));
    }

    /**
     * Builds the agreement text with two click spans, found by StringUtils.matcherString, for the
     * user-agreement and privacy phrases; each span opens CommonWebActivity with a "url" extra.
     * The login screen and the consent dialog both use this method.
     */
    private void initAgreementText(TextView textView){
        String agreementStr = getResources().getString(R.string.login_agreement);
        SpannableString result = new SpannableString(agreementStr);

        result = StringUtils.matcherString(result, getResources().getString(R.string.login_user_agreement), new NoLineClickSpan(getResources().getColor(R.color.login_agreement_color)){
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url","https://h5.company.example/pages/agreement");
                go(CommonWebActivity.class,bundle);
            }

        });

        result = StringUtils.matcherString(result, getResources().getString(R.string.login_privacy_agreement), new NoLineClickSpan(getResources().getColor(R.color.login_agreement_color)){
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url","https://h5.company.example/pages/privacy");
                go(CommonWebActivity.class,bundle);
            }
        });

        // A transparent highlight hides the tint on a pressed span, and LinkMovementMethod is what
        // lets the spans receive clicks.
        textView.setHighlightColor(getResources().getColor(R.color.transparent));
        textView.setText(result);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Prefills the phone saved by the last successful login; setText fires the watcher, so
        // mPhone is set without typing.
        editPhone.setText(SPUtil.queryString("sp_name_login", "sp_key_login_name"));
    }

    @Override
    protected void initEvent() {
        
        // The button is disabled before the request, and onGetCode always restarts the handler so
        // it is re-enabled, at once on failure or after the countdown.
        btnGetCode.setOnClickListener(v -> {
            if (StringUtils.isMobileNum(mPhone)) {
                btnGetCode.setText("发送中...");
                btnGetCode.setEnabled(false);
                codePhone = mPhone;
                mPresenter.getCode(mPhone);
            } else {
                ToastUtils.init().showToastCenter(getContext(), "请输入正确的手机号");
            }
        });
        
        btnLogin.setOnClickListener(v -> {
            // Checks run in order: phone format, then a code requested for this same phone, then
            // consent; only after all three is loading shown and the login sent.
            if (!StringUtils.isMobileNum(mPhone)) {
                ToastUtils.init().showToastCenter(getContext(), "请输入正确的手机号码");
                return;
            }

            // codePhone is still null when no code was requested, so this check also rejects that
            // case.
            if(!mPhone.equals(codePhone)){
                ToastUtils.init().showToastCenter(getContext(), "请输入正确的验证码");
                return;
            }

            // Without consent the dialog opens instead; agreeing there only ticks the box, so the
            // user must tap login again.
            if(!option_checkbox.isChecked()){
                showAgreementDialog();
                return;
            }

            showLoading();
            mPresenter.loginByCode(mCode,token);
        });

        btn_test.setOnClickListener(v->go(PushTestActivityActivity.class));
    }

    /**
     * Uses a 20dp text view with 16dp padding, converted to pixels, as the dialog's custom title,
     * holding the same linked agreement text.
     */
    private void showAgreementDialog() {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        int padding = DensityUtil.dp2px(this,16);
        textView.setPadding(padding,padding,padding,padding);
        initAgreementText(textView);

        new AlertDialog.Builder(this)
                .setCustomTitle(textView)
                .setNegativeButton("取消", null)
                .setPositiveButton("同意", (dialog, which) -> option_checkbox.setChecked(true))
                .show();

    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this, new LoginModel());
    }

    @Override
    public void onGetCode(boolean isSuccess, String data, String msg) {
        // On failure time is 0, so the single tick restores the label and re-enables the button at
        // once.
        if (isSuccess) {
            time = 60;
            handler.sendEmptyMessage(1);
            token = data;
        } else {
            time = 0;
            handler.sendEmptyMessage(1);
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    @Override
    public void onLogin(boolean isSuccess, UserMO data, String msg) {
        dismissLoading();
        if (isSuccess && data != null) {
            // The countdown is stopped because the screen is about to change.
            handler.removeMessages(1);
            ToastUtils.init().showToastCenter(this, "登录成功");
            SPUtil.save("sp_name_login", "sp_key_login_name", data.getPhone());
            SPUtil.save("sp_name_login", "sp_key_login_auto", true);
            // State 0 opens TargetEditActivity without finishing, and this activity closes later
            // on the "set_tag_finish" event; any other state opens MainActivity and finishes here.
            if (data.getState() == 0) {
                
                go(TargetEditActivity.class);
            } else {
                go(MainActivity.class);
                finish();
            }
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    @Override
    public void onLoginUnbind(String userId) {
        dismissLoading();
        // An empty user id only dismisses loading and opens nothing.
        if(!TextUtils.isEmpty(userId)){
            Bundle bundle = new Bundle();
            bundle.putString("user_id",userId);
            go(BindPhoneActivity.class,bundle);
        }
    }

    @Override
    public void onBindInvite(boolean isSuccess, Object data, String msg) {

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Subscribe
    public void onGetEvent(CommonEvent event) {
        // Both event types stop the countdown before finishing, so no tick stays queued for a
        // closing activity.
        if (event.getType().equals("set_tag_finish")) {
            handler.removeMessages(1);
            
            finish();
        } else if (event.getType().equals("login_success")) {
            handler.removeMessages(1);
            finish();
        }
    }
}
