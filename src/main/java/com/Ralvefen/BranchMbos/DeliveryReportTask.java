/*
 * Calls a SOAP web service through AndroidUtils.callWebService with a method name and its
 * PropertyInfo arguments, then routes the text reply. Unless the screen's status is "stop", a
 * session-expiry reply raises the session alert and any other reply goes to fileHandler.
 * fileHandler sorts replies by content and prefix and posts the matching UI step to the main
 * looper: connection error, share confirmation, PDF download, list parsing, server message or raw
 * reply. An exception in either stage posts ProgressReset.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class DeliveryReportTask implements Runnable {
    public final UltimateDelivery delivery;
    public final String methodName;
    public final PropertyInfo[] props;

    public DeliveryReportTask(UltimateDelivery ultimateDelivery, String methodName, PropertyInfo[] props) {
        this.delivery = ultimateDelivery;
        this.methodName = methodName;
        this.props = props;
    }

    /**
     * Stores the reply in delivery.response first, because ResponseAlert and ServerMessageAlert
     * read it from there rather than from this argument.
     */
    private void fileHandler(String reply) {
        UltimateDelivery ultimateDelivery = this.delivery;
        try {
            ultimateDelivery.response = reply;
            // A timeout, an unknown host, an empty reply and HTTP 500 all count as a connection
            // failure, which is shown after 1 s.
            if (reply.equals("java.net.SocketTimeoutException") || this.delivery.response.trim().contains("No address associated with hostname") || this.delivery.response.trim().equals("") || this.delivery.response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || this.delivery.response.trim().equals("") || this.delivery.response.trim().equals("java.net.SocketTimeoutException") || this.delivery.response.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorAlert(this), 1000);
            } else if (this.delivery.response.trim().startsWith("99~")) {
                // '~'-separated reply: [1] is the message or document, [2] the data
                String[] split = this.delivery.response.split("\\~", -1);
                UltimateDelivery current = this.delivery;
                // With sharePdf set by the PDF prompt, only the exact share-confirmation text
                // shows the server's message. Any other 99~ reply is treated as a document whose
                // second field is downloaded.
                if (current.sharePdf) {
                    if (current.response.equals("99~Report has been shared to your registered contact details")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new ReportSharedAlert(this, split), 100);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new ReportDownloadTask(this, split));
                    }
                } else {
                    // A list load passes the third field to parseList. For example, "99~OK~rows"
                    // gives split[2] = "rows". A reply with fewer than three fields throws here
                    // and ends in ProgressReset.
                    current.parseList(split[2]);
                }
            } else if (this.delivery.response.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ServerMessageAlert(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ResponseAlert(this), 50);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new ProgressReset(this), 10);
        }
    }

    @Override
    public void run() {
        UltimateDelivery ultimateDelivery = this.delivery;
        try {
            // The UI steps in fileHandler all go through main-looper Handlers, so views are not
            // touched directly from this call's thread.
            String result = AndroidUtils.callWebService(this.methodName, this.props);
            new Message().obj = result;
            // A status of "stop" drops the reply without showing anything.
            if (!ultimateDelivery.status.equals("stop")) {
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(ultimateDelivery);
                } else {
                    fileHandler(result);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new ProgressReset(this), 10);
        }
    }
}
