// Stand-in for liblinphone 3's Java API (not served): a SIP account registration.
package org.linphone.core;

public interface LinphoneProxyConfig {
    String getIdentity();

    String getRealm();

    String getDomain();

    Reason getError();
}
