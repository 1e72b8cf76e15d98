/*
 * loginAuth builds the page from the last config passed to setCustomUIWithConfig, or from a
 * default one. Its login button reports success only while the privacy box is ticked or hidden;
 * otherwise it shows the config's hint toast if that is enabled. close clears the cancel listener
 * before dismissing, so a page shut by login or by a custom view's finishFlag never also reports a
 * cancel.
 */
package cn.jiguang.verifysdk.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.UUID;

/**
 * Stand-in for the JVerification (carrier one-key login) SDK, which no registry serves. The
 * carrier's part is played by the device: verification is possible once the SDK is initialised
 * and the SIM reports its line number (TelephonyManager.getLine1Number). loginAuth shows a plain
 * authorization page (masked number, login button, privacy clauses, the app's own views); the
 * login button hands back code 6000 with a one-time login token "NONCE:NUMBER" (32 hex digits, a
 * colon, the line number), which the backend replacement's /2/account/jglogin exchanges for the
 * number as the carrier's service would. Leaving the page gives 6002; no number gives 6001.
 */
public class JVerificationInterface {

    private static boolean initialized;
    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean checkVerifyEnable(Context context) {
        return initialized && !TextUtils.isEmpty(lineNumber(context));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /** The page closes itself when it hands back its result, whatever autoFinish says. */
    public static void loginAuth(final Context context, boolean autoFinish, final VerifyListener listener) {
        final String number = initialized ? lineNumber(context) : null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String operator = tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
        if (TextUtils.isEmpty(number)) {
            listener.onResult(6001, "fetch loginToken failed", operator, null);
            return;
        }
        final JVerifyUIConfig ui = uiConfig != null ? uiConfig : new JVerifyUIConfig.Builder().build();
        final Dialog page = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        page.setOnCancelListener(d -> listener.onResult(6002, "用户取消获取loginToken", operator, null));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int logo = drawable(context, ui.logoImgPath);
        if (!ui.logoHidden && logo != 0) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(logo);
            column.addView(iv, new LinearLayout.LayoutParams(dp(context, ui.logoWidth), dp(context, ui.logoHeight)));
        }
        column.addView(text(context, number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number,
                ui.numberColor, ui.numberSize));
        if (!operator.isEmpty()) {
            column.addView(text(context, "认证服务由" + operator + "提供", ui.sloganTextColor, ui.sloganTextSize));
        }
        Button login = new Button(context);
        login.setText(ui.logBtnText);
        login.setTextColor(ui.logBtnTextColor);
        login.setTextSize(ui.logBtnTextSize);
        int bg = drawable(context, ui.logBtnImgPath);
        if (bg != 0) {
            login.setBackgroundResource(bg);
        }
        column.addView(login);

        final CheckBox agree = new CheckBox(context);
        agree.setChecked(ui.privacyState);
        agree.setVisibility(ui.privacyCheckboxHidden ? View.GONE : View.VISIBLE);
        StringBuilder clauses = new StringBuilder(ui.privacyTextPrefix);
        for (PrivacyBean bean : ui.privacyList) {
            clauses.append(bean.name).append(bean.separator);
        }
        clauses.append(ui.privacyTextSuffix);
        LinearLayout privacy = new LinearLayout(context);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        privacy.addView(agree);
        privacy.addView(text(context, clauses.toString(), ui.privacyBaseColor, ui.privacyTextSize));
        column.addView(privacy);

        login.setOnClickListener(v -> {
            if (agree.getVisibility() == View.VISIBLE && !agree.isChecked()) {
                if (ui.hintToastEnabled && ui.hintToast != null) {
                    ui.hintToast.show();
                }
                return;
            }
            close(page);
            listener.onResult(6000, UUID.randomUUID().toString().replace("-", "") + ":" + number, operator, null);
        });

        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.topMargin = dp(context, 80);
        root.addView(column, columnParams);
        for (final JVerifyUIConfig.CustomView custom : ui.customViews) {
            if (custom.view.getParent() != null) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            root.addView(custom.view);
            custom.view.setOnClickListener(v -> {
                if (custom.finishFlag) {
                    close(page);
                }
                if (custom.callback != null) {
                    custom.callback.onClicked(context, v);
                }
            });
        }
        page.setContentView(root);
        page.show();
    }

    /** Closes the page without reporting a cancel. */
    private static void close(Dialog page) {
        page.setOnCancelListener(null);
        page.dismiss();
    }

    private static String lineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static TextView text(Context context, String s, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(sp);
        return tv;
    }

    private static int drawable(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
