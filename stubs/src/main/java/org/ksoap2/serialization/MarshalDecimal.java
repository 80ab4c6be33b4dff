// Stand-in for the ksoap2 decimal marshal: sends BigDecimal/Double/Float parameter values as plain decimal text.
package org.ksoap2.serialization;

import java.math.BigDecimal;

public class MarshalDecimal implements Marshal {
    @Override
    public String writeInstance(Object value) {
        // 1.0E10 becomes 10000000000 here, while ksoap2's MarshalFloat sends toString() unchanged.
        return (value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString())).toPlainString();
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(BigDecimal.class, this);
        envelope.addMapping(Double.class, this);
        envelope.addMapping(Float.class, this);
    }
}
