// Stand-in for ksoap2's MarshalDate: sends java.util.Date parameter values as ISO 8601 (UTC) text.
package org.ksoap2.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats each Date value as UTC ISO 8601 text with milliseconds, and on register() maps the Date
 * class to this marshal.
 */
public class MarshalDate implements Marshal {
    @Override
    public String writeInstance(Object value) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format((Date) value);
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(Date.class, this);
    }
}
