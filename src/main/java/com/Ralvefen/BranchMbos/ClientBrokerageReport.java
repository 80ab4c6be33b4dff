/*
 * Shows a brokerage report as a searchable list with a totals row, and lets the user refresh it or
 * ask for it as a PDF or Excel document. On create, a background thread parses the reply already
 * held in Constants.ServiceResp with one of two parsers, chosen by Constants.ToolbarName. The
 * parser fills rows and sends message 1 to handler, which on the main thread builds the adapter
 * and copies the totals from Constants into the footer. Refreshes and document requests go through
 * ServiceCall, which packs 29 SOAP properties from Constants.UIdata and the login data, and
 * initiateSerViceCall, which runs the web call on its own thread and routes the text reply by its
 * prefix. The flags pdfRequested, excelRequested, requestMode and callState are shared by the
 * click handlers and these threads, so they must be set before ServiceCall runs.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaBrockReport;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own list click listener, so tapping a row lands in onItemClick, which opens
 * the detail dialog for that row.
 */
public class ClientBrokerageReport extends AppCompatActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Raw list of BrockRepGetSet rows. Each successful parse assigns a new list here instead of
     * clearing the old one, so an adapter built earlier keeps its own list until handler message 1
     * builds a new adapter.
     */
    public ArrayList rows = new ArrayList<>();
    public ImageView pdfButton, excelButton;
    public LinearLayout reportLayout, totalView;
    public CustAdaBrockReport adapter;
    /**
     * Created on the main thread in onCreate. The parsers run on background threads and send
     * message 1 to it, so that list and totals updates happen on the main thread.
     */
    public Handler handler = null;
    /**
     * Either empty or "refresh". When it is "refresh", ServiceCall keeps the report visible while
     * loading, and handler message 1 shows a "Data Refreshed" toast and stops the swipe indicator.
     * The PDF and Excel buttons set it before their dialog opens, so it stays "refresh" even if
     * the user picks NO.
     */
    public String requestMode = "";
    /**
     * True only while a PDF request is in flight. ServiceCall reads it to add the ~PDF suffix to
     * lcMenuName, and fileHandler reads it to download a file instead of rebuilding the list.
     */
    public boolean pdfRequested = false;
    /**
     * serverResponse keeps the last raw reply so the main-thread alerts in fileHandler can show
     * it. callState becomes "start" in ServiceCall and "stop" on back press; a reply that arrives
     * after "stop" is dropped without any handling.
     */
    public String serverResponse = "", callState = "";
    public TextView totalText, refundText, grossText, toolTitle, labelText;
    /**
     * Formats with the default locale's symbols. The detail dialog uses it for amounts, for
     * example 1234.5 shown as 1234.50.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    public ListView listView;
    public RotateLoading loadingView;
    public EditText searchField;

    public String MyPREFERENCES = "LoginPref";

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Forwards to parseList, the parser for the Client Wise, Scrip Wise and Daily Wise reports. It
     * is called both from the startup thread and from fileHandler.
     */
    public static void loadClientRows(ClientBrokerageReport report, String selectedDetails) {
        report.parseList(selectedDetails);
    }

    /**
     * Forwards to parseTurnoverList, used for every other toolbar name.
     */
    public static void loadOtherRows(ClientBrokerageReport report, String selectedDetails) {
        report.parseTurnoverList(selectedDetails);
    }


    /**
     * Forwards to ServiceCall. Callers set pdfRequested, excelRequested and requestMode first,
     * because ServiceCall reads them while it builds the request.
     */
    public static void runServiceCall(ClientBrokerageReport report) {
        report.ServiceCall();
    }
    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then ends the
     * current process. If the package manager returns no launch intent, nothing happens and the
     * current process keeps running.
     */
    public static void restartApp(Context context) {
        Intent refresh = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (refresh != null) {
            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(refresh);
            killCurrentProcess();
        }
    }

    /**
     * Ends the process that hosts this activity, using its own pid. This is why restartApp starts
     * the new intent first.
     */
    private static void killCurrentProcess() {
        int processId = Process.myPid();
        Process.killProcess(processId);
        System.exit(10);
    }


    /**
     * Builds the screen, wires the buttons, swipe refresh, search box and list, and then starts
     * the thread that parses the first reply.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_brokerage_report);
        // A non-null bundle means the activity is being recreated. If the login id in Constants is
        // empty, the static state this screen depends on is gone, so the app is restarted instead
        // of drawing an empty report.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(ClientBrokerageReport.this);
            } else {
                // With login data still present, it asks for the top running task. If that task's
                // top activity belongs to another package, the app is restarted anyway.
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                if(!runningTaskInfoList.isEmpty()) {
                    if (!(runningTaskInfoList.get(0).topActivity.getPackageName().equals(this.getPackageName()))) restartApp(ClientBrokerageReport.this);
                }
            }
        }
        // All view binding and listener setup sits in one try, so any exception here skips the
        // remaining setup, including the start of the parsing thread.
        try {
            reportLayout = findViewById(R.id.reportLayout);
            totalView = findViewById(R.id.totalview);

            toolTitle = findViewById(R.id.toolTitlenew);

            labelText = findViewById(R.id.txtlabel);

            reportLayout = findViewById(R.id.reportLayout);

            totalText = findViewById(R.id.txtgrm);
            refundText = findViewById(R.id.txttotrefamt);
            grossText = findViewById(R.id.txttotgrossBro);

            listView = findViewById(R.id.lstBrokList);
            loadingView = findViewById(R.id.basic);
            searchField = findViewById(R.id.search);

            pdfButton = findViewById(R.id.pdf);
            excelButton = findViewById(R.id.excel);

            // Hides the Excel button when the app package name contains one specific fragment. The
            // IsExcelEnabled check below can also hide it.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelButton.setVisibility(View.GONE);
            }

            // Applies the light or dark gradient background before the rest of the screen is
            // filled in.
            designSettings();

            // Builds the toolbar title from the report name, for example "Client Wise" becomes
            // "Client Wise Brokerage".
            toolTitle.setText(Constants.ToolbarName+" Brokerage");
            // Sets the header of the first list column to match the report type.
            labelchange(Constants.ToolbarName);

            listView.setOnItemClickListener(this);
            // The spinner runs from startup until handler message 1, a parse error or a "No Record
            // Found" dialog stops it.
            loadingView.start();
            // The PDF flow asks for confirmation and, on YES, sets pdfRequested and clears
            // excelRequested before calling the service. ServiceCall then sends the ~PDF menu
            // name, and fileHandler treats the reply as a document.
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // With no rows loaded, the tap is ignored, so no document can be requested for
                    // an empty report.
                    if (rows.isEmpty()) {
                        return;
                    }
                    requestMode = "refresh";
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                    alertDialog.setButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    alertDialog.setButton2("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // The two flags are set together, so at most one of them is
                                    // true when ServiceCall reads them.
                                    pdfRequested = true;
                                    excelRequested = false;
                                    loadingView.start();
                                    runServiceCall(ClientBrokerageReport.this);

                                }
                            });
                    alertDialog.show();
                }
            });

            // The Excel button stays visible only when Constants.IsExcelEnabled is true, apart
            // from the package check above.
            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }
            // Mirrors the PDF flow, but sets excelRequested, so the request carries the ~XLS
            // suffix. Both flows download through the same DownloadDoc call.
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (rows.isEmpty()) {
                        return;
                    }
                    requestMode = "refresh";
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.
                            this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setIcon(R.drawable.excel);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Excel ?");
                    alertDialog.setButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    alertDialog.setButton2("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    pdfRequested = false;
                                    excelRequested = true;
                                    loadingView.start();
                                    runServiceCall(ClientBrokerageReport.this);
                                }
                            });
                    alertDialog.show();
                }
            });

            // Pull-to-refresh re-runs the service call with both document flags cleared, so the
            // reply rebuilds the list.
            swipeRefresh = findViewById(R.id.swipeToRefresh);
            swipeRefresh
                    .setColorSchemeResources(android.R.color.holo_blue_bright,
                            android.R.color.holo_green_light,
                            android.R.color.holo_orange_light,
                            android.R.color.holo_red_light);
            // The list and search box are disabled while the call runs. The success path of
            // handler message 1 and the error paths in initiateSerViceCall enable them again.
            swipeRefresh
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                requestMode = "refresh";
                                pdfRequested = false;
                                excelRequested = false;
                                // Clears the filter text so the rebuilt, unfiltered list is not
                                // shown under a stale search term.
                                searchField.setText("");
                                searchField.clearFocus();
                                listView.setEnabled(false);
                                searchField.setEnabled(false);
                                runServiceCall(ClientBrokerageReport.this);
                            } catch (Exception e) {
                                e.getMessage();
                                listView.setEnabled(true);
                                searchField.setEnabled(true);
                            }
                        }
                    });

            // Filters the current adapter on every edit, using lower-cased text in the default
            // locale. Before the first load the adapter is null, so the call throws and the catch
            // enables input again.
            searchField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try {
                        String text = ClientBrokerageReport.this.
                                searchField.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchField.setEnabled(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            // Parses the reply held in Constants.ServiceResp rather than calling the service,
            // which keeps JSON work off the main thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        String selectedDetails= Constants.ServiceResp;
                        // An empty stored reply posts a "Something went wrong" alert to the main
                        // looper after 500 ms. No rows are parsed and no handler message is sent.
                        if (selectedDetails.equals("")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.
                                            this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong."
                                            + "Please Try Again Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    alertDialog.show();
                                }
                            }, 500);

                        } else {
                            // Exact matches on these three names pick parseList. Every other name,
                            // including ones not in labelchange, goes to parseTurnoverList.
                            if(Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                loadClientRows(ClientBrokerageReport.this, selectedDetails);
                            }else{
                                loadOtherRows(ClientBrokerageReport.this, selectedDetails);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        loadingView.stop();

                    }

                }
            };

            // Handles message 1, which a parser sends after rows is filled. It reveals the report,
            // stops the spinner, enables input, wraps rows in a new adapter and copies TotalValue,
            // GrossValue and RefundAmt from Constants into the footer.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalView.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            searchField.setEnabled(true);
                            listView.setEnabled(true);
                            // A new adapter is built on each load, so any earlier filter state is
                            // dropped along with the old one.
                            adapter = new CustAdaBrockReport(
                                    ClientBrokerageReport.this, rows);
                            listView.setAdapter(adapter);
                            // The footer shows whatever the totals in Constants hold when this
                            // message runs. On startup they come from elsewhere; after a service
                            // call, fileHandler stores data[3] to data[5] in them.
                            totalText.setText(Constants.TotalValue);
                            grossText.setText(Constants.GrossValue);
                            refundText.setText(Constants.RefundAmt);
                            // Only refreshes show the toast and stop the swipe indicator. The
                            // first load leaves requestMode empty.
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(ClientBrokerageReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            // Started once the handler exists, so its message 1 always has a receiver.
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Picks the header of the first list column from the report name, for example "RM Wise" gives
     * "RM Code" and "Daily Wise" gives "Txn Date". Any name not listed falls back to "Client
     * Code".
     */
    private void labelchange(String toolbarName) {
        try{
            switch (toolbarName){
                case "Client Wise":
                    labelText.setText("Client Code");
                    break;
                case "Zone Wise":
                    labelText.setText("Zone Code");
                    break;
                case "Region Wise":
                    labelText.setText("Region Code");
                    break;
                case "Family Wise":
                    labelText.setText("Family Code");
                    break;
                case "Team Leader Wise":
                    labelText.setText("TL Code");
                    break;
                case "RM Wise":
                    labelText.setText("RM Code");
                    break;
                case "Dealer Wise":
                    labelText.setText("Dealer Code");
                    break;
                case "Scrip Wise":
                    labelText.setText("Scrip Code");
                    break;
                case "Daily Wise":
                    labelText.setText("Txn Date");
                    break;
                default:
                    labelText.setText("Client Code");
                    break;
            }
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Paints the parent layout with a three-colour gradient at angle 270, taking the light or dark
     * colour set from Constants according to isDarkMOdeOn.
     */
    private void  designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor,270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor,270);

        }
    }

    /**
     * Builds the getBrokerageDetails request from Constants.UIdata and the login fields and hands
     * it to initiateSerViceCall. It runs on the main thread and returns before the reply arrives.
     * Any exception, such as a short UIdata, is swallowed, so no request is sent.
     */
    private void ServiceCall() {
        try {
            // Clears the last reply and marks the call as live, so a previous back press does not
            // make initiateSerViceCall drop this reply.
            serverResponse = "";
            callState = "start";
            // Outside refresh mode the report and totals are hidden until the reply is shown. A
            // refresh keeps the old data visible while loading.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.INVISIBLE);
            }
            try {
                // Hides the soft keyboard. When no view has focus, getCurrentFocus returns null
                // and the call throws; the inner catch keeps that from stopping the request.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // UIdata is pipe-separated and needs at least 16 fields. The -1 limit keeps empty
            // trailing fields, so "a|b||" splits into four entries instead of two. With fewer than
            // 16 entries the index reads below throw and the outer catch skips the call.
            String[] details = Constants.UIdata.split("\\|", -1);
            // The fields map by position onto properties 11 to 28, for example details[0] becomes
            // lnEntireExchange and details[13] becomes Filter. Reordering UIdata changes what the
            // service receives.
            String lcandexchange = details[0],
                    lcexchangecode = details[1],
                    lcnbranchcode = details[2],
                    lcbranchcode = details[3],
                    lnstartsettno = details[4],
                    lnendsettno = details[5],
                    lcstartdate = details[6],
                    lcenddate = details[7],
                    lctransactiontype = details[8],
                    lcReportLevel =details[9],
                    lcEntireProduct =details[10],
                    lcProductFilter =details[11],
                    lnclientselectcriteria =details[12],
                    Filter =details[13],
                    tcSortorder =details[14],
                    tnAscdesc= details[15];


            // The user id and password from Constants are passed through AESUtils.et and trimmed
            // before they go into the request.
            String lcusername = AESUtils.et(
                    Constants.LD_UID).trim();

            String lcpassword = AESUtils.et(
                    Constants.LD_PWD).trim();

            String lcconString = Constants.LD_ConStr;

            String lcFinancialYear = Constants.ConLDFinYrs;

            // A fixed session id of 0 is sent as lndatasessionid.
            int lnDataSessionId = 0;


            // The array size must match the highest index used, 28. Every slot is filled, because
            // an empty slot would leave a null PropertyInfo in the request.
            PropertyInfo[] properties = new PropertyInfo[29];
            properties[0] = new PropertyInfo();
            properties[0].setName("lcFirmNumber");
            properties[0].setValue(Constants.ConLDFirmNum);
            properties[1] = new PropertyInfo();
            properties[1].setName("lcUserName");
            properties[1].setValue(lcusername);
            properties[2] = new PropertyInfo();
            properties[2].setName("lcPassword");
            properties[2].setValue(lcpassword);
            properties[3] = new PropertyInfo();
            properties[3].setName("lcDataString");
            properties[3].setValue(lcconString);
            properties[4] = new PropertyInfo();
            properties[4].setName("lcFinancialYear");
            properties[4].setValue(lcFinancialYear);
            properties[5] = new PropertyInfo();
            properties[5].setName("lcExtension");
            properties[5].setValue("");
            properties[6] = new PropertyInfo();
            properties[6].setName("lcDatadirectory");
            properties[6].setValue("");
            properties[7] = new PropertyInfo();
            properties[7].setName("lndatasessionid");
            properties[7].setValue(lnDataSessionId);
            properties[8] = new PropertyInfo();
            properties[8].setName("lcBranchId");
            properties[8].setValue(Constants.ConBranchId.trim());
            properties[9] = new PropertyInfo();
            properties[9].setName("lcIpaddress");
            properties[9].setValue("");
            properties[10] = new PropertyInfo();
            properties[10].setName("lnCloudcomputing");
            properties[10].setValue(0);

            // Properties 11 to 24 carry the report selection taken from UIdata, plus the login
            // date from Constants.ConTodayDate at index 21.
            properties[11] = new PropertyInfo();
            properties[11].setName("lnEntireExchange");
            properties[11].setValue(lcandexchange);
            properties[12] = new PropertyInfo();
            properties[12].setName("lcExchangeCode");
            properties[12].setValue(lcexchangecode);
            properties[13] = new PropertyInfo();
            properties[13].setName("lnEntireBookType");
            properties[13].setValue(lcnbranchcode);
            properties[14] = new PropertyInfo();
            properties[14].setName("lcBookTypeCode");
            properties[14].setValue(lcbranchcode);
            properties[15] = new PropertyInfo();
            properties[15].setName("lnStartSettlement");
            properties[15].setValue(lnstartsettno);
            properties[16] = new PropertyInfo();
            properties[16].setName("lnEndSettlement");
            properties[16].setValue(lnendsettno);
            properties[17] = new PropertyInfo();
            properties[17].setName("lcStartDate");
            properties[17].setValue(lcstartdate);
            properties[18] = new PropertyInfo();
            properties[18].setName("lcEndDate");
            properties[18].setValue(lcenddate);
            properties[19] = new PropertyInfo();
            properties[19].setName("lnEntireProduct");
            properties[19].setValue(lcEntireProduct);
            properties[20] = new PropertyInfo();
            properties[20].setName("lcProductFilter");
            properties[20].setValue(lcProductFilter);
            properties[21] = new PropertyInfo();
            properties[21].setName("lcLoginDate");
            properties[21].setValue(Constants.ConTodayDate);
            properties[22] = new PropertyInfo();
            properties[22].setName("lcTransactionType");
            properties[22]
                    .setValue(lctransactiontype);
            properties[23] = new PropertyInfo();
            properties[23].setName("lcReportLevel");
            properties[23]
                    .setValue(lcReportLevel);
            properties[24] = new PropertyInfo();
            properties[24].setName("lnAngleSelection");
            properties[24]
                    .setValue(lnclientselectcriteria);

            // lcMenuName tells the service which report to build and whether to produce a file.
            // With "Scrip Wise" it is "Scrip Wise Brokerage", or "Scrip Wise Brokerage~PDF" for a
            // PDF request.
            properties[25] = new PropertyInfo();
            properties[25].setName("lcMenuName");
            // The PDF test comes first, and the Excel suffix is used only when PDF is not
            // requested.
            if(pdfRequested) {
                properties[25]
                        .setValue(
                                Constants.ToolbarName + " Brokerage~PDF");
            }else if(excelRequested) {
                properties[25]
                        .setValue(
                                Constants.ToolbarName + " Brokerage~XLS");
            }else{
                properties[25]
                        .setValue(
                                Constants.ToolbarName + " Brokerage");
            }
            properties[26] = new PropertyInfo();
            properties[26].setName("Filter");
            properties[26].setValue(Filter);

            properties[27] = new PropertyInfo();
            properties[27].setName("tcSortorder");
            properties[27].setValue(tcSortorder);

            properties[28] = new PropertyInfo();
            properties[28].setName("tnAscdesc");
            properties[28].setValue(tnAscdesc);




            // The search box is reset before sending, so the next adapter starts unfiltered and
            // the box shows no stale filter.
            searchField.setText("");
            searchField.clearFocus();
            String request = "getBrokerageDetails";
            initiateSerViceCall(request, properties);
            if(!Constants.call.equals("comp")) {
            }
        } catch (Exception localException) {
            localException.getMessage();
        }
    }


    /**
     * Marks the call as stopped after leaving, so a reply that comes back later is ignored instead
     * of opening dialogs or rebuilding the list for a closed screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        callState = "stop";
    }


    /**
     * Parses the reply for the Client Wise, Scrip Wise and Daily Wise reports, a JSON object whose
     * "GT" array has one object per row. It fills rows with the segment brokerage and refund
     * fields and then sends handler message 1. It runs off the main thread, so all UI work is
     * posted.
     */
    private void parseList(String details) {
        try {
            // Uses US symbols so the stored strings always use a dot as the decimal separator, for
            // example 1234.5 becomes "1234.50". onItemClick later parses them back with
            // Double.parseDouble, which needs the dot.
            final DecimalFormat precision = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Formats ranks with no decimals, for example 3.0 becomes "3".
            final DecimalFormat retrivePrecision = new DecimalFormat("#");
            JSONArray jArr=null;

            // A reply that is not a JSON object, or lacks "GT", throws here and goes to the catch
            // at the end, which stops the spinner and shows the error text.
            JSONObject json = new JSONObject(details);
            jArr = json.getJSONArray("GT");

            // An empty array shows "No Record Found" one second later. Its OK button hides the
            // report and totals and stops both loading indicators. rows keeps its earlier content,
            // and no handler message is sent.
            if(jArr.length()==0) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                ClientBrokerageReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        loadingView.stop();
                                        reportLayout.setVisibility(View.GONE);
                                        totalView.setVisibility(View.GONE);
                                        swipeRefresh.setRefreshing(false);

                                    }
                                });
                        alertDialog.show();
                    }
                }, 1000);

            }else {

                // A new list replaces the old one, so rows from an earlier load never mix with
                // these.
                rows = new ArrayList<>();
                for (int i = 0; i < jArr.length(); i++) {

                    // One BrockRepGetSet per array element. Every field goes through the same
                    // test: the key is present, it is not blank after trimming, and it is not the
                    // text "null", which is what getString returns for a JSON null.
                    final BrockRepGetSet contacts = new BrockRepGetSet();
                    json = jArr.getJSONObject(i);

                    // Text fields fall back to an empty string, while amount fields below fall
                    // back to "0.00".
                    if (json.has("CACCOUNTCODE") && !json.getString("CACCOUNTCODE").trim()
                            .equals("") && !json.getString("CACCOUNTCODE").equals("null")) {
                        contacts.set_clientCode(json.getString("CACCOUNTCODE"));
                    } else {
                        contacts.set_clientCode("");
                    }

                    if (json.has("CACCOUNTNAME") && !json.getString("CACCOUNTNAME").trim()
                            .equals("") && !json.getString("CACCOUNTNAME").equals("null")) {
                        contacts.set_clientName(json.getString("CACCOUNTNAME"));
                    } else {
                        contacts.set_clientName("");
                    }
                    // Each amount is parsed as a double and reformatted to two decimals. A
                    // non-numeric value throws NumberFormatException, which ends the whole parse
                    // in the outer catch; rows then holds only the rows built before the failure,
                    // and the list is not rebuilt.
                    if (json.has("NBALANCEBROK") && !json.getString("NBALANCEBROK").trim()
                            .equals("") && !json.getString("NBALANCEBROK").equals("null")) {
                        contacts.set_netBrok(precision.format(Double.parseDouble(
                                json.getString("NBALANCEBROK"))));
                    } else {
                        contacts.set_netBrok("0.00");
                    }
                    if (json.has("NORBROK") && !json.getString("NORBROK").trim()
                            .equals("") && !json.getString("NORBROK").equals("null")) {
                        contacts.set_normalBrok(precision.format(Double.parseDouble(
                                json.getString("NORBROK"))));
                    } else {
                        contacts.set_normalBrok("0.00");
                    }
                    if (json.has("NNORREFUND") && !json.getString("NNORREFUND").trim()
                            .equals("") && !json.getString("NNORREFUND").equals("null")) {
                        contacts.set_normalRef(precision.format(Double.parseDouble(
                                json.getString("NNORREFUND"))));
                    } else {
                        contacts.set_normalRef("0.00");
                    }
                    if (json.has("DELBROK") && !json.getString("DELBROK").trim()
                            .equals("") && !json.getString("DELBROK").equals("null")) {
                        contacts.set_delBrok(precision.format(Double.parseDouble(
                                json.getString("DELBROK"))));
                    } else {
                        contacts.set_delBrok("0.00");
                    }
                    if (json.has("NDELREFUND") && !json.getString("NDELREFUND").trim()
                            .equals("") && !json.getString("NDELREFUND").equals("null")) {
                        contacts.set_delRef(precision.format(Double.parseDouble(
                                json.getString("NDELREFUND"))));
                    } else {
                        contacts.set_delRef("0.00");
                    }
                    if (json.has("FUTBROK") && !json.getString("FUTBROK").trim()
                            .equals("") && !json.getString("FUTBROK").equals("null")) {
                        contacts.set_futBrok(precision.format(Double.parseDouble(
                                json.getString("FUTBROK"))));
                    } else {
                        contacts.set_futBrok("0.00");
                    }
                    if (json.has("NFUTREFUND") && !json.getString("NFUTREFUND").trim()
                            .equals("") && !json.getString("NFUTREFUND").equals("null")) {
                        contacts.set_futRef(precision.format(Double.parseDouble(
                                json.getString("NFUTREFUND"))));
                    } else {
                        contacts.set_futRef("0.00");
                    }
                    if (json.has("OPTBROK") && !json.getString("OPTBROK").trim()
                            .equals("") && !json.getString("OPTBROK").equals("null")) {
                        contacts.set_optBrok(precision.format(Double.parseDouble(
                                json.getString("OPTBROK"))));
                    } else {
                        contacts.set_optBrok("0.00");
                    }
                    if (json.has("NOPTREFUND") && !json.getString("NOPTREFUND").trim()
                            .equals("") && !json.getString("NOPTREFUND").equals("null")) {
                        contacts.set_optRef(precision.format(Double.parseDouble(
                                json.getString("NOPTREFUND"))));
                    } else {
                        contacts.set_optRef("0.00");
                    }
                    // BROKERAGE, NREFUND and NINCLTAX hold the gross, refund and tax-inclusive
                    // amounts, shared with parseTurnoverList.
                    if (json.has("BROKERAGE") && !json.getString("BROKERAGE").trim()
                            .equals("") && !json.getString("BROKERAGE").equals("null")) {
                        contacts.set_grossBrok(precision.format(Double.parseDouble(
                                json.getString("BROKERAGE"))));
                    } else {
                        contacts.set_grossBrok("0.00");
                    }
                    if (json.has("NREFUND") && !json.getString("NREFUND").trim()
                            .equals("") && !json.getString("NREFUND").equals("null")) {
                        contacts.set_refundAmt(precision.format(Double.parseDouble(
                                json.getString("NREFUND"))));
                    } else {
                        contacts.set_refundAmt("0.00");
                    }

                    if (json.has("NINCLTAX") && !json.getString("NINCLTAX").trim()
                            .equals("") && !json.getString("NINCLTAX").equals("null")) {
                        contacts.set_incTax(precision.format(Double.parseDouble(
                                json.getString("NINCLTAX"))));
                    } else {
                        contacts.set_incTax("0.00");
                    }

                    // The exchange code is read only when UIdata asks for an exchange level. A
                    // missing CEXCHCODE key throws inside this small try, so the row is still
                    // added without it.
                    try{
                        if (Constants.UIdata.contains("Exchange Level")) {
                            contacts.set_exch(json.getString("CEXCHCODE"));
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }

                    // Rank strings are trimmed before parsing and written with no decimals. A
                    // missing rank falls back to "0.00", not to an integer.
                    if (json.has("NGROSSBROKRANK") && !json.getString("NGROSSBROKRANK")
                            .trim().equals("") && !json.getString("NGROSSBROKRANK")
                            .equals("null")) {
                        contacts.set_grossRank(retrivePrecision.format(Double.
                                parseDouble(json.getString("NGROSSBROKRANK").trim())));
                    } else {
                        contacts.set_grossRank("0.00");
                    }

                    if (json.has("NNETBROKRANK") && !json.getString("NNETBROKRANK")
                            .trim().equals("") && !json.getString("NNETBROKRANK")
                            .equals("null")) {
                        contacts.set_netRank(retrivePrecision.format(Double.parseDouble(
                                json.getString("NNETBROKRANK").trim())));
                    } else {
                        contacts.set_netRank("0.00");
                    }

                    // The row is added only after every field is set. An exception earlier in the
                    // loop leaves this element out.
                    rows.add(contacts);
                }
                // Sent once after the loop, so the adapter is built a single time per load, on the
                // main thread.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            // Any failure in parsing ends here. After 100 ms the main thread stops the spinner and
            // swipe indicator and shows the exception message as a toast. The list and search stay
            // in whatever enabled state they had.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(ClientBrokerageReport.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }

    }

    /**
     * This parser is for toolbar names other than Client Wise, Scrip Wise and Daily Wise. It reads
     * the turnover, volume and per-segment fields shown in the common detail popup. Empty, missing
     * and "null" handling is the same as in parseList.
     */
    private void parseTurnoverList(String details) {
        // The formatting rules are the same as in parseList: US-symbol two-decimal amounts and
        // rank integers.
        try {
            final DecimalFormat precision = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            final DecimalFormat retrivePrecision = new DecimalFormat("#");
            JSONArray jArr=null;
            JSONObject json = new JSONObject(details);
            jArr = json.getJSONArray("GT");
            // An empty "GT" array shows the same delayed "No Record Found" dialog as parseList and
            // sends no handler message.
            if(jArr.length()==0) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                ClientBrokerageReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        loadingView.stop();
                                        reportLayout.setVisibility(View.GONE);
                                        totalView.setVisibility(View.GONE);
                                        swipeRefresh.setRefreshing(false);

                                    }
                                });
                        alertDialog.show();
                    }
                }, 1000);

            }else {

                // Replaces rows with a fresh list before filling it, as in parseList.
                rows = new ArrayList<>();
                for (int i = 0; i < jArr.length(); i++) {

                    final BrockRepGetSet contacts = new BrockRepGetSet();
                    // Each element fills code, name, net, gross, refund and tax fields like
                    // parseList, then the turnover, percentage, rank and per-segment fields that
                    // only the common detail dialog reads.
                    json = jArr.getJSONObject(i);

                    if (json.has("CACCOUNTCODE") && !json.getString("CACCOUNTCODE").trim()
                            .equals("") && !json.getString("CACCOUNTCODE").equals("null")) {
                        contacts.set_clientCode(json.getString("CACCOUNTCODE"));
                    } else {
                        contacts.set_clientCode("");
                    }
                    if (json.has("CACCOUNTNAME") && !json.getString("CACCOUNTNAME").trim()
                            .equals("") && !json.getString("CACCOUNTNAME").equals("null")) {
                        contacts.set_clientName(json.getString("CACCOUNTNAME"));
                    } else {
                        contacts.set_clientName("");
                    }
                    if (json.has("NBALANCEBROK") && !json.getString("NBALANCEBROK").trim()
                            .equals("") && !json.getString("NBALANCEBROK").equals("null")) {
                        contacts.set_netBrok(precision.format(Double.parseDouble(
                                json.getString("NBALANCEBROK"))));
                    } else {
                        contacts.set_netBrok("0.00");
                    }
                    if (json.has("BROKERAGE") && !json.getString("BROKERAGE").trim()
                            .equals("") && !json.getString("BROKERAGE").equals("null")) {
                        contacts.set_grossBrok(precision.format(Double.parseDouble(
                                json.getString("BROKERAGE"))));
                    } else {
                        contacts.set_grossBrok("0.00");
                    }
                    if (json.has("NREFUND") && !json.getString("NREFUND").trim()
                            .equals("") && !json.getString("NREFUND").equals("null")) {
                        contacts.set_refundAmt(precision.format(Double.parseDouble(
                                json.getString("NREFUND"))));
                    } else {
                        contacts.set_refundAmt("0.00");
                    }
                    if (json.has("NINCLTAX") && !json.getString("NINCLTAX").trim()
                            .equals("") && !json.getString("NINCLTAX").equals("null")) {
                        contacts.set_incTax(precision.format(Double.parseDouble(
                                json.getString("NINCLTAX"))));
                    } else {
                        contacts.set_incTax("0.00");
                    }
                    try{
                        if (Constants.UIdata.contains("Exchange Level")) {
                            contacts.set_exch(json.getString("CEXCHCODE"));
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                    // GROSSPURCH and GROSSSALES fill the purchase and sales totals that the dialog
                    // divides by 10,000,000 and shows with a Cr suffix.
                    if (json.has("GROSSPURCH") && !json.getString("GROSSPURCH")
                            .trim().equals("") && !json.getString("GROSSPURCH")
                            .equals("null")) {
                        contacts.set_purchase(precision.format(Double.parseDouble(
                                json.getString("GROSSPURCH"))));
                    } else {
                        contacts.set_purchase("0.00");
                    }
                    if (json.has("GROSSSALES") && !json.getString("GROSSSALES")
                            .trim().equals("") && !json.getString("GROSSSALES")
                            .equals("null")) {
                        contacts.set_sales(precision.format(Double.parseDouble(
                                json.getString("GROSSSALES"))));
                    } else {
                        contacts.set_sales("0.00");
                    }
                    if (json.has("NOTHERINCOME") && !json.getString("NOTHERINCOME")
                            .trim().equals("") && !json.getString("NOTHERINCOME")
                            .equals("null")) {
                        contacts.set_otherInc(precision.format(Double.parseDouble(
                                json.getString("NOTHERINCOME"))));
                    } else {
                        contacts.set_otherInc("0.00");
                    }
                    // NETPSVALUE goes to set_netTurn and TOTALVOL goes to set_grossTurnVal. The
                    // key names and setter names differ, so check this mapping before renaming
                    // either side.
                    if (json.has("NETPSVALUE") && !json.getString("NETPSVALUE")
                            .trim().equals("") && !json.getString("NETPSVALUE")
                            .equals("null")) {
                        contacts.set_netTurn(precision.format(Double.parseDouble(
                                json.getString("NETPSVALUE"))));
                    } else {
                        contacts.set_netTurn("0.00");
                    }
                    if (json.has("TOTALVOL") && !json.getString("TOTALVOL")
                            .trim().equals("") && !json.getString("TOTALVOL")
                            .equals("null")) {
                        contacts.set_grossTurnVal(precision.format(Double.parseDouble(
                                json.getString("TOTALVOL"))));
                    } else {
                        contacts.set_grossTurnVal("0.00");
                    }
                    // NTURNPIE, NINCLBROK, VOLPER, NGROSSBRKPIE, NETVOLPER and NNETBRKPIE are
                    // stored with two decimals, although the dialog shows the pie and percentage
                    // values with four. For example 0.12678 is stored as "0.13" and shown as
                    // 0.1300.
                    if (json.has("NTURNPIE") && !json.getString("NTURNPIE")
                            .trim().equals("") && !json.getString("NTURNPIE")
                            .equals("null")) {
                        contacts.set_grossPie(precision.format(Double.parseDouble(
                                json.getString("NTURNPIE"))));
                    } else {
                        contacts.set_grossPie("0.00");
                    }
                    if (json.has("NINCLBROK") && !json.getString("NINCLBROK")
                            .trim().equals("") && !json.getString("NINCLBROK")
                            .equals("null")) {
                        contacts.set_IncTaxVAl(precision.format(Double.parseDouble(
                                json.getString("NINCLBROK"))));
                    } else {
                        contacts.set_IncTaxVAl("0.00");
                    }
                    if (json.has("VOLPER") && !json.getString("VOLPER")
                            .trim().equals("") && !json.getString("VOLPER")
                            .equals("null")) {
                        contacts.set_IncBrokPer(precision.format(Double.parseDouble(
                                json.getString("VOLPER"))));
                    } else {
                        contacts.set_IncBrokPer("0.00");
                    }
                    if (json.has("NGROSSBRKPIE") && !json.getString("NGROSSBRKPIE")
                            .trim().equals("") && !json.getString("NGROSSBRKPIE")
                            .equals("null")) {
                        contacts.set_IncPie(precision.format(Double.parseDouble(
                                json.getString("NGROSSBRKPIE"))));
                    } else {
                        contacts.set_IncPie("0.00");
                    }
                    if (json.has("NETVOLPER") && !json.getString("NETVOLPER")
                            .trim().equals("") && !json.getString("NETVOLPER")
                            .equals("null")) {
                        contacts.set_netBrokPer(precision.format(Double.parseDouble(
                                json.getString("NETVOLPER"))));
                    } else {
                        contacts.set_netBrokPer("0.00");
                    }
                    if (json.has("NNETBRKPIE") && !json.getString("NNETBRKPIE")
                            .trim().equals("") && !json.getString("NNETBRKPIE")
                            .equals("null")) {
                        contacts.set_netBrokPie(precision.format(Double.parseDouble(
                                json.getString("NNETBRKPIE"))));
                    } else {
                        contacts.set_netBrokPie("0.00");
                    }
                    // The three ranks, including the turnover rank from NTURNRANK, are stored
                    // without decimals, with "0.00" when absent.
                    if (json.has("NGROSSBROKRANK") && !json.getString("NGROSSBROKRANK")
                            .trim().equals("") && !json.getString("NGROSSBROKRANK")
                            .equals("null")) {
                        contacts.set_grossRank(retrivePrecision.format(Double.
                                parseDouble(json.getString("NGROSSBROKRANK").trim())));
                    } else {
                        contacts.set_grossRank("0.00");
                    }
                    if (json.has("NNETBROKRANK") && !json.getString("NNETBROKRANK")
                            .trim().equals("") && !json.getString("NNETBROKRANK")
                            .equals("null")) {
                        contacts.set_netRank(retrivePrecision.format(Double.parseDouble(
                                json.getString("NNETBROKRANK").trim())));
                    } else {
                        contacts.set_netRank("0.00");
                    }
                    if (json.has("NTURNRANK") && !json.getString("NTURNRANK")
                            .trim().equals("") && !json.getString("NTURNRANK")
                            .equals("null")) {
                        contacts.set_turnRank(retrivePrecision.format(Double.parseDouble(
                                json.getString("NTURNRANK").trim())));
                    } else {
                        contacts.set_turnRank("0.00");
                    }

                    // From here, each key with an NCASH, NFO, NCUR or NDER prefix has its own
                    // setter of the same name. The dialog reads each one back by that name.
                    if (json.has("NCASHGROSSPURCH") && !json.getString("NCASHGROSSPURCH")
                            .trim().equals("") && !json.getString("NCASHGROSSPURCH")
                            .equals("null")) {
                        contacts.setNCASHGROSSPURCH(precision.format(Double.parseDouble(
                                json.getString("NCASHGROSSPURCH"))));
                    } else {
                        contacts.setNCASHGROSSPURCH("0.00");
                    }
                    if (json.has("NFOGROSSPURCH") && !json.getString("NFOGROSSPURCH")
                            .trim().equals("") && !json.getString("NFOGROSSPURCH")
                            .equals("null")) {
                        contacts.setNFOGROSSPURCH(precision.format(Double.parseDouble(
                                json.getString("NFOGROSSPURCH"))));
                    } else {
                        contacts.setNFOGROSSPURCH("0.00");
                    }
                    if (json.has("NCURGROSSPURCH") && !json.getString("NCURGROSSPURCH")
                            .trim().equals("") && !json.getString("NCURGROSSPURCH")
                            .equals("null")) {
                        contacts.setNCURGROSSPURCH(precision.format(Double.parseDouble(
                                json.getString("NCURGROSSPURCH"))));
                    } else {
                        contacts.setNCURGROSSPURCH("0.00");
                    }
                    if (json.has("NDERGROSSPURCH") && !json.getString("NDERGROSSPURCH")
                            .trim().equals("") && !json.getString("NDERGROSSPURCH")
                            .equals("null")) {
                        contacts.setNDERGROSSPURCH(precision.format(Double.parseDouble(
                                json.getString("NDERGROSSPURCH"))));
                    } else {
                        contacts.setNDERGROSSPURCH("0.00");
                    }

                    if (json.has("NCASHGROSSSALES") && !json.getString("NCASHGROSSSALES")
                            .trim().equals("") && !json.getString("NCASHGROSSSALES")
                            .equals("null")) {
                        contacts.setNCASHGROSSSALES(precision.format(Double.parseDouble(
                                json.getString("NCASHGROSSSALES"))));
                    } else {
                        contacts.setNCASHGROSSSALES("0.00");
                    }
                    if (json.has("NCASHGROSSSALES") && !json.getString("NCASHGROSSSALES")
                            .trim().equals("") && !json.getString("NCASHGROSSSALES")
                            .equals("null")) {
                        contacts.setNCASHGROSSSALES(precision.format(Double.parseDouble(
                                json.getString("NCASHGROSSSALES"))));
                    } else {
                        contacts.setNCASHGROSSSALES("0.00");
                    }
                    if (json.has("NFOGROSSSALES") && !json.getString("NFOGROSSSALES")
                            .trim().equals("") && !json.getString("NFOGROSSSALES")
                            .equals("null")) {
                        contacts.setNFOGROSSSALES(precision.format(Double.parseDouble(
                                json.getString("NFOGROSSSALES"))));
                    } else {
                        contacts.setNFOGROSSSALES("0.00");
                    }
                    if (json.has("NCURGROSSSALES") && !json.getString("NCURGROSSSALES")
                            .trim().equals("") && !json.getString("NCURGROSSSALES")
                            .equals("null")) {
                        contacts.setNCURGROSSSALES(precision.format(Double.parseDouble(
                                json.getString("NCURGROSSSALES"))));
                    } else {
                        contacts.setNCURGROSSSALES("0.00");
                    }
                    if (json.has("NDERGROSSSALES") && !json.getString("NDERGROSSSALES")
                            .trim().equals("") && !json.getString("NDERGROSSSALES")
                            .equals("null")) {
                        contacts.setNDERGROSSSALES(precision.format(Double.parseDouble(
                                json.getString("NDERGROSSSALES"))));
                    } else {
                        contacts.setNDERGROSSSALES("0.00");
                    }

                    // The total volume keys per prefix use the same present, non-blank, not-"null"
                    // test with a "0.00" fallback.
                    if (json.has("NCASHTOTALVOL") && !json.getString("NCASHTOTALVOL")
                            .trim().equals("") && !json.getString("NCASHTOTALVOL")
                            .equals("null")) {
                        contacts.setNCASHTOTALVOL(precision.format(Double.parseDouble(
                                json.getString("NCASHTOTALVOL"))));
                    } else {
                        contacts.setNCASHTOTALVOL("0.00");
                    }
                    if (json.has("NFOTOTALVOL") && !json.getString("NFOTOTALVOL")
                            .trim().equals("") && !json.getString("NFOTOTALVOL")
                            .equals("null")) {
                        contacts.setNFOTOTALVOL(precision.format(Double.parseDouble(
                                json.getString("NFOTOTALVOL"))));
                    } else {
                        contacts.setNFOTOTALVOL("0.00");
                    }
                    if (json.has("NFOTOTALVOL") && !json.getString("NFOTOTALVOL")
                            .trim().equals("") && !json.getString("NFOTOTALVOL")
                            .equals("null")) {
                        contacts.setNFOTOTALVOL(precision.format(Double.parseDouble(
                                json.getString("NFOTOTALVOL"))));
                    } else {
                        contacts.setNFOTOTALVOL("0.00");
                    }
                    if (json.has("NCURTOTALVOL") && !json.getString("NCURTOTALVOL")
                            .trim().equals("") && !json.getString("NCURTOTALVOL")
                            .equals("null")) {
                        contacts.setNCURTOTALVOL(precision.format(Double.parseDouble(
                                json.getString("NCURTOTALVOL"))));
                    } else {
                        contacts.setNCURTOTALVOL("0.00");
                    }
                    if (json.has("NDERTOTALVOL") && !json.getString("NDERTOTALVOL")
                            .trim().equals("") && !json.getString("NDERTOTALVOL")
                            .equals("null")) {
                        contacts.setNDERTOTALVOL(precision.format(Double.parseDouble(
                                json.getString("NDERTOTALVOL"))));
                    } else {
                        contacts.setNDERTOTALVOL("0.00");
                    }
                    if (json.has("NCASHNETPSVALUE") && !json.getString("NCASHNETPSVALUE")
                            .trim().equals("") && !json.getString("NCASHNETPSVALUE")
                            .equals("null")) {
                        contacts.setNCASHNETPSVALUE(precision.format(Double.parseDouble(
                                json.getString("NCASHNETPSVALUE"))));
                    } else {
                        contacts.setNCASHNETPSVALUE("0.00");
                    }
                    if (json.has("NFONETPSVALUE") && !json.getString("NFONETPSVALUE")
                            .trim().equals("") && !json.getString("NFONETPSVALUE")
                            .equals("null")) {
                        contacts.setNFONETPSVALUE(precision.format(Double.parseDouble(
                                json.getString("NFONETPSVALUE"))));
                    } else {
                        contacts.setNFONETPSVALUE("0.00");
                    }
                    if (json.has("NCURNETPSVALUE") && !json.getString("NCURNETPSVALUE")
                            .trim().equals("") && !json.getString("NCURNETPSVALUE")
                            .equals("null")) {
                        contacts.setNCURNETPSVALUE(precision.format(Double.parseDouble(
                                json.getString("NCURNETPSVALUE"))));
                    } else {
                        contacts.setNCURNETPSVALUE("0.00");
                    }
                    if (json.has("NDERNETPSVALUE") && !json.getString("NDERNETPSVALUE")
                            .trim().equals("") && !json.getString("NDERNETPSVALUE")
                            .equals("null")) {
                        contacts.setNDERNETPSVALUE(precision.format(Double.parseDouble(
                                json.getString("NDERNETPSVALUE"))));
                    } else {
                        contacts.setNDERNETPSVALUE("0.00");
                    }


                    // The brokerage values per prefix come last. The dialog shows them with the
                    // grouped format and no Cr scaling.
                    if (json.has("NCURRBROKERAGE") && !json.getString("NCURRBROKERAGE")
                            .trim().equals("") && !json.getString("NCURRBROKERAGE")
                            .equals("null")) {
                        contacts.setNCURRBROKERAGE(precision.format(Double.parseDouble(
                                json.getString("NCURRBROKERAGE"))));
                    } else {
                        contacts.setNCURRBROKERAGE("0.00");
                    }
                    if (json.has("NDERBROKERAGE") && !json.getString("NDERBROKERAGE")
                            .trim().equals("") && !json.getString("NDERBROKERAGE")
                            .equals("null")) {
                        contacts.setNDERBROKERAGE(precision.format(Double.parseDouble(
                                json.getString("NDERBROKERAGE"))));
                    } else {
                        contacts.setNDERBROKERAGE("0.00");
                    }
                    if (json.has("NCASHBROKERAGE") && !json.getString("NCASHBROKERAGE")
                            .trim().equals("") && !json.getString("NCASHBROKERAGE")
                            .equals("null")) {
                        contacts.setNCASHBROKERAGE(precision.format(Double.parseDouble(
                                json.getString("NCASHBROKERAGE"))));
                    } else {
                        contacts.setNCASHBROKERAGE("0.00");
                    }
                    if (json.has("NFOBROKERAGE") && !json.getString("NFOBROKERAGE")
                            .trim().equals("") && !json.getString("NFOBROKERAGE")
                            .equals("null")) {
                        contacts.setNFOBROKERAGE(precision.format(Double.parseDouble(
                                json.getString("NFOBROKERAGE"))));
                    } else {
                        contacts.setNFOBROKERAGE("0.00");
                    }

                    // A row is added only when all of its fields parsed, so a bad value in any of
                    // the many keys stops the whole load.
                    rows.add(contacts);
                }
                // The handler message, which builds the adapter, is sent once after the loop, as
                // in parseList.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            // Parse failures stop the loaders and show the exception message after 100 ms, as in
            // parseList.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(ClientBrokerageReport.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }

    }
    /**
     * True only while an Excel request is in flight. ServiceCall and fileHandler read it together
     * with pdfRequested.
     */
    public boolean excelRequested = false;

    /**
     * Runs the SOAP call on a new thread and routes the text reply. Success paths post their UI
     * work to the main looper. Every error path ends by stopping the spinner and enabling the list
     * and search again, either at once or when an alert's OK is pressed.
     */
    private void initiateSerViceCall(final String request,
                                     final PropertyInfo[] properties) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The reply is a plain string. Transport errors come back as their text, such
                    // as the SocketTimeoutException name or a message that no address is linked to
                    // the host name, and fileHandler matches on that text.
                    String resp =  AndroidUtils.callWebService(request,
                            properties);
                    Message msg = new Message();
                    msg.obj = resp;
                    // A reply arriving after a back press is dropped here with no UI update at
                    // all.
                    if (!callState.equals("stop")) {
                        // An expired session is checked before fileHandler, which also handles
                        // every other "01~" reply, so this exact prefix gets the session alert
                        // instead of a plain message.
                        if (resp.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(ClientBrokerageReport.this);
                        } else {
                            fileHandler(resp);
                        }
                    }
                } catch (Exception e) {
                    // This catch stops the spinner and re-enables input, on the main thread, if
                    // the call or the reply handling throws.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            listView.setEnabled(true);
                            searchField.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }

            // Decides what a reply means by its text. Connection failures, an empty reply and an
            // HTTP 500 text get a "Server cannot be connected" alert. A "99~" reply is data or a
            // document. A "01~" reply is a server message, and anything else is shown raw.
            private void fileHandler(String resp) {
                try {
                    // Stored so the alert runnables below, which run later on the main thread, can
                    // read the reply.
                    serverResponse = resp;
                    // A timeout, or a host name that does not resolve, leads to a one-second
                    // delayed alert whose OK enables input again.
                    if (resp.equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Showing the dialog can throw, and the catch then resets the
                                    // loaders and input 10 ms later so the screen is not left
                                    // disabled.
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected"
                                            + "\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    loadingView.stop();
                                                    listView.setEnabled(true);
                                                    searchField.setEnabled(true);
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            listView.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (resp.trim().equals("")
                            || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        // An empty reply or the HTTP 500 text shows the same connection alert
                        // after one second.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.
                                            Builder(ClientBrokerageReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected"
                                            + "\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    loadingView.stop();
                                                    listView.setEnabled(true);
                                                    searchField.setEnabled(true);
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            listView.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.
                                            Builder(ClientBrokerageReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected"
                                            + "\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    loadingView.stop();
                                                    listView.setEnabled(true);
                                                    searchField.setEnabled(true);
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            listView.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (resp.trim().startsWith("99~")) {
                        // A "99~" reply is split on "~" keeping empty fields. data[1] names the
                        // document for downloads, data[2] is the JSON list, and data[3] to data[5]
                        // are the net, gross and refund totals. For example "99~f~{...}~10~20~5"
                        // gives TotalValue "10".
                        final String[] data = serverResponse.split("\\~", -1);

                        // With neither document flag set, the reply is a list refresh. Otherwise
                        // only data[1] is used and the list is left as it is.
                        if(!pdfRequested && !excelRequested) {
                            // The same exact-name test as the startup thread picks the parser, so
                            // a refresh reuses the parser of the first load.
                            if(Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                loadClientRows(ClientBrokerageReport.this,
                                        data[2]);
                            }else{
                                loadOtherRows(ClientBrokerageReport.this,
                                        data[2]);
                            }
                            // The totals are written to Constants here, and handler message 1
                            // copies them into the footer when it runs on the main thread.
                            Constants.TotalValue = data[3];
                            Constants.GrossValue = data[4];
                            Constants.RefundAmt = data[5];
                        }else{
                            // Document requests stop all loaders and enable input on the main
                            // thread, then hand data[1] to DownloadDoc for both PDF and Excel.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    listView.setEnabled(true);
                                    searchField.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                    new DownloadDoc(ClientBrokerageReport.this).
                                            DownPdf(data[1]);
                                }
                            });
                        }
                    } else if (resp.startsWith("01~")) {
                        // For an "01~" reply the text after the three-character prefix is shown,
                        // for example "01~No data" shows "No data". The 50 ms delay posts it to
                        // the main thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(serverResponse.trim()
                                        .substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                listView.setEnabled(true);
                                                searchField.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);

                    } else {
                        // Any other reply is shown trimmed, as it stands, in an alert whose OK
                        // enables input again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this, R.style.MyAlertDialogTheme)
                                        .create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(serverResponse.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                listView.setEnabled(true);
                                                searchField.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);

                    }

                } catch (Exception e) {
                    e.getMessage();
                    // If routing the reply throws, the loaders stop and input is enabled 10 ms
                    // later on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            listView.setEnabled(true);
                            searchField.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);

                }
            }
        }).start();
    }

    /**
     * Builds the overflow popup from menu_main, with the user greeting added by prepareUserMenu.
     * Refresh re-runs the service call; the other two items open MenusActivity or SearchMenus with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu
                (ClientBrokerageReport.this, view);
        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.refrr) {
                            try {

                                // The spinner starts and both document flags are cleared before
                                // ServiceCall reads them, so the reply rebuilds the list.
                                loadingView.start();
                                pdfRequested=false;
                                excelRequested=false;
                                requestMode="refresh";
                                runServiceCall(ClientBrokerageReport.this);
                                // These steps run after ServiceCall has returned, but the reply is
                                // handled on another thread, so input is disabled before any reply
                                // can enable it again.
                                searchField.setText("");
                                searchField.clearFocus();
                                listView.setEnabled(false);
                                searchField.setEnabled(false);
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        } else if (item.getItemId() == R.id.menus) {
                            Intent intent = new Intent(ClientBrokerageReport.
                                    this, MenusActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (item.getItemId() == R.id.submenus) {
                            Intent intent2 = new Intent(ClientBrokerageReport.
                                    this, SearchMenus.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent2);
                        }

                        // Returns false for every item, the value the listener gives even after it
                        // has handled a choice.
                        return false;
                    }
                });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears and re-inflates the menu, so the inflate just above does not
        // leave duplicate items.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the menu and inflates menu_main into it, then renames the loginName item to "Welcome
     * " plus the login id from Constants. It returns whatever the base onPrepareOptionsMenu
     * returns for that menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        // Clearing first means repeated calls, or a menu that already holds items, never show any
        // entry twice.
        menu.clear();
        super.getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem uname = menu.findItem(R.id.loginName);
        uname.setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Calls the base save first so the view state is kept, then adds a fixed text under the key
     * "textValue". onCreate's restore checks look only at whether the bundle is non-null.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("textValue", "App getting crashed");
    }


    /**
     * Inflates the same menu_main into the action bar menu and returns true so that menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Opens a detail dialog for the tapped row. The layout is picked by whether the toolbar name
     * contains Client Wise, Scrip Wise or Daily Wise. Amounts are parsed back from the strings the
     * parsers stored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // Cancelable, so touching outside the dialog or pressing back closes it.
            final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // neededPrecision shows ratios with four decimals, for example 0.5 as 0.5000.
            // neededAmtFormat groups by thousands with at most two decimals, for example 1234567.5
            // as 1,234,567.5.
            final DecimalFormat neededPrecision = new DecimalFormat("0.0000");
            final DecimalFormat neededAmtFormat = new DecimalFormat(
                    "#,###,###.##");

            if(Constants.ToolbarName.contains("Client Wise") || Constants.ToolbarName.contains("Scrip Wise") || Constants.ToolbarName.contains("Daily Wise")) {
                dialog.setContentView(R.layout.popup_clientbrokreport_detailview);
            }else {
                dialog.setContentView(R.layout.popup_allcommonbrok_detailview);
            }
            TextView lblscripcode =  dialog.findViewById(R.id.lblscripcode);
            TextView txtgrossBro =  dialog.findViewById(R.id.txtgrossBro);
            TextView txtRefAmt =  dialog.findViewById(R.id.txtRefAmt);
            TextView GCDetail =  dialog.findViewById(R.id.GCDetail);
            TextView lblnetBrok =  dialog.findViewById(R.id.lblnetBrok);
            TextView lblexch =  dialog.findViewById(R.id.lblexch);
            TextView txtExch =  dialog.findViewById(R.id.txtExch);
            TextView txtnormalBok =  dialog.findViewById(R.id.txtnormalBok);
            TextView txtnormalRef =  dialog.findViewById(R.id.txtnormalRef);
            TextView txtdelBro =  dialog.findViewById(R.id.txtdelBro);
            TextView txtDelRef=  dialog.findViewById(R.id.txtDelRef);
            TextView txtfutBro=  dialog.findViewById(R.id.txtfutBro);
            TextView txtfutRef =  dialog.findViewById(R.id.txtfutRef);
            TextView txtoptBro =  dialog.findViewById(R.id.txtoptBro);
            TextView txtoptRef =  dialog.findViewById(R.id.txtoptRef);
            TextView txtInclTax =  dialog.findViewById(R.id.txtInclTax);
            TextView txtGrossRank =  dialog.findViewById(R.id.txtGrossRank);
            TextView txtNetRank =  dialog.findViewById(R.id.txtNetRank);

            // The row is read by list position from rows, and the adapter is told which index is
            // selected.
            BrockRepGetSet contacts = (BrockRepGetSet) rows.get(position);
            adapter.setSelectedIndex(position);
            lblscripcode.setText(contacts.get_clientCode());
            GCDetail.setText(contacts.get_clientName());
            // Any exception while filling the fields, such as a view id not found in the chosen
            // layout or a value that does not parse, skips dialog.show(), so nothing opens.
            try {
                txtRefAmt.setText(amountFormat.format(Double.parseDouble(
                        contacts.get_refundAmt())));
                // The net brokerage label shows the stored two-decimal string as it is, without
                // going through amountFormat.
                lblnetBrok.setText(contacts.get_netBrok());

                txtgrossBro.setText(amountFormat.format(Double.parseDouble(
                        contacts.get_grossBrok())));

                // This is the negation of the equals test used for parsing. This branch fills the
                // common popup from the fields set by parseTurnoverList.
                if(!Constants.ToolbarName.equals("Client Wise") && !Constants.ToolbarName.equals("Scrip Wise") && !Constants.ToolbarName.equals("Daily Wise")) {
                    TextView txt1 = dialog.findViewById(R.id.txt1);
                    TextView txt2 = dialog.findViewById(R.id.txt2);
                    TextView txt3 = dialog.findViewById(R.id.txt3);
                    TextView txt4 = dialog.findViewById(R.id.txt4);
                    TextView txtExchs = dialog.findViewById(R.id.txtExchs);
                    TextView txt5 = dialog.findViewById(R.id.txt5);
                    TextView txt6 = dialog.findViewById(R.id.txt6);
                    TextView txt7 = dialog.findViewById(R.id.txt7);

                    TextView txtGrossPurC = dialog.findViewById(R.id.txtGrossPurC);
                    TextView txtGrossPurD = dialog.findViewById(R.id.txtGrossPurD);
                    TextView txtGrossSalesC = dialog.findViewById(R.id.txtGrossSalesC);
                    TextView txtGrossSalesD = dialog.findViewById(R.id.txtGrossSalesD);
                    TextView txtTotVolC = dialog.findViewById(R.id.txtTotVolC);
                    TextView txtTotVolD = dialog.findViewById(R.id.txtTotVolD);
                    TextView txtPSValC = dialog.findViewById(R.id.txtPSValC);
                    TextView txtPSValD = dialog.findViewById(R.id.txtPSValD);
                    TextView txtBrokC = dialog.findViewById(R.id.txtBrokC);
                    TextView txtBrokD = dialog.findViewById(R.id.txtBrokD);

                    TextView txtGrossPurCur = dialog.findViewById(R.id.txtGrossPurCur);
                    TextView txtGrossPurFO = dialog.findViewById(R.id.txtGrossPurFO);
                    TextView txtGrossSalesCur = dialog.findViewById(R.id.txtGrossSalesCur);
                    TextView txtGrossSalesFO = dialog.findViewById(R.id.txtGrossSalesFO);
                    TextView txtTotVolCur = dialog.findViewById(R.id.txtTotVolCur);
                    TextView txtTotVolFO = dialog.findViewById(R.id.txtTotVolFO);
                    TextView txtPSValCur = dialog.findViewById(R.id.txtPSValCur);
                    TextView txtPSValFO = dialog.findViewById(R.id.txtPSValFO);
                    TextView txtBrokCur = dialog.findViewById(R.id.txtBrokCur);
                    TextView txtBrokFO = dialog.findViewById(R.id.txtBrokFO);


                    TextView txtGrval = dialog.findViewById(R.id.txtGrval);
                    TextView txtGrBro = dialog.findViewById(R.id.txtGrBro);
                    TextView txtGrPie = dialog.findViewById(R.id.txtGrPie);
                    TextView txtInclTax1 = dialog.findViewById(R.id.txtInclTax);
                    TextView txtInclTaxBro = dialog.findViewById(R.id.txtInclTaxBro);
                    TextView txtInclTaxPie = dialog.findViewById(R.id.txtInclTaxPie);
                    TextView txtnetbrok = dialog.findViewById(R.id.netbrok);
                    TextView netbrokPer = dialog.findViewById(R.id.netbrokPer);
                    TextView netBrokPie = dialog.findViewById(R.id.netBrokPie);

                    // Turnover figures are divided by 10,000,000 and suffixed with Cr, for example
                    // 25000000 becomes " : 2.50 Cr". Other income is shown unscaled.
                    txt1.setText(" : " + amountFormat.format((Double.parseDouble(contacts.get_purchase()) / 10000000)) + " Cr");
                    txt2.setText(" : " + amountFormat.format((Double.parseDouble(contacts.get_sales()) / 10000000)) + " Cr");
                    txt3.setText(" : " + amountFormat.format((Double.parseDouble(contacts.get_netTurn()) / 10000000)) + " Cr");
                    txt4.setText(" : " + amountFormat.format(Double.parseDouble(contacts.get_otherInc())));

                    txtGrval.setText(" : " + amountFormat.format((Double.parseDouble(contacts.get_grossTurnVal()) / 10000000)) + " Cr");
                    // The gross brokerage row of this layout always shows a placeholder.
                    txtGrBro.setText(" : ----");
                    txtGrPie.setText(" : " + neededPrecision.format(Double.parseDouble(contacts.get_grossPie())));
                    txtInclTax1.setText(" : " + amountFormat.format(Double.parseDouble(contacts.get_IncTaxVAl())));
                    txtInclTaxBro.setText(" : " + neededPrecision.format(Double.parseDouble(contacts.get_IncBrokPer())));
                    txtInclTaxPie.setText(" : " + neededPrecision.format(Double.parseDouble(contacts.get_IncPie())));
                    // Net brokerage uses the grouped format, while its percentage and pie values
                    // use four decimals.
                    txtnetbrok.setText(" : " + neededAmtFormat.format(Double.parseDouble(contacts.get_netBrok())));
                    netbrokPer.setText(" : " + neededPrecision.format(Double.parseDouble(contacts.get_netBrokPer())));
                    netBrokPie.setText(" : " + neededPrecision.format(Double.parseDouble(contacts.get_netBrokPie())));

                    // The exchange label and code are made visible only for exchange-level
                    // reports. Otherwise they keep the visibility set in the layout.
                    if (Constants.UIdata.contains("Exchange Level")) {
                        lblexch.setVisibility(View.VISIBLE);
                        txtExchs.setVisibility(View.VISIBLE);
                        txtExchs.setText("Exch: " + contacts.get_exch());
                    }

                    // Ranks are shown as the stored strings, for example "3", or "0.00" when the
                    // reply had none.
                    txt5.setText(" : " +contacts.get_grossRank());
                    txt6.setText(" : " +contacts.get_netRank());
                    txt7.setText(" : " +contacts.get_turnRank());

                        // Per-segment purchase, sales, volume and net values use the same Cr
                        // scaling. Per-segment brokerage below uses the grouped format without
                        // scaling.
                        txtGrossPurC .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCASHGROSSPURCH()) / 10000000)) + " Cr") ;
                        txtGrossPurD .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNDERGROSSPURCH()) / 10000000)) + " Cr") ;
                        txtGrossSalesC .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCASHGROSSSALES()) / 10000000)) + " Cr") ;
                        txtGrossSalesD .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNDERGROSSSALES()) / 10000000)) + " Cr") ;
                        txtTotVolC .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCASHTOTALVOL()) / 10000000)) + " Cr") ;
                        txtTotVolD .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNDERTOTALVOL()) / 10000000)) + " Cr") ;
                        txtPSValC .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCASHNETPSVALUE()) / 10000000)) + " Cr") ;
                        txtPSValD .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNDERNETPSVALUE()) / 10000000)) + " Cr") ;
                        txtBrokC .setText( " : "+ neededAmtFormat.format(Double.parseDouble(contacts.getNCASHBROKERAGE()))) ;
                        txtBrokD .setText( " : "+ neededAmtFormat.format(Double.parseDouble(contacts.getNDERBROKERAGE()))) ;
                        txtGrossPurCur .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCURGROSSPURCH()) / 10000000)) + " Cr") ;
                        txtGrossPurFO .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNFOGROSSPURCH()) / 10000000)) + " Cr") ;
                        txtGrossSalesCur .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCURGROSSSALES()) / 10000000)) + " Cr") ;
                        txtGrossSalesFO .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNFOGROSSSALES()) / 10000000)) + " Cr") ;
                        txtTotVolCur .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCURTOTALVOL()) / 10000000)) + " Cr") ;
                        txtTotVolFO .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNFOTOTALVOL()) / 10000000)) + " Cr") ;
                        txtPSValCur .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNCURNETPSVALUE()) / 10000000)) + " Cr") ;
                        txtPSValFO .setText( " : "+ amountFormat.format((Double.parseDouble(contacts.getNFONETPSVALUE()) / 10000000)) + " Cr") ;
                        txtBrokCur .setText( " : "+ neededAmtFormat.format(Double.parseDouble(contacts.getNCURRBROKERAGE()))) ;
                        txtBrokFO .setText( " : "+ neededAmtFormat.format(Double.parseDouble(contacts.getNFOBROKERAGE()))) ;


                }else{
                    // In the client, scrip and daily layout, the exchange code is shown with a
                    // colon prefix when the report is at exchange level.
                    if (Constants.UIdata.contains("Exchange Level")) {
                        lblexch.setVisibility(View.VISIBLE);
                        txtExch.setVisibility(View.VISIBLE);
                        txtExch.setText(" : " + contacts.get_exch());
                    }

                    // The segment brokerage and refund pairs set by parseList are shown with two
                    // decimals.
                    txtoptRef.setText(" : " + amountFormat.format(Double.parseDouble(
                            contacts.get_optRef())));
                txtnormalBok.setText(" : " + amountFormat.format(Double.parseDouble(
                        contacts.get_normalBrok())));
                txtnormalRef.setText(" : " + amountFormat.format(Double.parseDouble(
                        contacts.get_normalRef())));
                txtdelBro.setText(" : " + amountFormat.format(Double.parseDouble(
                        contacts.get_delBrok())));
                txtDelRef.setText(" : " + amountFormat.format(Double.parseDouble(
                        contacts.get_delRef())));
                txtfutBro.setText(" : " + amountFormat.format(Double.parseDouble(
                        contacts.get_futBrok())));
                txtfutRef.setText(" : " + amountFormat.format(Double.parseDouble(
                        contacts.get_futRef())));
                txtoptBro.setText(" : " + amountFormat.format(Double.parseDouble(
                        contacts.get_optBrok())));


                    txtInclTax.setText(" : " + amountFormat.format(Double.parseDouble(
                            contacts.get_incTax())));
                    // The ranks are trimmed before display. Unlike the other layout, this one has
                    // no turnover rank.
                    txtGrossRank.setText(" : " + contacts.get_grossRank().trim());
                    txtNetRank.setText(" : " + contacts.get_netRank().trim());
                }


                // Shown only after every field is set.
                dialog.show();
            } catch (Exception e) {
                e.getMessage();
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

}
