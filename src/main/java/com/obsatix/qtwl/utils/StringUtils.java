/*
 * Gathers unrelated static string helpers: masking phone numbers, checking phone and bank-card
 * formats, applying a clickable span to regex matches, formatting prices given in cents, copying
 * text to the clipboard, and comparing dotted version strings.
 */
package com.obsatix.qtwl.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {


    /**
     * 隐藏手机号中间4位
     *
     * @param spStr 手机号
     * @return 隐藏中间4位后的手机号
     */
    public static String settingphone(String spStr) {
        // Every run of 11 digits has its middle four replaced, so "13812345678" becomes
        // "138****5678"; text with no such run is returned unchanged.
        String reg = "(\\d{3})\\d{4}(\\d{4})";
        return spStr.replaceAll(reg, "$1****$2");
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNum(String mobClass) {
        // "[1]"代表第1位为数字1
        String pass = "^[1](([3][0-9])|([4][5-9])|([5][0-3,5-9])|([6][5,6])|([7][0-8])|([8][0-9])|([9][1,8,9]))[0-9]{8}$";
        // Null or empty input returns false before the pattern is tried.
        if (TextUtils.isEmpty(mobClass)) {
            return false;
        } else {
            return Pattern.matches(pass, mobClass);
        }
    }

    /**
     * 验证银行卡号（16、17或19位数字）
     */
    public static boolean isBankNum(String bancardNum) {
        String pass = "^([0-9]{16})|([0-9]{17})|([0-9]{19})$";

        // Pattern.matches must consume the whole input with one alternative, so a 16-, 17- or
        // 19-digit string passes while an 18-digit one fails.
        return Pattern.matches(pass, bancardNum);
    }

    public static SpannableString matcherString(SpannableString spannableString, String regex, ClickableSpan mClickableSpan) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannableString);
        // The same span object is passed to setSpan for each match, and the spannable passed in is
        // changed in place and returned.
        while (matcher.find()) {
            spannableString.setSpan(mClickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static String getPriceString(int price,String prefix, String suffix, boolean showMianFei){
        String result = "";
        // "免费" replaces the prefix and suffix entirely; a zero price without that flag is shown as
        // a bare "0" with no decimals.
        if(price == 0 && showMianFei){
            result = "免费";
        }else if(price == 0){
            result = prefix+"0" + suffix;
        }else{
            Double p = (double)price/100;
            // The price is in cents and shown with one decimal: 1234 becomes "12.3" and 150
            // becomes "1.5".
            DecimalFormat df=new DecimalFormat("#0.0");
            result = prefix+df.format(p) + suffix;
        }
        return result;
    }

    public static String getPriceDoubleString(int price,String prefix, String suffix, boolean showMianFei){
        String result = "";
        if(price == 0 && showMianFei){
            result = "免费";
        }else if(price == 0){
            result = prefix+"0" + suffix;
        }else{
            Double p = (double)price/100;
            // Two decimals, so 1234 becomes "12.34" and 5 becomes "0.05".
            DecimalFormat df=new DecimalFormat("#0.00");
            result = prefix+df.format(p) + suffix;
        }
        return result;
    }

    public static void copy(Context context, String string){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is stored as a plain-text clip labelled "Label", replacing the current primary
        // clip.
        ClipData label = ClipData.newPlainText("Label", string);
        clipboardManager.setPrimaryClip(label);

    }


    /**
     * 比较版本
     *
     * @param version1 当前版本号
     * @param version2 需比较的版本号
     * @return version1 > version2 返回1
     *          version1 = version2 返回0
     *          version1 < version2 返回负1
     */
    public static int compareVersion( String version1,  String version2) {
        // Identical strings return 0 without any number parsing.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Arr = version1.split("\\.");
        String[] version2Arr = version2.split("\\.");
        int len = Math.min(version1Arr.length, version2Arr.length);
        int diff = 0;
        int i = 0;
        for (; i < len; i++) {
            // 比较
            diff = Integer.parseInt(version1Arr[i])-Integer.parseInt(version2Arr[i]);
            if (diff != 0) {
                break;
            }
        }
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (int j = i; j < version1Arr.length; j++) {
                if (Integer.parseInt(version1Arr[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < version2Arr.length; j++) {
                if (Integer.parseInt(version2Arr[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

}
