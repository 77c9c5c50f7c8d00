// Stand-in for liblinphone 3's Java API (not served): a call's media parameters.
package org.linphone.core;

public interface LinphoneCallParams {
    boolean getVideoEnabled();
}
