package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background job that calls the SOAP service and sends the reply to the matching main-thread
 * handler.
 */
class FinancialReport$7 implements Runnable {
    public final FinancialReport report;
    public final String soapMethod;
    public final PropertyInfo[] soapProperties;

    public FinancialReport$7(FinancialReport report, String soapMethod, PropertyInfo[] soapProperties) {
        this.report = report;
        this.soapMethod = soapMethod;
        this.soapProperties = soapProperties;
    }

    @Override
    public void run() {
        FinancialReport report = this.report;
        try {
            String soapMethod = this.soapMethod;
            PropertyInfo[] soapProperties = this.soapProperties;
            // A network call, so this must run off the main thread; every UI change below is
            // posted to the main looper.
            String start = AndroidUtils.callWebService(soapMethod, soapProperties);
            new Message().obj = start;
            // A status of "stop" makes the reply be discarded without touching the UI.
            if (report.status.equals("stop")) {
                return;
            }
            // An expired session is matched by its exact prefix before the general "01~" case is
            // checked, so it gets the session alert instead.
            if (start.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(report);
            } else {
                fileHandler(start);
            }
        } catch (Exception e) {
            try {
                // Any failure in the call still has to undo the progress and touch block, or the
                // screen stays frozen.
                new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$1(this), 10L);
            } catch (Exception ex) {
                new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$2(this), 10L);
            }
        }
    }

    private void fileHandler(String str) {
        final FinancialReport report = this.report;
        try {
            report.response = str;
            // Timeouts, DNS failures, HTTP 500 and empty replies are treated as connection
            // failures, not as server messages.
            if (!str.equals("java.net.SocketTimeoutException") && !str.trim().contains("No address associated with hostname") && !str.trim().equals("") && !str.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !str.trim().equals("") && !str.trim().equals("java.net.SocketTimeoutException") && !str.trim().contains("No address associated with hostname")) {
                if (str.trim().startsWith("99~")) {
                    // The -1 limit keeps trailing empty fields, so the index positions stay stable
                    // when the last field is empty.
                    final String[] split = report.response.split("\\~", -1);
                    if (report.shareMode) {
                        // Only this exact text counts as a share confirmation; any other "99~"
                        // reply in share mode is treated as a PDF to download.
                        if (str.equals("99~Report has been shared to your registered contact details")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$3(this, split), 100L);
                        } else {
                            new Handler(Looper.getMainLooper()).post(new FinancialReport$7$4(this, split));
                        }
                    } else {
                        // In list mode the third field goes to showMessage, which needs at least
                        // two tildes in the reply.
                        FinancialReport.showMessage(report, split[2]);
                    }
                } else if (str.startsWith("01~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$5(this), 50L);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$6(this), 50L);
                }
            } else {
                // The longer delay posts the connection alert later than the other alerts.
                new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$7(this), 1000L);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$8(this), 10L);
        }
    }
}
