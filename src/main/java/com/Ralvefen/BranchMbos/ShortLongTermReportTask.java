/*
 * Calls a SOAP web service method off the main thread and routes the response text to callbacks
 * posted on the main looper. run() makes the call and, unless the report's servicecallCheck is
 * "stop", either raises a session alert or passes the text to fileHandler, which sorts it by
 * prefix. Failures in either stage post error callbacks instead.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class ShortLongTermReportTask implements Runnable {
    public final ShortLongTermReport report;
    public final String methodName;
    public final PropertyInfo[] properties;
    
    public ShortLongTermReportTask(final ShortLongTermReport report, final String methodName, final PropertyInfo[] properties) {
        this.report = report;
        this.methodName = methodName;
        this.properties = properties;
    }
    
    /**
     * Stores the raw response on the report first, so that every branch below and the posted
     * callbacks can read it from there.
     */
    void fileHandler(final String responseText) {
        try {
            report.clientserResp = responseText;
            // Timeouts, unreachable hosts, HTTP 500 and empty responses are treated as connection failures
            if (responseText.equals("java.net.SocketTimeoutException") || responseText.trim().contains("No address associated with hostname") || responseText.trim().equals("") || responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseText.trim().equals("") || responseText.trim().equals("java.net.SocketTimeoutException") || responseText.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ShortLongTermReport$9$7(this), 1000L);
            }
            else if (responseText.trim().startsWith("99~")) {
                // The -1 limit keeps trailing empty fields, so "99~a~b~" gives four parts with the
                // last empty; fewer than four parts throws at index 2 or 3 and lands in the catch
                // below.
                final String[] split = report.clientserResp.split("\\~", -1);
                // A plain view request, not PDF or Excel, parses the third field here and keeps
                // the fourth as the shared message.
                if (!report._isPDF && !report.excelClicked) {
                    ShortLongTermReport.runParseList(report, split[2]);
                    Constants.ShortLongMessage = split[3];
                    Constants.ServiceResp = report.clientserResp;
                }
                else if (responseText.equals("99~Report has been shared to your registered contact details")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ShortLongTermReport$9$3(this, split), 100L);
                }
                else {
                    new Handler(Looper.getMainLooper()).post(new ShortLongTermReport$9$4(this, split));
                }
            }
            else if (responseText.startsWith("01~")) {
                // Session expiry also starts with "01~" but is caught in run() before this method
                // is called.
                new Handler(Looper.getMainLooper()).postDelayed(new ShortLongTermReport$9$5(this), 50L);
            }
            else {
                new Handler(Looper.getMainLooper()).postDelayed(new ShortLongTermReport$9$6(this), 50L);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new ShortLongTermReport$9$8(this), 10L);
        }
    }
    
    @Override
    public void run() {
        try {
            final String responseText = AndroidUtils.callWebService(this.methodName, this.properties);
            final Message message = new Message();
            message.obj = responseText;
            if (!report.servicecallCheck.equals("stop")) {
                // Checked before fileHandler so that this case never falls into the generic "01~"
                // branch.
                if (responseText.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(report);
                }
                else {
                    fileHandler(responseText);
                }
            }
        }
        catch (Exception ex) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new ShortLongTermReport$9$1(this), 10L);
            }
            catch (Exception ex2) {
                // Used only if posting the first error callback itself throws.
                new Handler(Looper.getMainLooper()).postDelayed(new ShortLongTermReport$9$2(this), 10L);
            }
        }
    }
}
