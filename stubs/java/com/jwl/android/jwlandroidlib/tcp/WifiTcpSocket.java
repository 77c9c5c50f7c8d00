// Stand-in for the JWL lock SDK's pairing socket (not served): answers like a lock in pairing mode.
package com.jwl.android.jwlandroidlib.tcp;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WifiTcpSocket {
    private static final String VERSION = "JWL-WIFI-LOCK V1.0.0";
    private static WifiTcpSocket instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TCPSocketCallback callback;

    public static synchronized WifiTcpSocket getInstance() {
        if (instance == null) {
            instance = new WifiTcpSocket();
        }
        return instance;
    }

    public void setDataCallBack(TCPSocketCallback callback) {
        this.callback = callback;
    }

    public void startTcpConnect(String host, int port) {
        final TCPSocketCallback cb = callback;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.connected();
                }
            }
        });
    }

    /**
     * The lock takes the network settings and answers with its id (16 bytes) and firmware version
     * (40 bytes, NUL padded). The id here is 16 hex digits derived from the network name and code sent.
     */
    public void sendWifiData(String ssid, String password, String random, int[] ip) {
        final byte[] reply = new byte[56];
        try {
            String sent = ssid + "\n" + random;
            byte[] digest = MessageDigest.getInstance("MD5").digest(sent.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 8; i++) {
                String hex = String.format("%02X", digest[i]);
                reply[2 * i] = (byte) hex.charAt(0);
                reply[2 * i + 1] = (byte) hex.charAt(1);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] version = VERSION.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(version, 0, reply, 16, version.length);
        final TCPSocketCallback cb = callback;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.receive(reply);
                }
            }
        });
    }
}
