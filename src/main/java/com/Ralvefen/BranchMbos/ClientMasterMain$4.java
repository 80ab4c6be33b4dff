package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background job that calls the named web service and hands the reply to the main thread; the
 * view's result handling runs only through posted runnables.
 */
class ClientMasterMain$4 implements Runnable {
    public final ClientMasterMain this$0;
    public final String val$methodName;
    public final PropertyInfo[] val$property;

    private void fileHandler(String response) {
        try {
            // The raw reply is stored before any check, so the error and retry runnables can read
            // it back.
            ClientMasterMain.setResponse(this.this$0, response);
            // Empty responses and connection errors
            if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname"))) {
                // Timeouts, unreachable hosts, HTTP 500 and blank replies all land here and are
                // handled after a one-second delay on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new ClientMasterMain$4$5(this), 1000);
                return;
            }
            if (response.trim().startsWith("99~")) {
                // A limit of -1 keeps trailing empty fields, so "99~a~" splits into three entries
                // and column positions stay fixed.
                String[] tabs = ClientMasterMain.getResponse(this.this$0).split("\\~", -1);
                // The retry flag decides which of two main-thread handlers receives the same split
                // fields.
                if (ClientMasterMain.isRetry(this.this$0)) {
                    new Handler(Looper.getMainLooper()).post(new ClientMasterMain$4$1(this, tabs));
                } else {
                    new Handler(Looper.getMainLooper()).post(new ClientMasterMain$4$2(this, tabs));
                }
            } else if (response.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ClientMasterMain$4$3(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ClientMasterMain$4$4(this), 50);
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure while classifying the reply is still reported on the main thread, after
            // 10 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new ClientMasterMain$4$6(this), 10);
        }
    }

    public ClientMasterMain$4(ClientMasterMain this$0, String str, PropertyInfo[] propertyInfoArr) {
        this.this$0 = this$0;
        this.val$methodName = str;
        this.val$property = propertyInfoArr;
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(this.val$methodName, this.val$property);
            new Message().obj = response;
            // Once the status is "stop", the reply is dropped and nothing is posted.
            if (!ClientMasterMain.getStatus(this.this$0).equals("stop")) {
                // An expired session shows the re-login alert and skips normal reply handling.
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.this$0);
                } else {
                    fileHandler(response);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    this.this$0.loader.stop();
                    // Flag 16 is FLAG_NOT_TOUCHABLE; clearing it makes the window accept touches again
                    // after a failed call.
                    this.this$0.getWindow().clearFlags(16);
                } catch (Exception e3) {
                    this.this$0.loader.stop();
                    this.this$0.getWindow().clearFlags(16);
                }
            });
        }
    }
}
