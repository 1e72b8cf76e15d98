/*
 * Returns the URL with one query parameter set to the given value, keeping every other parameter
 * and the order of their names.
 */
package com.obsatix.qtwl.utils;

import android.net.Uri;

public class UrlUtil {
    public static String addParam(String oUrl,String key,String value){
        Uri uri = Uri.parse(oUrl);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // an existing parameter with the same key is replaced
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        // The new pair always goes last: "a?x=1&k=2&y=3" with k=9 becomes "a?x=1&y=3&k=9".
        builder.appendQueryParameter(key, value);
        return builder.toString();
    }
}
