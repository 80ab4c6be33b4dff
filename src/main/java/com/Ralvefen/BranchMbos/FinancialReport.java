/*
 * Loads and shows a client's ledger. onCreate wires the views and listeners and calls loadData,
 * which blocks touches, builds the SOAP properties and starts a ReportCall thread. ReportCall
 * routes the reply by its prefix: "99~" data goes to parseList in list mode, or to the share and
 * PDF handlers in share mode, while "01~", unknown and connection failures each get their own
 * alert. parseList fills items and balance off the main thread and signals RowsHandler, which
 * builds the adapter and the balance summary. The action, shareMode, status and response fields
 * are the state these classes share, and every path ends by stopping the spinner and clearing the
 * touch block.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaFinStat;
import com.Ralvefen.CustomAdapter.LdLedger;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Ledger (financial statement) of the client long-pressed on the trial balance report. The period
 * and exchange come from Constants.NewUIdata ("from|to|exchange||segment"); the client from
 * Constants.selClientCode. Its handlers are the nested classes at the end.
 */
public class FinancialReport extends AppCompatActivity {
    /**
     * Replaced as a whole by parseList; while it is empty, the PDF button does nothing.
     */
    public ArrayList<LdLedger> items = new ArrayList<LdLedger>();
    /**
     * Null until RowsHandler first receives message 1; after every load a new adapter replaces it.
     */
    public CustAdaFinStat adapter;
    public ListView listView;
    public EditText searchView;
    public TextView balanceLabel, balanceView, dateRangeView;
    public LinearLayout summaryLayout, listLayout;
    public RotateLoading progress;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * "refresh" keeps the list on screen while reloading and ends with a "Data Refreshed" toast.
     */
    public String action = "";
    /**
     * Set while a PDF is asked for: a "99~" reply is then a file to download, not ledger rows.
     */
    public boolean shareMode = false;
    /**
     * status is "start" from loadData and "stop" after back is pressed. response keeps the raw
     * reply for the alerts. dateRange is the "from  to  to" text shown with the balance.
     */
    public String status = "", response = "", dateRange = "";
    /**
     * The running balance of the last parsed row, rounded to two decimals. It is written on the
     * worker thread and read by RowsHandler.
     */
    public double balance = 0.0;
    /**
     * US symbols keep the decimal separator a dot. parseList relies on this when it parses
     * formatted text back with Double.parseDouble, which would throw on a comma separator.
     */
    public final DecimalFormat formatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_report);
        // A recreated activity whose static login value is empty is sent to
        // FinancialStatementMain.restartApp, because the request below is built from those static
        // Constants fields.
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
        }
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.selClientCode + " - " + Constants.selClientName);
        progress = findViewById(R.id.basic);
        listView = findViewById(R.id.lstFinStat);
        searchView = findViewById(R.id.search);
        balanceLabel = findViewById(R.id.lblgrm);
        balanceView = findViewById(R.id.txtgrm);
        dateRangeView = findViewById(R.id.lblyrs);
        summaryLayout = findViewById(R.id.totalview);
        listLayout = findViewById(R.id.reportLayout);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        ImageView pdfImage = findViewById(R.id.pdf);
        pdfImage.setOnClickListener(new PdfButtonListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        searchView.addTextChangedListener(new SearchWatcher(this));
        // Created before loadData, because a finished load ends in handler.sendEmptyMessage. It is
        // built on the main thread, so its messages are handled there.
        handler = new RowsHandler(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDetail((LdLedger) adapter.getItem(position));
            }
        });
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        // Any value other than "refresh" hides the layouts while loading and shows no toast
        // afterwards.
        action = "service";
        progress.start();
        loadData(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After back is pressed, ReportCall drops any reply that arrives later instead of touching
        // this screen.
        status = "stop";
    }

    /**
     * Asks getFinancialStatement for the ledger, or for its PDF in share mode. Touches are blocked
     * until a handler clears the flag.
     */
    public static void loadData(FinancialReport report) {
        try {
            report.status = "start";
            report.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh keeps the old rows and summary visible until the new data arrives.
            if (!report.action.equals("refresh")) {
                report.summaryLayout.setVisibility(View.INVISIBLE);
                report.listLayout.setVisibility(View.INVISIBLE);
            }
            // The -1 limit keeps empty fields, so "from|to|exchange||segment" yields five parts
            // with index 3 empty. Fewer parts throw and are caught below.
            String[] ui = Constants.NewUIdata.split("\\|", -1);
            report.dateRange = ui[0] + "  to  " + ui[1];
            // The only difference between a list request and a PDF request is the "~PDF" suffix on
            // the menu name. Login, password and client code pass through AESUtils.et.
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                    {"lcStartTranDate", ui[0]}, {"lcEndTranDate", ui[1]}, {"lcExchangeCode", ui[2]},
                    {"lcIncludeMargin", ui[3]}, {"lcSegment", ui[4]},
                    {"lcMenuName", report.shareMode ? "LD Financial Statement~PDF" : "LD Financial Statement"},
                    {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
            PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            // The SOAP call runs on a new thread; ReportCall posts every outcome back to the main
            // thread.
            new Thread(new ReportCall(report, "getFinancialStatement", properties)).start();
        } catch (Exception e) {
            e.getMessage();
            // Only the spinner is stopped on this path.
            report.progress.stop();
        }
    }

    /**
     * Parses the ledger JSON ({"GT":[...]}) on the worker thread. The last row's running balance
     * is the final balance; an empty list shows "No Record Found".
     */
    public static void parseList(FinancialReport report, String result) {
        try {
            // Every "null" in the text is replaced by "0" before parsing, so JSON nulls read as
            // zero; the replacement also reaches inside text values.
            JSONArray rows = new JSONObject(result.replace("null", "0")).getJSONArray("GT");
            if (rows.length() == 0) {
                // On an empty result, items and balance keep their earlier values, and the alert
                // is posted on the main thread 50 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new EmptyListAlert(report), 50);
                return;
            }
            ArrayList<LdLedger> list = new ArrayList<LdLedger>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject json = rows.getJSONObject(i);
                LdLedger row = new LdLedger();
                row.setDate(json.getString("DDTOFTRAN"));
                row.setVoucher(json.getString("CVOUCHER"));
                // Missing amounts default to 0 and show as "0.00".
                row.setDrBal(report.formatter.format(json.optDouble("NDAMOUNT", 0)));
                row.setCrBal(report.formatter.format(json.optDouble("NCAMOUNT", 0)));
                // The running balance is kept as the raw server text for display.
                row.setBalance(json.getString("NRUNNINGBALANCE"));
                row.setNarr(json.getString("CDESCRIPT"));
                row.setExch(json.optString("CEXCHANGE", "").trim());
                // A blank or missing bank code becomes "NA"; any other value is kept untrimmed.
                row.setBankCode(json.optString("CBANKCODE", "").trim().isEmpty() ? "NA" : json.getString("CBANKCODE"));
                list.add(row);
                // Overwritten for each row, so the last row's value remains, e.g. "-1234.567"
                // formats to "-1234.57" and parses back to -1234.57.
                report.balance = Double.parseDouble(report.formatter.format(Double.parseDouble(row.getBalance())));
            }
            report.items = list;
            // items is assigned before this, so the handler sees the new list; message 1 is the
            // only one RowsHandler acts on.
            report.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Any parse failure ends here. After 100 ms both spinners stop, touch comes back and
            // the error is shown as a toast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    report.progress.stop();
                    report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    report.swipeRefresh.setRefreshing(false);
                    AppUtils.showErrorToast(e, report, Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    /**
     * Popup with the full voucher of a tapped row.
     */
    private void showDetail(LdLedger row) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.popup_ldfinancial_detailview);
        ((TextView) dialog.findViewById(R.id.lblDate)).setText(row.getDate());
        ((TextView) dialog.findViewById(R.id.lblVoucher)).setText(row.getVoucher());
        // A row counts as a debit when its credit amount is exactly zero, e.g. CrBal "0.00" shows
        // DrBal in red; otherwise the credit amount shows in blue.
        boolean debit = Double.parseDouble(row.getCrBal()) == 0.0;
        TextView amount = dialog.findViewById(R.id.lblDrCrBal);
        amount.setText(debit ? row.getDrBal() : row.getCrBal());
        amount.setTextColor(Color.parseColor(debit ? "#FD3131" : "#B0C4FF"));
        ((TextView) dialog.findViewById(R.id.lblBalance)).setText(row.getBalance());
        ((TextView) dialog.findViewById(R.id.Narr)).setText(row.getNarr());
        ((TextView) dialog.findViewById(R.id.txtNarration)).setText(" : " + row.getNarr().trim());
        ((TextView) dialog.findViewById(R.id.txtFExch)).setText(" : " + row.getExch());
        ((TextView) dialog.findViewById(R.id.txtBankCd)).setText(" : " + row.getBankCode());
        dialog.show();
    }

    /**
     * Click handler that asks whether to fetch the report as a PDF before reloading with share mode
     * on.
     */
    static class PdfButtonListener implements View.OnClickListener {
        public final FinancialReport report;

        public PdfButtonListener(FinancialReport report) {
            this.report = report;
        }

        @Override
        public void onClick(View view) {
            FinancialReport report = this.report;
            // With no rows loaded there is nothing to export, so the dialog is never shown.
            if (report.items.isEmpty()) return;
            // Set before the question is asked, so it stays "refresh" even when NO is chosen, and
            // the next reload keeps the layouts visible.
            report.action = "refresh";

            AlertDialog dialog = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
            dialog.setTitle("Alert");
            // Not cancelable, so the user has to answer YES or NO.
            dialog.setCancelable(false);
            dialog.setMessage("Do you want to Download and Share Pdf ?");
            dialog.setButton("NO", new PdfDeclineListener());
            // Share mode is set before the reload so the response handler takes the PDF path instead
            // of the list path.
            dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Share mode stays on until a pull-to-refresh clears it, so later loads also
                    // ask for the PDF.
                    PdfButtonListener.this.report.shareMode = true;
                    // The spinner starts here because loadData itself never starts it.
                    PdfButtonListener.this.report.progress.start();
                    // The request now carries the "~PDF" menu name, and SharedAlert or PdfDownload
                    // handles the "99~" reply.
                    FinancialReport.loadData(PdfButtonListener.this.report);
                }
            });

            dialog.show();
        }
    }

    /**
     * "NO" button of the PDF question: the dialog just closes and nothing is fetched.
     */
    static class PdfDeclineListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Pull-to-refresh listener that resets the balance and search fields and reloads in normal list
     * mode.
     */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final FinancialReport report;

        public RefreshListener(FinancialReport report) {
            this.report = report;
        }

        @Override
        public void onRefresh() {
            FinancialReport report = this.report;
            try {
                // Marks the reload so that RowsHandler shows the toast and stops the swipe
                // spinner.
                report.action = "refresh";
                // Clearing share mode makes a refresh after an export return list data again.
                report.shareMode = false;
                // The old balance text is cleared so it does not show during the reload.
                report.balanceLabel.setText("");
                report.balanceView.setText("");
                // Clearing the text fires SearchWatcher, which filters the current adapter with an
                // empty string before the reload replaces that adapter.
                report.searchView.setText("");
                report.searchView.clearFocus();
                FinancialReport.loadData(report);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Filters the list adapter on every edit of the search box.
     */
    static class SearchWatcher implements TextWatcher {
        public final FinancialReport report;

        public SearchWatcher(FinancialReport report) {
            this.report = report;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            FinancialReport report = this.report;
            try {
                // Lower-cased here, so the filter receives lower-case text.
                String text = report.searchView.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter is only created when data arrives, so typing before the first load
                // throws and the exception is swallowed.
                report.adapter.filter(text);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Main-thread handler that shows loaded rows when it gets message 1; any other message number is
     * ignored.
     */
    static class RowsHandler extends Handler {
        public final FinancialReport report;

        public RowsHandler(FinancialReport report) {
            this.report = report;
        }

        @Override
        public void handleMessage(Message message) {
            FinancialReport report = this.report;
            // parseList is the only sender, through sendEmptyMessage(1).
            if (message.what == 1) {
                try {
                    // Makes the layouts visible again after a non-refresh load set them INVISIBLE
                    // or the empty-list alert set them GONE.
                    report.summaryLayout.setVisibility(View.VISIBLE);
                    report.listLayout.setVisibility(View.VISIBLE);
                    report.progress.stop();
                    // Undoes the touch block set while loading, so the screen accepts input again.
                    report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A new adapter is built on each load, so any earlier search filter is dropped.
                    report.adapter = new CustAdaFinStat(report, report.items);
                    report.listView.setAdapter(report.adapter);
                    // Only refresh-triggered loads show the toast and stop the swipe spinner.
                    if (report.action.equals("refresh")) {
                        Toast.makeText(report, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        report.swipeRefresh.setRefreshing(false);
                    }
                    // A negative balance is a credit and a positive one a debit; the label and colour
                    // follow the sign, and zero gets neither suffix.
                    if (report.balance < 0.0d) {
                        report.dateRangeView.setText("From and To Date  :  " + report.dateRange);
                        report.balanceView.setTextColor(Color.parseColor("#B0C4FF"));
                        // The sign stays in the text, e.g. -1500.5 shows "-1500.50 Cr".
                        report.balanceView.setText(report.formatter.format(report.balance) + " Cr");
                        report.balanceLabel.setText("Final Credit  Balance : ");
                    } else if (report.balance > 0.0d) {
                        report.dateRangeView.setText("From and To Date :" + report.dateRange);
                        report.balanceView.setTextColor(Color.parseColor("#FD3131"));
                        // e.g. 820 shows "820.00 Dr" in red.
                        report.balanceView.setText(report.formatter.format(report.balance) + " Dr");
                        report.balanceLabel.setText("Final Debit Balance : ");
                    } else {
                        report.dateRangeView.setText("From and To Date :" + report.dateRange);
                        report.balanceView.setTextColor(Color.parseColor("#FFFFFF"));
                        // Exactly zero shows "0.00" in white with no suffix.
                        report.balanceView.setText(report.formatter.format(report.balance));
                        report.balanceLabel.setText("Final Balance : ");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Background job that calls the SOAP service and sends the reply to the matching main-thread
     * handler.
     */
    static class ReportCall implements Runnable {
        public final FinancialReport report;
        public final String soapMethod;
        public final PropertyInfo[] soapProperties;

        public ReportCall(FinancialReport report, String soapMethod, PropertyInfo[] soapProperties) {
            this.report = report;
            this.soapMethod = soapMethod;
            this.soapProperties = soapProperties;
        }

        @Override
        public void run() {
            FinancialReport report = this.report;
            // The catch below handles exceptions from callWebService and from the status check;
            // fileHandler catches its own.
            try {
                // A network call, so this must run off the main thread; every UI change below is
                // posted to the main looper.
                String reply = AndroidUtils.callWebService(soapMethod, soapProperties);
                new Message().obj = reply;
                // A status of "stop" makes the reply be discarded without touching the UI.
                if (report.status.equals("stop")) {
                    // Back was pressed while the call was waiting. Nothing is posted, so no alert
                    // or cleanup runs.
                    return;
                }
                // An expired session is matched by its exact prefix before the general "01~" case is
                // checked, so it gets the session alert instead.
                if (reply.startsWith("01~Session Expired, Please Re-login")) {
                    // Only the session alert is shown on this path; no cleanup is posted here.
                    AndroidUtils.sessionAlert(report);
                } else {
                    // Any other reply goes to fileHandler, including exception text, which
                    // fileHandler checks for.
                    fileHandler(reply);
                }
            } catch (Exception e) {
                try {
                    // Any failure in the call still has to undo the progress and touch block, or the
                    // screen stays frozen.
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedReset(this), 10L);
                } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedFallback(this), 10L);
                }
            }
        }

        /**
         * Runs on the worker thread. It only chooses which runnable to post, except in list mode,
         * where parseList runs here directly.
         */
        private void fileHandler(String reply) {
            final FinancialReport report = this.report;
            try {
                // Stored before routing so that the posted alerts can read the raw text later.
                report.response = reply;
                // Timeouts, DNS failures, HTTP 500 and empty replies are treated as connection
                // failures, not as server messages.
                if (!reply.equals("java.net.SocketTimeoutException") && !reply.trim().contains("No address associated with hostname") && !reply.trim().equals("") && !reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !reply.trim().equals("") && !reply.trim().equals("java.net.SocketTimeoutException") && !reply.trim().contains("No address associated with hostname")) {
                    // Success replies start with "99~", and what they mean depends on shareMode.
                    if (reply.trim().startsWith("99~")) {
                        // The -1 limit keeps trailing empty fields, so the index positions stay stable
                        // when the last field is empty.
                        final String[] split = report.response.split("\\~", -1);
                        if (report.shareMode) {
                            // Only this exact text counts as a share confirmation; any other "99~"
                            // reply in share mode is treated as a PDF to download.
                            if (reply.equals("99~Report has been shared to your registered contact details")) {
                                // The confirmation alert waits 100 ms, while the download is
                                // posted with no delay.
                                new Handler(Looper.getMainLooper()).postDelayed(new SharedAlert(this, split), 100L);
                            } else {
                                new Handler(Looper.getMainLooper()).post(new PdfDownload(this, split));
                            }
                        } else {
                            // In list mode the third field goes to parseList, which needs at least
                            // two tildes in the reply.
                            FinancialReport.parseList(report, split[2]);
                        }
                    } else if (reply.startsWith("01~")) {
                        // Both kinds of error alert are posted 50 ms later, and each clears the
                        // loading state only when OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new ServerErrorAlert(this), 50L);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new UnknownReplyAlert(this), 50L);
                    }
                } else {
                    // The longer delay posts the connection alert later than the other alerts.
                    new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlert(this), 1000L);
                }
            } catch (Exception e) {
                e.getMessage();
                // Any exception during routing still clears the loading state, including a "99~"
                // reply in list mode that has too few fields for split[2].
                new Handler(Looper.getMainLooper()).postDelayed(new ReplyFailedReset(this), 10L);
            }
        }
    }

    /**
     * Posted after a failed service call; it stops the progress, restores touch and ends the swipe
     * spinner.
     */
    static class CallFailedReset implements Runnable {
        public final ReportCall call;

        public CallFailedReset(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Runs on the main thread, because it touches views and the window.
            call.report.progress.stop();
            call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Fallback with the same cleanup, posted if posting the first one fails.
     */
    static class CallFailedFallback implements Runnable {
        public final ReportCall call;

        public CallFailedFallback(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            call.report.progress.stop();
            call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows the server's confirmation text after a report is shared; parts holds the response split on
     * the tilde.
     */
    static class SharedAlert implements Runnable {
        public final ReportCall call;
        public final String[] parts;

        public SharedAlert(ReportCall call, String[] parts) {
            this.call = call;
            this.parts = parts;
        }

        @Override
        public void run() {
            // Only the spinner stops now; touch stays blocked until SharedAlertOk runs when OK is
            // pressed.
            call.report.progress.stop();
            AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(call.report, R.style.MyAlertDialogTheme), "Alert", false);
            // Index 1 is the text after the leading code, for example "Report has been shared..." from
            // "99~Report has been shared...".
            alertDialog.setMessage(parts[1]);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new SharedAlertOk(this));
            alertDialog.show();
        }
    }

    /**
     * The OK button on the shared-report alert stops the progress and lets touch through again.
     */
    static class SharedAlertOk implements DialogInterface.OnClickListener {
        public final SharedAlert alert;

        public SharedAlertOk(SharedAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            alert.call.report.progress.stop();
            alert.call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Share-mode success in which the second field is handed to the PDF download.
     */
    static class PdfDownload implements Runnable {
        public final ReportCall call;
        public final String[] parts;

        public PdfDownload(ReportCall call, String[] parts) {
            this.call = call;
            this.parts = parts;
        }

        @Override
        public void run() {
            // The loading state is cleared before DownPdf is called.
            call.report.progress.stop();
            call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            call.report.swipeRefresh.setRefreshing(false);
            // parts[1] is the field after "99~" and is passed unchanged to DownPdf.
            new DownloadDoc(call.report).DownPdf(parts[1]);
        }
    }

    /**
     * Shows a server error whose response begins with "01~".
     */
    static class ServerErrorAlert implements Runnable {
        public final ReportCall call;

        public ServerErrorAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(call.report, R.style.MyAlertDialogTheme), false, "Alert");
            // substring(3) drops the three-character "01~" prefix once the whitespace is trimmed.
            alertDialog.setMessage(call.report.response.trim().substring(3));
            alertDialog.setIcon(R.drawable.spam);
            // The spinner, touch block and swipe spinner are all released only when OK is pressed.
            alertDialog.setButton("OK", new ServerErrorOk(this));
            alertDialog.show();
        }
    }

    /**
     * The OK button on the "01~" error alert; it undoes the loading state so the screen can be used
     * again.
     */
    static class ServerErrorOk implements DialogInterface.OnClickListener {
        public final ServerErrorAlert alert;

        public ServerErrorOk(ServerErrorAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            alert.call.report.progress.stop();
            alert.call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The swipe spinner is stopped too, since a pull-to-refresh may have started this
            // load.
            alert.call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows a response that has no known prefix, trimmed but otherwise unchanged.
     */
    static class UnknownReplyAlert implements Runnable {
        public final ReportCall call;

        public UnknownReplyAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(call.report, R.style.MyAlertDialogTheme), false, "Alert");
            // The raw reply is shown after trimming, e.g. unexpected plain text from the server
            // appears as it came.
            alertDialog.setMessage(call.report.response.trim());
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new UnknownReplyOk(this));
            alertDialog.show();
        }
    }

    /**
     * The OK button on the unrecognised-response alert; it clears the loading state the same way as
     * the others.
     */
    static class UnknownReplyOk implements DialogInterface.OnClickListener {
        public final UnknownReplyAlert alert;

        public UnknownReplyOk(UnknownReplyAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            alert.call.report.progress.stop();
            alert.call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            alert.call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Tells the user the server is unreachable.
     */
    static class ConnectionAlert implements Runnable {
        public final ReportCall call;

        public ConnectionAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(call.report, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                // Back and outside taps cannot dismiss it, so the OK cleanup always runs.
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                alertDialog.setButton("OK", new ConnectionAlertOk(this));
                alertDialog.show();
            } catch (Exception e) {
                // If showing the dialog throws, the loading state is still cleared by the posted
                // cleanup.
                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlertFallback(this), 10L);
            }
        }
    }

    /**
     * The OK button on the connection-failure alert; it releases the progress, touch block and swipe
     * spinner.
     */
    static class ConnectionAlertOk implements DialogInterface.OnClickListener {
        public final ConnectionAlert alert;

        public ConnectionAlertOk(ConnectionAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            alert.call.report.progress.stop();
            alert.call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            alert.call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Cleanup used when the connection alert cannot be shown, so the screen never stays blocked.
     */
    static class ConnectionAlertFallback implements Runnable {
        public final ConnectionAlert alert;

        public ConnectionAlertFallback(ConnectionAlert alert) {
            this.alert = alert;
        }

        @Override
        public void run() {
            alert.call.report.progress.stop();
            alert.call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            alert.call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Generic cleanup posted when handling the response throws.
     */
    static class ReplyFailedReset implements Runnable {
        public final ReportCall call;

        public ReplyFailedReset(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // The same cleanup as CallFailedReset, for exceptions thrown while the reply is
            // routed.
            call.report.progress.stop();
            call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows the "No Record Found" alert on the main thread.
     */
    static class EmptyListAlert implements Runnable {
        public final FinancialReport report;

        public EmptyListAlert(FinancialReport report) {
            this.report = report;
        }

        @Override
        public void run() {
            // Posted 50 ms after parseList found no rows.
            AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(report, R.style.MyAlertDialogTheme),
                    "Alert", false, "No Record Found", R.drawable.spam);
            alertDialog.setButton("OK", new EmptyListOk(this));
            alertDialog.show();
        }
    }

    /**
     * Closing the no-record alert hides both the summary and the list, so rows from an earlier load
     * are not shown.
     */
    static class EmptyListOk implements DialogInterface.OnClickListener {
        public final EmptyListAlert alert;

        public EmptyListOk(EmptyListAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            alert.report.progress.stop();
            alert.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // GONE rather than INVISIBLE, so the empty layouts take no space; a later successful
            // load sets them VISIBLE again.
            alert.report.summaryLayout.setVisibility(View.GONE);
            alert.report.listLayout.setVisibility(View.GONE);
            alert.report.swipeRefresh.setRefreshing(false);
        }
    }
}
