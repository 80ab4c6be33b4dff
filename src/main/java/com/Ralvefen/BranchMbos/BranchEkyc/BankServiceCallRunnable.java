/*
 * Calls a named SOAP method for the bank screen as a blocking call and routes the reply to small
 * runnables posted to the main looper. run() makes the call and passes the reply to fileHandler
 * unless it starts with the session-expired prefix. fileHandler picks the outcome from the reply's
 * shape and the method name. Each outcome runnable keeps this object to reach the shared fragment,
 * its progress bar and its alert.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class BankServiceCallRunnable implements Runnable {
    final EKycBankFragment fragment;
    final String methodName;
    final PropertyInfo[] params;

    public BankServiceCallRunnable(EKycBankFragment fragment, String methodName, PropertyInfo[] params) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.params = params;
    }

    public void fileHandler(String someData) {
        try {
            // An empty reply is treated as no connection.
            if (someData.isEmpty()){
                new Handler(Looper.getMainLooper()).postDelayed(new BankCallNoConnectionRunnable(this), 100);
            }else if (someData.trim().startsWith("99~")) {
                if (methodName.equals("getbankresponce")) {
                    // Checks whether the trimmed reply contains a null GT object anywhere; for
                    // example 99~{"GT":null} posts the not-verified step instead of parsing.
                    if (someData.trim().contains("99~{\"GT\":null}")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new BankNotVerifiedRunnable(this), 100);
                    } else {
                        // Splitting on ~ gives the JSON at index 1 and, when a third part exists,
                        // the verify status at index 2; for 99~{...}~Y the status is Y.
                        String[] penny_jsn = someData.split("\\~");
                        if (penny_jsn.length > 2)
                            fragment.bankVerifyStatus = penny_jsn[2];

                        // Parsing goes on to the save, which touches the views, so it is posted
                        // to the main looper like the other outcomes.
                        new Handler(Looper.getMainLooper()).post(() -> EKycBankFragment.callJsonParsingPenny(fragment, penny_jsn[1]));
                    }
                } else if (methodName.equals("UpdateBankIncomeDetails")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new BankSavedRunnable(this), 100);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new BankCallMessageRunnable(this, someData), 100);
            }
        } catch (Exception e) {
            // Reached only if routing itself throws. It posts the timeout step and shows a toast
            // with the socket timeout text, whatever the actual cause.
            new Handler(Looper.getMainLooper()).postDelayed(new BankCallTimeoutRunnable(this), 100);
            Toast.makeText(fragment.getContext(),"java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        try {
            // A blocking web service call; its result reaches the views only through the
            // main-looper posts made in fileHandler.
            String Resultstring = AndroidUtils.callWebService(this.methodName, this.params);
            // A session-expired reply goes to the session alert instead of fileHandler, so no
            // outcome step runs and nothing here hides the progress bar.
            if (Resultstring.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else {
                Message msg = new Message();
                msg.obj = Resultstring;
                fileHandler(Resultstring);
            }
        } catch (Exception e) {
            // If the call itself throws, the progress bar is hidden and no message is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new BankCallFailedRunnable(this), 100);
        }
    }
}
