// Part of the stand-in backend server: one request (its fields and session) and the reply envelope.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Call {
    static final String COOKIE = "SID";

    final State state;
    private final Map<String, String> params;
    private final String sessionId;
    /** The base URL the request reached this server on (from its Host header), ending in "/". */
    private final String base;
    /** A Set-Cookie header value for the reply, or null. */
    String setCookie;
    /** The reply's HTTP status and further headers (a handler may set them). */
    int status = 200;
    final Map<String, String> headers = new LinkedHashMap<>();

    Call(Map<String, String> params, String sessionId, String base, State state) {
        this.params = params;
        this.sessionId = sessionId;
        this.base = base;
        this.state = state;
    }

    /** The URL of the picture this server serves at the path, on the request's base URL; "" for no picture. */
    String pictureUrl(Object path) {
        return path == null || "".equals(path) ? "" : base + path;
    }

    /** The field's value, or null when it was not sent or is blank. */
    String param(String name) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** The account of this request's session, or null when the server does not know the session. */
    Map<String, Object> user() {
        String uid = sessionId == null ? null : state.sessions.get(sessionId);
        return uid == null ? null : state.find("user", "uid", uid);
    }

    String sessionId() {
        return sessionId;
    }

    /** The envelope every reply uses: the status under each name the app's envelopes read, the message and the data. */
    static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("stateCode", code);
        m.put("success_code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String message, Object data) {
        return reply(200, message, data);
    }

    static Map<String, Object> fail(String message) {
        return reply(500, message, null);
    }

    static Map<String, Object> expired() {
        return reply(301, "登录已失效，请重新登录", null);
    }
}
