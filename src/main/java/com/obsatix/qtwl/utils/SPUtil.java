/*
 * Provides static read and write helpers for single SharedPreferences values, always opened
 * through the App instance in private mode. Each write calls apply(), so the in-memory value
 * changes at once and the disk write follows in the background. The saveConfig and
 * queryBooleanConfig variants fix the file name to "sp_name_config". Missing keys read back as
 * false, 0 or "".
 */
package com.obsatix.qtwl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsatix.qtwl.App;

public class SPUtil {

    public static void save(String spName, String key, boolean data) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, data).apply();
    }
    public static void saveConfig(String key, boolean data) {
        // Writes to the same file that queryBooleanConfig reads.
        save("sp_name_config", key, data);
    }
    public static boolean queryBooleanConfig(String key) {
        return queryBoolean("sp_name_config",key);
    }


    public static void save(String spName, String key, int data) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putInt(key, data).apply();
    }
    public static void saveConfig(String key, String data) {
        // A string written here can be read back with queryString("sp_name_config", key).
        save("sp_name_config", key, data);
    }
    public static void save(String spName,String key,String data){
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putString(key, data).apply();
    }

    public static void save(String spName,String key,long data){
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // No long reader exists in this class, so longs stored here have to be read directly from
        // SharedPreferences.
        sp.edit().putLong(key,data).apply();
    }


    public static boolean queryBoolean(String spName, String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // A missing key and a stored false both return false, so the two cannot be told apart.
        return sp.getBoolean(key, false);
    }


    public static int queryInt(String spName, String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);

    }

    public static String queryString(String spName, String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // The empty-string default means a missing key cannot be told apart from a stored "".
        return sp.getString(key, "");
    }
}
