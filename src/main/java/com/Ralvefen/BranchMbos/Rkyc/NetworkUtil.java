/*
 * Wraps one blocking AndroidUtils.callWebService call for the address step and sorts its reply.
 * The caller reads call_status after Common_WebserviceCall returns, and every call sets it again.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.widget.ProgressBar;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The address step's common web service call (RKYCAddressFrag is its only caller). The
 * reply comes back as the server sent it; call_status tells whether it is an answer of the form the caller parses
 * itself (a bare JSON list or status), rather than the main service's "99~"/"01~" form, an empty reply or a
 * transport error, which the caller hands to the handler that reads that form.
 */
class NetworkUtil {
    /**
     * False until the first call is made.
     */
    public boolean call_status;
    private final String methodName;
    private final PropertyInfo[] properties;

    /** The progress bar stays the caller's to hide: a rejected reply leaves it as it is. */
    public NetworkUtil(String methodName, PropertyInfo[] properties, ProgressBar progressBar) {
        this.methodName = methodName;
        this.properties = properties;
    }

    public String Common_WebserviceCall() {
        String response = AndroidUtils.callWebService(methodName, properties);
        String reply = response.trim();
        // For example, "[{...}]" gives true, while "", "99~...", "01~..." or a reply starting with
        // "java." gives false.
        call_status = !reply.isEmpty() && !reply.startsWith("99~") && !reply.startsWith("01~") && !reply.startsWith("java.")
                && !reply.contains("No address associated with hostname");
        // The untrimmed response is returned; only the test uses the trimmed copy.
        return response;
    }
}
