// Stand-in for the SIP intercom SDK (not served): the core holder, created with SipService, and the
// intercom account the phone is registered with.
package com.sipphone.sdk;

import org.linphone.core.LinphoneCore;

public class SipCoreManager {
    private static volatile LinphoneCore lc;
    private static volatile String account;

    static void create() {
        lc = new LinphoneCore();
    }

    static void destroy() {
        lc = null;
        account = null;
    }

    /** Registers the phone with the intercom account; WebUserApi does it when it grants a login. */
    public static void register(String name) {
        account = name;
    }

    /** The registered intercom account, or null. */
    public static String getAccount() {
        return account;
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
