/*
 * Shows one day's cash trades for the client in the code field, or fetches the same trades as a
 * PDF or Excel file. A tap or pull-to-refresh sets requestType and the export flags, then
 * reloadTrades blocks touches and starts a TradesCall thread that calls getCashTrades. TradesCall
 * sorts the reply by prefix: trade rows go through showTradeDetail into tradeList and reach
 * ListHandler as message 1, export replies download a file or report sharing, and the rest become
 * alerts. The alert buttons and reset runnables stop the loader and clear FLAG_NOT_TOUCHABLE.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaCashTrades;
import com.Ralvefen.CustomAdapter.NCST;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Cash trades of one day ("Cash" and "Scrip Cash" trade menus). NTradesUI hands over
 * "date|order" in Constants.UIdata; the client is picked here. Its handlers are the nested classes
 * at the end.
 */
public class CashTrades extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced as a whole by showTradeDetail on the worker thread, then read by ListHandler on the
     * main thread to build the adapter; while it is empty the export icons do nothing.
     */
    public ArrayList<NCST> tradeList = new ArrayList<NCST>();
    /**
     * Null until the first successful load; each load makes a new adapter, and the current search
     * text is not reapplied to it.
     */
    public CustAdaCashTrades adapter;
    public ListView tradeListView;
    public EditText searchEditText;
    /**
     * The AllCaps filter upper-cases what is typed; reloadTrades sends its trimmed text, through
     * AESUtils.et, as lcClientCode and also stores it in Constants.selClientCode.
     */
    public EditText clientCodeEdit;
    /**
     * Started by onClick before a request; pull-to-refresh relies on the swipe spinner instead and
     * does not start it.
     */
    public RotateLoading loader;
    /**
     * The report area (list and search box), shown once trades have arrived.
     */
    public LinearLayout reportLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created in onCreate on the main thread, so messages sent from the worker thread are handled
     * on the UI thread.
     */
    public Handler handler;
    /**
     * "refresh" keeps the list on screen while reloading and ends with a "Data Refreshed" toast.
     */
    public String requestType = "";
    /**
     * reloadTrades sets "start" and back sets "stop"; TradesCall reads it only after the service
     * returns, so a reply that arrives after back posts no UI work.
     */
    public String state = "";
    /**
     * Emptied by reloadTrades and filled by TradesCall.fileHandler before routing, so the delayed
     * alerts show the latest reply.
     */
    public String lastResponse = "";
    /**
     * isPdfMode asks for the trades as PDF, isExcelMode as Excel; either makes a "99~" reply a
     * file to download (or the notice that it was shared) instead of trade rows.
     */
    public boolean isPdfMode = false;
    /**
     * onClick sets both from the view tapped, so at most one is true, and the submit icon and
     * pull-to-refresh clear both.
     */
    public boolean isExcelMode = false;
    /**
     * Index 0 is the trade date, shown under the title and sent as tcTrandate; index 1 is the
     * order, sent as tcOrderBy. For example "X|Y" gives {"X", "Y"}; UIdata without a "|" leaves
     * one element, and reading index 1 then throws inside reloadTrades.
     */
    public String[] uiParts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_trades);
        // A restored instance with an empty Constants.LD_UID calls
        // FinancialStatementMain.restartApp; the rest of onCreate still runs after that call
        // returns.
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
        }
        // Limit -1 keeps trailing empty fields, so "X|" still gives two elements with an empty
        // order.
        uiParts = Constants.UIdata.split("\\|", -1);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.TradeMenuName.equals("Scrip Cash") ? "Scrip Cash Trades" : "Client Cash Trades");
        ((TextView) findViewById(R.id.lblyrs)).setText("Trade Date : " + uiParts[0]);
        loader = findViewById(R.id.basic);
        tradeListView = findViewById(R.id.lstNcsList);
        searchEditText = findViewById(R.id.search);
        clientCodeEdit = findViewById(R.id.txtselClientDet);
        reportLayout = findViewById(R.id.reportLayout);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        ((ImageView) findViewById(R.id.imgSubmit)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.pdf)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.excel)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnAllClients)).setOnClickListener(this);
        // Wired before the first load: a pull reloads without the export flags, and every text
        // change refilters the adapter.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        searchEditText.addTextChangedListener(new SearchWatcher(this));
        handler = new ListHandler(this);
        // Chooses the light or dark gradient colors from Constants; both are drawn at angle 270 on
        // the parent layout.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        // Clears the shared Constants.clientList each time this screen is created, so no earlier
        // screen's clients remain in it.
        Constants.clientList.clear();
    }

    @Override
    public void onClick(View v) {
        // The All Clients button only opens the client lookup through ClientService, passing the
        // field's trimmed text, this screen's name and today's date; it returns before any request
        // state changes.
        if (v.getId() == R.id.btnAllClients) {
            new ClientService(this, this, clientCodeEdit, loader).ServiceGetClientList(clientCodeEdit.getText().toString().trim(),
                    "Cash Trades", Constants.ConTodayDate, "", "");
            return;
        }
        // The export icons only act once trades are on screen; they ask again for the same trades.
        if (v.getId() != R.id.imgSubmit && tradeList.isEmpty()) {
            return;
        }
        // Submit is a "service" request, which hides the report while loading; the export icons
        // count as "refresh", so reloadTrades leaves the current list on screen during the
        // download.
        requestType = v.getId() == R.id.imgSubmit ? "service" : "refresh";
        isPdfMode = v.getId() == R.id.pdf;
        isExcelMode = v.getId() == R.id.excel;
        // Started on the main thread before reloadTrades; the worker's replies stop it later
        // through posted runnables.
        loader.start();
        reloadTrades(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the back navigation, so a TradesCall still running finds "stop" when its reply
        // returns and posts nothing.
        state = "stop";
    }

    /**
     * Asks getCashTrades for the day's trades of the client in the field (all clients when it is
     * empty), ordered as chosen on NTradesUI.
     */
    public static void reloadTrades(CashTrades trades) {
        try {
            trades.state = "start";
            trades.lastResponse = "";
            // Touches on this window stay blocked until an alert button or reset runnable clears
            // the flag; the alerts open in their own windows, so their OK buttons still respond.
            trades.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Only a non-refresh request hides the report, so pull-to-refresh and exports keep the
            // old rows visible while waiting.
            if (!trades.requestType.equals("refresh")) {
                trades.reportLayout.setVisibility(View.GONE);
            }
            // Stored before sending, so Constants.selClientCode holds the client of the latest
            // request started here.
            Constants.selClientCode = trades.clientCodeEdit.getText().toString().trim();
            // The menu name carries the export kind: with TradeMenuName "Cash" it becomes
            // "Cash~PDF" for the PDF icon, "Cash~XLS" for Excel and stays "Cash" otherwise; PDF is
            // checked first.
            String menu = Constants.TradeMenuName + (trades.isPdfMode ? "~PDF" : trades.isExcelMode ? "~XLS" : "");
            // Name and value pairs in the order the service parameters are added; user, password
            // and client code pass through AESUtils.et and are trimmed, the branch id is trimmed,
            // and the rest are sent as stored.
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()}, {"tcTrandate", trades.uiParts[0]},
                    {"tcOrderBy", trades.uiParts[1]}, {"lcMenuName", menu},
                    {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
            // Each pair becomes one PropertyInfo with only a name and a value set.
            PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            // The call runs on a new thread each time; blocked touches keep another tap or pull
            // from starting a second one meanwhile.
            new Thread(new TradesCall(trades, "getCashTrades", properties)).start();
        } catch (Exception e) {
            e.getMessage();
            // A failure while building the request, such as a missing uiParts[1], stops the loader
            // and sends nothing.
            trades.loader.stop();
        }
    }

    /**
     * Parses the trades JSON ({"GT":[...]}) on the worker thread; an empty list shows "No Record
     * Found".
     */
    public static void showTradeDetail(CashTrades trades, String result) {
        try {
            // A reply without a GT array, or a row missing any of the fields read below, throws
            // and goes to the catch.
            JSONArray rows = new JSONObject(result).getJSONArray("GT");
            if (rows.length() == 0) {
                // An empty GT array posts the "No Record Found" alert after 50 ms and leaves
                // tradeList unchanged.
                new Handler(Looper.getMainLooper()).postDelayed(new NoRecordAlert(trades), 50);
                return;
            }
            // Rates and the amount are shown with exactly two decimals, for example 1250.5 becomes
            // "1250.50" and 7 becomes "7.00".
            DecimalFormat df = new DecimalFormat("0.00");
            // Rows collect in a new list that replaces tradeList only after every row parsed, so a
            // bad row keeps the previous trades.
            ArrayList<NCST> list = new ArrayList<NCST>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                NCST trade = new NCST();
                trade.set_scrpCode(row.getString("CSCRIPCODE"));
                trade.set_scripName(row.getString("CSCRIPNAME"));
                trade.set_orderNo(row.getString("CORDERNO"));
                trade.set_tradeNo(row.getString("CTRADENO"));
                trade.set_time(row.getString("CTRADETIME"));
                // Quantity, codes, numbers and time are copied as text without formatting.
                trade.set_Qty(row.getString("NQUANTITY"));
                trade.set_marketRate(df.format(row.getDouble("NMARKETRATE")));
                trade.set_netRate(df.format(row.getDouble("NNETRATE")));
                trade.set_Amt(df.format(row.getDouble("NAMOUNT")));
                list.add(trade);
            }
            // The list is swapped in on the worker thread before the message is sent, so
            // ListHandler builds its adapter from the new rows.
            trades.tradeList = list;
            trades.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.getMessage();
            // After a parse failure the loader, touch flag and spinner are reset after 10 ms, with
            // no alert and no change to the report's visibility.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    trades.loader.stop();
                    trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    trades.swipeRefresh.setRefreshing(false);
                }
            }, 10);
        }
    }

    /**
     * Pull-to-refresh listener: leaves PDF and Excel modes, clears the search box, then reloads
     * trades with request type "refresh" so the handler later shows the refreshed toast.
     */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        public final CashTrades trades;

        public RefreshListener(CashTrades trades) {
            this.trades = trades;
        }

        public void onRefresh() {
            try {
                // Set before reloadTrades reads it, so the list stays visible and ListHandler
                // later shows the toast and ends the swipe spinner.
                this.trades.requestType = "refresh";
                this.trades.isExcelMode = false;
                this.trades.isPdfMode = false;
                // Clearing the box fires SearchWatcher, which filters the current adapter with an
                // empty query before the reload starts.
                this.trades.searchEditText.setText("");
                this.trades.searchEditText.clearFocus();
                // The keyboard is hidden after the reload starts; a null current focus throws here and
                // is swallowed.
                CashTrades.reloadTrades(this.trades);
                ((InputMethodManager) this.trades.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.trades.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Filters the trade list as the user types in the search box.
     */
    static class SearchWatcher implements TextWatcher {

        public final CashTrades trades;

        public SearchWatcher(CashTrades trades) {
            this.trades = trades;
        }

        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // The query is lowercased with the default locale before filtering.
                String query = this.trades.searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                // Any exception, such as a null adapter before the first load, is swallowed.
                this.trades.adapter.filter(query);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Main-thread handler that binds a freshly built adapter over the trade list once loading finishes
     * with message code 1.
     */
    static class ListHandler extends Handler {

        public final CashTrades trades;

        public ListHandler(CashTrades trades) {
            this.trades = trades;
        }

        public void handleMessage(Message message) {
            // Code 1, sent by showTradeDetail, is the only one handled; other codes are ignored.
            if (message.what == 1) {
                try {
                    // For a "service" request this reveals the report hidden in reloadTrades; for
                    // a refresh it is already visible.
                    this.trades.reportLayout.setVisibility(View.VISIBLE);
                    this.trades.loader.stop();
                    // FLAG_NOT_TOUCHABLE is cleared here, as in every completion path, to undo the
                    // window flag set while loading.
                    this.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    this.trades.adapter = new CustAdaCashTrades(this.trades, this.trades.tradeList);
                    this.trades.tradeListView.setAdapter(this.trades.adapter);
                    // Only a refresh request shows the toast and stops the swipe spinner; other
                    // request types leave it running.
                    if (this.trades.requestType.equals("refresh")) {

                        Toast.makeText(trades, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        this.trades.swipeRefresh.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Background worker: calls the web service and routes its "~"-separated response to UI runnables
     * on the main looper.
     */
    static class TradesCall implements Runnable {

        public final CashTrades trades;
        public final String methodName;
        public final PropertyInfo[] properties;

        public TradesCall(CashTrades trades, String methodName, PropertyInfo[] properties) {
            this.trades = trades;
            this.methodName = methodName;
            this.properties = properties;
        }


        /**
         * Stores the response in lastResponse first because the "01~" and generic alerts read it later
         * from there.
         */
        private void fileHandler(String response) {
            try {
                this.trades.lastResponse = response;
                // Transport failures arrive as exception text strings, not exceptions, so they are
                // matched by content.
                if (response.equals("java.net.SocketTimeoutException")
                        || response.trim().contains("No address associated with hostname")
                        || response.trim().equals("")
                        || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                        || response.trim().equals("")
                        || response.trim().equals("java.net.SocketTimeoutException")
                        || response.trim().contains("No address associated with hostname")) {
                    (new Handler(Looper.getMainLooper())).postDelayed((new ConnectionAlert(this)), 1000L);
                } else if (response.trim().startsWith("99~")) {
                    // For "99~" responses parts[1] is the message and parts[2] is the trade detail; a
                    // shorter response throws and ends in the catch below.
                    String[] parts = this.trades.lastResponse.split("\\~", -1);
                    // In normal mode the detail is shown; in PDF or Excel mode the response is
                    // either the share notice or a PDF to download.
                    if (!this.trades.isExcelMode && !this.trades.isPdfMode) {
                        // For example a reply 99~OK~{"GT":[]} splits into 99, OK and {"GT":[]},
                        // and the third part goes to showTradeDetail, here on the worker thread,
                        // which then shows "No Record Found".
                        CashTrades.showTradeDetail(this.trades, parts[2]);
                    } else if (response.equals("99~Report has been shared to your registered contact details")) {
                        (new Handler(Looper.getMainLooper())).postDelayed((new SharedAlert(this, parts)), 100L);
                    } else {
                        (new Handler(Looper.getMainLooper())).post(new PdfDownload(this, parts));
                    }
                } else if (response.startsWith("01~")) {
                    (new Handler(Looper.getMainLooper())).postDelayed((new ServiceMessageAlert(this)), 50L);
                } else {
                    (new Handler(Looper.getMainLooper())).postDelayed((new ReplyAlert(this)), 50L);
                }
            } catch (Exception e) {
                // The delayed reset ensures the loader and spinner never stay on after a routing
                // error.
                e.getMessage();
                (new Handler(Looper.getMainLooper())).postDelayed((new LoaderReset(this)), 10L);
            }

        }

        public void run() {
            try {
                // The blocking service call runs on the thread started by reloadTrades, so the UI
                // keeps drawing while touches are blocked.
                String response = AndroidUtils.callWebService(this.methodName, this.properties);
                Message message = new Message();
                message.obj = response;
                // A "stop" state skips all UI work so nothing is posted to a stopped screen.
                if (!this.trades.state.equals("stop")) {
                    // An expired session takes the login-alert path instead of normal routing.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        // On this path sessionAlert is called straight from the worker thread with
                        // the activity, and no loader reset is posted.
                        AndroidUtils.sessionAlert(this.trades);
                    } else {
                        this.fileHandler(response);
                    }
                }
            } catch (Exception e) {
                // Exceptions from the call itself skip routing; the loader and spinner reset is
                // posted to the main looper.
                try {
                    // The reset is posted both when reading the message succeeds and when it
                    // throws.
                    e.getMessage();
                    (new Handler(Looper.getMainLooper())).post(new LoaderReset(this));
                } catch (Exception e1) {
                    (new Handler(Looper.getMainLooper())).post(new LoaderReset(this));
                }

            }

        }


    }

    /**
     * Shows the second "~" field of a "99~" response as a non-cancelable alert.
     */
    static class SharedAlert implements Runnable {

        public final TradesCall call;
        public final String[] parts;

        public SharedAlert(TradesCall call, String[] parts) {
            this.call = call;
            this.parts = parts;
        }

        public void run() {
            // The loader stops as soon as the notice shows, but touches on the screen stay blocked
            // until its OK button.
            this.call.trades.loader.stop();
            // createTitleDialog gets the builder, the title "Alert" and false; the message and
            // icon are added afterwards.
            AlertDialog dialog = AppUtils.createTitleDialog(new AlertDialog.Builder(this.call.trades, R.style.MyAlertDialogTheme), "Alert", false);
            // The parts come from split with limit -1, so empty fields are kept.
            dialog.setMessage(this.parts[1]);
            dialog.setIcon(R.drawable.spam);
            dialog.setButton("OK", (new SharedAlertOk(this)));
            dialog.show();
        }
    }

    /**
     * OK button of the alert shown for a report that was shared.
     */
    static class SharedAlertOk implements DialogInterface.OnClickListener {

        public final SharedAlert alert;

        public SharedAlertOk(SharedAlert runnable) {
            this.alert = runnable;
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            // It does not reset the swipe spinner, unlike the other alert buttons.
            this.alert.call.trades.loader.stop();
            // Clearing the flag here is what makes the screen touchable again after a shared
            // report.
            this.alert.call.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Stops loading and downloads the PDF named by the second "~" field of a "99~" response.
     */
    static class PdfDownload implements Runnable {

        public final TradesCall call;
        public final String[] parts;

        public PdfDownload(TradesCall call, String[] parts) {
            this.call = call;
            this.parts = parts;
        }

        public void run() {
            // Posted with no delay, unlike the alerts, so the download begins as soon as the main
            // thread is free.
            this.call.trades.loader.stop();
            this.call.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // UI state is restored before the download starts.
            this.call.trades.swipeRefresh.setRefreshing(false);
            (new DownloadDoc(this.call.trades)).DownPdf(this.parts[1]);
        }
    }

    /**
     * Alert for a response starting with "01~".
     */
    static class ServiceMessageAlert implements Runnable {

        public final TradesCall call;

        public ServiceMessageAlert(TradesCall call) {
            this.call = call;
        }

        public void run() {
            AlertDialog dialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(this.call.trades, R.style.MyAlertDialogTheme), false, "Alert");
            // substring(3) drops the "01~" prefix, e.g. "01~Bad date" shows "Bad date".
            dialog.setMessage(this.call.trades.lastResponse.trim().substring(3));
            dialog.setIcon(R.drawable.spam);
            dialog.setButton("OK", (new ServiceMessageAlertOk(this)));
            dialog.show();
        }
    }

    /**
     * OK button of the "01~" error alert: stops the loader, clears FLAG_NOT_TOUCHABLE and stops
     * the spinner.
     */
    static class ServiceMessageAlertOk implements DialogInterface.OnClickListener {

        public final ServiceMessageAlert alert;

        public ServiceMessageAlertOk(ServiceMessageAlert runnable) {
            this.alert = runnable;
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            // Same three resets as the connection and generic alert buttons, so any of them leaves
            // the screen ready for the next request.
            this.alert.call.trades.loader.stop();
            this.alert.call.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.alert.call.trades.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Alert for any response that matches no known prefix.
     */
    static class ReplyAlert implements Runnable {

        public final TradesCall call;

        public ReplyAlert(TradesCall call) {
            this.call = call;
        }

        public void run() {
            // The text comes from lastResponse when this runs 50 ms after routing, not from an
            // argument; a reply " ABC " is shown as "ABC".
            AlertDialog dialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(this.call.trades, R.style.MyAlertDialogTheme), false, "Alert");
            // The whole trimmed response is shown as the message.
            dialog.setMessage(this.call.trades.lastResponse.trim());
            dialog.setIcon(R.drawable.spam);
            dialog.setButton("OK", (new ReplyAlertOk(this)));
            dialog.show();
        }
    }

    /**
     * OK button of the generic response alert: stops the loader, clears FLAG_NOT_TOUCHABLE and stops
     * the spinner.
     */
    static class ReplyAlertOk implements DialogInterface.OnClickListener {

        public final ReplyAlert alert;

        public ReplyAlertOk(ReplyAlert runnable) {
            this.alert = runnable;
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            this.alert.call.trades.loader.stop();
            this.alert.call.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.alert.call.trades.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows a fixed "Server cannot be connected" alert for timeouts, unresolved hosts, HTTP 500 or
     * empty responses.
     */
    static class ConnectionAlert implements Runnable {

        public final TradesCall call;

        public ConnectionAlert(TradesCall call) {
            this.call = call;
        }

        public void run() {
            try {
                // If building or showing the dialog fails, for example after the activity has gone,
                // the catch still stops loading.
                AlertDialog dialog = (new AlertDialog.Builder(this.call.trades, R.style.MyAlertDialogTheme)).create();
                // Built directly rather than through the AppUtils helpers, and without an icon,
                // unlike the other alerts.
                dialog.setTitle("Alert");
                // Not cancelable, so back or an outside tap cannot dismiss it; only OK resets the
                // loading state.
                dialog.setCancelable(false);
                dialog.setMessage("Server cannot be connected\nPlease Try Later");
                dialog.setButton("OK", (new ConnectionAlertOk(this)));
                dialog.show();
            } catch (Exception e) {
                (new Handler(Looper.getMainLooper())).postDelayed((new ConnectionAlertFallback(this)), 10L);
            }

        }
    }

    /**
     * OK button of the connection-failure alert: stops the loader, clears FLAG_NOT_TOUCHABLE and stops
     * the spinner.
     */
    static class ConnectionAlertOk implements DialogInterface.OnClickListener {

        public final ConnectionAlert alert;

        public ConnectionAlertOk(ConnectionAlert runnable) {
            this.alert = runnable;
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            // Leaves reportLayout as it was, so a refresh that failed to connect keeps the earlier
            // rows visible.
            this.alert.call.trades.loader.stop();
            this.alert.call.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.alert.call.trades.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Fallback when the connection alert cannot be shown: restores the loading state silently.
     */
    static class ConnectionAlertFallback implements Runnable {

        public final ConnectionAlert alert;

        public void run() {
            // Runs 10 ms after the failed show and resets silently, so the user gets no message
            // for the failed connection.
            this.alert.call.trades.loader.stop();
            this.alert.call.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.alert.call.trades.swipeRefresh.setRefreshing(false);
        }

        public ConnectionAlertFallback(ConnectionAlert runnable) {
            this.alert = runnable;
        }
    }

    /**
     * Restores the loading state after an exception while routing a response.
     */
    static class LoaderReset implements Runnable {

        public final TradesCall call;

        public LoaderReset(TradesCall call) {
            this.call = call;
        }

        public void run() {
            // Reached after a routing exception in fileHandler or an exception from the service
            // call in run; it shows no message.
            this.call.trades.loader.stop();
            this.call.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.call.trades.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows a non-cancelable "No Record Found" alert.
     */
    static class NoRecordAlert implements Runnable {
        public final CashTrades trades;

        public NoRecordAlert(CashTrades cashTrades) {
            this.trades = cashTrades;
        }

        public void run() {
            try {
                // If creating or showing the dialog fails, the catch resets the loading state after
                // 100 ms.
                AlertDialog dialog = new AlertDialog.Builder(trades, R.style.MyAlertDialogTheme).create();
                dialog.setTitle("Alert");
                // Not cancelable, so the report is only hidden through OK or, if showing fails,
                // through the fallback.
                dialog.setCancelable(false);
                dialog.setMessage("No Record Found");
                dialog.setIcon(R.drawable.spam);
                dialog.setButton("OK", (new NoRecordAlertOk(this)));
                dialog.show();
            } catch (Exception e) {
                (new Handler(Looper.getMainLooper())).postDelayed((new NoRecordAlertFallback(this)), 100L);
            }

        }
    }

    /**
     * OK button of the "No Record Found" alert; it also hides reportLayout.
     */
    static class NoRecordAlertOk implements DialogInterface.OnClickListener {

        public final NoRecordAlert noRecordAlert;

        public NoRecordAlertOk(NoRecordAlert runnable) {
            this.noRecordAlert = runnable;
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            this.noRecordAlert.trades.loader.stop();
            this.noRecordAlert.trades.swipeRefresh.setRefreshing(false);
            this.noRecordAlert.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Hides the report so the rows of an earlier load are not left on screen when a
            // refresh finds no records.
            this.noRecordAlert.trades.reportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fallback reset when the "No Record Found" alert cannot be shown.
     */
    static class NoRecordAlertFallback implements Runnable {

        public final NoRecordAlert noRecordAlert;

        public NoRecordAlertFallback(NoRecordAlert runnable) {
            this.noRecordAlert = runnable;
        }

        public void run() {
            this.noRecordAlert.trades.loader.stop();
            this.noRecordAlert.trades.swipeRefresh.setRefreshing(false);
            this.noRecordAlert.trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Does the same resets as the OK button 100 ms after a failed show, including hiding
            // the report.
            this.noRecordAlert.trades.reportLayout.setVisibility(View.GONE);
        }
    }
}
