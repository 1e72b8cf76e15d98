package com.obsatix.qtwl.http;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the body of the token refresh reply as text; a missing body gives null.
 */
public class RefreshTokenResponse {

    public static String getResponseBody(ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        // string() reads the whole body and closes it, so it works only once per body.
        return body.string();
    }
}
