package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Calls a SOAP web service on a background thread and passes the reply to the main thread.
 */
class WebServiceTask implements Runnable {
    final EKYCNomineeTab1 tab;

    private final String methodName;

    private final PropertyInfo[] propertyInfos;

    public WebServiceTask(EKYCNomineeTab1 tab, String methodName, PropertyInfo[] propertyInfos) {
        this.tab = tab;
        this.methodName = methodName;
        this.propertyInfos = propertyInfos;
    }

    /**
     * Posts the result to the main looper so the UI is changed only on the main thread.
     */
    public void fileHandler(String result) {
        try {
            (new Handler(Looper.getMainLooper())).postDelayed(new WebServiceResultTask(this, result), 10L);
        } catch (Exception e) {
            (new Handler(Looper.getMainLooper())).postDelayed(new TimeoutToastTask(this), 100L);
        }
    }

    /**
     * Must run off the main thread because callWebService blocks on the network call.
     */
    public void run() {
        try {
            String response = AndroidUtils.callWebService(this.methodName, this.propertyInfos);
            // A session expired reply goes to the session alert and is not processed as a result.
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.tab.getContext());
            } else {
                (new Message()).obj = response;
                // Failures anywhere in the call post WebServiceErrorTask, which does nothing.
                fileHandler(response);
            }
        } catch (Exception ignored) {
            (new Handler(Looper.getMainLooper())).postDelayed(new WebServiceErrorTask(), 100L);
        }
    }
}
