// Stand-in for the JWL lock SDK's pairing socket (not served): a TCP client for a lock in pairing mode. It dials the
// port the app asks for on this machine, never the host the app names; the setting lock.address (host:port) overrides it.
package com.jwl.android.jwlandroidlib.tcp;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class WifiTcpSocket {
    private static WifiTcpSocket instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TCPSocketCallback callback;
    private Socket socket;

    public static synchronized WifiTcpSocket getInstance() {
        if (instance == null) {
            instance = new WifiTcpSocket();
        }
        return instance;
    }

    public void setDataCallBack(TCPSocketCallback callback) {
        this.callback = callback;
    }

    public void startTcpConnect(final String host, final int port) {
        final TCPSocketCallback cb = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = System.getProperty("lock.address", InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
                int colon = address.lastIndexOf(':');
                try {
                    Socket lockSocket = new Socket();
                    lockSocket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
                    socket = lockSocket;
                    post(cb, null);
                } catch (IOException e) {
                    post(cb, new byte[0]);
                }
            }
        }).start();
    }

    /**
     * Sends network name, password, pairing code and cloud address, one per line; the lock answers with its id
     * (16 bytes) and firmware version (40 bytes, NUL padded), then the connection closes.
     */
    public void sendWifiData(final String ssid, final String password, final String random, final int[] ip) {
        final TCPSocketCallback cb = callback;
        final Socket lockSocket = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = lockSocket.getOutputStream();
                    String server = ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3];
                    out.write((ssid + "\n" + password + "\n" + random + "\n" + server + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    byte[] reply = new byte[56];
                    new DataInputStream(lockSocket.getInputStream()).readFully(reply);
                    lockSocket.close();
                    post(cb, reply);
                } catch (IOException e) {
                    post(cb, new byte[0]);
                }
            }
        }).start();
    }

    /** null: connected; empty: the connection failed or closed; else the lock's reply. */
    private void post(final TCPSocketCallback cb, final byte[] reply) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (reply == null) {
                    cb.connected();
                } else if (reply.length == 0) {
                    cb.disconnect();
                } else {
                    cb.receive(reply);
                }
            }
        });
    }
}
