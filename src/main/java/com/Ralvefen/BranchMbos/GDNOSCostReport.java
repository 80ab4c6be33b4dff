/*
 * Shows a per-scrip report of quantities, averages, values and profit/loss for one chosen code.
 * The user enters or picks a code, then ServiceCall builds SOAP parameters from shared Constants
 * and Constants.UIdata, and initiateSerViceCall sends them to the GlobalNetOutstandingPosition
 * method on a new thread. A plain reply is parsed by parseList into GDNOS rows and a profit/loss
 * total, which reach the main thread through message 1 of handler, where a new list adapter is
 * built. The pdfRequested and excelRequested flags change the lcMenuName that is sent and make the
 * worker show the reply as a toast instead of parsing it. ServiceCall blocks touches on the
 * window, and the completion and error paths clear that block again.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGDNOSCost;
import com.Ralvefen.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own click listener for the submit and all-clients buttons, and its own item
 * listener for the report list. The export buttons, swipe refresh and text fields get anonymous
 * listeners in onCreate.
 */
public class GDNOSCostReport extends AppCompatActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Sum of NPROFITLOSS over the rows of the latest reply. parseList resets it to 0 first, and
     * the result handler shows it through f: rows of -120.5 and 80 give -40.5, shown as "-40.50".
     */
    public Double totalProfitLoss = 0.0;
    /**
     * Rows of the latest successful reply, in server order. parseList assigns a new list rather
     * than clearing this one, and onItemClick reads it by the clicked position.
     */
    public ArrayList gdnosList;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Text typed here filters the adapter only while reportLayout is visible. ServiceCall clears
     * it before each request.
     */
    public EditText searchInput;

    /**
     * Set in onCreate to "Client Code" or "Scrip Code", depending on Constants.ToolbarName.
     */
    public TextView scriptCodeLabel;
    /**
     * The visibility of reportLayout doubles as the search watcher's test for whether a report is
     * on screen. totalView holds the profit/loss total and stays hidden until the first result.
     */
    public LinearLayout reportLayout, totalView;
    /**
     * Forced to upper case. Its trimmed text is copied into Constants.selClientCode before submit
     * and export requests, and the same view is handed to ClientService and to each new adapter.
     */
    public EditText clientCodeInput;
    public ImageView excelButton, submitButton, pdfButton;
    public Button allClientsButton;
    public ListView reportList;
    public RotateLoading loadingView;
    /**
     * Shows totalProfitLoss. ServiceCall blanks it for a plain or refresh request but leaves it
     * for exports.
     */
    public TextView profitLabel;
    /**
     * Recreated by the result handler for each parsed reply and null until the first one. This is
     * why the ServiceCall error path checks it before showing the report again.
     */
    public CustAdaGDNOSCost adapter;

    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main thread's
     * looper. parseList sends it message 1 from the worker thread when rows are ready.
     */
    public Handler handler = null;
    /**
     * Two fixed decimals with US symbols, so the decimal point is a dot whatever the device
     * locale, and no grouping separators appear: 1234.5 becomes "1234.50".
     */
    public final DecimalFormat f = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Whole numbers in the default locale, rounding half-even as DecimalFormat does by default:
     * 15.0 gives "15", 12.6 gives "13" and 2.5 gives "2". Used for the trade count and traded
     * volume in the popup.
     */
    public final DecimalFormat df = new DecimalFormat("#");
    /**
     * Either "service" or "refresh". ServiceCall hides the current report only when this is not
     * "refresh", so a refresh keeps the old rows on screen while the new ones load.
     */
    public String reqType = "";
    public String MyPREFERENCES = "LoginPref";
    /**
     * Sent as lcMenuName. It is taken from Constants.ToolbarName unless neither "Scrip" nor
     * "Family" appears in that name.
     */
    public String reportName;
    /**
     * Passed to ClientService.ServiceGetClientList by the all-clients button, and chosen in
     * onCreate together with reportName.
     */
    public String serviceType;
    public TextView toolTitle;

    /**
     * Applies the light or dark gradient to the root layout and the all-clients button according
     * to Constants.isDarkMOdeOn. It reads allClientsButton, so it must run after that field is
     * bound.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }


    /**
     * Restarts the app when a recreated instance has lost its shared login state. It then binds
     * views, picks report names from Constants.ToolbarName, and registers the listeners and the
     * result handler. All of these steps share one try block, so an exception in any of them skips
     * the steps after it, with no message shown.
     */
    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdnoscost_report);
        // A non-null bundle means the activity is being recreated. An empty Constants.LD_UID means
        // the static login data did not survive, so the app restarts from its launcher entry.
        // Otherwise the app also restarts when the top activity of the front task belongs to
        // another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(GDNOSCostReport.this);
            } else {
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one task: the one at the front, whose top activity is compared
                // below.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(this.getPackageName())) {
                        restartApp(GDNOSCostReport.this);
                    }
                }
            }
        }
        try {
            toolTitle = findViewById(R.id.toolTitlenew);
            scriptCodeLabel = findViewById(R.id.ScrCd);
            clientCodeInput = findViewById(R.id.txtselClientDet);
            allClientsButton = findViewById(R.id.btnAllClients);
            submitButton = findViewById(R.id.imgSubmit);
            excelButton = findViewById(R.id.excel);
            pdfButton = findViewById(R.id.pdf);
            reportLayout = findViewById(R.id.reportLayout);
            reportList = findViewById(R.id.lstGDCostList);
            loadingView = findViewById(R.id.basic);
            searchInput = findViewById(R.id.search);
            totalView = findViewById(R.id.totalview);
            profitLabel = findViewById(R.id.txtlblprof);
            // Hidden until the first result arrives; the result handler shows it again.
            totalView.setVisibility(View.GONE);


            // setFilters replaces any filters the layout defined, leaving only the upper-case one.
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // The names are tested in this order, so a toolbar name holding both "Scrip" and
            // "Family" takes the first branch. Only the fallback branch uses a fixed report name
            // instead of the toolbar text.
            if (Constants.ToolbarName.contains("Scrip")){
                toolTitle.setText(Constants.ToolbarName);
                scriptCodeLabel.setText("Client Code");
                reportName = Constants.ToolbarName;
                serviceType = "Scrip Global Derivative Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                toolTitle.setText(Constants.ToolbarName);
                scriptCodeLabel.setText("Scrip Code");
                reportName = Constants.ToolbarName;
                serviceType = "RealFamilyclient";
            } else {
                toolTitle.setText(Constants.ToolbarName);
                scriptCodeLabel.setText("Scrip Code");
                reportName = "LD Global Derivative Net OS";
                serviceType = "Global Derivative Trade";
            }

            designSettings();

            // Starts empty; parseList later swaps in a fresh list rather than filling this one.
            gdnosList = new ArrayList<>();

            submitButton.setOnClickListener(this);

            reportList.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);

            // Constants.clientList is static and shared across screens. It is emptied here on
            // entry and again on back press.
            Constants.clientList.clear();
            // Excel export is hidden when the package name contains this marker, and again below
            // when Constants.IsExcelEnabled is false. Either check alone is enough to hide it.
            if (Constants.appPackage.trim().contains("samplebrokerbr"))
                excelButton.setVisibility(View.GONE);

            clientCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeps the cursor after the last character whenever the field has text,
                    // including text set by code. Changing only the selection does not change the
                    // text, so this does not re-enter the watcher.
                    if (editable.length() != 0)
                        clientCodeInput.setSelection(clientCodeInput.getText().length());
                }
            });

            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike submit, an empty code or the "Please Select A/c Code" placeholder
                    // does nothing here, with no alert. The flags are set before the call because
                    // ServiceCall reads them to build lcMenuName, and the worker thread reads them
                    // to decide whether to parse the reply.
                    reqType = "service";
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        loadingView.start();
                        pdfRequested = true;
                        excelRequested = false;
                        callServiceCall(GDNOSCostReport.this);
                    }
                }
            });
            if (!Constants.IsExcelEnabled)
                excelButton.setVisibility(View.GONE);
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the PDF listener except that the Excel flag is set, which makes
                    // ServiceCall append "~XLS" instead of "~PDF" to the report name.
                    reqType = "service";
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        loadingView.start();
                        pdfRequested = false;
                        excelRequested = true;
                        callServiceCall(GDNOSCostReport.this);
                    }
                }
            });

            swipeRefresh = findViewById(R.id.swipeToRefresh);

            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // The swipe gesture sends a new request only when the field holds a code. It does not
            // copy the field into Constants.selClientCode, so the request sends whatever code that
            // constant last held.
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                if (!clientCodeInput.getText().toString().equals("") && !clientCodeInput.getText().toString().equals("Please Select A/c Code")) {
                                    // "refresh" keeps the current report visible while loading.
                                    // Clearing both flags makes the worker parse the reply rather
                                    // than show it as a toast.
                                    reqType = "refresh";
                                    pdfRequested = false;
                                    excelRequested = false;
                                    callServiceCall(GDNOSCostReport.this);
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    }
            );
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Filtering applies only while a report is shown. Otherwise typed text is
                    // wiped, which re-enters this watcher once with empty text.
                    if (reportLayout.getVisibility() == View.VISIBLE) {
                        // reportLayout is made visible by the result handler, right after that
                        // handler creates adapter.
                        adapter.filter(charSequence.toString());
                    } else if (charSequence.length() > 0)
                        searchInput.setText("");
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Handles only message 1. It stops both loading indicators, installs the parsed rows
            // and re-enables the touches that ServiceCall blocked.
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // message 1: the report rows are parsed and ready to show
                    if (msg.what == 1) {
                        loadingView.stop();
                        swipeRefresh.setRefreshing(false);
                        // The adapter is rebuilt on every result so it wraps the list that
                        // parseList just replaced.
                        adapter = new CustAdaGDNOSCost(GDNOSCostReport.this, R.layout.custom_gdnoscostreport, gdnosList, clientCodeInput);
                        reportList.setAdapter(adapter);
                        reportLayout.setVisibility(View.VISIBLE);
                        totalView.setVisibility(View.VISIBLE);
                        // A total of -40.5 shows as "-40.50".
                        profitLabel.setText(f.format(totalProfitLoss));
                        TextView titleView = findViewById(R.id.toolTitlenew);
                        // Moves focus to the toolbar title, taking it away from the code and
                        // search fields.
                        titleView.requestFocus();
                        // Lifts the touch block that ServiceCall set before sending the request.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            };
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Static entry point used by the listeners; it calls ServiceCall on the given activity.
     */
    public static void callServiceCall(GDNOSCostReport gDFnOFloatingPl) {
        gDFnOFloatingPl.ServiceCall();
    }

    /**
     * Called by the worker thread with the raw reply text, so parseList runs off the main thread.
     */
    public static void processResponse(GDNOSCostReport gDFnOPostionReport, String response) {
        gDFnOPostionReport.parseList(response);
    }

    /**
     * Starts the app's own launch intent with FLAG_ACTIVITY_CLEAR_TOP and then ends the process.
     * When the package has no launch intent, nothing happens and the caller carries on with the
     * current instance.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * System.exit runs only if killProcess returns.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
    /**
     * Turns the JSON reply into GDNOS rows. It expects an object holding a "GT" array: an empty
     * array gives an "Invalid Data Response" toast after one second, and any parse error gives a
     * toast with the exception's message. Rows reach the screen only through handler message 1,
     * after every row has parsed.
     */
    private void parseList(String response) {

        Exception exp = null;
        try {

            // Reset before parsing so a new reply does not add to the previous total. The reset
            // happens even when the reply turns out empty or fails to parse.
            this.totalProfitLoss = 0.0;
            JSONObject jsonObj = new JSONObject(response);

            // getJSONArray throws when "GT" is missing or is not an array, which sends control to
            // the catch below.
            JSONArray table = jsonObj.getJSONArray("GT");
            if (table.length() == 0) {
                // This method runs on the worker thread, so UI work is posted to the main looper.
                new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingView.stop();
                            swipeRefresh.setRefreshing(false);
                            Toast.makeText(GDNOSCostReport.this, "Invalid Data Response", Toast.LENGTH_SHORT).show();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }, 1000);
            } else {
                // A new list leaves the adapter now on screen with its own rows until the handler
                // replaces the adapter.
                this.gdnosList = new ArrayList<>();
                for (int r = 0; r < table.length(); r++) {
                    GDNOS gdnos = new GDNOS();
                    JSONObject dataJsonObj = table.getJSONObject(r);
                    // CSCRIPCODE is required: getString throws when the key is missing, which
                    // fails the whole reply. Android's JSONObject returns a JSON null as the text
                    // "null", which is why the optional keys below are compared with "null".
                    gdnos.setscrpCode(dataJsonObj.getString("CSCRIPCODE"));
                    // Sets the shared Constants.scripName to the key text on each row.
                    Constants.scripName = "CSCRIPNAME";
                    if (dataJsonObj.has("CSCRIPNAME") && !dataJsonObj.getString("CSCRIPNAME").trim().equals("null")) {
                        gdnos.setCShortScript(dataJsonObj.getString("CSCRIPNAME"));
                    } else
                        gdnos.setCShortScript("");

                    // Only "CO" and "PO" count as option types, compared after trimming. For
                    // these, the strike price is required and formatted, so "1500" becomes
                    // "1500.00". Any other or missing type gives price "0.00" and an empty type.
                    if (dataJsonObj.has("COPTIONTYPE") && dataJsonObj.getString("COPTIONTYPE").trim().equals("CO")) {
                        gdnos.setPrice(f.format(Double.parseDouble(dataJsonObj.getString("NSTRIKEPRICE"))));
                        gdnos.setOt(dataJsonObj.getString("COPTIONTYPE"));
                    } else if (dataJsonObj.has("COPTIONTYPE") && dataJsonObj.getString("COPTIONTYPE").trim().equals("PO")) {
                        gdnos.setPrice(f.format(Double.parseDouble(dataJsonObj.getString("NSTRIKEPRICE"))));
                        gdnos.setOt(dataJsonObj.getString("COPTIONTYPE"));
                    } else {
                        gdnos.setPrice("0.00");
                        gdnos.setOt("");
                    }

                    // Quantities are stored as sent, unformatted; a missing one becomes "0.00".
                    if (dataJsonObj.has("NOSSTOCK") && !dataJsonObj.getString("NOSSTOCK").trim().equals("null"))
                        gdnos.set_outQty((dataJsonObj.getString("NOSSTOCK")));
                    else
                        gdnos.set_outQty("0.00");

                    // Formatted with f whether or not the value is zero, so "12.3" becomes "12.30"
                    // and "0" becomes "0.00".
                    if (dataJsonObj.has("NOSSTOCKAVG") && !dataJsonObj.getString("NOSSTOCKAVG").trim().equals("null")) {
                        if (Double.parseDouble(dataJsonObj.getString("NOSSTOCKAVG")) != 0.0) {
                            gdnos.set_outAvg(f.format(Double.parseDouble(dataJsonObj.getString("NOSSTOCKAVG"))));
                        } else
                            gdnos.set_outAvg(f.format(Double.parseDouble(dataJsonObj.getString("NOSSTOCKAVG"))));
                    } else
                        gdnos.set_outAvg("0.00");

                    // Only this field feeds totalProfitLoss. A value of "-250.456" lowers the
                    // total by 250.456 and is stored as "-250.46", while zero, missing or "null"
                    // add nothing and store "0.00". A value that is not a number makes parseDouble
                    // throw and fails the whole reply.
                    if (dataJsonObj.has("NPROFITLOSS") && !dataJsonObj.getString("NPROFITLOSS").trim().equals("null")) {
                        if (Double.parseDouble(dataJsonObj.getString("NPROFITLOSS")) < 0.0) {
                            Double profitLoss = Double.parseDouble(dataJsonObj.getString("NPROFITLOSS"));
                            this.totalProfitLoss += Double.parseDouble(dataJsonObj.getString("NPROFITLOSS"));

                            gdnos.setProLoss(f.format(profitLoss));

                        } else if (Double.parseDouble(dataJsonObj.getString("NPROFITLOSS")) > 0.0) {
                            Double profitLoss = Double.parseDouble(dataJsonObj.getString("NPROFITLOSS"));
                            this.totalProfitLoss += Double.parseDouble(dataJsonObj.getString("NPROFITLOSS"));

                            gdnos.setProLoss(f.format(profitLoss));

                        } else {
                            this.totalProfitLoss += 0.0;

                            gdnos.setProLoss("0.00");

                        }

                    } else {
                        this.totalProfitLoss += 0.0;

                        gdnos.setProLoss("0.00");
                    }
                    // NOVERALLPRLO and NUNREALPRLO are formatted with f; the second is stored
                    // through set_RealpLss.
                    if (dataJsonObj.has("NOVERALLPRLO") && !dataJsonObj.getString("NOVERALLPRLO").trim().equals("null"))
                        gdnos.set_OverAllpLss(f.format(Double.parseDouble(dataJsonObj.getString("NOVERALLPRLO"))));
                    else
                        gdnos.set_OverAllpLss("0.00");
                    if (dataJsonObj.has("NUNREALPRLO") && !dataJsonObj.getString("NUNREALPRLO").trim().equals("null"))
                        gdnos.set_RealpLss(f.format(Double.parseDouble(dataJsonObj.getString("NUNREALPRLO"))));
                    else
                        gdnos.set_RealpLss("0.00");
                    // Purchase quantity and the high and low prices are stored as sent. The popup
                    // formats the prices with f, so they must parse as numbers there.
                    if (dataJsonObj.has("NPURCHQTY") && !dataJsonObj.getString("NPURCHQTY").trim().equals("null"))
                        gdnos.setPurQty(dataJsonObj.getString("NPURCHQTY"));
                    else
                        gdnos.setPurQty("0.00");
                    if (dataJsonObj.has("NHIGHPRICE") && !dataJsonObj.getString("NHIGHPRICE").trim().equals("null"))
                        gdnos.setHiPrice(dataJsonObj.getString("NHIGHPRICE"));
                    else
                        gdnos.setHiPrice("0.00");
                    if (dataJsonObj.has("NLOWPRICE") && !dataJsonObj.getString("NLOWPRICE").trim().equals("null"))
                        gdnos.setLwPrice(dataJsonObj.getString("NLOWPRICE"));
                    else
                        gdnos.setLwPrice("0.00");

                    // A zero average and a missing one both become "0.00"; other values are
                    // formatted with f.
                    if (dataJsonObj.has("NPURCHAVG") && !dataJsonObj.getString("NPURCHAVG").trim().equals("null")) {
                        if (Double.parseDouble(dataJsonObj.getString("NPURCHAVG")) != 0.0) {
                            gdnos.setPurAvg(f.format(Double.parseDouble(dataJsonObj.getString("NPURCHAVG"))));
                        } else
                            gdnos.setPurAvg("0.00");
                    } else
                        gdnos.setPurAvg("0.00");

                    if (dataJsonObj.has("NPURCHVALUE") && !dataJsonObj.getString("NPURCHVALUE").trim().equals("null"))
                        gdnos.setPurVal(f.format(Double.parseDouble(dataJsonObj.getString("NPURCHVALUE"))));
                    else
                        gdnos.setPurVal("0.00");
                    if (dataJsonObj.has("NSALESQTY") && !dataJsonObj.getString("NSALESQTY").trim().equals("null"))
                        gdnos.setSaleQty(dataJsonObj.getString("NSALESQTY"));
                    else
                        gdnos.setSaleQty("0.00");
                    if (dataJsonObj.has("NSALESAVG") && !dataJsonObj.getString("NSALESAVG").trim().equals("null")) {
                        if (Double.parseDouble(dataJsonObj.getString("NSALESAVG")) != 0.0) {
                            gdnos.setSaleAvg(f.format(Double.parseDouble(dataJsonObj.getString("NSALESAVG"))));
                        } else
                            gdnos.setSaleAvg("0.00");
                    } else
                        gdnos.setSaleAvg("0.00");

                    if (dataJsonObj.has("NSALESVALUE") && !dataJsonObj.getString("NSALESVALUE").trim().equals("null"))
                        gdnos.setSaleVal(f.format(Double.parseDouble(dataJsonObj.getString("NSALESVALUE"))));
                    else
                        gdnos.setSaleVal("0.00");

                    if (dataJsonObj.has("NOSSTOCKVALUE") && !dataJsonObj.getString("NOSSTOCKVALUE").trim().equals("null")) {
                        if (Double.parseDouble(dataJsonObj.getString("NOSSTOCKVALUE")) != 0.0) {
                            gdnos.set_outVal(f.format(Double.parseDouble(dataJsonObj.getString("NOSSTOCKVALUE"))));
                        } else
                            gdnos.set_outVal("0.00");
                    } else
                        gdnos.set_outVal("0.00");

                    // Market value, 52-week low and high, and market rate are stored as sent; the
                    // popup formats each with f when it opens.
                    if (dataJsonObj.has("NMARKETVALUE") && !dataJsonObj.getString("NMARKETVALUE").trim().equals("null"))
                        gdnos.setMktVal(dataJsonObj.getString("NMARKETVALUE"));
                    else
                        gdnos.setMktVal("0.00");

                    if (dataJsonObj.has("N52WEEKLOW") && !dataJsonObj.getString("N52WEEKLOW").trim().equals("null"))
                        gdnos.set52WL(dataJsonObj.getString("N52WEEKLOW"));
                    else
                        gdnos.set52WL("0.00");

                    if (dataJsonObj.has("N52WEEKHIGH") && !dataJsonObj.getString("N52WEEKHIGH").trim().equals("null"))
                        gdnos.set52WH(dataJsonObj.getString("N52WEEKHIGH"));
                    else
                        gdnos.set52WH("0.00");
                    if (dataJsonObj.has("NMARKETRATE") && !dataJsonObj.getString("NMARKETRATE").trim().equals("null"))
                        gdnos.set_mktRate(dataJsonObj.getString("NMARKETRATE"));
                    else
                        gdnos.set_mktRate("0.00");
                    // Converted by Encryption.Date before storing. When the key is absent or
                    // "null", the row gets an empty date.
                    if (dataJsonObj.has("DLASTUPDATEDATE") && !dataJsonObj.getString("DLASTUPDATEDATE").trim().equals("null")) {
                        String date = dataJsonObj.getString("DLASTUPDATEDATE");
                        Encryption en = new Encryption();
                        gdnos.set_lastUpdateDate(en.Date(date));
                    } else
                        gdnos.set_lastUpdateDate("");
                    // When the key is absent, the trade count and traded volume are stored as "".
                    // The popup then shows them as 0.
                    if (dataJsonObj.has("NNOOFTRADES") && !dataJsonObj.getString("NNOOFTRADES").trim().equals("null"))
                        gdnos.set_noOfTrades((dataJsonObj.getString("NNOOFTRADES")));
                    else
                        gdnos.set_noOfTrades("");
                    if (dataJsonObj.has("NVOLTRADEDTODAY") && !dataJsonObj.getString("NVOLTRADEDTODAY").trim().equals("null"))
                        gdnos.set_volTradedToday((dataJsonObj.getString("NVOLTRADEDTODAY")));
                    else
                        gdnos.set_volTradedToday("");

                    // Rows keep the reply's order, which is the order the adapter receives.
                    this.gdnosList.add(gdnos);
                }
                // Sent only after every row has parsed, so a failure in any row leaves the adapter
                // on screen unchanged.
                this.handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            // Kept so the error is reported once, after the try, for any failure above.
            exp = e;
        }

        if (exp != null) {
            final Exception error = exp;
            // Posted to the main looper with the exception's message. Touches are re-enabled so
            // the user can try again.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(GDNOSCostReport.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);
        }
    }


    /**
     * At most one of these is true. The PDF and Excel listeners each set one and clear the other,
     * while submit, refresh and the worker thread clear both. They choose the suffix on lcMenuName
     * and whether the worker parses the reply or shows it as a toast.
     */
    public boolean pdfRequested = false;
    public boolean excelRequested = false;
    public String statusText = "";
    public String serviceState = "";
    /**
     * Runs on the main thread. It hides the keyboard, blocks touches, reads the report options
     * from Constants.UIdata and the login data from Constants, builds one PropertyInfo per SOAP
     * parameter and hands them to initiateSerViceCall. An exception before the hand-off is
     * reported by the catch at the end, which undoes the touch block.
     */
    private void ServiceCall() {
        try {
            statusText = "";
            serviceState = "start";

            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view has focus. The resulting exception
                // is caught here, so the request still goes ahead.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {

                ex.getMessage();
            }

            // Touches stay blocked until one of the completion or error paths clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A new report hides the old rows and total while loading; a refresh leaves them on
            // screen.
            if (!reqType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.GONE);
            }

            // UIdata must hold at least 13 pipe-separated fields in this fixed order. The -1 limit
            // keeps trailing empty fields, so "1|NSE||" yields four entries instead of two. With
            // fewer than 13 fields an index exception is thrown here and reported by the outer
            // catch, and no request is sent.
            String[] splitted = Constants.UIdata.split("\\|", -1);
            String lnEntireExch = splitted[0];
            String lcExchangecode = splitted[1];
            String lnEntireBookType = splitted[2];
            String lcBookTypeCode = splitted[3];
            String lnStartSettlement = splitted[4];
            String lnEndSettlement = splitted[5];
            String lcStartDate = splitted[6];
            String lcEndDate = splitted[7];
            String lcChargeSelection = splitted[8];
            String lcMethodType = splitted[9];
            String productFilter = splitted[10];
            String sortOrderconstring = splitted[11];
            String AscDesconstring = splitted[12];

            // The user name, password and client code are each passed through AESUtils.et and
            // trimmed before sending. The connection string, firm, year, branch and date come
            // straight from Constants.
            final String userName = AESUtils.et(Constants.LD_UID).trim();
            final String password = AESUtils.et(Constants.LD_PWD).trim();
            final String lcWhatsAppPDF = Constants.WhatsAppPDF;
            final String lcEmailPdf = Constants.EmailPDF;
            final String lcClientCode = AESUtils.et(Constants.selClientCode).trim();
            final PropertyInfo firmNumber = new PropertyInfo();
            final PropertyInfo financialYear = new PropertyInfo();
            final PropertyInfo dataString = new PropertyInfo();
            final PropertyInfo userNameParam = new PropertyInfo();
            final PropertyInfo passwordParam = new PropertyInfo();
            final PropertyInfo branchId = new PropertyInfo();
            final PropertyInfo loginDate = new PropertyInfo();
            final PropertyInfo clientCode = new PropertyInfo();
            final PropertyInfo exchangeCode = new PropertyInfo();
            final PropertyInfo isEntireExchNeed = new PropertyInfo();
            final PropertyInfo bookTypeCode = new PropertyInfo();
            final PropertyInfo isEntireBookTypeNeed = new PropertyInfo();
            final PropertyInfo startSettlement = new PropertyInfo();
            final PropertyInfo endSettlement = new PropertyInfo();
            final PropertyInfo startDate = new PropertyInfo();
            final PropertyInfo endDate = new PropertyInfo();
            final PropertyInfo mainString = new PropertyInfo();
            final PropertyInfo ignoreFirmNumber = new PropertyInfo();
            final PropertyInfo havingFilter = new PropertyInfo();
            final PropertyInfo marketHistory = new PropertyInfo();
            final PropertyInfo marketDate = new PropertyInfo();
            final PropertyInfo showPendingTrades = new PropertyInfo();
            final PropertyInfo methodType = new PropertyInfo();
            final PropertyInfo chargeSelection = new PropertyInfo();
            final PropertyInfo menuName = new PropertyInfo();
            final PropertyInfo scriptCode = new PropertyInfo();
            final PropertyInfo scripFilter = new PropertyInfo();
            final PropertyInfo sortorder = new PropertyInfo();
            final PropertyInfo ascdesc = new PropertyInfo();
            final PropertyInfo strikePrice = new PropertyInfo();
            final PropertyInfo OptionType = new PropertyInfo();
            final PropertyInfo Email = new PropertyInfo();
            final PropertyInfo WhatsApp = new PropertyInfo();


            // Each setName is the element name sent to the service, and some variable names do not
            // match it. exchangeCode carries lnEntireExch, isEntireExchNeed carries
            // lcExchangecode, bookTypeCode carries lnEntireBookType, isEntireBookTypeNeed carries
            // lcBookTypeCode, and scriptCode carries lcProductFilter. Go by setName when changing
            // a parameter.
            dataString.setName("lcDataString");
            dataString.setValue(Constants.LD_ConStr);
            userNameParam.setName("lcUserName");
            userNameParam.setValue(userName);
            passwordParam.setName("lcPassword");
            passwordParam.setValue(password);
            firmNumber.setName("lcFirmNumber");
            firmNumber.setValue(Constants.ConLDFirmNum);
            financialYear.setName("lcFinancialYear");
            financialYear.setValue(Constants.ConLDFinYrs);
            branchId.setName("lcBranchId");
            branchId.setValue(Constants.ConBranchId.trim());
            loginDate.setName("lcLoginDate");
            loginDate.setValue(Constants.ConTodayDate);
            clientCode.setName("lcClientCode");
            clientCode.setValue(lcClientCode);
            exchangeCode.setName("lnEntireExch");
            exchangeCode.setValue(lnEntireExch);
            isEntireExchNeed.setName("lcExchangecode");
            isEntireExchNeed.setValue(lcExchangecode);
            bookTypeCode.setName("lnEntireBookType");
            bookTypeCode.setValue(lnEntireBookType);
            isEntireBookTypeNeed.setName("lcBookTypeCode");
            isEntireBookTypeNeed.setValue(lcBookTypeCode);
            startSettlement.setName("lnStartSettlement");
            startSettlement.setValue(lnStartSettlement);
            endSettlement.setName("lnEndSettlement");
            endSettlement.setValue(lnEndSettlement);
            startDate.setName("lcStartDate");
            startDate.setValue(lcStartDate);
            endDate.setName("lcEndDate");
            endDate.setValue(lcEndDate);
            mainString.setName("lcMainString");
            mainString.setValue("");
            // The ignore-firm and market-history flags are sent as the integer 0, and the main
            // string and having filter as empty strings.
            ignoreFirmNumber.setName("lnIgnoreFirmnumber");
            ignoreFirmNumber.setValue(0);
            havingFilter.setName("lcHavingfilter");
            havingFilter.setValue("");
            marketHistory.setName("lnMarketHistory");
            marketHistory.setValue(0);
            marketDate.setName("lcMarketDate");
            // The market date is the same value as the login date, Constants.ConTodayDate.
            marketDate.setValue(Constants.ConTodayDate);
            scriptCode.setName("lcProductFilter");
            scriptCode.setValue(productFilter);
            // Sent as the string "0", unlike the integer zeros above.
            showPendingTrades.setName("lnShowPendingTrades");
            showPendingTrades.setValue("0");
            methodType.setName("lcMethodType");
            methodType.setValue(lcMethodType);
            chargeSelection.setName("lcChargeSelection");
            chargeSelection.setValue(lcChargeSelection);
            menuName.setName("lcMenuName");
            // Clearing the search field fires its watcher. On a refresh the report is still
            // visible, so the adapter filter is reset to empty. On a new report the layout is
            // already hidden and the empty text needs no further action.
            searchInput.setText("");
            searchInput.clearFocus();
            // Exports append a suffix to the report name, so "LD Global Derivative Net OS" is sent
            // as "LD Global Derivative Net OS~PDF" or "LD Global Derivative Net OS~XLS". Only a
            // non-export request blanks profitLabel, because an export does not replace the report
            // on screen.
            if (pdfRequested) {
                menuName.setValue(reportName + "~PDF");
            }
            else if (excelRequested) {
                menuName.setValue(reportName + "~XLS");
            }
            else {
                menuName.setValue(reportName);
                profitLabel.setText("");
            }
            scripFilter.setName("lcScripFilter");
            scripFilter.setValue("");
            sortorder.setName("tcSortorder");
            sortorder.setValue(sortOrderconstring);
            ascdesc.setName("tnAscdesc");
            ascdesc.setValue(AscDesconstring);
            strikePrice.setName("lnStrikePrice");
            strikePrice.setValue("0");
            OptionType.setName("lcOptiontype");
            OptionType.setValue("");
            Email.setName("lcEmailpdf");
            Email.setValue(lcEmailPdf);
            WhatsApp.setName("lcWhatsappPDF");
            WhatsApp.setValue(lcWhatsAppPDF);
            // The array order is the order in which the parameters are added to the SOAP request.
            initiateSerViceCall("GlobalNetOutstandingPosition", new PropertyInfo[]{dataString, userNameParam, passwordParam, firmNumber, financialYear, branchId, loginDate, clientCode, exchangeCode, isEntireExchNeed, bookTypeCode, isEntireBookTypeNeed, startSettlement, endSettlement, startDate, endDate, mainString, ignoreFirmNumber, havingFilter, marketHistory, marketDate, scriptCode, showPendingTrades, methodType, chargeSelection, menuName, scripFilter, sortorder, ascdesc, strikePrice, OptionType, Email, WhatsApp});

        } catch (Exception ex) {
            // Reached when any step above throws before the worker thread starts. The old report
            // is shown again only if an adapter exists, that is, after at least one earlier
            // result.
            loadingView.stop();
            swipeRefresh.setRefreshing(false);
            if (adapter != null) {
                reportLayout.setVisibility(View.VISIBLE);
                totalView.setVisibility(View.VISIBLE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Toast.makeText(GDNOSCostReport.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one SOAP 1.1 request on a new thread and routes the reply. Text containing
     * "NetworkError" or "Abort" gives a connectivity toast, an export reply is shown as a toast,
     * and any other reply goes to parseList. Transport failures and malformed replies end in the
     * catch, which toasts the message.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] ServicePara) {

        Thread thread = new Thread(new Runnable() {
            public void run() {

                SoapObject responseData = null;
                try {

                    SoapObject request = new SoapObject(Constants.NAMESPACE, methodName);

                    for (PropertyInfo propertyInfo : ServicePara) {
                        request.addProperty(propertyInfo);
                    }

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // Turns on ksoap2's .NET compatibility for this envelope.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.SERVICE_URL);
                    // The namespace and method name are joined with no separator to form the SOAP
                    // action.
                    String SOAP_ACTION = Constants.NAMESPACE + methodName;

                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    // The reply must be a complex object holding an "lcresponse" property;
                    // otherwise the cast or getProperty throws and the catch below reports it.
                    responseData = (SoapObject) envelope.getResponse();
                    final String response = responseData.getProperty("lcresponse").toString();
                    // These are substring tests on the whole reply text, checked in this order, so
                    // a reply containing both words gets the first message.
                    if (response.contains("NetworkError")) {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadingView.stop();
                                    Toast.makeText(GDNOSCostReport.this, "Unable to reach server. Possible reasons could be network issue or server under maintenance. \nPlease try again or later.", Toast.LENGTH_SHORT).show();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }
                        }, 100);
                    } else if (response.contains("Abort")) {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadingView.stop();
                                    swipeRefresh.setRefreshing(false);
                                    Toast.makeText(GDNOSCostReport.this, "Unable to reach server. Possible reasons could be poor data connectivity or server under maintenance. Please try again or later.", Toast.LENGTH_SHORT).show();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }
                        }, 100);
                    } else {

                        // The flags are cleared here on the worker thread, so the next plain
                        // request is parsed. For an export, the user sees the reply text itself
                        // rather than a table.
                        if (pdfRequested || excelRequested) {
                            pdfRequested = false;
                            excelRequested = false;
                            statusText = "just a change";
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        loadingView.stop();
                                        swipeRefresh.setRefreshing(false);
                                        Toast.makeText(GDNOSCostReport.this, response, Toast.LENGTH_SHORT).show();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                    }
                                }
                            }, 100);
                        } else {
                            // Parsing runs on this worker thread. parseList must hand any UI work
                            // back to the main thread itself.
                            processResponse(GDNOSCostReport.this, response);
                        }
                    }
                } catch (final Exception e) {
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingView.stop();
                                Toast.makeText(GDNOSCostReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    }, 100);
                }

            }
        });

        thread.start();
    }


    @Override
    public void onClick(View view) {
        // The view id selects the action; ids other than these two are ignored.
        switch (view.getId()) {
            case R.id.imgSubmit:
                try {

                    // The spinner starts before validation. On an invalid code, only the alert's
                    // OK button stops it, since the alert cannot be cancelled.
                    loadingView.start();

                    reqType = "service";
                    pdfRequested = false;
                    excelRequested = false;
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    // Both an empty field and the placeholder text count as no selection.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Called directly on the main thread. It returns once the worker thread is
                        // started, or once its own catch has reported an error.
                        ServiceCall();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    loadingView.stop();
                }
                break;

            case R.id.btnAllClients:
                try {

                    // If the field still shows Constants.lastSelClient, the client list is
                    // requested with an empty first argument; otherwise the typed text is sent as
                    // that argument. ClientService also receives the input field and the spinner.
                    if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
                        new ClientService(GDNOSCostReport.this, this, clientCodeInput, loadingView).ServiceGetClientList("", serviceType, Constants.ConTodayDate,"", "");
                    } else {
                        new ClientService(GDNOSCostReport.this, this, clientCodeInput, loadingView).ServiceGetClientList(clientCodeInput.getText().toString().trim(), serviceType, Constants.ConTodayDate,"", "");
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }


    /**
     * Opens a detail popup for the tapped row, filled from gdnosList at that position. Profit/loss
     * fields are colored by sign and option rows by type. Any exception, such as a stored price
     * that does not parse as a number, is caught and the popup is not shown.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            final Dialog dialog_forgetPw = new Dialog(GDNOSCostReport.this, R.style.Theme_Dialog);
            dialog_forgetPw.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_forgetPw.setCancelable(true);
            dialog_forgetPw.setContentView(R.layout.popup_gdnocostsreport_detailview);

            TextView lblGDeSCproductCOtxt = dialog_forgetPw.findViewById(R.id.lblGDScrCd);
            TextView lblCOptxt = dialog_forgetPw.findViewById(R.id.lblGDPrice);
            TextView lblEXptxt = dialog_forgetPw.findViewById(R.id.lblGDQt);
            TextView lblGDtQtytxt = dialog_forgetPw.findViewById(R.id.lblGDOuttQty);
            TextView lblGTotOutAtxt = dialog_forgetPw.findViewById(R.id.lblGDOuttAvg);
            TextView lblGCOutVtxt = dialog_forgetPw.findViewById(R.id.txtGCOutVal);

            TextView lblGDPLSSCOtxtval = dialog_forgetPw.findViewById(R.id.DlblGDPLSSCO);
            TextView lblDGDOpLtxtval = dialog_forgetPw.findViewById(R.id.DGDOpL);
            TextView lblRealpLtxtval = dialog_forgetPw.findViewById(R.id.DGDRPl);


            TextView lblDetailtxtval = dialog_forgetPw.findViewById(R.id.GDDetail);

            LinearLayout layDetailContentRow = dialog_forgetPw.findViewById(R.id.layDetailContentRow);


            TextView lblHiPricetxt = dialog_forgetPw.findViewById(R.id.txtGDHiPrice);
            TextView lblLwPricetxt = dialog_forgetPw.findViewById(R.id.txtGDLwPrice);

            TextView lblPurQtytxt = dialog_forgetPw.findViewById(R.id.txtGCPurQty);
            TextView lblPurAvgtxt = dialog_forgetPw.findViewById(R.id.txtGCPurAvg);
            TextView lblPurVattxt = dialog_forgetPw.findViewById(R.id.txtGCPurVal);
            TextView lblSaleQtytxt = dialog_forgetPw.findViewById(R.id.txtGCSaleQty);
            TextView lblSaleAvgtxt = dialog_forgetPw.findViewById(R.id.txtGCSaleAvg);
            TextView lblSaleVatval = dialog_forgetPw.findViewById(R.id.txtGCSaleVal);
            TextView lblGTMktVatval = dialog_forgetPw.findViewById(R.id.txtGCMktVal);
            TextView lblGCWL52 = dialog_forgetPw.findViewById(R.id.txtGCWL);
            TextView lblGCWH52 = dialog_forgetPw.findViewById(R.id.txtGCWH);

            TextView lblSerialtxtval = dialog_forgetPw.findViewById(R.id.txtnar);

            layDetailContentRow.setVisibility(View.VISIBLE);
            TextView txtMktRate = dialog_forgetPw.findViewById(R.id.txtMkt);
            TextView txtnooftrades = dialog_forgetPw.findViewById(R.id.txtNoofTrades);
            TextView lblvoltradesval = dialog_forgetPw.findViewById(R.id.txtvolTrades);
            TextView lbllastupdatedata = dialog_forgetPw.findViewById(R.id.txtLastUpdateDt);


            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard and clears the search focus before the popup opens.
            imm.hideSoftInputFromWindow(reportList.getWindowToken(), 0);
            searchInput.clearFocus();
            GDNOS gdnos = (GDNOS) gdnosList.get(position);
            // Marks the tapped row as selected in the adapter.
            adapter.setSelectedIndex(position);
            lblSerialtxtval.setText(gdnos.getCShortScript());
            lblGDeSCproductCOtxt.setText(gdnos.getscrpCode());
            lblGDtQtytxt.setText(gdnos.get_outQty());
            lblGTotOutAtxt.setText(gdnos.get_outAvg());
            // Negative values get one color, and zero or positive values another, while the stored
            // text is shown unchanged. parseList stores these fields as formatted numbers or
            // "0.00", so "-250.46", for example, takes the negative branch.
            if (Double.valueOf(Double.parseDouble(gdnos.getProLoss())) < 0.0) {
                lblGDPLSSCOtxtval.setText(gdnos.getProLoss());
                lblGDPLSSCOtxtval.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblGDPLSSCOtxtval.setText(gdnos.getProLoss());
                lblGDPLSSCOtxtval.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(Double.parseDouble(gdnos.get_OverAllpLss())) < 0.0) {
                lblDGDOpLtxtval.setText(gdnos.get_OverAllpLss());
                lblDGDOpLtxtval.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblDGDOpLtxtval.setText(gdnos.get_OverAllpLss());
                lblDGDOpLtxtval.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(Double.parseDouble(gdnos.get_RealpLss())) < 0.0) {
                lblRealpLtxtval.setText(gdnos.get_RealpLss());
                lblRealpLtxtval.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblRealpLtxtval.setText(gdnos.get_RealpLss());
                lblRealpLtxtval.setTextColor(Color.parseColor("#128020"));
            }
            lblDetailtxtval.setText(gdnos.getCShortScript());


            // "CO" is matched after trimming and "PO" without it. Any other type, including the
            // empty one parseList stores for non-options, gets a plain color chosen by
            // Constants.isDarkMOdeOn.
            if (gdnos.getOt().trim().endsWith("CO")) {
                lblCOptxt.setText(gdnos.getPrice());
                lblEXptxt.setText(gdnos.getOt());
                lblCOptxt.setTextColor(Color.parseColor("#FF00DF"));
                lblEXptxt.setTextColor(Color.parseColor("#FF00DF"));
            } else {
                if (gdnos.getOt().endsWith("PO")) {
                    lblCOptxt.setText(gdnos.getPrice());
                    lblEXptxt.setText(gdnos.getOt());
                    lblCOptxt.setTextColor(Color.parseColor("#00B300"));
                    lblEXptxt.setTextColor(Color.parseColor("#00B300"));
                } else {
                    if (Constants.isDarkMOdeOn) {
                        lblCOptxt.setText(gdnos.getPrice());
                        lblEXptxt.setText(gdnos.getOt());
                        lblCOptxt.setTextColor(Color.parseColor("#FFFFFF"));
                        lblEXptxt.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        lblCOptxt.setText(gdnos.getPrice());
                        lblEXptxt.setText(gdnos.getOt());
                        lblCOptxt.setTextColor(Color.parseColor("#000000"));
                        lblEXptxt.setTextColor(Color.parseColor("#000000"));
                    }
                }
            }

            // An empty stored quantity is shown as " : 0.00"; otherwise the text is shown as
            // stored, unformatted.
            if (gdnos.getSaleQty().equals("")) {
                lblSaleQtytxt.setText(" : " + gdnos.getSaleQty() + "0.00");
            } else {
                lblSaleQtytxt.setText(" : " + gdnos.getSaleQty());
            }
            if (gdnos.getPurQty().equals("")) {
                lblPurQtytxt.setText(" : " + gdnos.getPurQty() + "0.00");
            } else {
                lblPurQtytxt.setText(" : " + gdnos.getPurQty());
            }


            // Prices and values are reformatted with f, so a stored "1520.5" shows as " :
            // 1520.50". A stored value that is not a number throws, and the popup is not shown.
            if (gdnos.getHiPrice() != "") {
                lblHiPricetxt.setText(" : " + f.format(Double.parseDouble(gdnos.getHiPrice())));
            } else {
                lblHiPricetxt.setText(" : " + gdnos.getHiPrice() + "0.00");
            }
            if (gdnos.getLwPrice() != "") {
                lblLwPricetxt.setText(" : " + f.format(Double.parseDouble(gdnos.getLwPrice())));
            } else {
                lblLwPricetxt.setText(" : " + gdnos.getLwPrice() + "0.00");
            }
            if (!gdnos.getPurAvg().equals("")) {
                lblPurAvgtxt.setText(" : " + f.format(Double.parseDouble(gdnos.getPurAvg())));
            } else {
                lblPurAvgtxt.setText(" : " + gdnos.getPurAvg() + "0.00");
            }
            if (gdnos.getPurVal() != "") {
                lblPurVattxt.setText(" : " + f.format(Double.parseDouble(gdnos.getPurVal())));
            } else {
                lblPurVattxt.setText(" : " + gdnos.getPurVal() + "0.00");
            }
            if (gdnos.get_outVal() != "") {
                lblGCOutVtxt.setText(" : " + f.format(Double.parseDouble(gdnos.get_outVal())));
            } else {
                lblGCOutVtxt.setText(" : " + gdnos.get_outVal() + "0.00");
            }
            if (gdnos.getSaleAvg() != "") {
                lblSaleAvgtxt.setText(" : " + f.format(Double.parseDouble(gdnos.getSaleAvg())));
            } else {
                lblSaleAvgtxt.setText(" : " + gdnos.getSaleAvg() + "0.00");
            }
            if (gdnos.getSaleVal() != "") {
                lblSaleVatval.setText(" : " + f.format(Double.parseDouble(gdnos.getSaleVal())));
            } else {
                lblSaleVatval.setText(" : " + gdnos.getSaleVal() + "0.00");
            }
            if (gdnos.getMktVal().equals("")) {
                lblGTMktVatval.setText(" : " + gdnos.getSaleQty() + "0.00");
            } else {
                // Market value is formatted the same way: "98000" shows as " : 98000.00".
                lblGTMktVatval.setText(" : " + f.format(Double.parseDouble(gdnos.getMktVal())));
            }
            if (gdnos.get52WL() != "") {
                lblGCWL52.setText(" : " + f.format(Double.parseDouble(gdnos.get52WL())));
            } else {
                lblGCWL52.setText(" : " + gdnos.get52WL() + "0.00");
            }
            if (gdnos.get52WH() != "") {
                lblGCWH52.setText(" : " + f.format(Double.parseDouble(gdnos.get52WH())));
            } else {
                lblGCWH52.setText(" : " + gdnos.get52WH() + "0.00");
            }
            if (gdnos.get_mktRate() != "") {
                txtMktRate.setText(" : " + f.format(Double.parseDouble(gdnos.get_mktRate())));
            } else {
                txtMktRate.setText(" : " + gdnos.get_mktRate() + "0.00");
            }
            lblSerialtxtval.setText(gdnos.getCShortScript());
            // df drops the decimals, so a stored "15.0" shows as " : 15".
            txtnooftrades.setText(" : " + (gdnos.get_noOfTrades().equals("") ? "0" : df.format(Double.parseDouble(gdnos.get_noOfTrades()))));
            lblvoltradesval.setText(" : " + (gdnos.get_volTradedToday().equals("") ? "0" : df.format(Double.parseDouble(gdnos.get_volTradedToday()))));
            // Shows the date as Encryption.Date returned it, or nothing when the row had none.
            lbllastupdatedata.setText(" : " + gdnos.get_lastUpdateDate());



            // Shown only after every field above is filled, so a failure part-way never shows a
            // half-filled popup.
            dialog_forgetPw.show();

        } catch (Exception ex) {
            ex.getMessage();
        }

    }


    /**
     * Adds menu_main to the options menu; returning true lets it be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The system's back handling runs first. Then the shared state is reset, so the next screen
     * starts without this screen's client code or client list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        serviceState = "stop";
        Constants.clientList.clear();
    }

    /**
     * Stores a fixed string under "textValue". onCreate only checks whether the restored bundle is
     * non-null and never reads this value.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Builds a popup from menu_main. The refresh item sends a new request for the current code,
     * and the two other handled items open MenusActivity or SearchMenus with
     * FLAG_ACTIVITY_CLEAR_TOP. The listener returns false for every item.
     */
    public void showPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // Unlike submit, the field text is copied without trimming; the same empty
                        // and placeholder checks then apply.
                        Constants.selClientCode = clientCodeInput.getText().toString();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(GDNOSCostReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Works like the swipe refresh, but first starts the spinner and
                            // updates Constants.selClientCode.
                            loadingView.start();
                            pdfRequested = false;
                            excelRequested = false;
                            reqType = "refresh";
                            callServiceCall(GDNOSCostReport.this);
                            searchInput.setText("");
                            searchInput.clearFocus();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(GDNOSCostReport.this, MenusActivity.class);
                    // With CLEAR_TOP, if the target activity is already in the task, the
                    // activities above it are finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(GDNOSCostReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                return false;

            }
        });
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popupMenu.getMenu());
        prepareUserMenu(popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Clears whatever the menu holds, inflates menu_main again and titles the loginName item
     * "Welcome " followed by Constants.LD_UID, for example "Welcome USER1". findItem returns null
     * when the menu lacks loginName, and setTitle then throws. The return value comes from the
     * base onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }


}
