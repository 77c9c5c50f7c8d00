// Stand-in for the DCloud runtime's push bridge to its H5 layer (not served; no H5 layer here): keeps the last event.
package io.dcloud.feature.jpush;

public class JPushService {
    public static volatile String lastEvent;
    public static volatile Object lastData;

    public static void transmitNotificationReceive(String event, Object data) {
        lastData = data;
        lastEvent = event;
    }
}
