// Stand-in for the door camera (a device): a JDK-only WebSocket server on this machine that answers the app's
// video requests with JPEG pictures it draws.
package camera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Listens on the loopback interface, port 9520 (the port the app dials). Text messages are JSON
 * objects {"method":..., "sn":...}: "startVideo" with the camera's own sn starts the stream and
 * "getVideo" asks for the next picture; each is answered with one binary message, a JPEG of
 * WIDTH x HEIGHT. Any other sn or method gets a text message saying so.
 */
public final class DoorCamera {
    public static final int PORT = 9520;
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern FIELD = Pattern.compile("\"(method|sn)\"\\s*:\\s*\"([^\"]*)\"");

    private final String sn;
    private ServerSocket socket;
    private int frames;
    private int ended;
    private boolean held;

    public DoorCamera(String sn) {
        this.sn = sn;
    }

    public synchronized void start() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread serve = new Thread(() -> serve(client), "door-camera-client");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "door-camera");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[camera] " + sn + " listening on port " + PORT);
    }

    public synchronized void stop() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    /** Pictures sent so far. */
    public synchronized int frames() {
        return frames;
    }

    /** Connections ended so far (closed by either side). */
    public synchronized int ended() {
        return ended;
    }

    /** Leaves the handshakes of connections unanswered until release(), as a camera slow to answer does. */
    public synchronized void hold() {
        held = true;
    }

    public synchronized void release() {
        held = false;
        notifyAll();
    }

    private synchronized void awaitRelease() throws InterruptedIOException {
        while (held) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
    }

    private void serve(Socket client) {
        try (Socket connection = client) {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            OutputStream out = connection.getOutputStream();
            String key = null;
            String protocol = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                String lower = line.toLowerCase();
                if (lower.startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                } else if (lower.startsWith("sec-websocket-protocol:")) {
                    protocol = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            awaitRelease();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n"
                    + (protocol == null ? "" : "Sec-WebSocket-Protocol: " + protocol + "\r\n") + "\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
            boolean started = false;
            while (true) {
                int head = in.readUnsignedByte();
                int opcode = head & 0x0f;
                byte[] payload = readPayload(in);
                if (opcode == 0x8) {
                    send(out, 0x8, new byte[0]);
                    return;
                }
                // Ping frames get no pong here, and binary and continuation frames are skipped
                // unread. The WebSocket standard has an endpoint answer each ping with a pong.
                if (opcode != 0x1) {
                    continue;
                }
                String method = null;
                String asked = null;
                Matcher m = FIELD.matcher(new String(payload, StandardCharsets.UTF_8));
                while (m.find()) {
                    if (m.group(1).equals("method")) {
                        method = m.group(2);
                    } else {
                        asked = m.group(2);
                    }
                }
                if (!sn.equals(asked)) {
                    send(out, 0x1, ("{\"error\":\"unknown sn " + asked + "\"}").getBytes(StandardCharsets.UTF_8));
                } else if ("startVideo".equals(method) || ("getVideo".equals(method) && started)) {
                    started = true;
                    send(out, 0x2, picture());
                } else {
                    send(out, 0x1, ("{\"error\":\"unexpected method " + method + "\"}").getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            synchronized (this) {
                ended++;
            }
        }
    }

    /** A JPEG picture whose shade moves with each frame, so that successive pictures differ. */
    private byte[] picture() throws IOException {
        int n;
        synchronized (this) {
            n = frames++;
        }
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 60 + (n * 7) % 160, 90));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    private static byte[] readPayload(DataInputStream in) throws IOException {
        int second = in.readUnsignedByte();
        long length = second & 0x7f;
        if (length == 126) {
            length = in.readUnsignedShort();
        } else if (length == 127) {
            length = in.readLong();
        }
        byte[] mask = new byte[4];
        // A client frame that arrives unmasked is read as it stands here. The WebSocket standard
        // has a server close the connection when a client frame is unmasked.
        if ((second & 0x80) != 0) {
            in.readFully(mask);
        }
        byte[] payload = new byte[(int) length];
        in.readFully(payload);
        for (int i = 0; i < payload.length; i++) {
            payload[i] ^= mask[i % 4];
        }
        return payload;
    }

    /** One unmasked final frame, as a server sends. */
    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >>> 8);
            out.write(payload.length & 0xff);
        } else {
            out.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) ((long) payload.length >>> shift) & 0xff);
            }
        }
        out.write(payload);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the camera until the process ends. Argument: its sn (the seed's device has SN000001). */
    public static void main(String[] args) throws IOException {
        new DoorCamera(args.length > 0 ? args[0] : "SN000001").start();
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
