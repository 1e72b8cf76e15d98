/*
 * Shows the privacy-consent page. The explanatory text has two clickable spans that each open a
 * policy page in a browser. Agree posts a "type_agree_policy" CommonEvent on the DevRing bus.
 * Decline posts nothing itself and instead opens a warning dialog, which posts either
 * "type_refuse_policy" or "type_agree_policy".
 */
package com.obsatix.qtwl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.fragment.BaseFragment2;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.widget.NoLineClickSpan;

/**
 * 隐私政策确认Fragment页
 */
public class PrivacyPolicyFragment extends BaseFragment2 {

    @Override
    protected BasePresenter initPresenter() {
        // The presenter has no view or model, because this page does no data loading.
        return new PolicyPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_private_policy;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDECline = view.findViewById(R.id.tv_decline);

        // 设置点击链接的支持
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The text must contain 《用户协议》 and 《隐私政策》 exactly, since generatePrivacyText attaches
        // links only where those strings match.
        generatePrivacyText(tvContent, "欢迎使用前途问鹿！我们将通过《用户协议》和《隐私政策》，帮助您了解我们为您提供的服务、我们如何处理个人信息以及您享有的权利。\n\n请您仔细阅读并充分理解相关条款，如您同意本隐私政策内容，请点击“同意”开始使用我们的产品与服务。\n\n前途问鹿将按照法律法规要求，采取相应的安全保护措施，尽全力保护您的个人信息安全。");

        // 同意按钮点击事件
        tvAgree.setOnClickListener(v -> {
            // 发送同意事件
            DevRing.busManager().postEvent(new CommonEvent<>("type_agree_policy"));
        });

        // 不同意按钮点击事件
        tvDECline.setOnClickListener(v -> {
            // Declining here sends no event. Only the buttons in the warning dialog report a
            // choice.
            showWarnDialog(getContext());
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Wraps the content in a SpannableString and uses StringUtils.matcherString to attach a
     * NoLineClickSpan to each of the two agreement titles. Each span opens its page with
     * ACTION_VIEW.
     */
    private void generatePrivacyText(TextView tv, String content) {
        SpannableString sp = new SpannableString(content);
        sp = StringUtils.matcherString(sp, "《用户协议》", new NoLineClickSpan(getResources().getColor(R.color.login_agreement_color)) {
            @Override
            public void onClick(View widget) {
                // 跳转到用户协议页面
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://h5.app.example/pages/agreement"));
                startActivity(intent);
            }
        });
        sp = StringUtils.matcherString(sp, "《隐私政策》", new NoLineClickSpan(getResources().getColor(R.color.login_agreement_color)) {
            @Override
            public void onClick(View widget) {
                // 跳转到系统默认浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://h5.app.example/pages/privacy"));
                startActivity(intent);
            }
        });
        // A transparent highlight hides the colored box Android draws behind a pressed span.
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setText(sp);
        // A LinkMovementMethod is needed for the spans to receive taps. Setting it here covers the
        // dialog text, which initView does not set up.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showWarnDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.layout_dialog_warning);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView tvDialogWarning = dialog.findViewById(R.id.tv_dialog_warning);
        TextView btnNo = dialog.findViewById(R.id.btn_dialog_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_dialog_ok);
        // A touch outside the dialog does nothing, but the back key can still dismiss it, and in
        // that case no event is posted.
        dialog.setCanceledOnTouchOutside(false);
        tvDialogTitle.setText("温馨提示");
        tvDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        tvDialogTitle.setTextColor(Color.BLACK);
        tvDialogTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvDialogWarning.setGravity(Gravity.START); // 设置左对齐
        // The dialog text reuses generatePrivacyText, so it carries the same two links.
        generatePrivacyText(tvDialogWarning, "如果您不同意《用户协议》和《隐私政策》，很遗憾我们将无法为您提供服务。您需要同意以上协议后，才能使用前途问鹿。\n我们将严格按照法律法规要求，坚决保障您的个人隐私和信息安全。");

        btnNo.setText("退出应用");
        btnNo.setTextColor(Color.LTGRAY);
        btnOk.setText("同意并继续");

        // Each button dismisses the dialog first and then posts its event, so the dialog is
        // already closing when subscribers react.
        btnNo.setOnClickListener(v -> {
            dialog.dismiss();
            // 发送不同意事件
            DevRing.busManager().postEvent(new CommonEvent<>("type_refuse_policy"));
        });
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            // 发送同意事件
            DevRing.busManager().postEvent(new CommonEvent<>("type_agree_policy"));
        });
        dialog.show();
    }

    private static class PolicyPresenter extends BasePresenter<IBaseView, IBaseModel> {
        private PolicyPresenter() {
            // Passes null for both the view and the model, so this presenter holds neither.
            super(null, null);
        }
    }
}
