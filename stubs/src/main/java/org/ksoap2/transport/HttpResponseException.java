// Stand-in for ksoap2's HttpResponseException: an HTTP status other than 200 on a SOAP call.
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
    /**
     * Takes only a message; ksoap2's version also carries the HTTP status code.
     */
    public HttpResponseException(String message) {
        super(message);
    }
}
