package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for the JMLink SDK's routed-link result, which no registry serves: the link, its query
 * parameters and where it came from.
 */
public class JMLinkResponseObj {

    public Map<String, String> paramMap;
    public Uri uri;
    public String source;
}
