/*
 * Calls a SOAP web service method with the given parameters and routes the reply back to the
 * fragment. run() makes the call, shows a session alert on a session-expired reply, and passes the
 * reply to fileHandler when serviceStatus is "start". fileHandler sends 99~ payloads to
 * jsonParsingCountry and posts the $22 alerts or progress-bar runnable to the main looper for
 * every other reply.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class RKYCAddressFrag$22 implements Runnable
{
    public final RKYCAddressFrag frag;
    public final String methodName;
    public final PropertyInfo[] params;

    public RKYCAddressFrag$22(final RKYCAddressFrag frag, final String methodName, final PropertyInfo[] params) {
        this.frag = frag;
        this.methodName = methodName;
        this.params = params;
    }

    public void fileHandler(final String webResponse) {
        try {
            // Any reply other than empty, HTTP 500, socket-timeout or host-lookup-failure text is
            // treated as a server answer; those four get the fixed server alert after one second.
            if (!webResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !webResponse.trim().equals("") && !webResponse.trim().equals("java.net.SocketTimeoutException") && !webResponse.trim().contains("No address associated with hostname")) {
                if (webResponse.trim().startsWith("99~")) {
                    // Responses starting with "99~" carry their payload after the tilde
                    this.frag.jsonParsingCountry(webResponse.split("\\~")[1]);
                }
                else {
                    new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$22$2(this, webResponse), 1000L);
                }
            }
            else {
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$22$3(this), 1000L);
            }
        }
        catch (Exception ex2) {
            // Reached for a reply of exactly 99~, whose split has no second element, or when
            // jsonParsingCountry throws.
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$22$4(this), 100L);
            Toast.makeText(this.frag.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        try {
            final String callWebService = AndroidUtils.callWebService(this.methodName, this.params);
            // The session check runs before and apart from the status check. When serviceStatus is
            // "start", a session-expired reply therefore also reaches fileHandler, which shows it
            // in the reply alert.
            if (callWebService.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.frag.getContext());
            }
            if (this.frag.serviceStatus.equalsIgnoreCase("start")) {
                new Message().obj = callWebService;
                this.fileHandler(callWebService);
            }
        }
        catch (Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$22$1(this), 100L);
        }
    }
}
