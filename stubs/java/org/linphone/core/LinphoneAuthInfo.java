// Stand-in for liblinphone 3's Java API (not served): a stored SIP credential.
package org.linphone.core;

public interface LinphoneAuthInfo {
}
