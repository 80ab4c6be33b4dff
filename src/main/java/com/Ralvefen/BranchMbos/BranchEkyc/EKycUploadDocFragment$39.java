/*
 * Makes one web-service call with a fixed method name and property list, then sorts the text reply
 * by its prefix. run() does this as a background task and turns every outcome into a main-thread
 * runnable posted after 100 ms. executeServerRequest makes the same call but hands unmatched
 * replies and errors to a callback.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Sends one document upload off the main thread; a "99~" reply resets the selection and reloads
 * the list, a failure only releases the screen.
 */
class EKycUploadDocFragment$39 implements Runnable, Call {
    /**
     * All three fields are set once in the constructor, so both entry points repeat exactly the
     * same call.
     */
    public final EKycUploadDocFragment fragment;
    public final String methodName;
    public final PropertyInfo[] properties;

    public EKycUploadDocFragment$39(EKycUploadDocFragment fragment, String methodName, PropertyInfo[] properties) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(methodName, properties);
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else if (response.trim().startsWith("99~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$3(this), 100);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$2(this), 100);
            }
        } catch (NullPointerException e) {
            // A null reply makes startsWith throw, so it lands here and gets its own runnable
            // rather than the general failure one.
            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$1(this), 100);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$2(this), 100);
        }
    }

    /**
     * The fragment's own upload call (its initiateSerViceCallUpload), on the calling thread: a "99~" or
     * "01~" reply is routed as run() routes it; any other reply (a status such as "Failure") goes to the
     * callback, and so does a failed call.
     */
    public void executeServerRequest(SoapObject request, IWebServiceCallback callback) {
        try {
            // The request holds the method and properties this task was made with.
            String response = AndroidUtils.callWebService(methodName, properties);
            // This is checked before the "01~" branch, because the session text also starts with
            // "01~".
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else if (response.trim().startsWith("99~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$3(this), 100);
            } else if (response.trim().startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$2(this), 100);
            } else {
                // A reply matching no prefix, such as "Failure", is passed through unchanged on
                // the calling thread.
                callback.OnSuccess(response);
            }
        } catch (Exception e) {
            // Unlike run(), nothing is posted to the main thread; the callback receives this task
            // and the exception.
            callback.OnFailure(this, e);
        }
    }
}
