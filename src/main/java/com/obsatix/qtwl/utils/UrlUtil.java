package com.obsatix.qtwl.utils;

import android.net.Uri;

public class UrlUtil {
    public static String addParam(String oUrl,String key,String value){
        Uri.Builder builder = Uri.parse(oUrl).buildUpon();
        // The value is appended as an extra pair, so an existing parameter with the same key is
        // kept and the key ends up duplicated.
        builder.appendQueryParameter(key, value);
        return builder.toString();
    }
}
