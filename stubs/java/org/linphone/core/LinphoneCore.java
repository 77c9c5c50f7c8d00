// Stand-in for liblinphone 3's Java API (not served): a SIP core with no account and no calls.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class LinphoneCore {
    public enum RegistrationState {
        RegistrationCleared, RegistrationFailed
    }

    private final List<LinphoneCoreListenerBase> listeners = new ArrayList<>();
    private final List<LinphoneCall> calls = new ArrayList<>();

    public void addListener(LinphoneCoreListenerBase listener) {
        listeners.add(listener);
    }

    /** No credentials are ever stored here. */
    public LinphoneAuthInfo findAuthInfo(String identity, String realm, String domain) {
        return null;
    }

    public void removeAuthInfo(LinphoneAuthInfo info) {
    }

    public int getCallsNb() {
        return calls.size();
    }

    public LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }
}
