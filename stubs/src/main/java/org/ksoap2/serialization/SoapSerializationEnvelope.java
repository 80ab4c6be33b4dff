// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SoapObject request as the SOAP body and
// turns the reply's body into SoapObject/SoapPrimitive values (getResponse()).
package org.ksoap2.serialization;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Parameters carry the method's namespace, as .NET services expect. */
    public boolean dotNet;
    /** Values are written without xsi:type (this envelope never writes types). */
    public boolean implicitTypes;
    private final Map<Class<?>, Marshal> marshals = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** NewMainClass sets it to false; this envelope never writes adornments (ids, types) anyway. */
    public void setAddAdornments(boolean addAdornments) {
    }

    public void addMapping(Class<?> type, Marshal marshal) {
        marshals.put(type, marshal);
    }

    /** The result of the call: the single property of the reply (a Vector when there are several). */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        if (!(bodyIn instanceof SoapObject)) return bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        if (body.getPropertyCount() == 0) return null;
        if (body.getPropertyCount() == 1) return body.getProperty(0);
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < body.getPropertyCount(); i++) all.add(body.getProperty(i));
        return all;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (bodyOut instanceof SoapObject) writeObject(sb, (SoapObject) bodyOut, ((SoapObject) bodyOut).name, "n0", 0);
        else super.writeBody(sb);
    }

    private void writeObject(StringBuilder sb, SoapObject o, String elementName, String prefix, int level) {
        String tag = prefix + ":" + elementName;
        sb.append('<').append(tag).append(" xmlns:").append(prefix).append("=\"").append(escape(String.valueOf(o.namespace))).append("\">");
        for (PropertyInfo p : o.properties) {
            String ns = p.namespace != null ? p.namespace : dotNet ? o.namespace : null;
            boolean sameNs = ns != null && ns.equals(o.namespace);
            String childPrefix = sameNs ? prefix : "n" + (level + 1);
            if (p.value instanceof SoapObject) {
                writeObject(sb, (SoapObject) p.value, p.name, "n" + (level + 1), level + 1);
                continue;
            }
            String child = ns == null ? p.name : childPrefix + ":" + p.name;
            sb.append('<').append(child);
            if (ns != null && !sameNs) sb.append(" xmlns:").append(childPrefix).append("=\"").append(escape(ns)).append('"');
            if (p.value == null) sb.append(" xmlns:i=\"").append(XSI).append("\" i:nil=\"true\" />");
            else sb.append('>').append(escape(text(p.value))).append("</").append(child).append('>');
        }
        sb.append("</").append(tag).append('>');
    }

    private String text(Object value) {
        Marshal m = marshals.get(value.getClass());
        if (m != null) return m.writeInstance(value);
        if (value instanceof byte[]) return Base64.encode((byte[]) value);
        return value.toString();
    }

    /**
     * The reply's element: a SoapObject whose properties are its children, or a SoapPrimitive when it
     * holds only text (an empty element is an empty SoapObject).
     */
    @Override
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace(), name = p.getName();
        Object body = readElement(p);
        return body instanceof SoapObject || body != null && !body.toString().isEmpty() ? body : new SoapObject(ns, name);
    }

    /**
     * Elements linked by id and href (multiRef) are read as they stand; the library resolves those
     * references into shared objects.
     */
    private Object readElement(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace(), name = p.getName();
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        SoapObject obj = null;
        StringBuilder text = new StringBuilder();
        int t;
        while ((t = p.next()) != XmlPullParser.END_TAG) {
            if (t == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("unexpected end of reply");
            if (t == XmlPullParser.TEXT) text.append(p.getText());
            else if (t == XmlPullParser.START_TAG) {
                if (obj == null) obj = new SoapObject(ns, name);
                String childName = p.getName();
                PropertyInfo info = new PropertyInfo();
                info.name = childName;
                info.namespace = p.getNamespace();
                info.value = readElement(p);
                obj.addProperty(info);
            }
        }
        if (obj != null) return obj;
        // xsi:type is ignored and no registered Marshal is consulted on read, so every leaf comes
        // back as SoapPrimitive text. The library hands mapped types to their Marshal's
        // readInstance.
        return nil ? null : new SoapPrimitive(text.toString());
    }
}
