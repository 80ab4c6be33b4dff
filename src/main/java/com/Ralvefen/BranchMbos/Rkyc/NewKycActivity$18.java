/*
 * Background runnable that calls a named SOAP web service with the given properties and hands the
 * reply to the main thread. run() makes the blocking call and keeps the reply only if the
 * activity's serviceState is "start". A session-expiry reply goes to AndroidUtils.sessionAlert,
 * and any other reply goes to fileHandler. fileHandler chooses a main-thread runnable by the
 * reply's shape and posts it 100 ms later: a 99~ prefix gives the completion alert, other text is
 * shown as an alert, and an empty reply gives a connection error.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class NewKycActivity$18 implements Runnable {

    public final NewKycActivity activity;
    public final PropertyInfo fileProperties[];
    public final String webServiceName;

    public NewKycActivity$18(NewKycActivity newkycactivity, String pWebServiceName, PropertyInfo aPropertyInfo[]) {
        super();
        activity = newkycactivity;
        webServiceName = pWebServiceName;
        fileProperties = aPropertyInfo;
    }

    public void fileHandler(String respMsg) {

        try {

            // A null reply throws here and ends in the catch, which only hides the progress bar.
            if (!respMsg.isEmpty()) {
                if (respMsg.trim().startsWith("99~")) {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new NewKycActivity$18$2(this), 100);

                } else {

                    final String s = respMsg;
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new NewKycActivity$18$3(this, s), 100);
                }

            } else {
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new NewKycActivity$18$4(this), 100);

            }
        } catch (Exception exception) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new NewKycActivity$18$5(this), 100);

        }

    }

    @Override
    public void run() {
    	NewKycActivity newkycactivity = activity;
    	

        try {
        	String serverResponse = AndroidUtils.callWebService(webServiceName, fileProperties);
            // Checked after the call returns, so a reply that arrives once serviceState is no
            // longer start gets no UI update at all.
            if (newkycactivity.serviceState.equalsIgnoreCase("start")) {

                if (serverResponse.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(newkycactivity);
                } else {
                    Message msg = new Message();
                    msg.obj = serverResponse;
                    fileHandler(serverResponse);
                }

            }
        } catch (Exception exception) {
        	 Handler h = new Handler(Looper.getMainLooper());
             h.postDelayed(new NewKycActivity$18$5(this), 100);
           
            return;
        }
    }
}
