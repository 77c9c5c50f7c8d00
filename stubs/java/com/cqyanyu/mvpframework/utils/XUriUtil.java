// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.utils;

import com.cqyanyu.mvpframework.http.BaseApi;

public final class XUriUtil {
    private XUriUtil() {
    }

    /** The server base URL (BaseApi.LOCAL_SERVER_URL), ending in "/". */
    public static String getHostUrl() {
        String url = BaseApi.LOCAL_SERVER_URL == null ? "" : BaseApi.LOCAL_SERVER_URL.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
