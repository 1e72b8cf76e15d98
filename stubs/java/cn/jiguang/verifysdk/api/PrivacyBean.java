package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification SDK's privacy clause entry, which no registry serves: a clause
 * name, its page and the text that follows it.
 */
public class PrivacyBean {

    final String name;
    final String url;
    final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
