/*
 * Displays a probable-shortage report as a searchable list, with a detail popup for each row and
 * PDF or Excel export. On creation a worker thread parses the response already held in
 * Constants.ServiceResp. Swipe refresh, the popup's refresh item and the export buttons all go
 * through startServiceCall, which builds the request from Constants.UIdata and the login constants
 * and sends it on another worker thread. fileHandler sorts each reply: a data reply is parsed into
 * shortageList and shown through handler message 1, an export reply goes to DownloadDoc, and
 * errors raise alerts. The export flags and requestMode must be set before startServiceCall runs,
 * because ServiceCall reads them to build the request.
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
import com.Ralvefen.CustomAdapter.CustAdaShortage;
import com.Ralvefen.CustomAdapter.ShortGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is also the row click listener for its own list, so onItemClick opens the detail
 * popup for the tapped row.
 */
public class ShortageReport extends AppCompatActivity implements
        AdapterView.OnItemClickListener {
    private String datesend = "";
    /**
     * Rows parsed from the server JSON. parseList replaces the whole list on each non-empty
     * result, so the adapter built in handler message 1 always gets the latest list.
     */
    public ArrayList shortageList = new ArrayList();
    public ListView shortListView;
    public LinearLayout reportLayout;
    public LinearLayout totalView;
    /**
     * Created in onCreate before loadResponse starts, so it already exists when parseList reaches
     * handler.sendEmptyMessage(1).
     */
    public Handler handler = null;
    public EditText searchBox;
    public TextView totalNetDrView;
    public TextView totalNetCrView;
    public RotateLoading loadingIndicator;
    /**
     * Either "" or "refresh". Only "refresh" shows the "Data Refreshed" toast in handler message
     * 1, and "refresh" also keeps ServiceCall from hiding the report layout while the request
     * runs.
     */
    public String requestMode = "";
    /**
     * Set together with excelRequested by the export dialogs. Both flags are reset by the refresh
     * paths. ServiceCall reads them to choose the lcMenuName value, and fileHandler reads them to
     * route a "99~" reply to a download instead of parseList.
     */
    public boolean pdfRequested = false;
    public String MyPREFERENCES = "LoginPref";
    public SwipeRefreshLayout refreshLayout;
    public String serverResponse = "";
    /**
     * Holds "start" or "stop". ServiceCall sets "start" before each request, and onBackPressed
     * sets "stop" so that a reply arriving after the user leaves is dropped.
     */
    public String requestState = "";
    /**
     * Formats the two totals from a "99~" reply, for example "12.5" becomes "12.50" and "3"
     * becomes "3.00".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public ImageView pdfButton;
    public ImageView excelButton;
    /**
     * Stays null until handler message 1 builds it, so typing in the search box before the first
     * list loads throws inside afterTextChanged, where the exception is caught.
     */
    public CustAdaShortage adapter;
    public boolean excelRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortage_report);
        // A non-null bundle means the activity is being recreated from saved state, so the login
        // and task state are checked before the screen is built.
        if (savedInstanceState != null) {
            // An empty user id means the login constants were lost with the process, so the app
            // restarts from its launch activity.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(ShortageReport.this);
            } else {
                // Reads only the topmost running task and restarts the app when that task's top
                // activity belongs to a different package.
                ActivityManager manager = (ActivityManager) getSystemService(
                        ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = manager
                        .getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    String currentActivity = taskInfo.get(0).topActivity
                            .getPackageName();
                    if (!currentActivity.equals(ShortageReport.this.
                            getPackageName())) {
                        restartApp(ShortageReport.this);
                    }
                }

            }
        }

        try {
            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            totalView = (LinearLayout) findViewById(R.id.totalview);
            shortListView = (ListView) findViewById(R.id.lstShortList);
            loadingIndicator = (RotateLoading) findViewById(R.id.basic);
            searchBox = (EditText) findViewById(R.id.search);
            totalNetDrView = (TextView) findViewById(R.id.txttotnetdr);
            totalNetCrView = (TextView) findViewById(R.id.txttotalnetcr);
            pdfButton = (ImageView) findViewById(R.id.pdf);
            excelButton = (ImageView) findViewById(R.id.excel);

            shortListView.setOnItemClickListener(ShortageReport.this);
            // The spinner runs from the start, because the first data comes from loadResponse on a
            // worker thread.
            loadingIndicator.start();

            // The Excel button is hidden when the app package contains a fixed marker string.
            // Further down it is also hidden when Constants.IsExcelEnabled is false, so either
            // condition removes it.
            if (Constants.appPackage.trim().contains("samplefirmbr")) {
                excelButton.setVisibility(View.GONE);
            }
            designSettings();
            // Export runs only when rows are already loaded. Tapping on an empty list does
            // nothing.
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!shortageList.isEmpty()) {
                        // "refresh" keeps the report layout visible in ServiceCall while the
                        // export request runs.
                        requestMode = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                ShortageReport.this,
                                R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);

                        alertDialog.setMessage("Do you want to Download " +
                                "and Share Pdf ?");
                        alertDialog.setButton("NO",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        // The "YES" button sets the PDF flag and clears the Excel flag before the
                        // call, so ServiceCall sends the "~PDF" menu name and fileHandler passes
                        // the reply to DownloadDoc.
                        alertDialog.setButton2("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        pdfRequested = true;
                                        excelRequested = false;
                                        loadingIndicator.start();
                                        startServiceCall(ShortageReport.this);

                                    }
                                });
                        alertDialog.show();
                    }
                }
            });

            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!shortageList.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                ShortageReport.this,
                                R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        // Mirrors the PDF dialog with the flags reversed, so ServiceCall sends the
                        // "~XLS" menu name.
                        alertDialog.setButton2("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        pdfRequested = false;
                                        excelRequested = true;
                                        loadingIndicator.start();
                                        startServiceCall(ShortageReport.this);
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A swipe always fetches fresh list data. Both export flags are cleared, so the reply
            // is parsed instead of downloaded.
            refreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                requestMode = "refresh";
                                pdfRequested = false;
                                excelRequested = false;
                                // The filter is cleared before the reload, so the new adapter
                                // starts unfiltered. The list and search box stay disabled until
                                // handler message 1 or an error path enables them again.
                                searchBox.setText("");
                                searchBox.clearFocus();
                                shortListView.setEnabled(false);
                                searchBox.setEnabled(false);
                                startServiceCall(ShortageReport.this);
                            } catch (Exception e) {
                                e.getMessage();
                                shortListView.setEnabled(true);
                                searchBox.setEnabled(true);
                            }
                        }
                    });

            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The text is lower-cased with the default locale before it goes to the
                        // adapter's filter.
                        String text = searchBox.getText().toString().toLowerCase(
                                Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        shortListView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }
            });
            // Parses the response cached in Constants.ServiceResp off the main thread. parseList
            // then reports back through handler or posted runnables.
            Thread loadResponse = new Thread() {
                public void run() {
                    try {

                        // An empty cached response shows a generic alert after 500 ms. Its OK
                        // button only closes the dialog.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog ald = new
                                            AlertDialog.Builder(ShortageReport.this, R.style.MyAlertDialogTheme).create();
                                    ald.setTitle("Alert");
                                    ald.setCancelable(false);

                                    ald.setMessage("Something went wrong.Please Try Again Later");
                                    ald.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }
                                    });
                                    ald.show();

                                }
                            }, 500);

                        } else {

                            // The response is split on "~" and field 2 is taken as the JSON. For
                            // "99~x~{json}~10~5", field 2 is "{json}". The limit of -1 keeps
                            // trailing empty fields, so the positions stay fixed. A response with
                            // fewer than three fields throws, and the catch below stops the
                            // spinner.
                            String responseStr = Constants.ServiceResp.split("\\~", -1)[2];
                            parseList(responseStr);

                        }
                    } catch (Exception e) {
                        e.getMessage();
                        loadingIndicator.stop();


                    }

                }
            };
            // parseList calls handler.sendEmptyMessage(1). The no-argument Handler() binds to the
            // looper of the thread that creates it, which is the main thread here.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 is the only one handled. parseList sends it after shortageList has
                    // been filled.
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            // The totals row stays hidden on every load, even when fileHandler has
                            // written totals into its text views.
                            totalView.setVisibility(View.GONE);
                            loadingIndicator.stop();
                            searchBox.setEnabled(true);
                            shortListView.setEnabled(true);
                            // A new adapter is built over the current shortageList each time, so
                            // earlier filtering and selection are discarded.
                            adapter = new CustAdaShortage(ShortageReport.this, shortageList);

                            shortListView.setAdapter(adapter);
                            if (requestMode.equals(
                                    "refresh")) {
                                Toast.makeText(
                                        ShortageReport.this,
                                        "Data Refreshed",
                                        Toast.LENGTH_SHORT
                                ).show();
                                refreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            // Started only after handler is assigned, so parseList never calls sendEmptyMessage on
            // a null handler.
            loadResponse.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returning true lets the action bar show the inflated menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Paints the root layout with a three-colour gradient at 270 degrees, using the light or dark
     * colour set from Constants.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);
        }
    }


    /**
     * Expects a JSON object whose "GT" array holds one object per row. It fills shortageList and
     * then sends handler message 1. An empty array shows "No Record Found" instead, and any parse
     * error shows a toast with the exception message.
     */
    private void parseList(String SerResp) {
        try {

            // Quantities are formatted with two decimals and no grouping, for example "7" becomes
            // "7.00" and "1234.5" becomes "1234.50".
            NumberFormat qtyformt = new DecimalFormat("0.00");

            // The settlement number is formatted as a whole number. DecimalFormat rounds half-even
            // by default, so "115.0" becomes "115" and "2.5" becomes "2".
            NumberFormat Settformat = new DecimalFormat("#");

            JSONObject jObj = new JSONObject(SerResp);
            // A missing "GT" key throws a JSONException, which the outer catch shows as a toast.
            JSONArray jData = jObj.getJSONArray("GT");


            // With an empty array the previous shortageList is kept, so the list on screen stays
            // as it was until the user dismisses the alert, which then hides the layout.
            if (jData.length() != 0) {
                // A fresh list replaces the old one. The adapter built in message 1 is the one
                // that receives it.
                shortageList = new ArrayList();

                for (int n = 0; n < jData.length(); n++) {
                    ShortGetSet obj = new ShortGetSet();

                    JSONObject jObject = jData.getJSONObject(n);

                    // Each field goes through the same three checks. has() avoids a JSONException
                    // for a missing key, and the blank and literal "null" checks catch empty
                    // values and JSON null, which getString returns as the text "null". Text
                    // fields fall back to "NA" or "", and quantities fall back to "0.00".
                    if (jObject.has("CSCRIPCODE") && !jObject.getString("CSCRIPCODE").trim().equals("") && !jObject.getString("CSCRIPCODE").equals("null")) {
                        obj.set_scripcode(jObject.getString("CSCRIPCODE"));
                    } else {
                        obj.set_scripcode("NA");
                    }

                    if (jObject.has("CSCRIPNAME") && !jObject.getString("CSCRIPNAME").trim().equals("") && !jObject.getString("CSCRIPNAME").equals("null")) {
                        obj.set_scripname(jObject.getString("CSCRIPNAME"));
                    } else {
                        obj.set_scripname("NA");
                    }

                    if (jObject.has("CCLIENTCODE") && !jObject.getString("CCLIENTCODE").trim().equals("") && !jObject.getString("CCLIENTCODE").equals("null")) {
                        obj.set_clientcode(jObject.getString("CCLIENTCODE"));
                    } else {
                        obj.set_clientcode("NA");
                    }

                    if (jObject.has("CCLIENTNAME") && !jObject.getString("CCLIENTNAME").trim().equals("") && !jObject.getString("CCLIENTNAME").equals("null")) {
                        obj.set_clientname(jObject.getString("CCLIENTNAME"));
                    } else {
                        obj.set_clientname("NA");
                    }

                    if (jObject.has("NFINALSHORTAGE") && !jObject.getString("NFINALSHORTAGE").trim().equals("") && !jObject.getString("NFINALSHORTAGE").equals("null")) {
                        // Double.parseDouble throws on text that is not a number. That leaves the
                        // loop for the outer catch, so message 1 is not sent for this response.
                        obj.set_finShort(qtyformt.format(Double.parseDouble(jObject.getString("NFINALSHORTAGE"))));
                    } else {
                        obj.set_finShort("0.00");
                    }


                    // The exchange, book type and ISIN fields fall back to "" rather than "NA".
                    // The popup then shows them as " : " with nothing after it.
                    if (jObject.has("CEXCHCODE") && !jObject.getString("CEXCHCODE").trim().equals("") && !jObject.getString("CEXCHCODE").equals("null")) {
                        obj.set_exch(jObject.getString("CEXCHCODE"));
                    } else {
                        obj.set_exch("");
                    }
                    if (jObject.has("CBOOKTYPE") && !jObject.getString("CBOOKTYPE").trim().equals("") && !jObject.getString("CBOOKTYPE").equals("null")) {
                        obj.set_booktype(jObject.getString("CBOOKTYPE"));
                    } else {
                        obj.set_booktype("");
                    }
                    if (jObject.has("NSOLDQTY") && !jObject.getString("NSOLDQTY").trim().equals("") && !jObject.getString("NSOLDQTY").equals("null")) {
                        obj.set_salesQty(qtyformt.format(Double.parseDouble(jObject.getString("NSOLDQTY"))));
                    } else {
                        obj.set_salesQty("0.00");
                    }
                    if (jObject.has("NSHORTQTY") && !jObject.getString("NSHORTQTY").trim().equals("") && !jObject.getString("NSHORTQTY").equals("null")) {
                        obj.set_shortQty(qtyformt.format(Double.parseDouble(jObject.getString("NSHORTQTY"))));
                    } else {
                        obj.set_shortQty("0.00");
                    }

                    if (jObject.has("CISINCODE") && !jObject.getString("CISINCODE").trim().equals("") && !jObject.getString("CISINCODE").equals("null")) {
                        obj.set_isinCode(jObject.getString("CISINCODE"));
                    } else {
                        obj.set_isinCode("");
                    }

                    if (jObject.has("NBENQTY") && !jObject.getString("NBENQTY").trim().equals("") && !jObject.getString("NBENQTY").equals("null")) {
                        obj.set_benQty(qtyformt.format(Double.parseDouble(jObject.getString("NBENQTY"))));
                    } else {
                        obj.set_benQty("0.00");
                    }
                    if (jObject.has("NBENALLOCATEQTY") && !jObject.getString("NBENALLOCATEQTY").trim().equals("") && !jObject.getString("NBENALLOCATEQTY").equals("null")) {
                        obj.set_benAllocQty(qtyformt.format(Double.parseDouble(jObject.getString("NBENALLOCATEQTY"))));
                    } else {
                        obj.set_benAllocQty("0.00");
                    }

                    if (jObject.has("NPLEDGEQTY") && !jObject.getString("NPLEDGEQTY").trim().equals("") && !jObject.getString("NPLEDGEQTY").equals("null")) {
                        obj.set_pledgeQty(qtyformt.format(Double.parseDouble(jObject.getString("NPLEDGEQTY"))));
                    } else {
                        obj.set_pledgeQty("0.00");
                    }
                    if (jObject.has("NUNPLEDGEQTY") && !jObject.getString("NUNPLEDGEQTY").trim().equals("") && !jObject.getString("NUNPLEDGEQTY").equals("null")) {
                        obj.set_unpledgeQty(qtyformt.format(Double.parseDouble(jObject.getString("NUNPLEDGEQTY"))));
                    } else {
                        obj.set_unpledgeQty("0.00");
                    }
                    if (jObject.has("NPOAQTY") && !jObject.getString("NPOAQTY").trim().equals("") && !jObject.getString("NPOAQTY").equals("null")) {
                        obj.set_poaQty(qtyformt.format(Double.parseDouble(jObject.getString("NPOAQTY"))));
                    } else {
                        obj.set_poaQty("0.00");
                    }
                    if (jObject.has("NPOAALLOCATEQTY") && !jObject.getString("NPOAALLOCATEQTY").trim().equals("") && !jObject.getString("NPOAALLOCATEQTY").equals("null")) {
                        obj.set_poaAllocQty(qtyformt.format(Double.parseDouble(jObject.getString("NPOAALLOCATEQTY"))));
                    } else {
                        obj.set_poaAllocQty("0.00");
                    }
                    if (jObject.has("NPAYOUTQTY") && !jObject.getString("NPAYOUTQTY").trim().equals("") && !jObject.getString("NPAYOUTQTY").equals("null")) {
                        obj.set_payoutQty(qtyformt.format(Double.parseDouble(jObject.getString("NPAYOUTQTY"))));
                    } else {
                        obj.set_payoutQty("0.00");
                    }
                    if (jObject.has("NPAYOUTALLOCQTY") && !jObject.getString("NPAYOUTALLOCQTY").trim().equals("") && !jObject.getString("NPAYOUTALLOCQTY").equals("null")) {
                        obj.set_payoutAllocQty(qtyformt.format(Double.parseDouble(jObject.getString("NPAYOUTALLOCQTY"))));
                    } else {
                        obj.set_payoutAllocQty("0.00");
                    }
                    if (jObject.has("NMARGINQTY") && !jObject.getString("NMARGINQTY").trim().equals("") && !jObject.getString("NMARGINQTY").equals("null")) {
                        obj.set_marginQty(qtyformt.format(Double.parseDouble(jObject.getString("NMARGINQTY"))));
                    } else {
                        obj.set_marginQty("0.00");
                    }

                    if (jObject.has("NMARGINALLOCQTY") && !jObject.getString("NMARGINALLOCQTY").trim().equals("") && !jObject.getString("NMARGINALLOCQTY").equals("null")) {
                        obj.set_marginAllocQty(qtyformt.format(Double.parseDouble(jObject.getString("NMARGINALLOCQTY"))));
                    } else {
                        obj.set_marginAllocQty("0.00");
                    }

                    if (jObject.has("NNBFCPOAQTY") && !jObject.getString("NNBFCPOAQTY").trim().equals("") && !jObject.getString("NNBFCPOAQTY").equals("null")) {
                        obj.set_nbfcPoaQty(qtyformt.format(Double.parseDouble(jObject.getString("NNBFCPOAQTY"))));
                    } else {
                        obj.set_nbfcPoaQty("0.00");
                    }
                    if (jObject.has("NNBFCPOAALLOCQTY") && !jObject.getString("NNBFCPOAALLOCQTY").trim().equals("") && !jObject.getString("NNBFCPOAALLOCQTY").equals("null")) {
                        obj.set_nbfcPoaAllocQty(qtyformt.format(Double.parseDouble(jObject.getString("NNBFCPOAALLOCQTY"))));
                    } else {
                        obj.set_nbfcPoaAllocQty("0.00");
                    }
                    // Settlement uses the whole-number format and falls back to "", unlike the
                    // quantity fields.
                    if (jObject.has("NSETTLEMENT") && !jObject.getString("NSETTLEMENT").trim().equals("") && !jObject.getString("NSETTLEMENT").equals("null")) {
                        obj.set_settlement(Settformat.format(Double.parseDouble(jObject.getString("NSETTLEMENT"))));
                    } else {
                        obj.set_settlement("");
                    }
                    // The two pledge-POA quantities fall back to "" instead of "0.00" when
                    // missing.
                    if (jObject.has("NPLEDGEPOAQTY") && !jObject.getString("NPLEDGEPOAQTY").trim().equals("") && !jObject.getString("NPLEDGEPOAQTY").equals("null")) {
                        obj.set_pledgepoaQty(qtyformt.format(Double.parseDouble(jObject.getString("NPLEDGEPOAQTY"))));
                    } else {
                        obj.set_pledgepoaQty("");
                    }
                    if (jObject.has("NPLEDGEPOAALLOCQTY") && !jObject.getString("NPLEDGEPOAALLOCQTY").trim().equals("") && !jObject.getString("NPLEDGEPOAALLOCQTY").equals("null")) {
                        obj.set_pledgepoaAllocQty(qtyformt.format(Double.parseDouble(jObject.getString("NPLEDGEPOAALLOCQTY"))));
                    } else {
                        obj.set_pledgepoaAllocQty("");
                    }

                    shortageList.add(obj);
                }
                // Sent only after every row has parsed. The handler then rebuilds the adapter on
                // the main thread.
                handler.sendEmptyMessage(1);
            } else {

                // Shown after a 1 s delay. Its OK button stops the spinner, hides the report and
                // totals, and ends the swipe refresh.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog ald = new AlertDialog.Builder(ShortageReport.this, R.style.MyAlertDialogTheme).create();
                        ald.setTitle("Alert");
                        ald.setCancelable(false);
                        ald.setMessage("No Record Found");
                        ald.setIcon(R.drawable.spam);
                        ald.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                loadingIndicator.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalView.setVisibility(View.GONE);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        ald.show();
                    }
                }, 1000);
            }
        } catch (final Exception e) {
            // Posted to the main looper because parseList may run on a worker thread. The
            // exception message becomes the toast text.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(ShortageReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }
    }

    /**
     * Builds the 13 SOAP properties for "getProbableShortage" from Constants.UIdata and the login
     * constants, then hands them to initiateSerViceCall. Any exception while building them is
     * caught, and then no request is sent.
     */
    private void ServiceCall() {
        try {
            // serverResponse is cleared and requestState is set to "start", so a "stop" left by an
            // earlier back press does not drop this reply.
            serverResponse = "";
            requestState = "start";

            // getCurrentFocus() can return null when nothing has focus. The resulting exception is
            // caught here, so the request still goes ahead.
            try {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Outside refresh mode the report is hidden but still takes its space while loading.
            // The refresh and export paths keep it visible.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.GONE);
            }
            final String FUNCTION_NAME = "getProbableShortage";
            // UIdata must hold at least eight "|"-separated fields. For "T|H|P|a|b|c|F|M", the
            // transaction date is T, the holding date H, the payout date P, the NBFC firm F and
            // include-margin M. Fields a, b and c are read but not sent. With fewer fields an
            // index exception ends the call without a request.
            String[] pricedata = Constants.UIdata.split("\\|", -1);

            String transactionDate = pricedata[0];
            String holdingDate = pricedata[1];
            String payoutDate = pricedata[2];
            String param4 = pricedata[3];
            String param5 = pricedata[4];
            String param6 = pricedata[5];
            String nbfcFirm = pricedata[6];
            String includeMargin = pricedata[7];


            final String LCDatastring = Constants.LD_ConStr;
            // The user id and password are both passed through AESUtils.et and trimmed before they
            // are sent.
            final String userId = AESUtils.et(Constants.LD_UID).trim();
            final String password = AESUtils.et(Constants.LD_PWD).trim();
            // Thirteen properties, filled in a fixed order with the names the service call sends
            // as given.
            PropertyInfo[] propArr = new PropertyInfo[]{new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            propArr[0].setName("lcDataString");
            propArr[0].setValue(LCDatastring);
            propArr[1].setName("lcUserName");
            propArr[1].setValue(userId);
            propArr[2].setName("lcPassword");
            propArr[2].setValue(password);
            propArr[3].setName("lcFirmNumber");
            propArr[3].setValue(Constants.ConLDFirmNum);
            propArr[4].setName("lcFinancialYear");
            propArr[4].setValue(Constants.ConLDFinYrs);
            propArr[5].setName("lcBranchId");
            propArr[5].setValue(Constants.ConBranchId.trim());
            propArr[6].setName("lcLoginDate");
            propArr[6].setValue(Constants.ConTodayDate);
            propArr[7].setName("lcTransactionDate");
            propArr[7].setValue(transactionDate);
            // The payout date is sent before the holding date, so payoutDate and holdingDate appear
            // here in swapped order.
            propArr[8].setName("lcPayoutDate");
            propArr[8].setValue(payoutDate);
            propArr[9].setName("lcHoldingDate");
            propArr[9].setValue(holdingDate);
            propArr[10].setName("lnIncludeMargin");
            propArr[10].setValue(includeMargin);
            propArr[11].setName("lcNBFCFirm");
            propArr[11].setValue(nbfcFirm);
            propArr[12].setName("lcMenuName");
            // The menu name tells the service which output to produce: a "~PDF" or "~XLS" suffix
            // asks for a document, and the plain name asks for list data. PDF is checked first, so
            // it wins if both flags were ever set.
            if (pdfRequested) {
                propArr[12].setValue("Probable Shortage~PDF");
            }
            else if (excelRequested) {
                propArr[12].setValue("Probable Shortage~XLS");
            }
            else {
                propArr[12].setValue("Probable Shortage");
            }

            // The search box is cleared again here, so paths that reach ServiceCall without
            // clearing it still start from an unfiltered list.
            searchBox.setText("");
            searchBox.clearFocus();
            initiateSerViceCall(FUNCTION_NAME, propArr);

        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Runs the blocking web service call on a new thread. A reply is dropped when requestState is
     * "stop", a session-expired reply raises the session alert, and any other reply goes to
     * fileHandler.
     */
    private void initiateSerViceCall(final String FUNCTION_NAME,
                                     final PropertyInfo[] propArr) {
        Thread svThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // AndroidUtils.callWebService returns its reply as a string. The checks in
                    // fileHandler show that transport failures also come back as text, such as the
                    // SocketTimeoutException name.
                    String responseStr = AndroidUtils.callWebService(FUNCTION_NAME, propArr);
                    Message message = new Message();
                    message.obj = responseStr;
                    if (!requestState.equals("stop")) {

                        // A session-expired reply is matched by its exact prefix text, so any
                        // change to the server wording would send it to fileHandler's "01~" branch
                        // instead.
                        if (!responseStr.startsWith("01~Session Expired, Please Re-login")) {
                            fileHandler(message.obj.toString());
                        } else {
                            AndroidUtils.sessionAlert(ShortageReport.this);
                        }

                    }
                } catch (Exception convertException) {
                    // Whatever goes wrong in the call, this path stops the spinner, enables the
                    // list and search box again, and ends the swipe refresh.
                    try {
                        convertException.getMessage();
                        loadingIndicator.stop();
                        shortListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        loadingIndicator.stop();
                        shortListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                    }
                }
            }

            // Classifies the reply in order: connection failures and an empty reply first, then
            // "99~" success, then "01~" server errors, and finally anything else, which is shown
            // verbatim. Every branch that shows an alert resets the controls from the alert's OK
            // button.
            private void fileHandler(String SerResp) {
                try {
                    serverResponse = SerResp;
                    // Matches the timeout text, unknown-host text, an HTTP 500 failure, or an
                    // empty reply. Each of these shows the same "Server cannot be connected" alert
                    // after a 1 s delay.
                    if (serverResponse.equals("java.net.SocketTimeoutException")
                            || serverResponse.trim().contains("No address associated with hostname")
                            || (serverResponse.trim().equals(""))
                            ||
                            serverResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || (serverResponse.trim().equals(""))
                            || serverResponse.trim().equals("java.net.SocketTimeoutException") ||
                            (serverResponse.trim().contains("No address associated with hostname"))) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog ald = new
                                            AlertDialog.Builder(
                                            ShortageReport.this, R.style.MyAlertDialogTheme).create();
                                    ald.setTitle("Alert");
                                    ald.setCancelable(false);

                                    ald.setMessage("Server cannot be connected\nPlease Try Later");
                                    ald.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            loadingIndicator.stop();
                                            shortListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    ald.show();


                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingIndicator.stop();
                                            shortListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (serverResponse.trim().startsWith("99~")) {
                        // A success reply has the form "99~f1~json~totalDr~totalCr". Field 1 is
                        // passed to DownloadDoc when exporting, fields 3 and 4 are the totals, and
                        // field 2 is the JSON for parseList.
                        final String[] myres = serverResponse.split("\\~", -1);
                        // PDF and Excel exports both pass field 1 to DownloadDoc.DownPdf on the
                        // main thread, after the controls are restored.
                        if (pdfRequested || excelRequested) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingIndicator.stop();
                                    shortListView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    refreshLayout.setRefreshing(false);
                                    new DownloadDoc(ShortageReport.this).DownPdf(myres[1]);
                                }
                            });

                        } else {
                            try {
                                // parseList parses the JSON and posts message 1. The totals are
                                // then written from this worker thread. If a total field is
                                // missing or not a number, the error is swallowed after the rows
                                // have already been loaded.
                                parseList(myres[2]);
                                totalNetDrView.setText(decimalFormat.format(Double.parseDouble(myres[3])));
                                totalNetCrView.setText(decimalFormat.format(Double.parseDouble(myres[4])));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } else if (serverResponse.startsWith("01~")) {
                        // Shown after 50 ms. The alert text is the reply without its "01~" prefix,
                        // so "01~Invalid date" shows "Invalid date". This test does not trim, so a
                        // reply with leading whitespace falls to the last branch instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog ald = new AlertDialog.Builder(
                                        ShortageReport.this,
                                        R.style.MyAlertDialogTheme).create();
                                ald.setTitle("Alert");
                                ald.setCancelable(false);
                                ald.setMessage(serverResponse.trim().substring(3));
                                ald.setIcon(R.drawable.spam);
                                ald.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                loadingIndicator.stop();
                                                shortListView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                refreshLayout.setRefreshing(false);
                                            }
                                        });
                                ald.show();
                            }
                        }, 50);

                    } else {

                        // Any other reply is shown in full, trimmed, as the alert message.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog ald = new AlertDialog.Builder(
                                        ShortageReport.this,
                                        R.style.MyAlertDialogTheme).create();
                                ald.setTitle("Alert");
                                ald.setCancelable(false);
                                ald.setMessage(serverResponse.trim());
                                ald.setIcon(R.drawable.spam);
                                ald.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                loadingIndicator.stop();
                                                shortListView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                refreshLayout.setRefreshing(false);

                                            }
                                        });
                                ald.show();
                            }
                        }, 50);

                    }

                } catch (Exception e) {
                    // An exception while classifying the reply only restores the controls, after
                    // 10 ms, without any message.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingIndicator.stop();
                            shortListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 10);


                }

            }

        });
        svThread.start();
    }

    /**
     * Process.killProcess on the app's own pid normally ends the app at once. System.exit(10)
     * follows as a second way to end the process.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed(), so a reply that is still in flight sees "stop" and is
        // discarded in initiateSerViceCall.
        requestState = "stop";
        // Clearing the shared cached response means a later onCreate takes the empty-response
        // alert path unless other code sets it again first.
        Constants.ServiceResp = "";
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Nothing in this class reads "textValue". A restored bundle reaching onCreate as non-null
        // is what triggers the session check there.
        state.putString("textValue", "App getting crashed");

    }

    /**
     * Does nothing when the package has no launch intent. Otherwise it starts the launch activity
     * with CLEAR_TOP and then ends the current process.
     */
    public static void restartApp(Context context){

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }



    /**
     * Clearing before inflating leaves the menu with exactly one copy of its items, even when it
     * was already inflated. The loginName item is then retitled "Welcome " followed by
     * Constants.LD_UID.
     */
    public boolean prepareUserMenu(
            Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem item = menu.findItem(R.id.loginName);

        StringBuilder sb = new StringBuilder();
        sb.append("Welcome ").append(Constants.LD_UID);
        item.setTitle(sb.toString());
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the overflow popup on each call. The refresh item reloads the list, and the other two
     * items open MenusActivity or SearchMenus with CLEAR_TOP.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);

        popup.setOnMenuItemClickListener(new PopupMenu
                .OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        loadingIndicator.start();
                        pdfRequested = false;
                        excelRequested = false;
                        requestMode = "refresh";
                        // The request starts before the controls are disabled. ServiceCall itself
                        // only clears the search box, so the disabling here happens right after
                        // the request thread has started.
                        startServiceCall(ShortageReport.this);
                        searchBox.setText("");
                        searchBox.clearFocus();
                        shortListView.setEnabled(false);
                        searchBox.setEnabled(false);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ShortageReport.this,
                            MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ShortageReport.this,
                            SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, including the ones it handles.
                return false;

            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Static entry point used by the click, refresh and menu handlers to run ServiceCall on the
     * given activity.
     */
    public static void startServiceCall(ShortageReport activity) {
        activity.ServiceCall();
    }

    /**
     * Passes a raw JSON string straight to parseList, skipping the "~" splitting done in onCreate
     * and fileHandler, so the argument must already be the object holding "GT".
     */
    public static void processResponse(ShortageReport activity, String responseStr) {
        activity.parseList(responseStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Opens a cancelable, untitled dialog showing every field of the tapped row. Any exception,
     * such as a view id missing from the popup layout, is caught, and then no dialog appears.
     */
    @Override
    public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {

        try {
            final Dialog dialog = new Dialog(ShortageReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_shortage_detailview);

            final TextView txtScripCode = (TextView) dialog.findViewById(R.id.lblscripcode);
            final TextView txtScripName = (TextView) dialog.findViewById(R.id.lblscripname);
            final TextView txtClientCode = (TextView) dialog.findViewById(R.id.clientcode);
            final TextView txtClientName = (TextView) dialog.findViewById(R.id.clientname);

            final TextView txtFinshort = (TextView) dialog.findViewById(R.id.lblfinShort);
            final TextView txtExch = (TextView) dialog.findViewById(R.id.txtExch);
            final TextView txtBooktype = (TextView) dialog.findViewById(R.id.txtBooktype);
            final TextView txtSettlement = (TextView) dialog.findViewById(R.id.txtSettlement);
            final TextView txtSalesQty = (TextView) dialog.findViewById(R.id.txtSalesQty);
            final TextView txtShortQty = (TextView) dialog.findViewById(R.id.txtShortQty);
            final TextView txtIsinCode = (TextView) dialog.findViewById(R.id.txtIsinCode);

            final TextView txtBenQty = (TextView) dialog.findViewById(R.id.txtBenf);
            final TextView txtBenQtyAlloc = (TextView) dialog.findViewById(R.id.txtbenfAlloc);
            final TextView txtPledge = (TextView) dialog.findViewById(R.id.txtPledge);
            final TextView txtUnpledge = (TextView) dialog.findViewById(R.id.txtunPledge);

            final TextView txtPoa = (TextView) dialog.findViewById(R.id.txtPOA);
            final TextView txtPoaAlloc = (TextView) dialog.findViewById(R.id.txtPOAALLOC);
            final TextView txtPayout = (TextView) dialog.findViewById(R.id.txtPayout);
            final TextView txtPayoutAlloc = (TextView) dialog.findViewById(R.id.txtPAYOUTALLOC);
            final TextView txtMargin = (TextView) dialog.findViewById(R.id.txtMARGIN);
            final TextView txtMarginAlloc = (TextView) dialog.findViewById(R.id.txtMARGINALOC);
            final TextView txtNBFCPoa = (TextView) dialog.findViewById(R.id.txtNBFCPOA);
            final TextView txtNBFCPoaAlloc = (TextView) dialog.findViewById(R.id.txtNBFCPOAALLOC);
            final TextView txtPledgePoa = (TextView) dialog.findViewById(R.id.txtPledgePoaQty);
            final TextView txtPledgePoaAlloc = (TextView) dialog.findViewById(R.id.txtPledgePoaAllocQty);


            // The click position is used directly as an index into shortageList.
            ShortGetSet shortObj = (ShortGetSet) shortageList.get(position);

            // Marks the tapped row in the adapter, which stays marked after the dialog closes.
            adapter.setSelectedIndex(position);


            // Codes and names are trimmed. The other values are shown as stored, mostly after a "
            // : " prefix, so a "0.00" fallback appears as " : 0.00".
            txtScripCode.setText(shortObj.get_scripcode().trim());
            txtScripName.setText(shortObj.get_scripname().trim());
            txtClientCode.setText(shortObj.get_clientcode().trim());
            txtClientName.setText(shortObj.get_clientname().trim());
            txtFinshort.setText(shortObj.get_finShort());
            txtExch.setText(" : " + shortObj.get_exch());
            txtBooktype.setText(" : " + shortObj.get_booktype());
            txtSettlement.setText(" : " + shortObj.get_settlement());
            txtSalesQty.setText(" : " + shortObj.get_salesQty());
            txtShortQty.setText(" : " + shortObj.get_shortQty());
            txtIsinCode.setText(" : " + shortObj.get_isinCode());

            txtBenQty.setText(" : " + shortObj.get_benQty());
            txtBenQtyAlloc.setText(" : " + shortObj.get_benAllocQty());
            txtPledge.setText(" : " + shortObj.get_pledgeQty());
            txtUnpledge.setText(" : " + shortObj.get_unpledgeQty());

            txtPoa.setText(" : " + shortObj.get_poaQty());
            txtPoaAlloc.setText(" : " + shortObj.get_poaAllocQty());
            txtPayout.setText(" : " + shortObj.get_payoutQty());
            txtPayoutAlloc.setText(" : " + shortObj.get_payoutAllocQty());
            txtMargin.setText(" : " + shortObj.get_marginQty());
            txtMarginAlloc.setText(" : " + shortObj.get_marginAllocQty());
            txtNBFCPoa.setText(" : " + shortObj.get_nbfcPoaQty());
            txtNBFCPoaAlloc.setText(" : " + shortObj.get_nbfcPoaAllocQty());
            txtPledgePoa.setText(" : " + shortObj.get_pledgepoaQty());
            txtPledgePoaAlloc.setText(" : " + shortObj.get_pledgepoaAllocQty());
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
