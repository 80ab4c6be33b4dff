// Stand-in for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope over HttpURLConnection and
// reads the reply into the envelope (bodyIn).
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpTransportSE {
    protected final String url;
    protected final int timeout;
    /** Kept for callers that set it; this transport keeps no request/response dumps. */
    public boolean debug;
    private HttpURLConnection connection;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws HttpResponseException, IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws HttpResponseException, IOException, XmlPullParserException {
        String request = envelope.write();
        byte[] body = request.getBytes("UTF-8");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        connection = con;
        con.setConnectTimeout(timeout);
        con.setReadTimeout(timeout);
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setUseCaches(false);
        con.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
        String action = "\"" + (soapAction == null ? "" : soapAction) + "\"";
        con.setRequestProperty("SOAPAction", action);
        con.setRequestProperty("Content-Type", envelope.version == SoapEnvelope.VER12
                ? "application/soap+xml; charset=utf-8; action=" + action : "text/xml; charset=utf-8");
        // Asks for an unencoded reply, where ksoap2's transport asks for gzip and unzips the
        // response itself.
        con.setRequestProperty("Accept-Encoding", "identity");
        if (headers != null) {
            // By index: the app's shared header list may grow on another thread meanwhile.
            for (int i = 0; i < headers.size(); i++) {
                HeaderProperty h = headers.get(i);
                if (h != null && h.getKey() != null && h.getValue() != null) con.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        con.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = con.getOutputStream();
            out.write(body);
            out.close();
            int status = con.getResponseCode();
            InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                in.close();
            }
            byte[] reply = buf.toByteArray();
            String text = new String(reply, "UTF-8");
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_ACCEPTED) {
                // A .NET service answers a SOAP fault with status 500: it is read into bodyIn like a reply.
                if (!(status == HttpURLConnection.HTTP_INTERNAL_ERROR && text.contains("Fault"))) {
                    String message = "HTTP request failed, HTTP status: " + status;
                    if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) throw new IOException(message);
                    throw new HttpResponseException(message);
                }
            }
            envelope.parse(new ByteArrayInputStream(reply));
        } finally {
            con.disconnect();
        }
    }

    /** The connection of the last call. */
    public HttpURLConnection getServiceConnection() throws IOException {
        // Gives null before any call and an already disconnected connection after one, where
        // ksoap2 opens a new ServiceConnection to the URL.
        return connection;
    }
}
