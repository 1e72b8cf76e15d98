package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/**
 * Stand-in for the JVerification SDK's result listener, which no registry serves: code 6000
 * carries a login token in content, 6002 means the user left the authorization page.
 */
public interface VerifyListener {

    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
