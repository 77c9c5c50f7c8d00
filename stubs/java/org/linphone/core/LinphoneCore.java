// Stand-in for liblinphone 3's Java API (not served): a SIP core with no account and no calls.
package org.linphone.core;

public class LinphoneCore {
    public enum RegistrationState {
        RegistrationCleared, RegistrationFailed
    }

    public void addListener(LinphoneCoreListenerBase listener) {
    }

    /** No credentials are ever stored here. */
    public LinphoneAuthInfo findAuthInfo(String identity, String realm, String domain) {
        return null;
    }

    public void removeAuthInfo(LinphoneAuthInfo info) {
    }

    public int getCallsNb() {
        return 0;
    }

    public LinphoneCall[] getCalls() {
        return new LinphoneCall[0];
    }
}
