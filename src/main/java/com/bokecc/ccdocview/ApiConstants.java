/*
 * Holds the server endpoint strings. The three full API URLs are built from HOST and the api/
 * prefix once, when the class initialises, so reassigning HOST afterwards does not change them.
 */
package com.bokecc.ccdocview;

/**
 * Server API addresses
 */
public class ApiConstants {
    /**
     * Mutable, but the shown code reads it only while building the derived URLs below.
     */
    public static String HOST = "https://api.docview.example/";

    private static final String API_PREFIX = "api/";
    static final String PATH_DOCS = "docs";
    static final String PATH_DOC = "doc";
    static final String PATH_DELETE = "delete";

    public static final String VIEW_INFO_URL = "https://view.docview.example/api/view/info";

    // Document auth list
    public static final String DOC_AUTH_LIST_URL = ApiConstants.HOST + API_PREFIX + "v1/serve/doc/auth/list";
    // Video related information
    public static final String VIDEO_ON_RELATED_URL = ApiConstants.HOST + API_PREFIX + "v1/serve/video/onrelated";

    static final String DOC_UNRELATE_URL = ApiConstants.HOST + API_PREFIX + "v1/serve/doc/unrelate";
}
