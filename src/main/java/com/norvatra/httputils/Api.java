package com.norvatra.httputils;

import com.cqyanyu.mvpframework.utils.XUriUtil;

/**
 * Addresses of the app server used by the lock module, on BaseApi.LOCAL_SERVER_URL as it is when
 * this class is first used.
 */
public class Api {
    /** Server login (name, password, os, appVersion, model); the reply is a UserBean. */
    public static final String Login_URL = XUriUtil.getHostUrl() + "mobile/user/login";
}
