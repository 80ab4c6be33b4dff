/*
 * Calls a SOAP web service method with the given parameters and routes the reply back to the
 * fragment. run() makes the call, drops the reply unless serviceStatus is "start", shows a session
 * alert on a session-expired reply, and otherwise hands the reply to fileHandler. fileHandler
 * sends 99~ payloads to jsonParsing and posts the $15 alert or progress-bar runnables to the main
 * looper for everything else.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class RKYCAddressFrag$15 implements Runnable {
    public final RKYCAddressFrag frag;
    public final String methodName;
    public final PropertyInfo[] params;

    public RKYCAddressFrag$15(RKYCAddressFrag frag, String methodName, PropertyInfo params[]) {
        this.frag = frag;
        this.methodName = methodName;
        this.params = params;
    }

    public void fileHandler(final String webResponse) {
        try {
            // Empty, HTTP 500, socket-timeout and host-lookup-failure replies count as connection
            // failures and get the fixed server alert after one second.
            if (webResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || webResponse.trim().equals("") || webResponse.trim().equals("java.net.SocketTimeoutException") || webResponse.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$15$3(this), 1000);
            } else if (webResponse.trim().startsWith("99~")) {
                // Responses starting with "99~" carry their payload after the tilde
                frag.jsonParsing(webResponse.split("\\~")[1]);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$15$2(this, webResponse), 1000);
            }
        } catch (Exception e) {

            // Reached for a reply of exactly 99~, whose split yields only one element, or when
            // jsonParsing throws; the progress bar is hidden and a timeout toast is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$15$4(this), 100);

            Toast.makeText(frag.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void run() {
        try {
            String webResponse = AndroidUtils.callWebService(methodName, params);

            // Replies are ignored unless serviceStatus equals "start", ignoring case, and the
            // session check below runs only in that case.
            if (!frag.serviceStatus.equalsIgnoreCase("start")) {
                return;
            } else if (webResponse.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(frag.getContext());
            } else {
                Message message = new Message();
                message.obj = webResponse;

                fileHandler(webResponse);
            }

        } catch (Exception ie) {
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$15$1(this), 100);
        }
    }
}
