package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JVerification SDK's authorization page settings, which no registry serves.
 * The stand-in's page is plain: it keeps the texts, colours, images, privacy clauses and the
 * app's own views; offsets, sizes of the layout, animations and the privacy page's look are taken
 * and left unused.
 */
public class JVerifyUIConfig {

    boolean logoHidden;
    String logoImgPath;
    int logoWidth;
    int logoHeight;
    int numberColor = 0xFF000000;
    int numberSize = 18;
    int sloganTextColor = 0xFF999999;
    int sloganTextSize = 12;
    String logBtnText = "本机号码一键登录";
    int logBtnTextColor = 0xFFFFFFFF;
    int logBtnTextSize = 16;
    String logBtnImgPath;
    boolean privacyState;
    boolean privacyCheckboxHidden;
    List<PrivacyBean> privacyList = new ArrayList<>();
    String privacyTextPrefix = "";
    String privacyTextSuffix = "";
    int privacyTextSize = 12;
    int privacyBaseColor = 0xFF999999;
    boolean hintToastEnabled;
    Toast hintToast;
    final List<CustomView> customViews = new ArrayList<>();

    static class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        public Builder setNeedCloseAnim(boolean need) { return this; }
        public Builder setNeedStartAnim(boolean need) { return this; }
        /**
         * The flag is taken and dropped, so the page keeps its navigation bar; in the
         * JVerification SDK it hides the authorization page's navigation bar.
         */
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setLogoHidden(boolean hidden) { c.logoHidden = hidden; return this; }
        public Builder setLogoWidth(int dp) { c.logoWidth = dp; return this; }
        public Builder setLogoHeight(int dp) { c.logoHeight = dp; return this; }
        public Builder setLogoImgPath(String name) { c.logoImgPath = name; return this; }
        public Builder setLogoOffsetY(int dp) { return this; }
        public Builder setNumberColor(int color) { c.numberColor = color; return this; }
        public Builder setNumFieldOffsetY(int dp) { return this; }
        public Builder setNumberSize(int sp) { c.numberSize = sp; return this; }
        public Builder setSloganOffsetY(int dp) { return this; }
        public Builder setSloganTextColor(int color) { c.sloganTextColor = color; return this; }
        public Builder setSloganTextSize(int sp) { c.sloganTextSize = sp; return this; }
        public Builder setLogBtnTextColor(int color) { c.logBtnTextColor = color; return this; }
        public Builder setLogBtnOffsetY(int dp) { return this; }
        public Builder setLogBtnTextSize(int sp) { c.logBtnTextSize = sp; return this; }
        public Builder setLogBtnText(String text) { c.logBtnText = text; return this; }
        public Builder setLogBtnHeight(int dp) { return this; }
        public Builder setLogBtnWidth(int dp) { return this; }
        public Builder setLogBtnImgPath(String name) { c.logBtnImgPath = name; return this; }
        public Builder setPrivacyState(boolean checked) { c.privacyState = checked; return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { c.privacyList = list; return this; }
        /**
         * Only the base colour is kept and clauseColor is ignored, so clause names are drawn like
         * the rest of the privacy text, whereas the SDK colours the clause names with it.
         */
        public Builder setAppPrivacyColor(int baseColor, int clauseColor) { c.privacyBaseColor = baseColor; return this; }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { c.privacyCheckboxHidden = hidden; return this; }
        public Builder setPrivacyCheckboxInCenter(boolean center) { return this; }
        public Builder setPrivacyCheckboxSize(int dp) { return this; }
        /**
         * Ignored here, so clause names get no book-title marks, unlike the SDK, where true wraps
         * each clause name in 《》.
         */
        public Builder setPrivacyWithBookTitleMark(boolean mark) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
        public Builder setPrivacyTextWidth(int dp) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { c.hintToastEnabled = enable; c.hintToast = toast; return this; }
        public Builder setPrivacyText(String prefix, String suffix) { c.privacyTextPrefix = prefix; c.privacyTextSuffix = suffix; return this; }
        public Builder setPrivacyTextSize(int sp) { c.privacyTextSize = sp; return this; }
        public Builder setPrivacyOffsetY(int dp) { return this; }
        public Builder setPrivacyOffsetX(int dp) { return this; }
        public Builder setPrivacyNavColor(int color) { return this; }
        public Builder setPrivacyNavTitleTextColor(int color) { return this; }
        public Builder setPrivacyNavTitleTextSize(int sp) { return this; }
        public Builder setPrivacyNavReturnBtn(View view) { return this; }
        public Builder setPrivacyStatusBarDarkMode(boolean dark) { return this; }
        public Builder setPrivacyStatusBarColorWithNav(boolean withNav) { return this; }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            c.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return c;
        }
    }
}
