// Stand-in for the SIP intercom SDK (not served): the answer of its web API.
package com.sipphone.sdk.access;

public class WebReponse {
    static final int OK = 200;
    static final int UNAUTHORIZED = 401;
    private final int statusCode;

    WebReponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
