// Stand-in for the SIP intercom SDK (not served): the answer of its web API.
package com.sipphone.sdk.access;

public class WebReponse {
    /** No intercom server is reachable here. */
    static final int UNREACHABLE = -1;
    private final int statusCode;

    WebReponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
