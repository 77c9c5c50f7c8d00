package net.merise.app;

import io.dcloud.feature.jpush.JPushService;

/**
 * Bridge to the H5 layer: reports events the same way LockUtil does.
 */
public class PGPlugintest {

    /** Result of an intercom-key door opening. */
    public static void onOpenDoorFvFinish(boolean success) {
        JPushService.transmitNotificationReceive("openDoorFvFinish", success ? "success" : "fail");
    }
}
