// Stand-in for ksoap2's SoapFault: the <Fault> of a SOAP reply (faultcode, faultstring, ...).
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    /**
     * The library's SoapFault also has faultactor and detail.
     */
    public String faultcode;
    public String faultstring;

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
