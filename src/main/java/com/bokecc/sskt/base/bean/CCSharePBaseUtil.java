/*
 * Process-wide wrapper over one private SharedPreferences file that stores and reads int, long,
 * String and boolean values by key. getInstance hands out the single instance. setCCSharePBaseUtil
 * must be called with a Context before any put or get, because until then mPreferences is null and
 * every access fails. Blank keys are handled differently on each side: put silently skips them,
 * while the getters throw.
 */
package com.bokecc.sskt.base.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class CCSharePBaseUtil {
    private static CCSharePBaseUtil instance;
    private SharedPreferences mPreferences;

    /**
     * The holder class is initialised only when getInstance first reads it, so the instance is
     * built lazily, and the JVM's class initialisation makes that creation happen once across
     * threads.
     */
    private static class HdSharePBaseUtil {
        private static CCSharePBaseUtil instance = new CCSharePBaseUtil();
    }

    public void setCCSharePBaseUtil(@NonNull Context mContext) {
        mPreferences = mContext.getSharedPreferences("com_bokecc_sskt_sp", Context.MODE_PRIVATE);
    }

    public static CCSharePBaseUtil getInstance() {
        return HdSharePBaseUtil.instance;
    }

    private CCSharePBaseUtil() {}

    /***************************** put ******************************/

    public void put(@NonNull String key, @NonNull int value) {
        // TextUtils.isEmpty is true for both null and an empty key, so either case returns without
        // writing anything.
        if(TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but no write error is reported back.
        editor.apply();
    }

    public void put(@NonNull String key, @NonNull long value) {
        if(TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void put(@NonNull String key, @NonNull String value) {
        if(TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void put(@NonNull String key, @NonNull boolean value) {
        if(TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /***************************** get ******************************/

    public int getInt(@NonNull String key) {
        // A missing key reads as 0; the other one-argument getters likewise fall back to 0, the
        // empty string and false.
        return getInt(key, 0);
    }

    public int getInt(@NonNull String key, @NonNull int defValue) {
        // throw null raises a NullPointerException, so a null or empty key fails here instead of
        // returning defValue.
        if(TextUtils.isEmpty(key)) throw null;
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, 0);
    }

    public long getLong(@NonNull String key, @NonNull long defValue) {
        if(TextUtils.isEmpty(key)) throw null;
        return mPreferences.getLong(key, defValue);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull String key, @NonNull String defValue) {
        if(TextUtils.isEmpty(key)) throw null;
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, @NonNull boolean defValue) {
        if(TextUtils.isEmpty(key)) throw null;
        return mPreferences.getBoolean(key, defValue);
    }
}
