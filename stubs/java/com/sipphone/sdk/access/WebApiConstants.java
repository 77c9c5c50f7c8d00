// Stand-in for the SIP intercom SDK's web API settings (not served).
package com.sipphone.sdk.access;

public class WebApiConstants {
    public static void setHttpServer(String server) {
    }
}
