package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background job that calls the named web service with the given properties and hands the reply to
 * the UI through main-looper posts.
 */
class NSDLTransctionReport$11 implements Runnable {
    public final NSDLTransctionReport this$0;
    public final String methodName;
    public final PropertyInfo[] properties;

    public NSDLTransctionReport$11(NSDLTransctionReport this$0, String str, PropertyInfo[] propertyInfoArr) {
        this.this$0 = this$0;
        this.methodName = str;
        this.properties = propertyInfoArr;
    }

    /**
     * Sorts a reply into connection failure, "99~" error, "01~" result or other; a null reply
     * throws and falls to the reset.
     */
    private void fileHandler(String str) {
        try {
            this.this$0.response = str;
            if (str.equals("java.net.SocketTimeoutException") || str.trim().contains("No address associated with hostname") || str.trim().equals("") || str.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || str.trim().equals("") || str.trim().equals("java.net.SocketTimeoutException") || str.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$11$6(this), 1000);
            } else if (this.this$0.response.trim().startsWith("99~")) {
                // The message shown is the third "~" field, so "99~x~Bad code" shows "Bad code";
                // fewer fields throw and go to the reset.
                NSDLTransctionReport.showMessage(this.this$0, this.this$0.response.split("\\~", -1)[2]);
            } else if (this.this$0.response.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$11$4(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$11$5(this), 50);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$11$7(this), 10);
        }
    }

    @Override
    public void run() {
        try {
            // Runs off the main thread; every UI change below goes through a Handler on the main
            // looper.
            String message = AndroidUtils.callWebService(this.methodName, this.properties);
            new Message().obj = message;
            // A load stopped meanwhile drops the reply so no dialog or list update reaches a
            // screen that was left.
            if (this.this$0.threadStatus.equals("stop")) {
                return;
            }
            // Checked before the general handler, which would otherwise treat this "01~" reply as
            // ordinary data.
            if (message.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0);
            } else {
                fileHandler(message);
            }
        } catch (Exception e) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$11$1(this), 10);
            } catch (Exception e2) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$11$2(this), 10);
            }
        }
    }
}
