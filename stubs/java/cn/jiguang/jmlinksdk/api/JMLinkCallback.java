package cn.jiguang.jmlinksdk.api;

/**
 * Stand-in for the JMLink SDK's default-route callback, which no registry serves.
 */
public interface JMLinkCallback {

    void execute(JMLinkResponseObj response);
}
