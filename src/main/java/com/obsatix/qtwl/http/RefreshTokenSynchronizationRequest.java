/*
 * Posts a token request synchronously through the shared OkHttp client and parses the reply into a
 * BaseResponse, which may be null.
 */
package com.obsatix.qtwl.http;

import com.google.gson.Gson;
import com.jalletia.devring.DevRing;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RefreshTokenSynchronizationRequest {

    /**
     * static synchronized locks the class, so concurrent callers run one request at a time.
     * execute() blocks the calling thread, and any IOException reaches the caller.
     */
    public synchronized static BaseResponse synchronizationRefreshToken() throws IOException {

        BaseResponse refreshTokenDto = null;

        // Json形式的字符串
        String jsonString = new Gson().toJson("获取Token的参数");
        // FormBody.create is inherited from RequestBody, so the body is the Gson output sent as
        // JSON, not as form fields.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Request request = new Request.Builder().url("token请求Url").post(body).build();
        String response = RefreshTokenResponse.getResponseBody(DevRing.ringComponent().okHttpClient()
                .newCall(request).execute().body());

        refreshTokenDto=new Gson().fromJson(response,BaseResponse.class);
        if(refreshTokenDto != null) {
            refreshTokenDto.getError();
        }
        return  refreshTokenDto;
    }
}
