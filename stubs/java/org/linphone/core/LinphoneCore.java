// Stand-in for liblinphone 3's Java API (not served): a SIP core that keeps its calls in memory and tells
// its listeners of each call state change. No media flows. A door station's call reaches it only through
// receiveCall (there is no SIP network here; the tests play the door station).
package org.linphone.core;

import com.sipphone.sdk.SipCoreManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {
    public enum RegistrationState {
        RegistrationCleared, RegistrationFailed
    }

    private final List<LinphoneCoreListenerBase> listeners = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    public void addListener(LinphoneCoreListenerBase listener) {
        listeners.add(listener);
    }

    public void removeListener(LinphoneCoreListenerBase listener) {
        listeners.remove(listener);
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

    /**
     * A door station's call (INVITE) to the intercom account: it rings here only when the phone is
     * registered with that account. Returns the ringing call, or null.
     */
    public LinphoneCall receiveCall(String account, boolean video) {
        if (account == null || !account.equals(SipCoreManager.getAccount())) {
            return null;
        }
        Call call = new Call(video);
        calls.add(call);
        change(call, LinphoneCall.State.IncomingReceived, "Incoming call");
        return call;
    }

    public void acceptCall(LinphoneCall call) {
        if (call.getState() == LinphoneCall.State.IncomingReceived) {
            change((Call) call, LinphoneCall.State.StreamsRunning, "Streams running");
        }
    }

    public void pauseCall(LinphoneCall call) {
        if (call.getState() == LinphoneCall.State.StreamsRunning) {
            change((Call) call, LinphoneCall.State.Paused, "Call paused");
        }
    }

    public void resumeCall(LinphoneCall call) {
        if (call.getState() == LinphoneCall.State.Paused) {
            change((Call) call, LinphoneCall.State.StreamsRunning, "Streams running");
        }
    }

    /** Ends the call; it leaves the call list before the listeners hear of the end. */
    public void terminateCall(LinphoneCall call) {
        if (calls.remove(call)) {
            change((Call) call, LinphoneCall.State.CallEnd, "Call terminated");
        }
    }

    private void change(Call call, LinphoneCall.State state, String message) {
        call.state = state;
        for (LinphoneCoreListenerBase l : listeners) {
            l.callState(this, call, state, message);
        }
    }

    private static final class Call implements LinphoneCall, LinphoneCallParams, ErrorInfo {
        private final boolean video;
        private volatile State state;

        Call(boolean video) {
            this.video = video;
        }

        @Override
        public State getState() {
            return state;
        }

        /** Calls here end only by hanging up, so there is never a failure reason. */
        @Override
        public Reason getReason() {
            return null;
        }

        @Override
        public ErrorInfo getErrorInfo() {
            return this;
        }

        @Override
        public LinphoneCallParams getCurrentParamsCopy() {
            return this;
        }

        @Override
        public boolean getVideoEnabled() {
            return video;
        }
    }
}
