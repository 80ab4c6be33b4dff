/*
 * Performs one SOAP web-service call by method name on whatever thread runs it, then hands every
 * UI step to the main looper through a Handler. Replies are read by prefix: "99~" is success,
 * "01~" carries an error text in its second field, and anything else counts as a connection
 * failure. On success methodName picks the next step: sendOTP shows a toast, OTPConfirmation opens
 * the MIS report menu, and the holding calls open the CDSL or NSDL menu.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Runs one of MenusActivity's service calls (the MIS OTP send and check, the CDSL and NSDL holding
 * lists) off the main thread and posts the outcome back to the main looper.
 */
class OtpServiceCallRunnable implements Runnable {
    public final MenusActivity activity;
    public final String methodName;
    public final PropertyInfo[] pInfo;

    public OtpServiceCallRunnable(MenusActivity activity, String methodName, PropertyInfo[] pInfo) {
        this.activity = activity;
        this.methodName = methodName;
        this.pInfo = pInfo;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            final String response = AndroidUtils.callWebService(methodName, pInfo);
            // The user pressed back and left: the reply is dropped.
            if (MenusActivity.getCheckBackPressed(activity).equals("stop")) {
                handler.post(new ServiceCompleteRunnable(this));
            } else if (response.startsWith("01~Session Expired, Please Re-login")) {
                handler.post(new ServiceCompleteRunnable(this));
                AndroidUtils.sessionAlert(activity);
            } else if (response.startsWith("99~")) {
                if (methodName.equals("sendOTP")) {
                    handler.post(new OtpSentToastRunnable(this));
                } else if (methodName.equals("OTPConfirmation")) {
                    activity.startActivity(new Intent(activity, MISReportMenu.class));
                } else {
                    // The holding list goes to the depository menu screen through ServiceResp.
                    Constants.ServiceResp = response;
                    // Only getHoldingUI opens CDSLMenus; any other method name reaching this
                    // branch opens NSDLMenus.
                    activity.startActivity(new Intent(activity, methodName.equals("getHoldingUI") ? CDSLMenus.class : NSDLMenus.class));
                }
                handler.post(new ServiceCompleteRunnable(this));
            } else {
                // A reply such as "01~Invalid OTP" shows "Invalid OTP"; empty or unprefixed
                // replies get the fixed connection text.
                final String message = response.startsWith("01~") ? response.split("\\~", -1)[1] : "Server cannot be connected\nPlease Try Later";
                handler.post(() -> {
                    AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme), "Alert", false, message, R.drawable.spam);
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new OtpEmptyAlertListener());
                    alert.show();
                });
                // Posted after the dialog runnable, so the main looper runs it once the dialog has
                // been shown.
                handler.post(new ServiceErrorRunnable(this));
            }
        } catch (Exception e) {
            // A failing call, or a null reply that throws on the prefix checks, ends here with
            // only the error runnable and no dialog.
            handler.post(new ServiceErrorRunnable(this));
        }
    }
}
