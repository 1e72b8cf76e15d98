/*
 * Lazily builds one Retrofit client and exposes the AIAssistantApiService it generates; callers
 * use getInstance().getApiService(). The client starts from the OkHttp builder that DevRing's HTTP
 * configuration returns. It adds an interceptor that logs each response's URL, code and body, plus
 * a header-level logging interceptor, and sets 15-second connect, read and write timeouts.
 * Responses are parsed by a lenient Gson that also writes null fields.
 */
package com.obsatix.qtwl.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.http.UrlConstants;
import com.obsatix.qtwl.http.api.AIAssistantApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AIAssistantManager {
    private static final String TAG = "AIAssistantManager";
    private static AIAssistantManager instance;
    private Retrofit retrofit;
    private AIAssistantApiService apiService;

    private AIAssistantManager() {
        initRetrofit();
    }

    /**
     * Double-checked: the second null test inside the lock stops two threads that both saw null
     * from each building a client.
     */
    public static AIAssistantManager getInstance() {
        if (instance == null) {
            synchronized (AIAssistantManager.class) {
                if (instance == null) {
                    instance = new AIAssistantManager();
                }
            }
        }
        return instance;
    }

    private void initRetrofit() {
        // 使用项目现有的OkHttpClient配置
        OkHttpClient.Builder clientBuilder = DevRing.configureHttp().getOkHttpClientBuilder();

        // 添加AI API专用日志拦截器
        clientBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);

            // 读取响应体并重新构建（因为只能读取一次）
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the entire body into memory, so every response is held and logged
                // whole as one string.
                String bodyString = responseBody.string();
                Log.d(TAG, "API Response URL: " + request.url());
                Log.d(TAG, "API Response Code: " + response.code());
                Log.d(TAG, "API Response Body: " + bodyString);

                // 重新构建响应体
                ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), bodyString);
                response = response.newBuilder().body(newResponseBody).build();
            }

            return response;
        });

        // 添加HTTP日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message ->
                Log.d("AI_API_HTTP", message));
        // HEADERS logs request and response lines and headers but not bodies. Bodies are logged by
        // the interceptor added above.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        clientBuilder.addInterceptor(loggingInterceptor);

        OkHttpClient client = clientBuilder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // 配置Gson，更宽松的设置
        Gson gson = new GsonBuilder()
                .setLenient()
                .serializeNulls()
                .create();

        // Service methods may return RxJava 2 types through the call adapter, and bodies are
        // parsed with the lenient Gson built above.
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(AIAssistantApiService.class);
    }

    /**
     * Returns the service built in the constructor, so it is set on any instance obtained from
     * getInstance.
     */
    public AIAssistantApiService getApiService() {
        return apiService;
    }
}
