/*
 * Builds a SOAP 1.1 request from the given properties and posts it to the back-office service with
 * a one-minute timeout. It then reduces the reply text to one string for the caller, and shows the
 * session alert itself when the session has expired.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Posts one back-office call for the detail tabs. The answer is the payload of a "99~" reply, ""
 * when the service answers "01~" (no rows), or "Exception" when the call itself fails.
 */
class CustomHttpClient2 {

    public static String executeHttpPost1(String nameSpace, String url, String methodName,
                                          PropertyInfo[] properties, Activity activity) {
        try {
            SoapObject request = new SoapObject(nameSpace, methodName);
            for (PropertyInfo property : properties) {
                request.addProperty(property);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The service expects .NET style encoding, so this flag is set before the call is
            // made.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The SOAP action is the namespace, then "ILdMobileBOService/", then the method name;
            // 60000 ms is the connection timeout.
            new HttpTransportSE(url, 60000).call(nameSpace + "ILdMobileBOService/" + methodName, envelope, AndroidUtils.headerProperties);
            String reply = envelope.getResponse().toString();
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(activity);
                return "";
            }
            // "99~message~json" carries the JSON in field 2, "99~link" a file link in field 1.
            String[] fields = reply.split("\\~", -1);
            return reply.startsWith("99~") ? fields[fields.length == 2 ? 1 : 2] : reply.startsWith("01~") ? "" : "Exception";
        } catch (Exception e) {
            return "Exception";
        }
    }
}
