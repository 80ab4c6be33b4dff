package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background worker that calls the web service and routes the reply to main-thread handlers by its
 * prefix.
 */
class ContractNoteReport$8 implements Runnable {
    public final ContractNoteReport this$0;
    public final String val$request;
    public final PropertyInfo[] val$propertyInfo;

    public ContractNoteReport$8(ContractNoteReport this$0, String str, PropertyInfo[] propertyInfoArr) {
        this.this$0 = this$0;
        this.val$request = str;
        this.val$propertyInfo = propertyInfoArr;
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(this.val$request, this.val$propertyInfo);
            Message msg = new Message();
            msg.obj = result;
            // A "stop" state drops the reply so no dialog or screen is opened.
            if (!this.this$0.state.equals("stop")) {
                // Session expiry is checked before other "01~" replies, so it gets the session
                // alert and not the generic one.
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.this$0);
                } else {
                    fileHandler(result);
                }
            }
        } catch (Exception e) {
            try {
                e.getMessage();
                this.this$0.loader.stop();
                this.this$0.getWindow().clearFlags(16);
            } catch (Exception e2) {
                this.this$0.loader.stop();
                this.this$0.getWindow().clearFlags(16);
            }
        }
    }

    /**
     * The reply is matched in order: network or empty, then "99~", then "01~", then anything else.
     */
    private void fileHandler(String obj) {
        try {
            this.this$0.response = obj;
            // Connection failures and empty responses
            if (obj.equals("java.net.SocketTimeoutException") || obj.trim().contains("No address associated with hostname") || obj.trim().equals("") || obj.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || obj.trim().equals("") || obj.trim().equals("java.net.SocketTimeoutException") || obj.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$6(this), 1000);
            } else if (this.this$0.response.trim().startsWith("99~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$1(this), 1000);
                // A limit of -1 keeps trailing empty fields. For example, "99~a~" splits into
                // ["99", "a", ""].
                String[] responseSplit = this.this$0.response.split("\\~", -1);
                // "submitedcontract" replies are handed to the activity, and any error there only
                // stops the loader.
                if (ContractNoteReport.getRequestType(this.this$0).equals("submitedcontract")) {
                    try {
                        ContractNoteReport.handleSubmitted(this.this$0, responseSplit[1]);
                        return;
                    } catch (Exception ex) {
                        ex.getMessage();
                        this.this$0.loader.stop();
                        return;
                    }
                }
                if (ContractNoteReport.getRequestType(this.this$0).equals("sendContract")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$2(this, responseSplit), 1000);
                    return;
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$3(this, responseSplit), 1000);
                    return;
                }
            } else if (this.this$0.response.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$4(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$5(this), 50);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$7(this), 10);
        }
    }
}
