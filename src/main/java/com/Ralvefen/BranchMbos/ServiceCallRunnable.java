package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Runs one SOAP call on a background thread and sends the result to the UI through main-looper
 * handlers.
 */
class ServiceCallRunnable implements Runnable {
    public final PropertyInfo[] infos;
    public final String serviceName;
    public final CDSLTxnReport report;
    public final RegionWiseFragment host;
    public final PropertyInfo[] properties;

    public ServiceCallRunnable(CDSLTxnReport report, String serviceName, PropertyInfo[] infos) {
        this.report = report;
        this.serviceName = serviceName;
        this.infos = infos;
        this.host = null;
        this.properties = infos;
    }

    public ServiceCallRunnable(RegionWiseFragment host, String serviceName, PropertyInfo[] properties) {
        this.host = host;
        this.serviceName = serviceName;
        this.properties = properties;
        this.report = null;
        this.infos = properties;
    }

    /**
     * Sorts the reply by its prefix. Connection failures come first, then "99~" success, then
     * "01~" error, and anything else is shown as a message. The repeated checks inside the first
     * condition change nothing.
     */
    private void fileHandler(String result) {
        try {
            report.serverResponse = result;
            if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorRunnable(this), 1000);
            } else if (result.trim().startsWith("99~")) {
                // A limit of -1 keeps trailing empty fields, so tokens[1] and tokens[2] exist
                // whenever the reply has two "~" separators.
                String[] tokens = report.serverResponse.split("\\~", -1);
                if (report.isPdfRequest || report.isExcelRequest) {
                    new Handler(Looper.getMainLooper()).post(new DownloadPdfRunnable(this, tokens));
                } else {
                    // The data reply is parsed on this background thread, not on the UI thread.
                    // The JSON is in the third field.
                    CDSLTxnReport.parseResponse(report, tokens[2]);
                }
            } else if (result.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(this), 50L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new InfoMessageRunnable(this), 50L);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new ResponseErrorResetRunnable(this), 10);
        }
    }

    public void run() {
        try {
            String result = AndroidUtils.callWebService(serviceName, infos);
            Message msg = new Message();
            msg.obj = result;
            // A request marked "stop" drops its result here, after the network call has already
            // finished.
            if (report.requestState.equals("stop"))
                return;
            // The session-expired check comes before fileHandler. Otherwise its "01~" prefix would
            // show it as an ordinary error.
            if (result.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(report);
            } else {
                fileHandler(result);
            }
        } catch (Exception e) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceSuccessResetRunnable(this), 10);
            } catch (Exception e2) {
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceFallbackResetRunnable(this), 10);
            }
        }
    }

    void resetUi() {
        RegionWiseFragment h = host;
        h.basic.stop();
        h.brokerageList.setEnabled(true);
        h.search.setEnabled(true);
        h.swipe.setRefreshing(false);
    }
}
