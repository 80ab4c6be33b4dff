// Stand-in for ksoap2's Marshal: writes values of a registered type as the text of a SOAP element.
package org.ksoap2.serialization;

public interface Marshal {
    /**
     * There is no readInstance, so replies never pass through a Marshal.
     */
    String writeInstance(Object value);

    void register(SoapSerializationEnvelope envelope);
}
