/*
 * Performs a blocking SOAP call and reports the result only through static Constants fields, so a
 * single call may run at a time: a second call resets ServiceCheck and overwrites ServiceResp.
 */
package com.Ralvefen.BranchMbos;

import android.content.Context;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Web service call of a screen that polls Constants for the outcome (ShortLongTermReport): the
 * reply is left in Constants.ServiceResp, a failure in Constants.ExceptionText, and
 * Constants.ServiceCheck reads "completed" once the call is over, or "error" when it failed, the
 * two states the screen's poll ends on. The call runs on the caller's
 * thread, which the screen has already moved off the main thread.
 */
public class Clientwebservice {

    /**
     * Nothing from the context is kept, so the object carries no state between calls.
     */
    public Clientwebservice(Context context) {
    }

    public void getFLServiceDetail(String methodName, PropertyInfo[] properties) {
        // The state and error text are reset before the call, so a poller never sees the outcome
        // of an earlier call.
        Constants.ServiceCheck = "start";
        Constants.ExceptionText = "";
        try {
            // ServiceResp is left unchanged when the call throws, so a failed call keeps the
            // previous reply.
            Constants.ServiceResp = AndroidUtils.callWebService(methodName, properties);
        } catch (Exception ex) {
            Constants.ExceptionText = ex.toString();
            Constants.ServiceCheck = "error";
            return;
        }
        // "completed" is set only after ServiceResp has been assigned, so a poller that sees it
        // also sees the reply.
        Constants.ServiceCheck = "completed";
    }
}
