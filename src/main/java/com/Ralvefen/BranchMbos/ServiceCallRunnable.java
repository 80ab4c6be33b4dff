/*
 * Background task that makes one SOAP call through AndroidUtils.callWebService and routes the
 * reply for CDSLTxnReport, RegionWiseFragment or GDNOSRealFamilyDetails, depending on which of
 * report, host and details the constructor filled. Replies are sorted by their text.
 * Network-failure strings post ConnectionErrorRunnable, "99~" replies are split on ~ and then
 * parsed or downloaded, "01~" replies post ErrorMessageRunnable, and any other reply posts a plain
 * message. A session-expiry reply goes to AndroidUtils.sessionAlert. Dialogs and control resets
 * are posted to the main looper, but the report and fragment parsers are called directly on this
 * thread.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class ServiceCallRunnable implements Runnable {
    /**
     * infos and properties always refer to the same array, because each constructor sets both from
     * one argument.
     */
    public final PropertyInfo[] infos;
    public final String serviceName;
    /**
     * Each constructor sets one of report, host and details and nulls the other two. run() checks
     * host first, then details.
     */
    public final CDSLTxnReport report;
    public final RegionWiseFragment host;
    public final GDNOSRealFamilyDetails details;
    public final PropertyInfo[] properties;

    public ServiceCallRunnable(CDSLTxnReport report, String serviceName, PropertyInfo[] infos) {
        this.report = report;
        this.serviceName = serviceName;
        this.infos = infos;
        this.host = null;
        this.details = null;
        this.properties = infos;
    }

    public ServiceCallRunnable(RegionWiseFragment host, String serviceName, PropertyInfo[] properties) {
        this.host = host;
        this.serviceName = serviceName;
        this.properties = properties;
        this.report = null;
        this.details = null;
        this.infos = properties;
    }

    public ServiceCallRunnable(GDNOSRealFamilyDetails details, String serviceName, PropertyInfo[] properties) {
        this.details = details;
        this.serviceName = serviceName;
        this.properties = properties;
        this.report = null;
        this.host = null;
        this.infos = properties;
    }

    /**
     * The family derivative net outstanding call: the JSON of a "99~" reply goes to
     * handleServiceResponse, any other reply is shown as a message.
     */
    private void runForDetails() {
        final String result = AndroidUtils.callWebService(serviceName, properties);
        // The session-expiry text is checked before "99~", so an expired session never reaches the
        // parser.
        if (result.startsWith("01~Session Expired, Please Re-login")) {
            AndroidUtils.sessionAlert(details.getActivity());
        } else if (result.startsWith("99~")) {
            // "99~message~json": the JSON is the third field.
            GDNOSRealFamilyDetails.handleServiceResponse(details, result.split("\\~", -1)[2]);
        } else {
            // Example: "01~No data" shows "No data". Any other reply, including a network failure,
            // shows the connection message.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    details.loadingView.stop();
                    details.getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new android.app.AlertDialog.Builder(details.getActivity(), R.style.MyAlertDialogTheme).setTitle("Alert")
                            .setMessage(result.startsWith("01~") ? result.substring(3) : "Server cannot be connected\nPlease Try Later")
                            .setPositiveButton("OK", null).show();
                }
            });
        }
    }

    /**
     * Sorts a report reply. serverResponse is stored first because the message runnables read it
     * later on the main thread.
     */
    private void fileHandler(String result) {
        if (host != null) {
            hostFileHandler(result);
            return;
        }
        try {
            report.serverResponse = result;
            // A network failure here means a socket timeout, an unresolved host, an HTTP 500
            // message or an empty reply. The alert is delayed one second.
            if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorRunnable(this), 1000);
            } else if (result.trim().startsWith("99~")) {
                // The limit -1 keeps empty fields, so "99~msg~{json}" gives three tokens and
                // tokens[2] is the JSON. For an export, DownloadPdfRunnable reads tokens[1]
                // instead.
                String[] tokens = report.serverResponse.split("\\~", -1);
                if (report.isPdfRequest || report.isExcelRequest) {
                    new Handler(Looper.getMainLooper()).post(new DownloadPdfRunnable(this, tokens));
                } else {
                    // Parsed here on the background thread; jsonParsing posts its own UI work.
                    CDSLTxnReport.parseResponse(report, tokens[2]);
                }
            } else if (result.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(this), 50L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new InfoMessageRunnable(this), 50L);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // Any exception while sorting the reply, such as a "99~" reply with fewer than three
            // fields, still releases the screen.
            new Handler(Looper.getMainLooper()).postDelayed(new ResponseErrorResetRunnable(this), 10);
        }
    }

    /**
     * Dispatches by caller: host first, then details, then the report path. The report path drops
     * the reply when requestState is "stop", and any exception posts a control reset.
     */
    public void run() {
        if (host != null) {
            runForHost();
            return;
        }
        if (details != null) {
            runForDetails();
            return;
        }
        try {
            String result = AndroidUtils.callWebService(serviceName, infos);
            Message msg = new Message();
            msg.obj = result;
            // Checked after the blocking call returns, so a stop set in the meantime discards the
            // reply.
            if (report.requestState.equals("stop"))
                return;
            if (result.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(report);
            } else {
                fileHandler(result);
            }
        } catch (Exception e) {
            try {
                // ServiceSuccessResetRunnable and ServiceFallbackResetRunnable perform the same
                // reset. The second one is posted only if posting the first throws.
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceSuccessResetRunnable(this), 10);
            } catch (Exception e2) {
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceFallbackResetRunnable(this), 10);
            }
        }
    }

    /**
     * RegionWiseFragment's call: run() comes here when the task was made for that fragment. Every
     * UI change is posted to the main looper, except the session alert.
     */
    private void runForHost() {
        try {
            final String serviceResponse = AndroidUtils.callWebService(serviceName, properties);
            Message msg2 = new Message();
            msg2.obj = serviceResponse;

            // A recursive value of "stop" discards the fragment's reply, in the same way
            // requestState does on the report path.
            if (!host.recursive.equals("stop")) {
                boolean sessionExp = serviceResponse.startsWith("01~Session Expired, Please Re-login");
                if (sessionExp) {
                    AndroidUtils.sessionAlert(host.getContext());
                } else {
                    fileHandler(serviceResponse);
                }
            }
        } catch (Exception e1) {
            try {
                e1.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new ResetUiRunnable(this), 10);
            } catch (Exception e2) {
                new Handler(Looper.getMainLooper()).postDelayed(new ResetUiRunnable(this), 10);
            }
        }
    }

    /**
     * Sorts a fragment reply like fileHandler does. In addition it can hand the reply to
     * SelectNextTabRunnable and it writes three reply fields to Constants.
     */
    private void hostFileHandler(String rslt) {
        try {
            // Saved first because the message runnables read JSONStr later on the main thread.
            host.JSONStr = rslt;
            boolean networkError = rslt.equals("java.net.SocketTimeoutException") ||
                    rslt.trim().contains("No address associated with hostname") ||
                    rslt.trim().equals("") ||
                    rslt.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                    rslt.trim().equals("") ||
                    rslt.trim().equals("java.net.SocketTimeoutException") ||
                    rslt.trim().contains("No address associated with hostname");
            if (networkError) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ConnectionErrorRunnable(this), 1000);
            } else if (rslt.trim().startsWith("99~")) {
                String[] parts = host.JSONStr.split("\\~", -1);
                boolean isPdf = host.isPDF;
                if (!isPdf && !host.isXLS) {
                    // A pending long press takes precedence. The flag is cleared and the split
                    // reply goes to SelectNextTabRunnable instead of a parser here.
                    if (Constants.LongPressData.trim().equals("true")) {
                        Constants.LongPressData = "";
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new SelectNextTabRunnable(this, parts), 10);
                    } else if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                        RegionWiseFragment.parseBrokerageResponse(host, parts[2]);
                    } else {
                        RegionWiseFragment.parseExtendedBrokerageResponse(host, parts[2]);
                    }
                    // Fields 3 to 5 are stored in Constants after every non-export "99~" reply,
                    // including the long-press case. A reply with fewer than six fields throws
                    // here and posts ResetUiRunnable.
                    Constants.TotalValue = parts[3];
                    Constants.GrossValue = parts[4];
                    Constants.RefundAmt = parts[5];
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new DownloadPdfRunnable(this, parts));
                }
            } else if (rslt.startsWith("01~")) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ErrorMessageRunnable(this), 50);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new MessageRunnable(this), 50);
            }
        } catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ResetUiRunnable(this), 10);
        }
    }

    /**
     * Restores RegionWiseFragment after a call: it stops the loader, enables the list and search
     * box, and ends the spinner. It calls view methods, so callers run it on the main thread, as
     * the OK listeners and DownloadPdfRunnable do.
     */
    void resetUi() {
        host.basic.stop();
        host.brokerageList.setEnabled(true);
        host.search.setEnabled(true);
        host.swipe.setRefreshing(false);
        // A failed export is over too: the next call is not taken for it.
        host.isPDF = false;
        host.isXLS = false;
    }
}
