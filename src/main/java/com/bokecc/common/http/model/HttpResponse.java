/*
 * Holds a response's body text and its headers, each name mapped to its list of values, as the
 * constructor received them.
 */
package com.bokecc.common.http.model;

import java.util.List;
import java.util.Map;

public class HttpResponse {

    private String body;

    private Map<String, List<String>> headers;

    public HttpResponse(String body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

}
