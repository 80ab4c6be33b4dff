/*
 * Runs a SOAP web-service call and routes its reply by the activity's requestLabel. run makes the
 * call and hands the result to fileHandler, which sorts it into one of four outcomes: session
 * expiry, connection failure, a "99~" success, or any other server message. Each outcome posts a
 * Runnable to the main looper. Every success handler except "getstatus" clears requestLabel, so
 * the label must be set before this runs and names the single request in flight.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;
import android.view.WindowManager;

class EKycOpenAccount$17 implements Runnable {
    public final EKycOpenAccount activity;
    /**
     * SOAP method name passed unchanged to AndroidUtils.callWebService.
     */
    public final String methodName;
    /**
     * SOAP parameters passed unchanged to AndroidUtils.callWebService.
     */
    public final PropertyInfo[] properties;

    public EKycOpenAccount$17(EKycOpenAccount activity, String methodName, PropertyInfo[] properties) {
        this.activity = activity;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(this.methodName, this.properties);
            // A session-expiry reply shows the session alert and returns, so no label handler runs
            // and requestLabel stays set.
            if (result.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.activity);
                return;
            }
            new Message().obj = result;
            fileHandler(result);
        } catch (Exception e) {
            // Reached when the call throws or returns null, since startsWith on null throws;
            // fileHandler catches its own errors, so those don't land here.
            new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$1(this), 10);
        }
    }

    void fileHandler(final String message) {
        try {
            // Connection-failure replies are matched on trimmed text: the exact HTTP 500 message,
            // an empty reply, the timeout class name, or any text containing the host-lookup
            // error.
            if (message.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || message.trim().equals("") || message.trim().equals("java.net.SocketTimeoutException") || message.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$13(this), 1000);
            } else if (message.startsWith("99~") && !message.startsWith("01~") && !message.equals("")) {
                // Successful response: dispatch on the label of the pending request
                final String[] details = message.split("\\~", -1);
                // Labels from "webconfig" to "Verify OTP" must match exactly, while the last four
                // ignore case; a label matching none does nothing, leaving the loader running.
                // Example: "99~F123~x~{...}" with label "Open Account" goes to
                // EKycOpenAccount$17$3.
                if (this.activity.requestLabel.equals("webconfig")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$2(this, message), 10);
                } else if (this.activity.requestLabel.equals("Open Account")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$3(this, message, details), 10);
                } else if (this.activity.requestLabel.equals("Nominee tab1")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$4(this, message), 10);
                } else if (this.activity.requestLabel.equals("Nominee tab2")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$5(this, message), 10);
                } else if (this.activity.requestLabel.equals("Nominee tab3")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$6(this, message), 10);
                } else if (this.activity.requestLabel.equals("Send OTP")) {
                    // Send OTP uses a 100 ms delay; the other success handlers use 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$7(this), 100);
                } else if (this.activity.requestLabel.equals("Verify OTP")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$8(this), 10);
                } else if (this.activity.requestLabel.equalsIgnoreCase("GetData")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$9(this, message), 10);
                } else if (this.activity.requestLabel.equalsIgnoreCase("parameters")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$10(this, message), 10);
                } else if (this.activity.requestLabel.equalsIgnoreCase("default")) {
                    // The default-values parse is posted, but the steps below run at once, before
                    // it executes.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$11(this, message), 10);
                    // After loading the defaults, continue to the main form with the entered details
                    try {
                        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // The trimmed name, mobile and email are copied into shared Constants before
                    // NewMainClass starts.
                    Constants.EkycFullName = this.activity.fullNameInput.getText().toString().trim();
                    Constants.EkycMobileNumber = this.activity.mobileInput.getText().toString().trim();
                    Constants.EkycEmailId = this.activity.emailInput.getText().toString().trim();
                    this.activity.startActivity(new Intent(this.activity, NewMainClass.class));
                } else if (this.activity.requestLabel.equalsIgnoreCase("getstatus")) {
                    // getstatus is handled inline, not posted, and does not clear requestLabel;
                    // "99~ ACTIVE " stores "ACTIVE".
                    Constants.EkycStatus = message.split("\\~", -1)[1].trim();
                    EKycOpenAccount.onStatusReceived(this.activity);
                }
            } else {
                // Any other reply, such as a "01~" error, is shown as an alert after a one-second
                // delay.
                new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$12(this, message), 1000);
            }
        } catch (NullPointerException e) {
            // A null requestLabel or input field ends up here, and the posted recovery stops the
            // loader and re-enables touches.
            new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$14(this), 100);
        } catch (Exception e2) {
            // For any other failure, recovery is posted and a short toast shows the fixed text
            // "java.net.SocketTimeoutException".
            new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$17$15(this), 100);
            Toast.makeText(this.activity, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }
}
