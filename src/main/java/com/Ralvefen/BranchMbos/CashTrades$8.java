package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background worker: calls the web service and routes its "~"-separated response to UI runnables
 * on the main looper.
 */
class CashTrades$8 implements Runnable {

    public final CashTrades this$0;
    public final String val$METHOD_NAME;
    public final PropertyInfo[] val$properties;

    public CashTrades$8(CashTrades trades, String methodName, PropertyInfo[] properties) {
        this.this$0 = trades;
        this.val$METHOD_NAME = methodName;
        this.val$properties = properties;
    }


    /**
     * Stores the response in lastResponse first because the "01~" and generic alerts read it later
     * from there.
     */
    private void fileHandler(String response) {
        try {
            this.this$0.lastResponse = response;
            // Transport failures arrive as exception text strings, not exceptions, so they are
            // matched by content.
            if (response.equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")
                    || response.trim().equals("")
                    || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || response.trim().equals("")
                    || response.trim().equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")) {
                (new Handler(Looper.getMainLooper())).postDelayed((new CashTrades$8$5(this)), 1000L);
            } else if (response.trim().startsWith("99~")) {
                // For "99~" responses parts[1] is the message and parts[2] is the trade detail; a
                // shorter response throws and ends in the catch below.
                String[] parts = this.this$0.lastResponse.split("\\~", -1);
                // In normal mode the detail is shown; in search or report mode the response is
                // either the share notice or a PDF to download.
                if (!this.this$0.isSearchMode && !this.this$0.isReportMode) {
                    CashTrades.showTradeDetail(this.this$0, parts[2]);
                } else if (response.equals("99~Report has been shared to your registered contact details")) {
                    (new Handler(Looper.getMainLooper())).postDelayed((new CashTrades$8$1(this, parts)), 100L);
                } else {
                    (new Handler(Looper.getMainLooper())).post(new CashTrades$8$2(this, parts));
                }
            } else if (response.startsWith("01~")) {
                (new Handler(Looper.getMainLooper())).postDelayed((new CashTrades$8$3(this)), 50L);
            } else {
                (new Handler(Looper.getMainLooper())).postDelayed((new CashTrades$8$4(this)), 50L);
            }
        } catch (Exception e) {
            // The delayed reset ensures the loader and spinner never stay on after a routing
            // error.
            e.getMessage();
            (new Handler(Looper.getMainLooper())).postDelayed((new CashTrades$8$6(this)), 10L);
        }

    }

    public void run() {
        try {
            String response = AndroidUtils.callWebService(this.val$METHOD_NAME, this.val$properties);
            Message message = new Message();
            message.obj = response;
            // A "stop" state skips all UI work so nothing is posted to a stopped screen.
            if (!this.this$0.state.equals("stop")) {
                // An expired session takes the login-alert path instead of normal routing.
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.this$0);
                } else {
                    this.fileHandler(response);
                }
            }
        } catch (Exception e) {
            // Exceptions from the call itself skip routing; the loader and spinner reset is
            // posted to the main looper.
            try {
                e.getMessage();
                (new Handler(Looper.getMainLooper())).post(new CashTrades$8$6(this));
            } catch (Exception e1) {
                (new Handler(Looper.getMainLooper())).post(new CashTrades$8$6(this));
            }

        }

    }


}
