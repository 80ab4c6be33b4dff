package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

/*Service Call With Thread*/
class ServiceCallRunnable implements Runnable {
    public final RegionWiseFragment host;
    public final String serviceName;
    public final PropertyInfo[] properties;

    public ServiceCallRunnable(RegionWiseFragment host, String serviceName, PropertyInfo[] properties) {
        this.host = host;
        this.serviceName = serviceName;
        this.properties = properties;
    }

    /**
     * Runs on a worker thread. Every UI change is posted to the main looper, except the session
     * alert and the failure cleanup.
     */
    @Override
    public void run() {
        RegionWiseFragment h = host;
        try {
            final String serviceResponse = AndroidUtils.callWebService(serviceName, properties);
            Message msg2 = new Message();
            msg2.obj = serviceResponse;

            // A "stop" state discards the response, so a cancelled request never updates the
            // screen.
            if (!h.callState.equals("stop")) {
                // An expired session shows the login alert instead of parsing any response.
                boolean sessionExp = serviceResponse.startsWith("01~Session Expired, Please Re-login");
                if (sessionExp) {
                    AndroidUtils.sessionAlert(h.getContext());
                } else {
                    fileHandler(serviceResponse);
                }
            }
        } catch (Exception e1) {
            // The nested catch repeats the same cleanup, so controls are re-enabled even if the
            // first attempt throws.
            try {
                e1.getMessage();
                h.loadingIndicator.stop();
                h.brokerageList.setEnabled(true);
                h.searchBox.setEnabled(true);
                h.refreshLayout.setRefreshing(false);
            } catch (Exception e2) {
                h.loadingIndicator.stop();
                h.brokerageList.setEnabled(true);
                h.searchBox.setEnabled(true);
                h.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Routes a raw response by its shape: network failure, "99~" success, "01~" error, or any
     * other message.
     */
    private void fileHandler(String rslt) {
        RegionWiseFragment h = host;
        try {
            // Saved first because the message runnables read callResult later on the main thread.
            h.callResult = rslt;
            // Transport failures arrive as text, not exceptions; an empty or whitespace-only
            // response also counts as a network failure.
            boolean networkError = rslt.equals("java.net.SocketTimeoutException") ||
                    rslt.trim().contains("No address associated with hostname") ||
                    rslt.trim().equals("") ||
                    rslt.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                    rslt.trim().equals("") ||
                    rslt.trim().equals("java.net.SocketTimeoutException") ||
                    rslt.trim().contains("No address associated with hostname");
            if (networkError) {
                Handler handler = new Handler(Looper.getMainLooper());
                // The one-second delay lets the service call finish before the connection alert is
                // shown.
                handler.postDelayed(new ConnectionErrorRunnable(this), 1000);
            } else if (rslt.trim().startsWith("99~")) {
                // The -1 limit keeps trailing empty fields, so indexes 2 to 5 stay in place. For
                // example, "99~x~data~1~2~" splits into six fields.
                String[] parts = h.callResult.split("\\~", -1);
                boolean isPdf = h.exportPdf;
                if (!isPdf && !h.exportXls) {
                    // A pending long press uses the data to advance a tab instead of filling this
                    // list, and the flag is cleared.
                    if (Constants.LongPressData.trim().equals("true")) {
                        Constants.LongPressData = "";
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new SelectNextTabRunnable(this, parts), 10);
                    } else if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                        RegionWiseFragment.parseBrokerageResponse(h, parts[2]);
                    } else {
                        RegionWiseFragment.parseExtendedBrokerageResponse(h, parts[2]);
                    }
                    // Fields 3 to 5 are totals. A response with fewer than six fields throws here
                    // and goes to the reset path.
                    Constants.TotalValue = parts[3];
                    Constants.GrossValue = parts[4];
                    Constants.RefundAmt = parts[5];
                } else {
                    // Either export flag sends the response to the document download instead of
                    // list parsing.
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

    void resetUi() {
        RegionWiseFragment h = host;
        h.loadingIndicator.stop();
        h.brokerageList.setEnabled(true);
        h.searchBox.setEnabled(true);
        h.refreshLayout.setRefreshing(false);
    }
}
