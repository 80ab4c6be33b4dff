package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Worker that performs the SOAP call and routes the response text to main-looper runnables based
 * on its prefix.
 */
class NCSUI$8 implements Runnable {
    public NCSUI$8(NCSUI activity, String lc_webhandler, PropertyInfo[] propertyInfo) {
        this.activity = activity;
        this.lc_webhandler = lc_webhandler;
        this.propertyInfo = propertyInfo;
    }
    public final NCSUI activity;
    public final String lc_webhandler;
    public final PropertyInfo[] propertyInfo;
    public void run() {
        try {
            String resp = AndroidUtils.callWebService(lc_webhandler, propertyInfo);
            // Session expiry is checked before any other routing. On that path this screen's
            // controls are not re-enabled here.
            if (resp.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(activity);
            } else {
                Message msg = new Message();
                msg.obj = resp;
                fileHandler(resp);
            }

        } catch (final Exception e) {
            // This posts the view updates to the main looper, like the other branches.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
            try {
                e.getMessage();
                activity.progressBar.stop();
                activity.txtTxnDt.setEnabled(true);
                activity.spnExch.setEnabled(true);
                activity.spnTxnTyp.setEnabled(true);
                activity.chkEntProd.setEnabled(true);
                activity.btnNCSUISubmit.setEnabled(true);
            } catch (Exception es) {
                es.getMessage();
                activity.txtTxnDt.setEnabled(true);
                activity.spnExch.setEnabled(true);
                activity.spnTxnTyp.setEnabled(true);
                activity.chkEntProd.setEnabled(true);
                activity.btnNCSUISubmit.setEnabled(true);
            }
                }
            });
        }
    }

    private void fileHandler(final String respCallWebService) {
        try {
            // Transport failures arrive as response text, not as exceptions. Timeout, DNS failure,
            // an empty body and HTTP 500 all show the connection alert after 1000 ms.
            if (respCallWebService.equals("java.net.SocketTimeoutException") || respCallWebService.trim().contains("No address associated with hostname") || respCallWebService.trim().equals("") || respCallWebService.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respCallWebService.trim().equals("") || respCallWebService.trim().equals("java.net.SocketTimeoutException") || respCallWebService.trim().contains("No address associated with hostname")) {
                Handler handlercall = new Handler(Looper.getMainLooper());
                handlercall.postDelayed(new NCSUI$8$4(this), 1000);
            } else {

                // The prefix checks run in order: "99~" is data, "01~" is a server message, and
                // anything else is shown raw.
                if (respCallWebService.trim().startsWith("99~")) {
                    Handler handlercall = new Handler(Looper.getMainLooper());
                    handlercall.postDelayed(new NCSUI$8$1(this, respCallWebService), 50);
                } else if (respCallWebService.startsWith("01~")) {
                    Handler handlercall = new Handler(Looper.getMainLooper());
                    handlercall.postDelayed(new NCSUI$8$2(this, respCallWebService), 50);
                } else {
                    Handler handlercall = new Handler(Looper.getMainLooper());
                    handlercall.postDelayed(new NCSUI$8$3(this, respCallWebService), 50);
                }
            }
        } catch (Exception e) {
            String exception = e.getMessage();
            Handler handlercall = new Handler(Looper.getMainLooper());
            handlercall.postDelayed(new NCSUI$8$5(this), 10);
        }

    }
}
