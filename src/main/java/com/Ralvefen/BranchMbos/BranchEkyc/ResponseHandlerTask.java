/*
 * Runs on a worker thread: one blocking SOAP call with the method name and properties fixed at
 * construction, then a follow-up task posted to the main looper. The posted tasks reach the tab
 * through this object's tab field. An expired session skips the posting and calls
 * AndroidUtils.sessionAlert with the tab's context.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Calls the service that stores the first nominee's uploaded documents off the main thread; a
 * "99~" reply resets the document state and reloads the list, any other text is shown as an alert.
 */
class ResponseHandlerTask implements Runnable {
    final EKYCNomineeTab1 tab;
    private final String methodName;
    private final PropertyInfo[] propertyInfos;

    ResponseHandlerTask(EKYCNomineeTab1 tab, String methodName, PropertyInfo[] propertyInfos) {
        this.tab = tab;
        this.methodName = methodName;
        this.propertyInfos = propertyInfos;
    }

    private void fileHandler(String result) {
        try {
            // Transport failures arrive as exception text, so HTTP 500, a timeout, an unknown host
            // or a blank reply are matched by content and get the connection alert after one
            // second.
            if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ProgressAlertTask(this), 1000L);
            } else if (result.startsWith("99~")) {
                // A "99~" success posts the reset after only 10 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new SaveDataResetTask(this), 10L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new AlertMessageTask(this, result), 1000L);
            }
        } catch (NullPointerException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new HideProgressTask(this), 100L);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new ProgressResetTask(this), 100L);
        }
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(this.methodName, this.propertyInfos);
            if (result.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.tab.getContext());
            } else {
                fileHandler(result);
            }
        } catch (Exception e) {
            // A failed call, or a null reply that makes startsWith throw, posts ProgressResetTask
            // after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new ProgressResetTask(this), 100L);
        }
    }
}
