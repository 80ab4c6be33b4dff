// Stand-in back-office server: one SOAP call as a handler sees it (its parameters, headers, data file and matching rows).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * One call to the stand-in server, as a handler ("handler": "server.parts.XMethods#m", a public static
 * String m(Request)) sees it. A handler answers with its reply text, or with null to let the data file's
 * reply/empty answer from rows() (which it may have narrowed).
 */
public final class Request {
    private final StandInServer server;
    private final String method;
    private final Map<String, String> params, headers;
    private final JSONObject data;
    final JSONArray rows = new JSONArray();

    Request(StandInServer server, String method, Map<String, String> params, Map<String, String> headers, JSONObject data) {
        this.server = server;
        this.method = method;
        this.params = params;
        this.headers = headers;
        this.data = data;
    }

    public String method() {
        return method;
    }

    /** A parameter, decrypted when the app sent it encrypted; "" when it was not sent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** A request header (any case), or null. */
    public String header(String name) {
        return headers.get(name);
    }

    /** This method's data file. */
    public JSONObject data() {
        return data;
    }

    /** Another method's data file, or null. */
    public JSONObject data(String method) throws Exception {
        return server.data(method);
    }

    /** The data file's rows that pass its "match" filters for this request. */
    public JSONArray rows() {
        return rows;
    }

    /** State kept for the server's life. */
    public Map<String, Object> store() {
        return server.store;
    }

    /** The server's base URL, ending in "/". */
    public String url() {
        return server.url();
    }

    /** The template with its placeholders filled from this request and rows(). */
    public String fill(String template) throws Exception {
        return StandInServer.fill(template, this);
    }

    /** Serves the bytes at url() + "files/" + name (e.g. a PDF made for this request) and returns that URL. */
    public String file(String name, byte[] content) {
        server.made.put(name, content);
        return url() + "files/" + name;
    }

    /** A new session token for the user: later calls carrying it in the AuthorizationKey header pass the session rule. */
    public String issueToken(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens().put(token, user);
        return token;
    }

    /** The user the request's AuthorizationKey was issued to, or null. */
    public String user() {
        String t = header("AuthorizationKey");
        return t == null ? null : server.tokens().get(t);
    }
}
