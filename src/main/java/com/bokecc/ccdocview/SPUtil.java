/*
 * Creates a single wrapper over a private SharedPreferences file on first use, using the context
 * held by CCInteractSDK, and offers typed put and get calls. Writes with a null or empty key are
 * silently ignored, while reads with such a key throw NullPointerException. Writes go through
 * apply, so they return before the data reaches disk.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.util.Objects;

/**
 * Simple wrapper class of SharedPreferences
 */
public class SPUtil {

    private SharedPreferences preferences;

    /**
     * The JVM initialises this holder on the first getIntsance call, so the instance and its
     * context lookup are created once, and only when first needed.
     */
    private static final class SingletonHolder {
        private static final SPUtil instance = new SPUtil();
    }

    public static SPUtil getIntsance() {
        return SingletonHolder.instance;
    }

    private SPUtil() {
        // The SDK context must be set before the first call; otherwise requireNonNull throws and
        // the holder class fails to initialise.
        Context context = CCInteractSDK.getInstance().getContext();
        Objects.requireNonNull(context);
        preferences = context.getSharedPreferences("com_bokecc_sskt_base_sp", Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        // apply queues the disk write; reads through the same preferences object see the new value
        // at once.
        edit.apply();
    }

    public void put(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void put(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public int getInt(String key) {
        // The one-argument getters default to 0, 0L, an empty string and false when the key is
        // absent.
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        if (TextUtils.isEmpty(key)) {
            // Unlike put, which ignores it, an empty key here is treated as a caller error.
            throw new NullPointerException();
        }
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        }
        return preferences.getLong(key, defValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        }
        // The stored value is returned as is; the default applies only when the key is absent.
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        }
        return preferences.getBoolean(key, defValue);
    }
}
