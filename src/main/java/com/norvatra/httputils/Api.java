package com.norvatra.httputils;

import com.cqyanyu.mvpframework.http.BaseApi;

/**
 * Addresses of the app server used by the lock module: a path joined to BaseApi.LOCAL_SERVER_URL
 * as it is when this class is first used.
 */
public class Api {
    /** Server login (name, password, os, appVersion, model); the reply is a UserBean. */
    public static final String Login_URL = url("mobile/user/login");

    private static String url(String path) {
        String base = BaseApi.LOCAL_SERVER_URL;
        if (base == null) {
            return path;
        }
        base = base.trim();
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
