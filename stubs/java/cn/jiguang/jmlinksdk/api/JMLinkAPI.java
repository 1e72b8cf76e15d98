package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for the JMLink (deep link) SDK, which no registry serves. routerV2 takes the link that
 * opened the app, reads its query parameters (e.g. businessType, u_id) and hands them to the
 * registered callback; getParam answers from the last link routed. There is no link server here,
 * so a launch without a link (deferred deep linking) routes nothing.
 */
public class JMLinkAPI {

    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private JMLinkCallback callback;
    private JMLinkResponseObj last;

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean enable) {
    }

    public void init(Context context) {
    }

    public void register(JMLinkCallback callback) {
        this.callback = callback;
    }

    public void routerV2(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return;
        }
        JMLinkResponseObj response = new JMLinkResponseObj();
        response.uri = uri;
        response.source = uri.getScheme();
        response.paramMap = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            response.paramMap.put(name, uri.getQueryParameter(name));
        }
        last = response;
        if (callback != null) {
            callback.execute(response);
        }
    }

    public String getParam(String key) {
        return last == null ? null : last.paramMap.get(key);
    }
}
