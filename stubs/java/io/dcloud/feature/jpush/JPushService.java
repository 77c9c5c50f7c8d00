// Stand-in for the DCloud runtime's push bridge to its H5 layer (not served; no H5 layer here, so each event's latest
// data is kept where an H5 page would read it).
package io.dcloud.feature.jpush;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JPushService {
    /** Latest data sent with each event name. */
    public static final Map<String, Object> EVENTS = new ConcurrentHashMap<>();

    public static void transmitNotificationReceive(String event, Object data) {
        EVENTS.put(event, data);
    }
}
