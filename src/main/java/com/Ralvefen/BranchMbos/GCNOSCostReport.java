/*
 * Takes a code that the user types or picks and builds a GlobalNetOutstandingPosition request from
 * the shared login fields and the 13 UIdata fields. It runs the request on a worker thread and
 * lists the reply's rows with their summed profit/loss. onClick checks and stores the code;
 * serviceCall turns values() into PropertyInfo objects and posts the reply to the main thread;
 * showReply parses the reply into GCNOS items for CustAdaGCNOSDetails. layout(), method(),
 * values() and row() are protected, so a subclass can change the screen, service, parameters or
 * row mapping and keep the same flow.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaGCNOSDetails;
import com.Ralvefen.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Cost-basis and delivery details of the cash net outstanding for one client (one scrip on the
 * Scrip screen): the selection made on GCNOSUI comes in Constants.UIdata, 13 "|"-separated
 * fields, and the rows of GlobalNetOutstandingPosition are listed with their total profit/loss.
 */
public class GCNOSCostReport extends AppCompatActivity implements View.OnClickListener {

    public EditText clientCodeInput, searchInput;
    public ListView reportList;
    public LinearLayout reportLayout;
    public RotateLoading loadingView;
    public TextView profitLabel;
    public CustAdaGCNOSDetails adapter;
    /**
     * Replaced with a new list on each successful reply; the adapter built from it is the one the
     * search box filters.
     */
    public ArrayList rows = new ArrayList();
    /**
     * Always two decimals and no grouping: 1234.5 formats as "1234.50", and parse reads that text
     * back as 1234.5.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.ToolbarName);
        ((TextView) findViewById(R.id.ScrCd)).setText(Constants.ToolbarName.contains("Scrip") ? "Client Code" : "Scrip Code");
        // The label set above tells the user what the box takes: a client code on a screen whose
        // title contains "Scrip", a scrip code otherwise.
        clientCodeInput = findViewById(R.id.txtselClientDet);
        searchInput = findViewById(R.id.search);
        reportList = findViewById(R.id.lstGCList);
        reportLayout = findViewById(R.id.reportLayout);
        loadingView = findViewById(R.id.basic);
        profitLabel = findViewById(R.id.txtlblprof);
        // Typed codes are forced to upper case before they are stored or sent.
        clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        ((ImageView) findViewById(R.id.imgSubmit)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnAllClients)).setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Filtering works only after a reply has built the adapter; typing before that
                // does nothing.
                if (adapter != null) adapter.filter(s.toString());
            }
        });
        // A code chosen earlier is shown again, but no request is sent until the submit icon is
        // tapped.
        if (!Constants.selClientCode.isEmpty()) {
            clientCodeInput.setText(Constants.selClientCode);
        }
    }

    @Override
    public void onClick(View v) {
        String code = clientCodeInput.getText().toString().trim();
        if (v.getId() == R.id.btnAllClients) {
            // The last chosen client in the box lists every client; other text filters the list.
            new ClientService(this, this, clientCodeInput, loadingView).ServiceGetClientList(
                    code.equals(Constants.lastSelClient) ? "" : code, "Global Cash Trade", Constants.ConTodayDate, "", "");
        } else if (code.isEmpty()) {
            showMessage("Please Select A/c Code");
        } else {
            // Stored in the shared field before the call, because values() reads the client code
            // from Constants.selClientCode and not from the box.
            Constants.selClientCode = code;
            loadingView.start();
            // The old report is hidden while loading; only showReply makes it visible again, and
            // only when rows arrive.
            reportLayout.setVisibility(View.INVISIBLE);
            serviceCall();
        }
    }

    protected int layout() {
        return R.layout.activity_gcnoscost_report;
    }

    protected String method() {
        return "GlobalNetOutstandingPosition";
    }

    /** The request's parameters, name and value, from the selection in Constants.UIdata. */
    protected String[][] values() throws Exception {
        // The -1 limit keeps empty trailing fields, so a string ending in "||" still yields all 13
        // entries. With fewer than 13 fields an index below throws, and serviceCall catches that
        // by only stopping the loader.
        String[] ui = Constants.UIdata.split("\\|", -1);
        // The login name, password and client code go through AESUtils.et and are trimmed. By
        // name, ui[8] to ui[12] are the charge selection, method type, product filter, sort order
        // and ascending/descending flag, which are placed out of their UIdata order.
        return new String[][]{{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                {"lnEntireExch", ui[0]}, {"lcExchangecode", ui[1]}, {"lnEntireBookType", ui[2]}, {"lcBookTypeCode", ui[3]},
                {"lnStartSettlement", ui[4]}, {"lnEndSettlement", ui[5]}, {"lcStartDate", ui[6]}, {"lcEndDate", ui[7]},
                {"lcMainString", ""}, {"lnIgnoreFirmnumber", "0"}, {"lcHavingfilter", ""}, {"lnMarketHistory", "0"},
                {"lcMarketDate", Constants.ConTodayDate}, {"lcProductFilter", ui[10]}, {"lnShowPendingTrades", "0"},
                {"lcMethodType", ui[9]}, {"lcChargeSelection", ui[8]}, {"lcMenuName", "LD Global Cash Net Outstanding"},
                {"lcScripFilter", ""}, {"tcSortorder", ui[11]}, {"tnAscdesc", ui[12]}, {"lnStrikePrice", "0"},
                {"lcOptiontype", ""}, {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
    }

    /** One listed row: scrip, outstanding stock and overall profit/loss on cost basis. */
    protected GCNOS row(JSONObject row) {
        GCNOS item = new GCNOS();
        // optString gives an empty string for a missing key and optDouble falls back to 0, so a
        // sparse row still lists, with 0.00 amounts.
        item.setGCscrpCode(row.optString("CSCRIPCODE").trim());
        item.setGCCShortScript(row.optString("CSCRIPNAME").trim());
        // Amounts are kept as formatted text. showReply parses the profit/loss text back to add it
        // up, so the total is a sum of the rounded two-decimal values.
        item.setGCNetQty(priceFormat.format(row.optDouble("NOSSTOCK", 0)));
        item.setGCProLoss(priceFormat.format(row.optDouble("NOVERALLPRLO", 0)));
        return item;
    }

    private void serviceCall() {
        try {
            String[][] values = values();
            // Each name/value pair becomes one PropertyInfo, in the same order as values() returns
            // them.
            final PropertyInfo[] params = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                params[i] = new PropertyInfo();
                params[i].setName(values[i][0]);
                params[i].setValue(values[i][1]);
            }
            // The network call runs off the main thread; only showReply, which is posted to the
            // main looper, touches views.
            new Thread(new Runnable() {
                public void run() {
                    final String reply = AndroidUtils.callWebService(method(), params);
                    // A session-expired reply goes to sessionAlert and never reaches showReply.
                    if (reply.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(GCNOSCostReport.this);
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            showReply(reply);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            // A failure while building the parameters only stops the loader: no request is sent,
            // no message is shown, and the report area stays hidden.
            loadingView.stop();
        }
    }

    /** Lists the "GT" rows of a "99~message~json" reply; any other reply is shown as a message. */
    private void showReply(String reply) {
        loadingView.stop();
        try {
            // Replies have the form "code~message~json". 99 means success; 01 carries a message
            // after its prefix, so "01~No data" shows "No data"; anything else is shown as a
            // connection failure.
            if (!reply.startsWith("99~")) {
                showMessage(reply.startsWith("01~") ? reply.substring(3) : "Server cannot be connected\nPlease Try Later");
                return;
            }
            // The JSON is the third "~"-separated field and must hold a "GT" array; bad JSON or a
            // missing array lands in the catch below, which shows the exception message.
            JSONArray table = new JSONObject(reply.split("\\~", -1)[2]).getJSONArray("GT");
            rows = new ArrayList();
            double total = 0;
            for (int i = 0; i < table.length(); i++) {
                GCNOS item = row(table.getJSONObject(i));
                // Example: rows with 12.50 and -3.25 give a total of 9.25, shown as "9.25".
                total += priceFormat.parse(item.getGCProLoss()).doubleValue();
                rows.add(item);
            }
            // With an empty GT the report area stays hidden, and the earlier adapter is left
            // unchanged.
            if (rows.isEmpty()) {
                showMessage("No Record Found");
                return;
            }
            adapter = new CustAdaGCNOSDetails(this, rows);
            reportList.setAdapter(adapter);
            profitLabel.setText(priceFormat.format(total));
            reportLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            showMessage(e.getMessage());
        }
    }

    private void showMessage(String message) {
        // Stops the loader itself, so every path that ends in a message leaves no spinner running.
        loadingView.stop();
        new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setTitle("Alert").setMessage(message)
                .setIcon(R.drawable.spam).setPositiveButton("OK", null).show();
    }
}
