/*
 * Attaches the stored login token to each outgoing request as a token header. After the response
 * comes back, it stores any token the server returns from the login and bind endpoints. Both the
 * read and the write use SPUtil under sp_name_login and sp_key_login_token, so a saved value is
 * what later requests send.
 */
package com.obsatix.qtwl.http;

import android.text.TextUtils;

import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.utils.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * DESC：拦截器
 *
 */

public class TokenManagerInterceptor implements Interceptor {

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {

        Request oldRequest = chain.request();
        Request.Builder builder = null;

        String oldToken = SPUtil.queryString("sp_name_login", "sp_key_login_token");

        if(!TextUtils.isEmpty(oldToken)) {
            builder = oldRequest.newBuilder();
            builder.addHeader("token", oldToken);
            oldRequest = builder.build();
            LogUtil.debug("OkHttp", "Token设置成功");
        }
        Response response = chain.proceed(oldRequest);
        String reqUrl =  oldRequest.url().toString();

        // 服务器更新Token
        if((reqUrl.contains("/2/account/authentication")||reqUrl.contains("/2/account/login")||
                reqUrl.contains("/2/account/bind")||reqUrl.contains("/2/account/wx/login")||
                reqUrl.contains("/2/account/jglogin"))&&!response.headers("token").isEmpty()) {
            // If the header appears more than once, OkHttp's header() returns the last value.
            SPUtil.save("sp_name_login", "sp_key_login_token", response.header("token"));
            LogUtil.debug("OkHttp", "Token写入成功");
        }
        return response;
    }
}
