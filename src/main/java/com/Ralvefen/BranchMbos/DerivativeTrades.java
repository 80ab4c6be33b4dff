/*
 * Shows one day's derivative trades for a chosen client, fetched from the getDerivativeTrades web
 * service, and can ask for the same trades as a PDF or Excel file. A tap on submit, a swipe or an
 * export icon sets requestType and isExport, then loadTrades blocks touch, builds the SOAP
 * properties and calls the service on a worker thread. route sorts the reply and parseTrades turns
 * a "99~" reply into NCST rows. Every UI change is posted back to the main looper, where
 * resetLoading stops the loader, gives touch back and ends the swipe spinner. The state field lets
 * a reply that arrives after back was pressed be dropped.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.Ralvefen.CustomAdapter.CustAdaDerTrades;
import com.Ralvefen.CustomAdapter.NCST;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Derivative trades of one day ("Derivative" and "Scrip Derivative" trade menus). NTradesUI hands
 * over "date|order" in Constants.UIdata; the client is picked here. Same flow as CashTrades, with
 * the option type, strike price and expiry of each trade.
 */
public class DerivativeTrades extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rows now on screen, replaced whole on each successful load; whether it is empty decides if
     * the export icons do anything in onClick.
     */
    public ArrayList<NCST> tradeList = new ArrayList<NCST>();
    public CustAdaDerTrades adapter;
    public ListView tradeListView;
    public EditText searchEditText, clientCodeEdit;
    public RotateLoading loader;
    public LinearLayout reportLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * requestType is "service" for submit and "refresh" for a swipe or export; it decides whether
     * the report is hidden while loading and whether a "Data Refreshed" toast follows. state is
     * "start" during a request and "stop" after back, and the worker thread checks it.
     * lastResponse keeps the raw reply for the export branch of route.
     */
    public String requestType = "", state = "", lastResponse = "";
    /**
     * Set while the trades are asked for as PDF or Excel: a "99~" reply is then a file.
     */
    public boolean isExport = false;
    /**
     * Split of Constants.UIdata with limit -1, so empty trailing fields survive; index 0 is the
     * trade date and index 1 the order, both sent with every request.
     */
    public String[] uiParts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_derivative_trades);
        // A recreation with no user id left restarts the app instead of running with blank
        // credentials.
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
        }
        uiParts = Constants.UIdata.split("\\|", -1);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.TradeMenuName.equals("Scrip Derivative") ? "Scrip Derivative Trades" : "Client Derivative Trades");
        ((TextView) findViewById(R.id.lblyrs)).setText("Trade Date : " + uiParts[0]);
        loader = findViewById(R.id.basic);
        tradeListView = findViewById(R.id.lstNdsList);
        searchEditText = findViewById(R.id.search);
        clientCodeEdit = findViewById(R.id.txtselClientDet);
        reportLayout = findViewById(R.id.reportLayout);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        // Client codes become upper case as they are typed, so the code sent is upper case however
        // it was entered.
        clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        ((ImageView) findViewById(R.id.imgSubmit)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.pdf)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.excel)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnAllClients)).setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always reloads the list, never an export, and clears the search box so
                // it matches the fresh list.
                requestType = "refresh";
                isExport = false;
                searchEditText.setText("");
                loadTrades("");
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    // Filters the current adapter by the lower-cased search text; before the first
                    // load the adapter is null and the exception is caught and ignored.
                    adapter.filter(searchEditText.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        // Empties the client list shared through Constants, so no list from an earlier screen
        // carries over.
        Constants.clientList.clear();
    }

    @Override
    public void onClick(View v) {
        // The all-clients button only fetches the client list into clientCodeEdit; it does not
        // load trades.
        if (v.getId() == R.id.btnAllClients) {
            new ClientService(this, this, clientCodeEdit, loader).ServiceGetClientList(clientCodeEdit.getText().toString().trim(),
                    "Derivative Trades", Constants.ConTodayDate, "", "");
            return;
        }
        // PDF and Excel need rows on screen and do nothing on an empty list, while submit always
        // goes on.
        if (v.getId() != R.id.imgSubmit && tradeList.isEmpty()) {
            return;
        }
        requestType = v.getId() == R.id.imgSubmit ? "service" : "refresh";
        // Any other click that gets here is pdf or excel; e.g. pdf gives requestType "refresh",
        // isExport true and suffix "~PDF", so lcMenuName becomes the menu name followed by "~PDF".
        isExport = v.getId() != R.id.imgSubmit;
        loader.start();
        loadTrades(v.getId() == R.id.pdf ? "~PDF" : v.getId() == R.id.excel ? "~XLS" : "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the screen as stopped, so a worker thread whose reply comes later returns without
        // touching the closed activity.
        state = "stop";
    }

    /**
     * Asks getDerivativeTrades on a worker thread; the menu suffix "~PDF"/"~XLS" asks for a file.
     */
    private void loadTrades(String suffix) {
        try {
            state = "start";
            // Touch stays blocked for the whole request; resetLoading clears the flag once a
            // reply, a dialog's OK or a failure has been handled.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Submit hides the old report until new rows arrive; a refresh or export leaves it
            // visible.
            if (!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.GONE);
            }
            // The typed code is also kept in Constants.selClientCode and is sent encrypted with
            // AESUtils.et, like the user id and password.
            Constants.selClientCode = clientCodeEdit.getText().toString().trim();
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()}, {"tcTrandate", uiParts[0]},
                    {"tcOrderBy", uiParts[1]}, {"lcMenuName", Constants.TradeMenuName + suffix},
                    {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
            // Each name/value pair becomes one ksoap2 PropertyInfo, in the order of the values
            // table.
            final PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            new Thread(new Runnable() {
                public void run() {
                    String response = AndroidUtils.callWebService("getDerivativeTrades", properties);
                    // The reply is thrown away if back was pressed while the call ran.
                    if (state.equals("stop")) {
                        return;
                    }
                    // A session-expired reply goes to the shared session alert instead of route.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(DerivativeTrades.this);
                    } else {
                        route(response);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
            loader.stop();
        }
    }

    /**
     * Routes a reply: transport failure, "99~" rows or file, "01~" message, anything else as is.
     */
    private void route(String response) {
        lastResponse = response;
        // Limit -1 keeps empty fields, so "99~a~" still splits into three parts.
        final String[] parts = response.split("\\~", -1);
        try {
            // An empty reply, the text of a Java exception or a host-lookup failure all count as
            // no connection.
            if (response.trim().isEmpty() || response.startsWith("java.") || response.contains("No address associated with hostname")) {
                showAlert("Server cannot be connected\nPlease Try Later");
            } else if (response.trim().startsWith("99~") && isExport) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        resetLoading();
                        // Only this exact share-confirmation reply is shown as a message; any
                        // other export reply is downloaded through DownloadDoc.
                        if (lastResponse.equals("99~Report has been shared to your registered contact details")) {
                            showAlert(parts[1]);
                        } else {
                            new DownloadDoc(DerivativeTrades.this).DownPdf(parts[1]);
                        }
                    }
                });
            } else if (response.trim().startsWith("99~")) {
                // For a list reply the JSON sits in the third "~" field.
                parseTrades(parts[2]);
            } else {
                // "01~" messages lose their three-character prefix; any other reply is shown
                // whole.
                showAlert(response.startsWith("01~") ? response.trim().substring(3) : response.trim());
            }
        } catch (Exception e) {
            e.getMessage();
            // A failure while parsing only ends the loading state on the main thread, with no
            // dialog.
            new Handler(Looper.getMainLooper()).post(this::resetLoading);
        }
    }

    private void parseTrades(String result) throws Exception {
        // Rows come from the "GT" array; a missing key throws here and route's catch ends the
        // loading.
        JSONArray rows = new JSONObject(result).getJSONArray("GT");
        if (rows.length() == 0) {
            showAlert("No Record Found");
            return;
        }
        // Rates and amounts get two decimals, e.g. 1234.5 becomes "1234.50".
        DecimalFormat df = new DecimalFormat("0.00");
        final ArrayList<NCST> list = new ArrayList<NCST>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject c = rows.getJSONObject(i);
            NCST trade = new NCST();
            trade.set_scrpCode(c.getString("CSCRIPCODE"));
            trade.set_scripName(c.getString("CSCRIPNAME"));
            trade.set_orderNo(c.getString("CORDERNO"));
            trade.set_tradeNo(c.getString("CTRADENO"));
            trade.set_time(c.getString("CTRADETIME"));
            trade.set_Qty(c.getString("NQUANTITY"));
            trade.set_marketRate(df.format(c.getDouble("NMARKETRATE")));
            trade.set_netRate(df.format(c.getDouble("NNETRATE")));
            trade.set_Amt(df.format(c.getDouble("NAMOUNT")));
            // Strike price and option type may be absent from a row and then become "0.00" and an
            // empty string, while the other fields are required and a missing one throws.
            trade.set_price(df.format(c.optDouble("NSTRIKEPRICE", 0)));
            trade.set_ot(c.optString("COPTIONTYPE", ""));
            trade.set_expDt(c.getString("DEXPIRYDATE"));
            list.add(trade);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                resetLoading();
                // The list and adapter are swapped only on the main thread, so the ListView never
                // sees a list that is still being built.
                tradeList = list;
                reportLayout.setVisibility(View.VISIBLE);
                adapter = new CustAdaDerTrades(DerivativeTrades.this, tradeList);
                tradeListView.setAdapter(adapter);
                if (requestType.equals("refresh")) {
                    Toast.makeText(DerivativeTrades.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showAlert(final String message) {
        // Runs 50 ms later on the main looper; only the dialog's OK ends the loading state, so the
        // screen stays untouchable until it is pressed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog dialog = AppUtils.createMessageDialog(new AlertDialog.Builder(DerivativeTrades.this, R.style.MyAlertDialogTheme),
                        false, "Alert", message, R.drawable.spam);
                dialog.setButton("OK", (d, which) -> resetLoading());
                dialog.show();
            }
        }, 50);
    }

    /**
     * Undoes what loadTrades set up and is called on every path that ends a request.
     */
    private void resetLoading() {
        loader.stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        swipeRefresh.setRefreshing(false);
    }
}
