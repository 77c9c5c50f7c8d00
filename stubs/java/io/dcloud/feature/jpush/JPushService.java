// Stand-in for the DCloud runtime's push bridge to its H5 layer (not served; no H5 layer here, so events go nowhere).
package io.dcloud.feature.jpush;

public class JPushService {
    public static void transmitNotificationReceive(String event, Object data) {
    }
}
