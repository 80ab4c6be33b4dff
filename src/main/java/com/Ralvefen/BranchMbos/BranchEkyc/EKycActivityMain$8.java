/*
 * Performs one web-service call and routes the reply by its text and by activity.requestType. A
 * reply starting with 99~ is parsed as a request response or as help, or otherwise treated as a
 * file to download; other non-empty text becomes an alert, and an empty reply or a failed call
 * shows a connection error. The two parse paths run on the calling thread, while the download and
 * every error path are posted to the main looper.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKycActivityMain$8 implements Runnable {
    public final EKycActivityMain activity;
    public final String methodName;
    public final PropertyInfo[] properties;

    public EKycActivityMain$8(EKycActivityMain activity, String methodName, PropertyInfo[] properties) {
        this.activity = activity;
        this.methodName = methodName;
        this.properties = properties;
    }

    public void fileHandler(String response) {
        try {
            if (!response.isEmpty()) {
                // trim affects only this test; the split below uses the raw text, and " 99~x"
                // still yields "x" at index 1.
                if (response.trim().startsWith("99~")) {
                    // "getresponse" is matched ignoring case but "help" exactly, so "Help" falls
                    // through to the download branch.
                    if (activity.requestType.equalsIgnoreCase("getresponse")) {
                        // Only the second token is kept: "99~abc~def" gives "abc". Plain "99~"
                        // splits to ["99"], so index 1 throws and the catch below only dismisses
                        // the progress dialog.
                        String payload = response.split("\\~")[1]; // get after first token
                        EKycActivityMain.invokeParseRequestResponse(activity, payload);

                    } else if (activity.requestType.equals("help")) {

                        String payload = response.split("\\~")[1]; // get after first token
                        EKycActivityMain.invokeParseHelp(activity, payload);
                    } else {

                        Handler handler = new Handler(Looper.getMainLooper());

                        // Postdelayed handler for ui update
                        handler.postDelayed(new EKycActivityMain$8$2(this, response), 10);
                    }
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());

                    // Postdelayed handler for ui update
                    handler.postDelayed(new EKycActivityMain$8$3(this, response), 100);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                // Postdelayed handler for ui update
                handler.postDelayed(new EKycActivityMain$8$4(this), 100);
            }
        } catch (Exception ex) {

            Handler handler = new Handler(Looper.getMainLooper());

            // Postdelayed handler for ui update
            handler.postDelayed(new EKycActivityMain$8$5(this), 100);
        }
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(methodName, properties);
            Message msg = new Message();
            msg.obj = response;

            fileHandler(response);

        } catch (Exception ex) {
            Handler handler = new Handler(Looper.getMainLooper());

            // Postdelayed handler for ui update
            handler.postDelayed(new EKycActivityMain$8$4(this), 100);
        }
    }
}
