/*
 * Wraps ksoap2 calls to the back-office service and cuts the "~"-separated reply down to the part
 * a screen needs. Both public methods go through call, which builds a SOAP 1.1 request from the
 * PropertyInfo array and returns the response as text. The two methods differ in which replies
 * they keep and in what they return when the call fails.
 */
package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls one back-office method and hands back the payload of its "99~" reply, for the screens
 * that parse the report JSON themselves.
 */
public class SoapService {

    /**
     * Returns the JSON of a "99~message~json" reply, "PDF~link" or "XLS~link" for an export reply,
     * "No record found" for a "01~" reply, or null when the service cannot be reached.
     */
    public String CallWebService(String soapAction, String nameSpace, String url, PropertyInfo[] params, String methodName) {
        try {
            String reply = call(soapAction, nameSpace, url, params, methodName);
            if (reply.startsWith("01~")) {
                return "No record found";
            }
            // The -1 limit keeps empty trailing fields, so "99~msg~" splits into three parts with
            // an empty third.
            String[] fields = reply.split("\\~", -1);
            if (!reply.startsWith("99~") || fields.length < 3) {
                return null;
            }
            // For "99~PDF~a.pdf" this returns "PDF~a.pdf"; for "99~OK~{json}" it returns "{json}".
            return fields[1].equals("PDF") || fields[1].equals("XLS") ? fields[1] + "~" + fields[2] : fields[2];
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns the JSON of a "99~message~json" reply, or "" for any other reply or a failed call. */
    public String sendRequest1(String methodName, PropertyInfo[] params) {
        try {
            String reply = call(Constants.NAME_SPACE + "ILdMobileBOService/" + methodName, Constants.NAME_SPACE,
                    Constants.SERVER_URL, params, methodName);
            // A "99~" reply with fewer than three fields throws on index 2 and ends up as ""
            // through the catch.
            return reply.startsWith("99~") ? reply.split("\\~", -1)[2] : "";
        } catch (Exception e) {
            return "";
        }
    }

    private String call(String soapAction, String nameSpace, String url, PropertyInfo[] params, String methodName) throws Exception {
        SoapObject request = new SoapObject(nameSpace, methodName);
        for (PropertyInfo param : params) {
            request.addProperty(param);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet shapes the envelope the way .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The transport gives up after 60000 ms, and any exception goes to the calling method's
        // catch.
        new HttpTransportSE(url, 60000).call(soapAction, envelope, AndroidUtils.headerProperties);
        return envelope.getResponse().toString();
    }
}
