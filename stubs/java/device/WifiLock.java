// Stand-in for the Wi-Fi door lock itself (a device, not code): in pairing mode it listens on this machine for the
// phone's network settings, answers with its id and firmware version, then joins the network and reports its pairing
// code to the lock cloud (the JWL SDK stand-in). A visitor may ring it.
package device;

import com.jwl.android.jwlandroidlib.use.HttpManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class WifiLock {
    public static final String VERSION = "JWL-WIFI-LOCK V1.0.0";
    public static final int PAIRING_PORT = 14320;
    /** The lock's id, 16 characters. */
    public final String id;
    /** The network the phone told the lock to join. */
    public volatile String ssid, password;

    public WifiLock(String id) {
        this.id = id;
    }

    /** Enters pairing mode for one phone: listens on this machine's pairing port, the one the app dials. */
    public void pair() throws IOException {
        final ServerSocket server = new ServerSocket(PAIRING_PORT, 1, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (ServerSocket listening = server; Socket phone = listening.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(phone.getInputStream(), StandardCharsets.UTF_8));
                    String name = in.readLine();
                    String pass = in.readLine();
                    String random = in.readLine();
                    in.readLine();
                    byte[] reply = new byte[56];
                    System.arraycopy(id.getBytes(StandardCharsets.US_ASCII), 0, reply, 0, 16);
                    byte[] version = VERSION.getBytes(StandardCharsets.US_ASCII);
                    System.arraycopy(version, 0, reply, 16, version.length);
                    OutputStream out = phone.getOutputStream();
                    out.write(reply);
                    out.flush();
                    ssid = name;
                    password = pass;
                    online(random);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Joined the network: reports the pairing code to the lock cloud. */
    public void online(String random) {
        HttpManager.lockOnline(id, random);
    }

    /** A visitor rings: the cloud's call id, then the phones the call is pushed to. */
    public String[] ring() {
        return HttpManager.ring(id);
    }
}
