// Stand-in for ksoap2's HttpsTransportSE: HttpTransportSE for an https host/port/file; a host given
// as a whole URL is used as it is.
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {
    public HttpsTransportSE(String host, int port, String file, int timeout) {
        // A port of 0 or less is left out; ksoap2 always appends it.
        super(host.contains("://") ? host : "https://" + host + (port > 0 ? ":" + port : "") + file, timeout);
    }
}
