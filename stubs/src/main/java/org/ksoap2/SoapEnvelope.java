// Stand-in for ksoap2's SoapEnvelope: writes the SOAP 1.1 envelope around a body and reads the
// Body (or Fault) of a reply; SoapSerializationEnvelope supplies how the body itself is written/read.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

    public Object bodyIn;
    public Object bodyOut;
    public int version;
    /** Namespace of the Envelope/Body elements. */
    public String env;

    public SoapEnvelope(int version) {
        this.version = version;
        env = version == VER12 ? ENV2003 : ENV;
    }

    /** The whole request document. */
    public String write() {
        // Builds a String directly. The library writes through an XmlSerializer, declares the
        // schema and encoding namespaces as well, and writes a Header when headers are set.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"");
        sb.append(escape(env)).append("\"><v:Body>");
        writeBody(sb);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    protected void writeBody(StringBuilder sb) {
        if (bodyOut != null) sb.append(escape(bodyOut.toString()));
    }

    /** Reads a reply: bodyIn becomes a SoapFault for a Fault, else what readBody makes of the body's element. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);
        int t;
        // Any Header in the reply is skipped. The library keeps it as headerIn.
        while ((t = p.next()) != XmlPullParser.END_DOCUMENT && !(t == XmlPullParser.START_TAG && "Body".equals(p.getName()))) { }
        if (t == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("SOAP Body not found in the reply");
        while ((t = p.next()) != XmlPullParser.START_TAG && t != XmlPullParser.END_TAG && t != XmlPullParser.END_DOCUMENT) { }
        if (t != XmlPullParser.START_TAG) { bodyIn = null; return; }
        // For SOAP 1.2 the library builds a SoapFault12 with structured Code and Reason. Here only
        // their text fills the 1.1 faultcode and faultstring fields.
        if ("Fault".equals(p.getName())) {
            SoapFault fault = new SoapFault();
            while ((t = p.next()) != XmlPullParser.END_TAG) {
                if (t != XmlPullParser.START_TAG) continue;
                String name = p.getName();
                String text = readText(p);
                if ("faultcode".equals(name) || "Code".equals(name)) fault.faultcode = text.trim();
                else if ("faultstring".equals(name) || "Reason".equals(name)) fault.faultstring = text.trim();
            }
            bodyIn = fault;
        } else {
            bodyIn = readBody(p);
        }
    }

    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        return readText(p);
    }

    /** Text of the current element and all it holds; leaves the parser on its end tag. */
    protected static String readText(XmlPullParser p) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = 1, t;
        while (depth > 0) {
            t = p.next();
            if (t == XmlPullParser.START_TAG) depth++;
            else if (t == XmlPullParser.END_TAG) depth--;
            else if (t == XmlPullParser.TEXT) sb.append(p.getText());
            else if (t == XmlPullParser.END_DOCUMENT) break;
        }
        return sb.toString();
    }

    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
