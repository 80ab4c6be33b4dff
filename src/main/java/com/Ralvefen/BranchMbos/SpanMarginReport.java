/*
 * Span margin report screen that loads one client's or one scrip's breakup from the back-office
 * service and lists it, with search, row details and PDF or Excel export. Submit, menu refresh,
 * swipe and file requests all end in loadReport, which disables inputs, builds the SOAP parameters
 * and starts ReportCall on a new thread. ReportCall sorts the reply and either fills dataList and
 * messages RowsHandler, or posts one of the alert or reset runnables to the main looper.
 * refreshMode, status and the two download flags are shared state set on the main thread before
 * loadReport and read by the background call and the handlers.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaSpanMarginRep;
import com.Ralvefen.CustomAdapter.SpanMarginGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Span margin breakup of one client ("Client Span Margine Breakup") or one scrip ("Scrip Span
 * Margine Breakup", from Constants.ToolbarName): previous and current span, MVM and total margin
 * per F&O code, with search, PDF and Excel. Its handlers are the nested classes at the end.
 */
public class SpanMarginReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rows of the last successful load, raw-typed but holding SpanMarginGetSet items; ReportCall
     * replaces the whole list and RowsHandler builds the adapter over it.
     */
    public ArrayList dataList = new ArrayList();
    /**
     * Null until the first successful load, so typing in the search box before then throws inside
     * SearchWatcher and is caught there.
     */
    public CustAdaSpanMarginRep adapter;
    public EditText clientCodeView, searchBox;
    public ImageView actionButton;
    public ListView reportList;
    public LinearLayout resultLayout;
    public RotateLoading loader;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to a RowsHandler in onCreate on the main thread; ReportCall sends message 1 through it
     * from the worker thread.
     */
    public Handler handler;
    /** "refresh" ends a load with the "Data Refreshed" toast. */
    public String refreshMode = "", status = "", errorMessage = "";
    /**
     * These flags choose the "~PDF" or "~XLS" menu suffix in loadReport and make ReportCall
     * download a file instead of listing rows; the button handlers set at most one of them.
     */
    public boolean downloadPdf = false, downloadExcel = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_span_margin_report);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.ToolbarName);
        clientCodeView = findViewById(R.id.txtselClientDet);
        actionButton = findViewById(R.id.imgSubmit);
        searchBox = findViewById(R.id.search);
        reportList = findViewById(R.id.lstBrokList);
        resultLayout = findViewById(R.id.reportLayout);
        loader = findViewById(R.id.basic);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        // Only the hint changes, so an empty field still fails the submit check below.
        if (isScripWise()) {
            clientCodeView.setHint("Please Select Scrip Code");
        }
        actionButton.setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
        // Each nested handler keeps a reference to this activity and reads and writes its public
        // fields directly.
        findViewById(R.id.pdf).setOnClickListener(new PdfButtonListener(this));
        findViewById(R.id.excel).setOnClickListener(new ExcelButtonListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        searchBox.addTextChangedListener(new SearchWatcher(this));
        handler = new RowsHandler(this);
        reportList.setOnItemClickListener(new RowClickListener(this));
        if (!Constants.isDarkMOdeOn) {
            // The gradient colours come from Constants; isDarkMOdeOn picks the dark or light set,
            // both drawn at angle 270.
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        // The result area stays hidden until RowsHandler shows it after a successful load; error
        // replies never reveal it.
        resultLayout.setVisibility(View.INVISIBLE);
    }

    public boolean isScripWise() {
        // The mode comes from the toolbar title, so a title starting with "Scrip" switches the
        // hint, pick-list name, parameter name, code encryption and tnAngleselection.
        return Constants.ToolbarName.trim().startsWith("Scrip");
    }

    @Override
    public void onClick(View v) {
        // btnAllClients fetches the pick list; imgSubmit checks the code and loads the report.
        if (v.getId() == R.id.btnAllClients) {
            // Example: with lastSelClient "A01" and the field "A01" the filter is "", so the full
            // list comes back; with the field "A0" the filter is "A0".
            String filter = Constants.lastSelClient.equals(clientCodeView.getText().toString().trim()) ? "" : clientCodeView.getText().toString().trim();
            new ClientService(this, SpanMarginReport.this, clientCodeView, loader).ServiceGetClientList(filter,
                    isScripWise() ? "Span Margin Scrip List" : "Span Margin Client List", Constants.ConTodayDate, "", "");
        } else if (v.getId() == R.id.imgSubmit) {
            // loadReport reads the shared Constants.selClientCode, so it must be set before the
            // call.
            Constants.selClientCode = clientCodeView.getText().toString().trim();
            // Both empty text and the prompt text count as no selection; the alert's OK does
            // nothing, so the user simply picks again.
            if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                AlertDialog alert = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                alert.setCancelable(false);
                alert.setTitle("Alert");
                alert.setMessage("Please Select A/c Code");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
                return;
            }
            loader.start();
            // refreshMode "service" makes RowsHandler skip the Data Refreshed toast, and clearing
            // both flags makes this a list load, not an export.
            refreshMode = "service";
            downloadPdf = false;
            downloadExcel = false;
            // Clearing the text fires SearchWatcher, which filters the current adapter with an
            // empty query before the new rows arrive.
            searchBox.setText("");
            loadReport(this);
        }
    }

    /**
     * Asks getSpanMarginBreakup for the entered code; the menu name carries "~PDF" or "~XLS" when
     * a file is wanted. Controls stay disabled until a handler enables them again.
     */
    public static void loadReport(SpanMarginReport report) {
        try {
            // status is set to "start" so that ReportCall uses the reply.
            report.status = "start";
            report.clientCodeView.setEnabled(false);
            report.actionButton.setEnabled(false);
            // A client code is encrypted with AESUtils.et, while a scrip code is sent as typed.
            String code = report.isScripWise() ? Constants.selClientCode : AESUtils.et(Constants.selClientCode).trim();
            String menu = report.isScripWise() ? "Scrip Span Margin Breakup" : "Client Span Margin Breakup";
            // Each pair is a parameter name and its value; a client load with the PDF flag sends
            // lcMenuName "Client Span Margin Breakup~PDF" and tnAngleselection 1, while a scrip
            // load sends lcScripCode and 2.
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcLoginDate", Constants.ConTodayDate}, {report.isScripWise() ? "lcScripCode" : "lcClientCode", code},
                    {"tnAngleselection", report.isScripWise() ? 2 : 1},
                    {"lcMenuName", menu + (report.downloadPdf ? "~PDF" : report.downloadExcel ? "~XLS" : "")}};
            PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                // Each value keeps its own type, so tnAngleselection is an Integer while the rest
                // are strings.
                properties[i].setValue(values[i][1]);
            }
            // The network call runs off the main thread, and every UI change after it is posted
            // back by ReportCall.
            new Thread(new ReportCall(report, "getSpanMarginBreakup", properties)).start();
        } catch (Exception e) {
            e.getMessage();
            report.loader.stop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // status is set after super.onBackPressed, so a call still in flight sees "stop" and posts
        // nothing.
        status = "stop";
    }

    /**
     * Builds the overflow menu from menu_main, puts the user id into its loginName item and sends
     * clicks to PopupMenuListener.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenuListener(this));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        popup.getMenu().findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        popup.show();
    }

    /**
     * PDF button handler. It does nothing while dataList is empty, so the dialog only appears once
     * report rows have loaded.
     */
    static class PdfButtonListener implements View.OnClickListener {
        public final SpanMarginReport report;

        public PdfButtonListener(SpanMarginReport report) {
            this.report = report;
        }

        @Override
        public void onClick(View view) {
            if (!this.report.dataList.isEmpty()) {
                // refreshMode becomes "refresh" even if NO is pressed, so the next list load shows
                // the Data Refreshed toast unless submit sets it back to "service".
                this.report.refreshMode = "refresh";
                AlertDialog downalert = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
                downalert.setTitle("Alert");
                downalert.setCancelable(false);
                downalert.setIcon(R.drawable.pdfimg);
                downalert.setMessage("Do you want to Download and Share Pdf ?");
                downalert.setButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // setButton2 fills the second (negative) button slot; here it holds YES, the only
                // button that starts a load.
                downalert.setButton2("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the pdf flag is set, so loadReport takes the PDF path. Both flags must
                        // be set before loadReport reads them.
                        PdfButtonListener.this.report.downloadPdf = true;
                        PdfButtonListener.this.report.downloadExcel = false;
                        // The loader starts before loadReport so it shows while the export request
                        // runs.
                        PdfButtonListener.this.report.loader.start();
                        SpanMarginReport.loadReport(PdfButtonListener.this.report);
                    }
                });
                downalert.show();
            }
        }
    }

    /**
     * Excel button handler. It does nothing while dataList is empty, so the dialog only appears once
     * report rows have loaded.
     */
    static class ExcelButtonListener implements View.OnClickListener {
        public final SpanMarginReport report;

        public ExcelButtonListener(SpanMarginReport report) {
            this.report = report;
        }

        @Override
        public void onClick(View view) {
            if (!this.report.dataList.isEmpty()) {
                // Same flow as the PDF handler; the flags set below send the "~XLS" suffix
                // instead.
                this.report.refreshMode = "refresh";
                AlertDialog excelalert = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
                excelalert.setTitle("Alert");
                excelalert.setIcon(R.drawable.excel);
                excelalert.setCancelable(false);
                excelalert.setMessage("Do you want to Download and Share Excel ?");
                excelalert.setButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                excelalert.setButton2("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the excel flag is set, so loadReport takes the Excel path. Both flags
                        // must be set before loadReport reads them.
                        ExcelButtonListener.this.report.downloadPdf = false;
                        ExcelButtonListener.this.report.downloadExcel = true;
                        ExcelButtonListener.this.report.loader.start();
                        SpanMarginReport.loadReport(ExcelButtonListener.this.report);
                    }
                });
                excelalert.show();
            }
        }
    }

    /**
     * Swipe-to-refresh handler. It reloads the list only, with both download flags cleared.
     */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final SpanMarginReport report;

        public RefreshListener(SpanMarginReport report) {
            this.report = report;
        }

        @Override
        public void onRefresh() {
            try {
                this.report.refreshMode = "refresh";
                this.report.downloadPdf = false;
                this.report.downloadExcel = false;
                // Clearing the text fires SearchWatcher first, so all current rows show again
                // until the new ones arrive.
                this.report.searchBox.setText("");
                this.report.searchBox.clearFocus();
                // The list and search box stay disabled until RowsHandler or one of the reset
                // runnables enables them again.
                this.report.reportList.setEnabled(false);
                this.report.searchBox.setEnabled(false);
                SpanMarginReport.loadReport(this.report);
            } catch (Exception e) {
                e.getMessage();
                // If starting the load throws, the controls are enabled again here, because no
                // completion callback will do it.
                this.report.reportList.setEnabled(true);
                this.report.searchBox.setEnabled(true);
            }
        }
    }

    /**
     * Filters the list live as the user types in the search box.
     */
    static class SearchWatcher implements TextWatcher {
        public final SpanMarginReport report;

        public SearchWatcher(SpanMarginReport report) {
            this.report = report;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The query is lowercased with the device locale before it reaches the adapter's
                // filter.
                this.report.adapter.filter(this.report.searchBox.getText().toString().toLowerCase(Locale.getDefault()));
            } catch (Exception e) {
                e.getMessage();
                // Filtering fails when no adapter exists yet; the list and search box are enabled
                // so the user is not locked out.
                this.report.reportList.setEnabled(true);
                this.report.searchBox.setEnabled(true);
            }
        }
    }

    /**
     * Main-thread handler for a finished load. Only message what == 1 is acted on; any other message
     * is ignored.
     */
    static class RowsHandler extends Handler {
        public final SpanMarginReport report;

        public RowsHandler(SpanMarginReport report) {
            this.report = report;
        }

        @Override
        public void handleMessage(Message msg) {
            // ReportCall sends message 1 only after dataList has been replaced, so the list is
            // complete when this runs.
            if (msg.what == 1) {
                try {
                    // Enabling the inputs here ends the lock taken by loadReport and the refresh
                    // paths.
                    this.report.resultLayout.setVisibility(View.VISIBLE);
                    this.report.loader.stop();
                    this.report.clientCodeView.setEnabled(true);
                    this.report.actionButton.setEnabled(true);
                    this.report.reportList.setEnabled(true);
                    this.report.searchBox.setEnabled(true);
                    // A new adapter is built over dataList each time, so the list shows the freshly
                    // loaded rows.
                    this.report.adapter = new CustAdaSpanMarginRep(this.report, this.report.dataList);
                    this.report.reportList.setAdapter(this.report.adapter);
                    // For a refresh, the toast is shown and the swipe spinner is stopped. For any
                    // other mode the spinner is not stopped here.
                    if (this.report.refreshMode.equals("refresh")) {
                        Toast.makeText(this.report, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        this.report.swipeRefresh.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Row tap handler. It opens a dialog with the span, MVM and total margin breakdown for the tapped
     * row.
     */
    static class RowClickListener implements AdapterView.OnItemClickListener {
        public final SpanMarginReport report;

        public RowClickListener(SpanMarginReport report) {
            this.report = report;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                Dialog dialog = new Dialog(this.report, R.style.Theme_Dialog);
                // The no-title feature must be requested before setContentView, or the call throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Being cancelable, the details dialog can be closed with back as well.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_spanmargin_breakup);
                TextView txtfando = (TextView) dialog.findViewById(R.id.txtfando);
                TextView txtprevSpan = (TextView) dialog.findViewById(R.id.txtprevSpan);
                TextView txtspanMargin = (TextView) dialog.findViewById(R.id.txtspanMargin);
                TextView txtspanDiff = (TextView) dialog.findViewById(R.id.txtspanDiff);
                TextView txtfoName = (TextView) dialog.findViewById(R.id.txtfoName);
                TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);
                TextView txtprevMVM = (TextView) dialog.findViewById(R.id.txtprevMVM);
                TextView txtmvmMargin = (TextView) dialog.findViewById(R.id.txtmvmMargin);
                TextView txtmvmDiff = (TextView) dialog.findViewById(R.id.txtmvmDiff);
                TextView txtprevTotal = (TextView) dialog.findViewById(R.id.txtprevTotal);
                TextView txttotalMargin = (TextView) dialog.findViewById(R.id.txttotalMargin);
                TextView txtnetDiff = (TextView) dialog.findViewById(R.id.txtnetDiff);
                TextView txtExchange = (TextView) dialog.findViewById(R.id.txtExchange);
                // The tapped position indexes dataList directly. This only matches while the
                // adapter's rows are in the same order as dataList.
                SpanMarginGetSet model = (SpanMarginGetSet) this.report.dataList.get(position);
                // The pattern "0.00" rounds to two decimals, for example "1234.5" becomes "1234.50".
                // Only the MVM, MVM difference, previous total and net difference values pass through
                // it; the others are shown as they come.
                DecimalFormat df = new DecimalFormat("0.00");
                // parseDouble throws on null or non-numeric text. The dialog is then never shown, and
                // the catch block stops the loader instead.
                String newmvm = df.format(Double.parseDouble(model.get_prevMVM()));
                String newdiff = df.format(Double.parseDouble(model.get_mvmDiff()));
                String newtot = df.format(Double.parseDouble(model.get_prevTotal()));
                String newnet = df.format(Double.parseDouble(model.get_netDiff()));
                // The tapped row is marked in the adapter before the dialog opens.
                this.report.adapter.setSelectedIndex(position);
                txtfando.setText(" " + model.get_FoCode());
                txtprevSpan.setText(" " + model.get_prevSpan());
                txtspanMargin.setText(" " + model.get_spanMargin());
                txtspanDiff.setText(" " + model.get__spanDiff());
                txtfoName.setText(" " + model.get_FoName());
                txtprevMVM.setText(": " + newmvm);
                txtmvmMargin.setText(": " + model.get_mvmMargin());
                txtmvmDiff.setText(": " + newdiff);
                txtprevTotal.setText(": " + newtot);
                txttotalMargin.setText(": " + model.get_totalMargin());
                txtnetDiff.setText(": " + newnet);
                txtExchange.setText(": " + model.get_exchange());
                // txtnar is filled with the name value, the same text as txtfoName.
                txtnar.setText(" " + model.get_FoName());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                dialog.show();
            } catch (Exception e) {
                // On failure the loader is stopped 100 ms later on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RowClickListener.this.report.loader.stop();
                    }
                }, 100);
            }
        }
    }

    /**
     * Background job of loadReport: calls the service and hands the reply to the main thread. A
     * "99~file~{json}" reply is a file to download in PDF/Excel mode, else the breakup rows.
     */
    static class ReportCall implements Runnable {
        public final SpanMarginReport report;
        /**
         * Always "getSpanMarginBreakup" when built by loadReport.
         */
        public final String methodName;
        public final PropertyInfo[] properties;

        public ReportCall(SpanMarginReport report, String methodName, PropertyInfo[] properties) {
            this.report = report;
            this.methodName = methodName;
            this.properties = properties;
        }

        @Override
        public void run() {
            try {
                // This blocks the worker thread until the service answers or fails; a thrown
                // exception goes to the resets in the catch below.
                String response = AndroidUtils.callWebService(methodName, properties);
                // A reply that comes in after back was pressed is dropped with no UI work.
                if (report.status.equals("stop")) {
                    return;
                }
                // An expired session goes to AndroidUtils.sessionAlert, and none of this screen's
                // resets run on that path.
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(report);
                } else {
                    fileHandler(response);
                }
            } catch (Exception e) {
                try {
                    // Both paths post the same reset after 10 ms; the second is used only if
                    // posting the first throws.
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedReset(this), 10L);
                } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedFallback(this), 10L);
                }
            }
        }

        private void fileHandler(String response) {
            // This runs on the worker thread, so every UI step from here goes through this
            // main-looper handler or report.handler.
            Handler main = new Handler(Looper.getMainLooper());
            try {
                // These exact texts mean the server could not be reached; the alert is posted
                // after a 1000 ms delay.
                if (response.trim().equals("") || response.equals("java.net.SocketTimeoutException")
                        || response.trim().contains("No address associated with hostname")
                        || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                    main.postDelayed(new ConnectionAlert(this), 1000L);
                } else if (response.trim().startsWith("99~")) {
                    // Example: "99~OK~{json}" splits into "99", "OK" and "{json}"; in file mode
                    // the second field goes to DownPdf.
                    String[] values = response.split("\\~", -1);
                    // File mode is checked before any parsing, so an export reply never touches
                    // dataList and the rows on screen stay.
                    if (report.downloadPdf || report.downloadExcel) {
                        main.post(new FileDownload(this, values));
                        return;
                    }
                    // Every "null" in the JSON text becomes "0", so "NPREVMVM":null reads as 0 and
                    // later parses as a number; the rows sit under key "GT", and a missing key
                    // throws into the catch below.
                    JSONArray rows = new JSONObject(values[2].replace("null", "0")).getJSONArray("GT");
                    if (rows.length() == 0) {
                        // errorMessage is written here and read on the main thread by
                        // EmptyListAlert 50 ms later.
                        report.errorMessage = "No Record Found";
                        main.postDelayed(new EmptyListAlert(this), 50L);
                        return;
                    }
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        SpanMarginGetSet item = new SpanMarginGetSet();
                        // optString gives "" for a missing key instead of throwing, so rows with
                        // absent fields still load.
                        item.set_FoCode(row.optString("CCODE").trim());
                        item.set_FoName(row.optString("CNAME").trim());
                        item.set_exchange(row.optString("CEXCHANGE").trim());
                        item.set_prevSpan(row.optString("NPREVSPAN").trim());
                        item.set_spanMargin(row.optString("NSPANMARGIN").trim());
                        item.set_spanDiff(row.optString("NSPANDIFF").trim());
                        item.set_prevMVM(row.optString("NPREVMVM").trim());
                        item.set_mvmMargin(row.optString("NMVMMARGIN").trim());
                        item.set_mvmDiff(row.optString("NMVMDIFF").trim());
                        item.set_prevTotal(row.optString("NPREVTOTAL").trim());
                        item.set_totalMargin(row.optString("NTOTALMARGIN").trim());
                        item.set_netDiff(row.optString("NNETDIFF").trim());
                        list.add(item);
                    }
                    // The list is fully built before it replaces dataList, and only then is
                    // message 1 sent.
                    report.dataList = list;
                    report.handler.sendEmptyMessage(1);
                } else if (response.startsWith("01~")) {
                    // For "01~No data" the parts are "01" and "No data", and ServerErrorAlert
                    // shows the second.
                    main.postDelayed(new ServerErrorAlert(this, response.split("\\~", -1)), 50L);
                } else {
                    // Any other reply is stored whole for UnknownReplyAlert.
                    report.errorMessage = response;
                    main.postDelayed(new UnknownReplyAlert(this), 50L);
                }
            } catch (Exception e) {
                e.getMessage();
                // Any parse or cast failure lands here and posts the full reset with no message,
                // keeping the previous rows.
                main.postDelayed(new ReplyFailedReset(this), 10L);
            }
        }
    }

    /**
     * Resets the screen after a load: stops the loader, enables all controls and ends the swipe
     * spinner.
     */
    static class CallFailedFallback implements Runnable {
        public final ReportCall call;

        public CallFailedFallback(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Posted from ReportCall.run only when posting CallFailedReset itself threw.
            this.call.report.loader.stop();
            this.call.report.clientCodeView.setEnabled(true);
            this.call.report.actionButton.setEnabled(true);
            this.call.report.reportList.setEnabled(true);
            this.call.report.searchBox.setEnabled(true);
            this.call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Resets the screen after a load: stops the loader, enables all controls and ends the swipe
     * spinner.
     */
    static class ReplyFailedReset implements Runnable {
        public final ReportCall call;

        public ReplyFailedReset(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Posted by fileHandler's catch block, so a reply that cannot be handled still leaves
            // the screen usable.
            this.call.report.loader.stop();
            this.call.report.clientCodeView.setEnabled(true);
            this.call.report.actionButton.setEnabled(true);
            this.call.report.reportList.setEnabled(true);
            this.call.report.searchBox.setEnabled(true);
            this.call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows element 1 of the response array as the alert message. The array must have at least two
     * elements.
     */
    static class ServerErrorAlert implements Runnable {
        public final ReportCall call;
        public final String[] parts;

        public ServerErrorAlert(ReportCall call, String[] parts) {
            this.call = call;
            this.parts = parts;
        }

        @Override
        public void run() {
            this.call.report.loader.stop();
            AlertDialog spanalert = AppUtils.createTitleDialog(new AlertDialog.Builder(this.call.report, R.style.MyAlertDialogTheme), "Alert", false);
            // parts comes from splitting a "01~" reply, so index 1 is the text between the first
            // and second "~".
            spanalert.setMessage(this.parts[1]);
            spanalert.setIcon(R.drawable.spam);
            spanalert.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ServerErrorAlert.this.call.report.loader.stop();
                    // Make the window touchable again
                    ServerErrorAlert.this.call.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
            spanalert.show();
        }
    }

    /**
     * Resets the screen, then passes element 1 of the reply's parts to DownPdf.
     */
    static class FileDownload implements Runnable {
        public final ReportCall call;
        public final String[] parts;

        public FileDownload(ReportCall call, String[] parts) {
            this.call = call;
            this.parts = parts;
        }

        @Override
        public void run() {
            // The controls are enabled before the download starts, so the screen stays usable if
            // DownPdf shows its own UI.
            this.call.report.loader.stop();
            this.call.report.clientCodeView.setEnabled(true);
            this.call.report.actionButton.setEnabled(true);
            this.call.report.reportList.setEnabled(true);
            this.call.report.searchBox.setEnabled(true);
            this.call.report.swipeRefresh.setRefreshing(false);
            // parts[1] is the field between the first and second "~" of the "99~" reply.
            new DownloadDoc(this.call.report).DownPdf(this.parts[1]);
        }
    }

    /**
     * Shows errorMessage in a modal alert and resets the screen only when OK is pressed.
     */
    static class UnknownReplyAlert implements Runnable {
        public final ReportCall call;

        public UnknownReplyAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(this.call.report,
                    R.style.MyAlertDialogTheme), false, "Alert");
            // The first three characters of the trimmed message are dropped. A trimmed message shorter
            // than 3 characters makes substring throw.
            alert.setMessage(this.call.report.errorMessage.trim().substring(3));
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loader keeps running until OK, so the screen stays blocked until the user
                    // dismisses the alert.
                    UnknownReplyAlert.this.call.report.loader.stop();
                    UnknownReplyAlert.this.call.report.clientCodeView.setEnabled(true);
                    UnknownReplyAlert.this.call.report.actionButton.setEnabled(true);
                    UnknownReplyAlert.this.call.report.reportList.setEnabled(true);
                    UnknownReplyAlert.this.call.report.searchBox.setEnabled(true);
                    UnknownReplyAlert.this.call.report.swipeRefresh.setRefreshing(false);
                }
            });
            // Posted 50 ms after fileHandler stored the whole reply in errorMessage.
            alert.show();
        }
    }

    /**
     * Shows the whole trimmed errorMessage in a modal alert. The screen is reset only when OK is
     * pressed.
     */
    static class EmptyListAlert implements Runnable {
        public final ReportCall call;

        public EmptyListAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // errorMessage here is "No Record Found", set by fileHandler just before posting this
            // runnable.
            AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(this.call.report,
                    R.style.MyAlertDialogTheme), false, "Alert");
            // Unlike the alert that drops the first three characters, the message is shown in full.
            alert.setMessage(this.call.report.errorMessage.trim());
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loader keeps running until OK, so the screen stays blocked until the user
                    // dismisses the alert.
                    EmptyListAlert.this.call.report.loader.stop();
                    EmptyListAlert.this.call.report.clientCodeView.setEnabled(true);
                    EmptyListAlert.this.call.report.actionButton.setEnabled(true);
                    EmptyListAlert.this.call.report.reportList.setEnabled(true);
                    EmptyListAlert.this.call.report.searchBox.setEnabled(true);
                    EmptyListAlert.this.call.report.swipeRefresh.setRefreshing(false);
                }
            });
            alert.show();
        }
    }

    /**
     * Alert for a connection failure. The screen is reset only when OK is pressed.
     */
    static class ConnectionAlert implements Runnable {
        public final ReportCall call;

        public ConnectionAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            try {
                // Posted 1000 ms after fileHandler sees an empty reply, a socket timeout, an
                // unresolved host or an HTTP 500 text.
                AlertDialog alert = new AlertDialog.Builder(this.call.report, R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                // The alert cannot be cancelled, so OK is the only way to run the reset below.
                alert.setCancelable(false);
                alert.setMessage("Server cannot be connected\nPlease Try Later");
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionAlert.this.call.report.loader.stop();
                        ConnectionAlert.this.call.report.clientCodeView.setEnabled(true);
                        ConnectionAlert.this.call.report.actionButton.setEnabled(true);
                        ConnectionAlert.this.call.report.reportList.setEnabled(true);
                        ConnectionAlert.this.call.report.searchBox.setEnabled(true);
                        ConnectionAlert.this.call.report.swipeRefresh.setRefreshing(false);
                    }
                });
                alert.show();
            } catch (Exception ex) {
                // If the alert cannot be shown, the same reset runs 10 ms later on the main looper, so
                // the screen is never left locked.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ConnectionAlert.this.call.report.loader.stop();
                        ConnectionAlert.this.call.report.clientCodeView.setEnabled(true);
                        ConnectionAlert.this.call.report.actionButton.setEnabled(true);
                        ConnectionAlert.this.call.report.actionButton.setEnabled(true);
                        ConnectionAlert.this.call.report.reportList.setEnabled(true);
                        ConnectionAlert.this.call.report.searchBox.setEnabled(true);
                        ConnectionAlert.this.call.report.swipeRefresh.setRefreshing(false);
                    }
                }, 10);
            }
        }
    }

    /**
     * Resets the screen after a load: stops the loader, enables all controls and ends the swipe
     * spinner.
     */
    static class CallFailedReset implements Runnable {
        public final ReportCall call;

        public CallFailedReset(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Posted 10 ms after AndroidUtils.callWebService or the reply handling throws in
            // ReportCall.run; no alert is shown, only this reset.
            this.call.report.loader.stop();
            this.call.report.clientCodeView.setEnabled(true);
            this.call.report.actionButton.setEnabled(true);
            this.call.report.reportList.setEnabled(true);
            this.call.report.searchBox.setEnabled(true);
            this.call.report.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Popup menu handler for the report screen: refreshes the report for the entered account code, or
     * opens one of the two menu screens. Every branch returns false.
     */
    static class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
        public final SpanMarginReport report;

        public PopupMenuListener(SpanMarginReport report) {
            this.report = report;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.refrr) {
                try {
                    Constants.selClientCode = this.report.clientCodeView.getText().toString().trim();
                    // An empty field and the placeholder prompt text both count as no account code, so
                    // neither starts a load.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alert = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.show();
                        return false;
                    }
                    // The loader starts before loadReport so it is showing while the request runs.
                    // Both download flags are cleared so a refresh only rebuilds the list and never
                    // starts a file download.
                    this.report.loader.start();
                    this.report.downloadPdf = false;
                    this.report.downloadExcel = false;
                    this.report.refreshMode = "refresh";
                    SpanMarginReport.loadReport(this.report);
                    // The search text is cleared because the list is rebuilt from fresh data. The list
                    // and search box stay disabled until a completion handler enables them again.
                    this.report.searchBox.setText("");
                    this.report.searchBox.clearFocus();
                    this.report.reportList.setEnabled(false);
                    this.report.searchBox.setEnabled(false);
                    return false;
                } catch (Exception e) {
                    e.getMessage();
                    return false;
                }
            } else if (item.getItemId() == R.id.menus) {
                Intent menusIntent = new Intent(this.report, MenusActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the menu screen and closes
                // the screens above it.
                menusIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.report.startActivity(menusIntent);
                return false;
            } else if (item.getItemId() != R.id.submenus) {
                return false;
            } else {
                Intent searchIntent = new Intent(this.report, SearchMenus.class);
                // The search screen is opened the same way, reusing an existing instance and
                // closing the screens above it.
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.report.startActivity(searchIntent);
                return false;
            }
        }
    }
}
