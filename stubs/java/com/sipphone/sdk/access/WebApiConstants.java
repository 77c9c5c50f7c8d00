// Stand-in for the SIP intercom SDK's web API settings (not served).
package com.sipphone.sdk.access;

public class WebApiConstants {
    private static String httpServer;

    public static void setHttpServer(String server) {
        httpServer = server;
    }
}
