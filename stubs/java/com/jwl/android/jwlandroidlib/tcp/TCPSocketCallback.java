// Stand-in for the JWL lock SDK (not served): events of the lock's pairing socket.
package com.jwl.android.jwlandroidlib.tcp;

public interface TCPSocketCallback {
    void connected();

    void receive(byte[] echo);

    void disconnect();
}
