/*
 * Runs one web service call and routes its string reply. run() passes methodName and params to
 * AndroidUtils.callWebService. A session-expired reply goes to AndroidUtils.sessionAlert, and any
 * other reply goes to fileHandler. fileHandler chooses by prefix and by the activity's
 * requestType: "99~" replies are parsed or start a download, other text becomes an alert, and
 * empty or failing replies post main-looper tasks that dismiss the progress dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class NewMainClass$10 implements Runnable {
    public final String methodName;
    public final NewMainClass mainActivity;
    public final PropertyInfo[] params;

    public NewMainClass$10(NewMainClass mainActivity, String methodName, PropertyInfo[] params) {
        this.mainActivity = mainActivity;
        this.methodName = methodName;
        this.params = params;
    }

    public void fileHandler(String str) {
        try {
            if (!str.isEmpty()) {
                // Only a "99~" prefix on the trimmed reply counts as success. For example,
                // "99~abc" passes "abc" on, and "99~a~b" passes only "a".
                if (str.trim().startsWith("99~")) {
                    if (this.mainActivity.requestType.equalsIgnoreCase("getresponse")) {
                        // The parsers run on the thread that called fileHandler and are not
                        // posted. A bare "99~" has no second field, so [1] throws, and the catch
                        // only dismisses the progress dialog.
                        NewMainClass.parseRequestResponse(this.mainActivity, str.split("\\~")[1]);
                    } else if (this.mainActivity.requestType.equals("help")) {
                        NewMainClass.parseHelpResponse(this.mainActivity, str.split("\\~")[1]);
                    } else {
                        // Any other requestType treats the reply as a file to fetch, and
                        // NewMainClass$10$2 takes the file name from it.
                        new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$10$2(this, str), 10L);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$10$3(this, str), 100L);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$10$4(this), 100L);
            }
        } catch (Exception unused) {
            new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$10$5(this), 100L);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String callWebService = AndroidUtils.callWebService(this.methodName, this.params);
            // This check runs before fileHandler, so for an expired session only the session alert
            // appears and no reply handler runs.
            if (callWebService.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.mainActivity);
            } else {
                Message message = new Message();
                message.obj = callWebService;
                fileHandler(callWebService);
            }
        } catch (Exception unused) {
            // A throw from the call or the session alert posts only the no-op NewMainClass$10$1.
            new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$10$1(), 100L);
        }
    }
}
