// Stand-in for ksoap2's MarshalBase64: sends byte[] parameter values as base64 text.
package org.ksoap2.serialization;

import org.kobjects.base64.Base64;

public class MarshalBase64 implements Marshal {
    @Override
    public String writeInstance(Object value) {
        return Base64.encode((byte[]) value);
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        // Keyed by class only; the library also maps the base64Binary XML type.
        envelope.addMapping(byte[].class, this);
    }
}
