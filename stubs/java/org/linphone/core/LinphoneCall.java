// Stand-in for liblinphone 3's Java API (not served): one SIP call.
package org.linphone.core;

public interface LinphoneCall {
    enum State {
        IncomingReceived, OutgoingInit, OutgoingProgress, StreamsRunning, Paused, CallEnd, Error, CallReleased
    }

    State getState();

    Reason getReason();

    ErrorInfo getErrorInfo();

    LinphoneCallParams getCurrentParamsCopy();
}
