// Stand-in for the app's backend: a JDK-only HTTP server on in-memory state seeded from seed.properties.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Listens on the loopback interface. Paths are those of the app's Retrofit interfaces, relative to
 * the root. Fields come form-encoded in the body or in the query. Every reply is JSON, with HTTP 200
 * unless the path is unknown (404) or a handler fails (500); the envelope's code says the result
 * (200 done, 301 session unknown, 500 refused). Other paths serve pictures: those uploaded, and the seed's
 * placeholders in the folder pictures beside the seed file; replies give their URLs on the base URL the
 * request came to.
 * Settings: -Dserver.port (else server.port in the seed), -Dserver.seed (the seed file's path).
 */
public final class Server {
    interface Route {
        /** The reply's body: an envelope map, or a bare list where the app reads one. */
        Object handle(Call call);
    }

    private final Path seed;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private State state;

    public Server() {
        seed = Paths.get(System.getProperty("server.seed", "stubs/server/seed.properties"));
        AccountHandler.register(routes);
        EstateHandler.register(routes);
        DeviceHandler.register(routes);
        DeviceSettingsHandler.register(routes);
        ProfileHandler.register(routes);
        CommunityHandler.register(routes);
        PayHandler.register(routes);
        RepairHandler.register(routes);
    }

    /** Starts on the port the settings give. */
    public int start() throws IOException {
        State seeded = new State(seed);
        String port = System.getProperty("server.port", seeded.settings.getProperty("server.port", "0"));
        return start(Integer.parseInt(port.trim()));
    }

    /** Starts with fresh state from the seed; port 0 takes any free port. Returns the port bound. */
    public int start(int port) throws IOException {
        state = new State(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        int bound = http.getAddress().getPort();
        System.out.println("[server] listening on port " + bound + " (seed " + seed + ")");
        return bound;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The last verification code texted to the number and not yet used (what its owner reads). */
    public String sentCode(String mobile) {
        return state.codes.get(mobile);
    }

    /** The field of the first record of the kind whose field key holds the value (what a device or its owner reads), or null. */
    public String field(String kind, String key, String value, String field) {
        Map<String, Object> r = state.find(kind, key, value);
        return r == null || r.get(field) == null ? null : String.valueOf(r.get(field));
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] picture = routes.containsKey(path) ? null : picture(path);
        if (picture != null) {
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, picture.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(picture);
            }
            return;
        }
        int status = 200;
        Object body;
        Call call = null;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (type == null || type.contains("application/x-www-form-urlencoded")) {
                parseForm(text, params);
            }
            call = new Call(params, cookie(ex.getRequestHeaders().getFirst("Cookie")),
                    "http://" + ex.getRequestHeaders().getFirst("Host") + "/", state);
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                body = Call.reply(404, "no such path: " + path, null);
            } else {
                body = route.handle(call);
                status = call.status;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Call.reply(500, "server error: " + e, null);
        }
        Object outcome = body instanceof Map ? ((Map<?, ?>) body).get("code") + " " + ((Map<?, ?>) body).get("message") : "list";
        System.out.println("[server] " + ex.getRequestMethod() + " /" + path + " -> " + status + " " + outcome);
        byte[] out = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (call != null && call.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", call.setCookie);
        }
        if (call != null) {
            call.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The uploaded picture at the path, else the seed's placeholder there, or null. */
    private byte[] picture(String path) throws IOException {
        byte[] uploaded = state.pictures.get(path);
        Path folder = seed.resolveSibling("pictures");
        Path file = folder.resolve(path).normalize();
        return uploaded != null || !file.startsWith(folder) || !Files.isRegularFile(file) ? uploaded : Files.readAllBytes(file);
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The session cookie's value in a Cookie header, or null. */
    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(Call.COOKIE + "=")) {
                return p.substring(Call.COOKIE.length() + 1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Runs the server until the process ends. Optional argument: the port. */
    public static void main(String[] args) throws IOException {
        Server server = new Server();
        if (args.length > 0) {
            server.start(Integer.parseInt(args[0]));
        } else {
            server.start();
        }
    }
}
