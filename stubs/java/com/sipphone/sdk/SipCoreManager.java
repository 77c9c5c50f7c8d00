// Stand-in for the SIP intercom SDK (not served): the core holder, created with SipService.
package com.sipphone.sdk;

import org.linphone.core.LinphoneCore;

public class SipCoreManager {
    private static volatile LinphoneCore lc;

    static void create() {
        lc = new LinphoneCore();
    }

    static void destroy() {
        lc = null;
    }

    public static boolean isInstanciated() {
        return lc != null;
    }

    public static LinphoneCore getLc() {
        return lc;
    }

    public static LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return lc;
    }
}
