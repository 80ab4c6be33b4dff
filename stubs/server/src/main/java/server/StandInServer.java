// Stand-in for the broker's back-office SOAP service, for tests and the start; answers from data files beside it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * SOAP 1.1 over HTTP on 127.0.0.1. A POST names its method by the body element; the answer comes
 * from {@code <data>/<Method>.json} (match / reply / empty / rows / handler, see README). A GET
 * serves the file named by the last path segment from {@code files/} beside the data folder, or
 * one a handler made. Settings: system properties, else environment variables (see setting()).
 */
public final class StandInServer {
    /** Methods answered without a signed-in token (a data file may also say "session": false). */
    static final Set<String> OPEN = Set.of("getldfinancialYear", "getLoginDetails", "sendOTP", "OTPConfirmation");
    static final String EXPIRED = "01~Session Expired, Please Re-login";
    private static final Pattern HOLDER = Pattern.compile("\\{(rows|count|today|url|param:[^{}]*|row:[^{}]*)\\}");
    private static final Pattern SEALED = Pattern.compile("(?s)(.*)%\\d{3}");
    private static final DateTimeFormatter[] DATES = new DateTimeFormatter[5];
    static {
        String[] p = {"d/M/yyyy", "d-M-yyyy", "yyyy-M-d", "d-MMM-yyyy", "d MMM yyyy"};
        for (int i = 0; i < p.length; i++) DATES[i] = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p[i]).toFormatter(Locale.ENGLISH);
    }
    private static StandInServer running;

    final File data, files;
    final Map<String, Object> store = new ConcurrentHashMap<>();
    final Map<String, byte[]> made = new ConcurrentHashMap<>();
    private final SecretKeySpec key;
    private final String cipher;
    private HttpServer http;
    private String url;

    private StandInServer(File data) {
        this.data = data;
        this.files = new File(data.getAbsoluteFile().getParentFile(), "files");
        key = new SecretKeySpec(setting("mbos.key").getBytes(StandardCharsets.UTF_8), setting("mbos.keyalg"));
        cipher = setting("mbos.cipher");
    }

    /** A setting: the system property, else the environment variable (mbos.server.port -> MBOS_SERVER_PORT), else the default. */
    public static String setting(String name) {
        String v = System.getProperty(name, System.getenv(name.toUpperCase(Locale.ROOT).replace('.', '_')));
        if (v != null && !v.isEmpty()) return v;
        switch (name) {
            case "mbos.server.port": return "18765";
            case "mbos.server.data": return "stubs/server/data";
            case "mbos.key": return "StandInTestKey16";
            case "mbos.keyalg": return "AES";
            case "mbos.cipher": return "AES/CBC/PKCS5Padding";
            case "mbos.basic": return "branchos:StandIn@Basic";
            default: return "";
        }
    }

    /** The server of the settings, started once (its threads are daemons). */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            File data = new File(setting("mbos.server.data"));
            try {
                running = start(Integer.parseInt(setting("mbos.server.port")), data);
            } catch (java.net.BindException busy) { // another JVM holds the port: take a free one and point the setting at it
                running = start(0, data);
                System.setProperty("mbos.server.port", String.valueOf(running.http.getAddress().getPort()));
            }
        }
        return running;
    }

    /** A server on 127.0.0.1:port (0 = any free port) answering from the data folder. */
    public static StandInServer start(int port, File data) throws IOException {
        StandInServer s = new StandInServer(data);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.createContext("/", s::handle);
        Thread starter = new Thread(s.http::start);
        starter.setDaemon(true); // the dispatcher thread takes this thread's daemon flag
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        s.url = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        return s;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("Stand-in back-office server at " + s.url() + " (data " + s.data.getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    /** The base URL, e.g. http://127.0.0.1:18765/ */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        synchronized (StandInServer.class) {
            if (running == this) running = null;
        }
    }

    /** A stored value of the server of the settings, also from another class loader (over HTTP). */
    public static String stored(String name) {
        StandInServer s = running;
        if (s != null) return s.store.containsKey(name) ? String.valueOf(s.store.get(name)) : null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + setting("mbos.server.port") + "/_store/" + name).openConnection();
            return c.getResponseCode() == 200 ? new String(read(c.getInputStream()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = URLDecoder.decode(x.getRequestURI().getRawPath(), "UTF-8");
            if ("GET".equals(x.getRequestMethod())) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] body = path.startsWith("/_store/") ? (store.containsKey(name) ? String.valueOf(store.get(name)).getBytes(StandardCharsets.UTF_8) : null) : file(name);
                if (body == null) send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(x, 200, path.startsWith("/_store/") ? "text/plain" : URLConnection.guessContentTypeFromName(name), body);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            String[] envelope = new String[1];
            String method = parse(x.getRequestBody(), params, envelope);
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            x.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(v.size() - 1)));
            // The details service's dispatcher names the method by its SOAP action (namespace + method).
            String action = headers.getOrDefault("SOAPAction", "").replace("\"", "");
            String where = path;
            if (method.equals("InvokeServiceMethod")) {
                method = action.substring(action.lastIndexOf('/') + 1);
                where = "InvokeServiceMethod";
            }
            String auth = headers.getOrDefault("Authorization", "");
            if (auth.startsWith("Basic ") && !new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).equals(setting("mbos.basic"))) {
                send(x, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject d = data(method);
            String form = form(d, where), reply = call(method, params, headers, !form.equals("text"));
            if (reply == null) fault(x, "s:Client", "Unknown method " + method);
            else send(x, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + envelope[0] + "\"><s:Body>"
                    + body(form, method, reply) + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            t.printStackTrace();
            fault(x, "s:Server", String.valueOf(t));
        } finally {
            x.close();
        }
    }

    private byte[] file(String name) throws IOException {
        if (made.containsKey(name)) return made.get(name);
        File f = new File(files, name);
        return !name.isEmpty() && !name.startsWith(".") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** The method (the body element's local name) and its parameters, decrypted where they were sealed by the app. */
    private String parse(InputStream in, Map<String, String> params, String[] envelope) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Node body = f.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "Body").item(0);
        envelope[0] = body.getNamespaceURI(); // SOAP 1.1 or 1.2: the reply is in the request's version
        Element m = child(body);
        for (Node n = m.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) params.put(n.getLocalName(), open(n.getTextContent()));
        }
        return m.getLocalName();
    }

    private static Element child(Node n) {
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element) c;
        throw new IllegalArgumentException("empty SOAP body");
    }

    /** The plain text of a value the app encrypted (AESUtils.et: value + "%NNN"), else the value itself. */
    String open(String v) {
        try {
            Cipher c = Cipher.getInstance(cipher);
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            Matcher m = SEALED.matcher(new String(c.doFinal(Base64.getDecoder().decode(v.trim())), StandardCharsets.UTF_8));
            return m.matches() ? m.group(1) : v;
        } catch (Exception e) {
            return v;
        }
    }

    /** The answer to a method, or null when no data file names it. */
    public String call(String method, Map<String, String> params, Map<String, String> headers) throws Exception {
        return call(method, params, headers, false);
    }

    /**
     * The answer to a method, or null when no data file names it. A call needs a session token in the
     * AuthorizationKey header; on the other endpoints (byUser), which send none, the user id and
     * password of the request's lcUserName/lcPassword do instead.
     */
    String call(String method, Map<String, String> params, Map<String, String> headers, boolean byUser) throws Exception {
        JSONObject d = data(method);
        if (d == null) return null;
        if (!OPEN.contains(method) && d.optBoolean("session", true) && !tokens().containsKey(String.valueOf(headers.get("AuthorizationKey")))
                && !(byUser && signedUser(params))) return EXPIRED;
        Request r = new Request(this, method, params, headers, d);
        JSONArray all = d.optJSONArray("rows");
        if (all != null) {
            JSONObject match = d.optJSONObject("match");
            for (int i = 0; i < all.length(); i++) if (match == null || matches(all.getJSONObject(i), match, r)) r.rows.put(all.get(i));
        }
        String h = d.optString("handler", "");
        if (!h.isEmpty()) {
            Class<?> c = Class.forName(h.substring(0, h.indexOf('#')), true, StandInServer.class.getClassLoader());
            String answer = (String) c.getMethod(h.substring(h.indexOf('#') + 1), Request.class).invoke(null, r);
            if (answer != null) return answer;
        }
        return r.fill(all != null && r.rows.length() == 0 ? d.optString("empty", "01~No Record Found") : d.optString("reply", ""));
    }

    /** The request's lcUserName/lcPassword are those of an active user. */
    private boolean signedUser(Map<String, String> params) throws Exception {
        String id = String.valueOf(params.get("lcUserName")).trim();
        JSONArray users = data("getLoginDetails").getJSONArray("rows");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            Object pwd = store.getOrDefault("pwd:" + u.getString("USERID"), u.getString("PASSWORD"));
            if (u.getString("USERID").equalsIgnoreCase(id) && !u.optString("ACTIVE").equalsIgnoreCase("N") && pwd.equals(params.get("lcPassword"))) return true;
        }
        return false;
    }

    /**
     * The form a method answers in at a path: its data file's "forms" maps a path prefix (an endpoint
     * the app calls other than SERVER_URL), or "InvokeServiceMethod" for a call through that
     * dispatcher, to "json", "body", "lcresponse" or "return"; else "text".
     */
    static String form(JSONObject d, String path) throws Exception {
        JSONObject forms = d == null ? null : d.optJSONObject("forms");
        if (forms != null) for (String prefix : forms.keySet()) if (path.startsWith(prefix)) return forms.getString(prefix);
        return "text";
    }

    /**
     * The SOAP body of a reply in its form. text: {@code <MResponse><MResult>reply</MResult></MResponse>};
     * json: the same holding payload(); body: {@code <MResult>payload</MResult>} alone in the Body (a
     * primitive body); lcresponse: MResult holding {@code <lcresponse>payload</lcresponse>}; return: MResult
     * holding {@code <lcReturnString>json</lcReturnString><lcErrorMsg/>}, or only lcErrorMsg with the
     * message when the reply carries no JSON.
     */
    String body(String form, String method, String reply) throws Exception {
        String result = method + "Result", inner;
        switch (form) {
            case "body": return "<" + result + " xmlns=\"http://tempuri.org/\">" + escape(payload(reply)) + "</" + result + ">";
            case "json": inner = escape(payload(reply)); break;
            case "lcresponse": inner = "<lcresponse>" + escape(payload(reply)) + "</lcresponse>"; break;
            case "return":
                String json = payload(reply);
                inner = json.startsWith("{") && !reply.startsWith("01~") ? "<lcReturnString>" + escape(json) + "</lcReturnString><lcErrorMsg></lcErrorMsg>"
                        : "<lcErrorMsg>" + escape(reply.substring(reply.indexOf('~') + 1)) + "</lcErrorMsg>";
                break;
            default: inner = escape(reply);
        }
        return "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + result + ">" + inner + "</" + result + "></" + method + "Response>";
    }

    /**
     * What the other endpoints answer for a "99~"/"01~" reply: its JSON field; for a document the
     * server made (field 1 its sealed name), the document's URL; for "01~" no rows ({"GT":[]}); else
     * the message.
     */
    String payload(String reply) throws Exception {
        String[] f = reply.split("~", -1);
        for (int i = 1; i < f.length; i++) if (f[i].trim().startsWith("{")) return f[i];
        if (reply.startsWith("01~")) return "{\"GT\":[]}";
        if (f.length > 1) {
            String name = unseal(f[1]);
            if (made.containsKey(name)) return url + "files/" + name;
        }
        return reply.substring(reply.indexOf('~') + 1);
    }

    /** The plain text of a value the server sealed (AES, Base64), else the value itself. */
    private String unseal(String v) {
        try {
            Cipher c = Cipher.getInstance(cipher);
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            return new String(c.doFinal(Base64.getDecoder().decode(v.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    /** A method's data file as JSON, or null when there is none. */
    JSONObject data(String method) throws Exception {
        File f = new File(data, method + ".json");
        return method.matches("[A-Za-z0-9_]+") && f.isFile() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
    }

    /** Tokens issued at sign-in: token -> user id. */
    @SuppressWarnings("unchecked")
    Map<String, String> tokens() {
        return (Map<String, String>) store.computeIfAbsent("tokens", k -> new ConcurrentHashMap<String, String>());
    }

    /**
     * The row passes every filter: parameter -> "F" (same), ">=F" / "<=F" (on/after, on/before), "~F" (contains; % ignored).
     * A parameter that is missing, empty, ALL or % does not filter.
     */
    static boolean matches(JSONObject row, JSONObject match, Request r) throws Exception {
        for (Iterator<String> i = match.keys(); i.hasNext(); ) {
            String p = i.next();
            String v = r.param(p).trim(), spec = match.getString(p);
            if (v.isEmpty() || v.equalsIgnoreCase("ALL") || v.equals("%")) continue;
            String op = spec.startsWith(">=") || spec.startsWith("<=") ? spec.substring(0, 2) : spec.startsWith("~") || spec.startsWith("=") ? spec.substring(0, 1) : "=";
            String field = row.optString(spec.substring(spec.startsWith(op) ? op.length() : 0), "").trim();
            boolean ok;
            switch (op) {
                case "~": ok = field.toLowerCase(Locale.ROOT).contains(v.replace("%", "").toLowerCase(Locale.ROOT)); break;
                case ">=": ok = compare(field, v) >= 0; break;
                case "<=": ok = compare(field, v) <= 0; break;
                default: ok = compare(field, v) == 0;
            }
            if (!ok) return false;
        }
        return true;
    }

    /** Compares as dates when both are dates, else as numbers when both are numbers, else as text ignoring case. */
    static int compare(String a, String b) {
        LocalDate x = date(a), y = date(b);
        if (x != null && y != null) return x.compareTo(y);
        try {
            return Double.compare(Double.parseDouble(a.replace(",", "")), Double.parseDouble(b.replace(",", "")));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /** A date in one of the formats the app sends (a time after it is ignored), else null. */
    static LocalDate date(String s) {
        String t = s.trim();
        for (DateTimeFormatter f : DATES) {
            try {
                ParsePosition pos = new ParsePosition(0);
                LocalDate d = LocalDate.from(f.parse(t, pos));
                if (pos.getIndex() == t.length() || " T".indexOf(t.charAt(pos.getIndex())) >= 0) return d;
            } catch (RuntimeException ignored) {
                // not this format
            }
        }
        return null;
    }

    /** Fills {rows} {count} {param:X} {row:F} {today} {url} of a reply template. */
    static String fill(String template, Request r) throws Exception {
        Matcher m = HOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String h = m.group(1), v;
            if (h.equals("rows")) v = r.rows.toString();
            else if (h.equals("count")) v = String.valueOf(r.rows.length());
            else if (h.equals("today")) v = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
            else if (h.equals("url")) v = r.url();
            else if (h.startsWith("param:")) v = r.param(h.substring(6));
            else v = r.rows.length() == 0 ? "" : r.rows.getJSONObject(0).optString(h.substring(4), "");
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        return m.appendTail(sb).toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }

    private static void fault(HttpExchange x, String code, String text) throws IOException {
        send(x, 500, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultcode>"
                + code + "</faultcode><faultstring>" + escape(text) + "</faultstring></s:Fault></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            i.transferTo(out);
            return out.toByteArray();
        }
    }
}
