/*
 * Shows a net outstanding position report for one client. The client code typed into
 * clientCodeInput is upper-cased and looked up through ClientService, then stored in
 * Constants.selClientCode. ServiceCall sends it as one SOAP request, with report options taken
 * from the pipe-separated Constants.UIdata. initiateSerViceCall runs that request on a new thread,
 * and parseList turns the JSON "GT" array into GDNOS rows in gdnosList while summing profit/loss.
 * Message 1 to handler then builds a CustAdaGDNOS adapter from a copy of that list on the UI
 * thread. The PDF and Excel buttons reuse the same request with a suffix on the menu name, the
 * search box filters the adapter's copy, and tapping a row opens a detail dialog.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
import android.os.Message;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGDNOS;
import com.Ralvefen.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is itself the click listener for the submit and all-clients buttons and the
 * item-click listener for the report list, so one onClick switch and one onItemClick serve those
 * views.
 */
public class GDNOSReport extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Set in onCreate; parseList, running on the worker thread, sends it message 1 once gdnosList
     * is filled.
     */
    public Handler handler=null;
    /**
     * Started when a request or validation begins and stopped by whichever path ends it: the
     * handler, an alert's OK button, or a delayed reset posted by parseList.
     */
    public RotateLoading loadingView;
    public TextView toolTitle;
    public TextView scripCodeLabel;
    public TextView profitLabel;
    public EditText clientCodeInput;
    public ImageView submitButton;
    public ImageView pdfButton;
    public LinearLayout reportLayout;
    public ListView reportList;
    /**
     * Both are chosen in onCreate from Constants.ToolbarName: menuName is sent to the service as
     * lcMenuName, and clientListType goes to every ClientService client-list lookup made from this
     * screen.
     */
    public String menuName,clientListType;
    public EditText searchInput;
    public Button allClientsButton;
    public LinearLayout totalView;
    /**
     * Reset to zero and summed row by row in parseList on the worker thread, then read by the
     * handler; for rows with NPROLOSS -200, 350.25 and a missing value it ends at 150.25.
     */
    public Double totalProfitLoss=0d;
    /**
     * Two fixed decimals with US symbols, so the separator is a dot whatever the device locale:
     * 1234.5 gives "1234.50" and -0.4567 gives "-0.46".
     */
    public final DecimalFormat df=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Prints whole numbers only and is used for trade counts and volume: 12.0 becomes "12".
     */
    public final DecimalFormat df0=new DecimalFormat("#");
    /**
     * Null until the first successful load; it holds its own copy of gdnosList, so the search
     * filter can remove rows from it and still get them back.
     */
    public CustAdaGDNOS adapter;
    /**
     * flagRequestfrom is "service" for a button request and "refresh" for a pull or menu refresh;
     * ServiceCall and the handler branch on it. statusMessage carries error text from the worker
     * thread to the error alert.
     */
    public String flagRequestfrom="",statusMessage="",serviceState="";
    /**
     * flagPDF and flagExcelReportClicked pick the suffix ServiceCall adds to menuName; every
     * request path sets both, and at most one of them is ever true.
     */
    public boolean flagPDF=false;

    /**
     * Replaced by a new list at the start of each parse; the UI reads it only by copying its rows
     * into the adapter, in the handler and in the search filter.
     */
    public ArrayList gdnosList = new ArrayList();
    public String MyPREFERENCES = "LoginPref" ;
    public boolean flagExcelReportClicked=false;

    public ImageView excelButton;

    /**
     * Its spinner is stopped with setRefreshing(false) in the handler and in the delayed resets
     * posted by parseList.
     */
    public SwipeRefreshLayout pullTOrefresh;

    @Override
    public final void onCreate(@SuppressLint({"AppCompatCustomView", "LocalSuppress"}) Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdnosreport);
        // A non-null bundle means the activity is being recreated, possibly in a new process where
        // the session values in Constants are gone; an empty LD_UID then forces a restart from the
        // launcher activity.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()) {
                restartApp(GDNOSReport.this);
            } else {
                android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task; if its top activity belongs to
                // another package, the app is restarted as well.
                List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName topActivity = runningTaskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName()))
                        restartApp(GDNOSReport.this);
                }
            }
        }
        try {
            toolTitle=findViewById(R.id.toolTitlenew);
            scripCodeLabel=findViewById(R.id.ScrCd);
            clientCodeInput=findViewById(R.id.txtselClientDet);
            submitButton=findViewById(R.id.imgSubmit);
            pdfButton=findViewById(R.id.pdf);
            reportLayout=findViewById(R.id.reportLayout);
            totalView=findViewById(R.id.totalview);
            reportList=findViewById(R.id.lstGDList);
            loadingView=findViewById(R.id.basic);
            profitLabel=findViewById(R.id.txtlblprof);
            searchInput=findViewById(R.id.search);
            allClientsButton=findViewById(R.id.btnAllClients);
            excelButton=findViewById(R.id.excel);
            // The Excel button is hidden here for one app package, and hidden again below whenever
            // Constants.IsExcelEnabled is false.
            if(Constants.appPackage.trim().contains("examplebrokerbr"))
                excelButton.setVisibility(View.GONE);

            // AllCaps upper-cases letters as they are typed, so "ab12" appears as "AB12" and is
            // stored and sent in that form.
            clientCodeInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

            // Branch order matters: a toolbar name containing both "Scrip" and "Family" takes the
            // first branch. Only the last branch sends a fixed menu name instead of the toolbar
            // text, and only the "Scrip" branch labels the field "Client Code".
            if(Constants.ToolbarName.contains("Scrip"))
            {
                toolTitle.setText(Constants.ToolbarName);
                scripCodeLabel.setText("Client Code");

                menuName=Constants.ToolbarName;
                clientListType="Scrip Global Derivative Trade";
            }
            else if (Constants.ToolbarName.contains("Family"))
            {
                toolTitle.setText(Constants.ToolbarName);
                scripCodeLabel.setText("Scrip Code");
                menuName=Constants.ToolbarName;
                clientListType="RealFamilyclient";
            }
            else {
                toolTitle.setText(Constants.ToolbarName);
                scripCodeLabel.setText("Scrip Code");
                menuName ="LD Global Derivative Net OS";
                clientListType = "Global Derivative Trade";
            }

            designSettings();

            // Only the submit and all-clients buttons go through this activity's onClick; the PDF
            // and Excel buttons get their own anonymous listeners below.
            submitButton.setOnClickListener(this);
            reportList.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);

            // The shared client list is emptied so that suggestions from a previous screen are not
            // offered here; onBackPressed clears it again on leaving.
            Constants.clientList.clear();



            clientCodeInput.addTextChangedListener(new TextWatcher() {

                // Stays true while the box is empty, so the cursor move below runs once each time
                // the text becomes empty and not on every later empty callback.
                boolean _ignore = false;
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The client list is fetched only when exactly one character is present, using
                    // it as the prefix: typing "A" then "B" makes one call, for "A". Deleting back
                    // to one character fetches again.
                    if (clientCodeInput.getText().length() == 1) {
                        new ClientService(GDNOSReport.this,GDNOSReport.this,clientCodeInput,loadingView).ServiceGetClientList(clientCodeInput.getText().toString().trim(),clientListType,Constants.ConTodayDate,"","");
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {

                    if (clientCodeInput.getText().length() <= 0) {
                        if (_ignore)
                            return;

                        _ignore = true; // prevent infinite loop
                        clientCodeInput.setSelection(clientCodeInput.length());
                    }
                    else {
                        _ignore = false; // reset so text can be changed
                    }
                }
            });


            // Same validation as the submit button, but flagPDF makes ServiceCall add "~PDF" to
            // the menu name, so the same request asks for a PDF output.
            pdfButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {
                        // The spinner starts before the client code is checked, so when the code
                        // is missing only the alert's OK button stops it.
                        loadingView.start();

                        flagRequestfrom="service";
                        flagPDF = true;
                        flagExcelReportClicked=false;

                        // The trimmed text is saved globally because ServiceCall reads the client
                        // code from Constants, not from the box. The placeholder "Please Select
                        // A/c Code" counts as no selection, like an empty box.
                        Constants.selClientCode=clientCodeInput.getText().toString().trim();
                        if (!Constants.selClientCode.equals("") &&
                                !Constants.selClientCode.equals("Please Select A/c Code")) {
                            profitLabel.setText("");
                            ServiceCall();
                        }
                        else
                            {
                            AlertDialog alert = new AlertDialog.Builder(GDNOSReport.this,R.style.MyAlertDialogTheme).create();
                            // The alert cannot be dismissed by back or outside taps, so its OK
                            // button is the only way out and the only place the spinner is stopped
                            // on this path.
                            alert.setCancelable(false);
                            alert.setTitle("Alert");
                            alert.setMessage("Please Select A/c Code");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });
                            alert.show();
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                        loadingView.stop();
                    }
                }
            });

            if(!Constants.IsExcelEnabled)
                excelButton.setVisibility(View.GONE);

            // Identical to the PDF handler except that flagExcelReportClicked makes ServiceCall
            // add "~XLS" to the menu name.
            excelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        loadingView.start();
                        flagExcelReportClicked=true;
                        flagPDF = false;
                        flagRequestfrom="service";

                        Constants.selClientCode=clientCodeInput.getText().toString().trim();

                        //if clnt code null, show msg and return.
                        if (!Constants.selClientCode.equals("") &&
                                !Constants.selClientCode.equals("Please Select A/c Code")) {
                            profitLabel.setText("");
                            ServiceCall();
                        }
                        else
                        {
                            AlertDialog alert = new AlertDialog.Builder(GDNOSReport.this,R.style.MyAlertDialogTheme).create();
                            alert.setCancelable(false);
                            alert.setTitle("Alert");
                            alert.setMessage("Please Select A/c Code");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });
                            alert.show();
                        }


                    } catch (Exception ex) {
                        ex.getMessage();
                        loadingView.stop();
                    }
                }
            });

            // Lookup the swipe container view
            pullTOrefresh =  findViewById(R.id.swipeToRefresh);
            pullTOrefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            // A pull refresh skips the client-code check and resends for whatever
            // Constants.selClientCode holds from the last request. With flagRequestfrom set to
            // "refresh", the current rows stay visible during the request and the handler keeps
            // the scroll position.
            pullTOrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    flagPDF = false;
                    flagExcelReportClicked=false;
                    flagRequestfrom = "refresh";
                    ServiceCall();

                    searchInput.setText("");
                    searchInput.clearFocus();
                }
            });

            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    try {
                        // When user changed the Text: the adapter holds its own copy of
                        // gdnosList, refilled with every row before the rows not matching are
                        // removed, so widening or deleting the search text brings rows back.
                        adapter.clear();
                        adapter.addAll(gdnosList);
                        // The count is taken after refilling, so the loop always starts from the
                        // full row list, not from the previous filter's result.
                        int count = adapter.getCount();
                        int i;
                        // The loop walks from the last item to the first because removing an item
                        // shifts the positions of the items after it. Before the first load the
                        // adapter is null, and the exception is swallowed.
                        for (i = count - 1; i >= 0; i--) {
                            GDNOS gd = (GDNOS) adapter.getItem(i);
                            // A row stays if the lower-cased query appears in any of the fields
                            // tested here, so "po" keeps rows whose option type is "PO". An empty
                            // query is contained in every string, so clearing the box restores all
                            // rows.
                            if (!gd.getCShortScript().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getOt().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getPrice().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getAvg().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getPurQty().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getPrice().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getSaleAvg().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getSaleQty().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getLwPrice().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getHiPrice().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getMktVal().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getNetQty().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getNetVal().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getProLoss().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getPurAvg().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getPurVal().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.getSaleVal().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.get52WH().toLowerCase().contains(cs.toString().toLowerCase())
                                    && !gd.get52WL().toLowerCase().contains(cs.toString().toLowerCase())) {
                                adapter.remove(gd);
                            }

                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });

            // The Handler is created on the main thread during onCreate, so handleMessage runs on
            // the UI thread. parseList runs on the worker thread and reaches the UI only through
            // this handler or through main-looper posts.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // totalProfitLoss was summed by parseList before message 1 was sent, so
                        // it is complete here.
                        if (totalProfitLoss < 0) {
                            // A negative total gets the red background, so -150.5 shows
                            // "Profit/Loss : -150.50"; zero or a positive total uses the other
                            // background.
                            profitLabel.setText("Profit/Loss : " + df.format(totalProfitLoss));
                            profitLabel.setBackgroundResource(R.drawable.redtex);
                        } else {
                            profitLabel.setText("Profit/Loss : " + df.format(totalProfitLoss));
                            profitLabel.setBackgroundResource(R.drawable.blacktext);
                        }
                        loadingView.stop();
                        pullTOrefresh.setRefreshing(false);
                        // Touch input was blocked in ServiceCall; this is one of the three places
                        // that unblock it, along with the error dialog's OK button and the delayed
                        // reset in parseList.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The report and total hidden by ServiceCall for a button request are made
                        // visible again before the new adapter is set.
                        reportLayout.setVisibility(View.VISIBLE);
                        totalView.setVisibility(View.VISIBLE);
                        // Only what 1 builds a list, and parseList sends no other value; the reset
                        // steps above run for any message.
                        switch (msg.what) {

                            case 1:
                                if (flagRequestfrom.equals("service")) {


                                    // The adapter gets a fresh copy of gdnosList, so the filter's
                                    // removals touch only the copy. ServiceCall has already
                                    // cleared the search text, which matches the unfiltered list
                                    // set here.
                                    adapter = new CustAdaGDNOS(GDNOSReport.this, new ArrayList(gdnosList));
                                    reportList.setAdapter(adapter);

                                } else if (flagRequestfrom.equals("refresh")) {
                                    adapter = new CustAdaGDNOS(GDNOSReport.this, new ArrayList(gdnosList));
                                    // The list is rebuilt without jumping to the top: the first
                                    // visible row and its pixel offset are read before setAdapter
                                    // and restored after it. If row 5 is first, with its top at 20
                                    // and padding 8, the list returns to row 5 at offset 12.
                                    int index = reportList.getFirstVisiblePosition();
                                    View v = reportList.getChildAt(0);
                                    int top = (v == null) ? 0 : (v.getTop() - reportList.getPaddingTop());
                                    reportList.setAdapter(adapter);
                                    reportList.setSelectionFromTop(index, top);

                                }

                                break;

                            default:
                                break;
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            };

        } catch (Exception ex) {
            ex.getMessage();
        }


    }//onCreate end

    /**
     * Paints parentLayout and the all-clients button with three-color gradients from Constants,
     * choosing the dark or light set by Constants.isDarkMOdeOn; 270 is the angle passed for the
     * background gradient.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);

            AndroidUtils.makeButtonGradient(allClientsButton,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);
        }
        else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);

            AndroidUtils.makeButtonGradient(allClientsButton,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);
        }
    }


    /**
     * Handles only the two views registered in onCreate; any other id falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSubmit:
                try {

                    loadingView.start();

                    // Both export flags are cleared so that a plain submit after a PDF or Excel
                    // request asks for the on-screen report again.
                    flagRequestfrom="service";
                    flagPDF = false;
                    flagExcelReportClicked=false;
                    Constants.selClientCode=clientCodeInput.getText().toString().trim();
                    if (!Constants.selClientCode.equals("") &&
                            !Constants.selClientCode.equals("Please Select A/c Code")){
                        profitLabel.setText("");
                        ServiceCall();
                    }
                    else
                        {
                        AlertDialog alert = new AlertDialog.Builder(GDNOSReport.this,R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                            }
                        });
                        alert.show();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    loadingView.stop();
                }
                break;

            case R.id.btnAllClients:

                try {
                    // If the box still shows the last selected client, the list is fetched with an
                    // empty prefix instead of that code; otherwise the typed text is used as the
                    // prefix.
                    if(Constants.lastSelClient.equals( clientCodeInput.getText().toString().trim()))
                        new ClientService(GDNOSReport.this, GDNOSReport.this,
                                clientCodeInput,loadingView).ServiceGetClientList("", clientListType, Constants.ConTodayDate, "", "");
                    else
                        new ClientService(GDNOSReport.this, GDNOSReport.this,
                                clientCodeInput,loadingView).ServiceGetClientList(clientCodeInput.getText().toString().trim(), clientListType, Constants.ConTodayDate, "", "");

                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
        }

    }


    /**
     * Starts this package's launcher activity with FLAG_ACTIVITY_CLEAR_TOP, then calls
     * killCurrentProcess. If the package has no launch intent, nothing happens and the current
     * activity continues.
     */
    public static void restartApp(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Shared by restartApp and by the error alert's OK handler in initiateSerViceCall.
     */
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Builds the GlobalNetOutstandingPosition request from session globals, the selected client
     * and the report options, then hands it to initiateSerViceCall and returns before any response
     * arrives. Callers must set flagRequestfrom, flagPDF and flagExcelReportClicked first, because
     * they shape what is sent and how the result is shown.
     */
    private void ServiceCall() {
        try

        {
            // statusMessage is cleared so the worker's finally block shows an alert only for an
            // error from this request.
            statusMessage="";
            serviceState="start";

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view has focus; the inner try keeps that from
            // stopping the request.
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e)
            {
                e.getMessage();
            }
            // Touches on the whole window are ignored until a result or error path clears the
            // flag, which keeps a second request from being started meanwhile.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // For a refresh the old rows stay on screen; for a button request the report and total
            // are hidden until the handler shows new data.
            if (!flagRequestfrom.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.INVISIBLE);
            }
            String method;
            method = "GlobalNetOutstandingPosition";

            // The limit -1 keeps trailing empty fields, so "A|B||" splits into four strings, not
            // two. UIdata must give at least 13 fields; with fewer, the indexing below throws, the
            // catch at the end swallows it, and no request is sent.
            String[] uiFields = Constants.UIdata.split("\\|", -1);

            String lnEntireExch = uiFields[0];
            String lcExchangecode = uiFields[1];
            String lnEntireBookType = uiFields[2];
            String lcBookTypeCode = uiFields[3];
            String lnStartSettlement = uiFields[4];
            String lnEndSettlement = uiFields[5];
            String lcStartDate = uiFields[6];
            String lcEndDate = uiFields[7];
            String lcChargeSelection = uiFields[8];
            String lcMethodType = uiFields[9];
            String lcProductFilter = uiFields[10];
            String tcSortorder = uiFields[11];
            String tnAscdesc = uiFields[12];

            // The user name, password and client code are passed through AESUtils.et before being
            // sent; all other values go as they are.
            String lcUserName = AESUtils.et(Constants.LD_UID).trim();
            String lcPassword = AESUtils.et(Constants.LD_PWD).trim();
            String lcClientCode = AESUtils.et(Constants.selClientCode).trim();



            // Each PropertyInfo is one named parameter of the SOAP call; they are added to the
            // request in the order of the array built below.
            PropertyInfo P1 = new PropertyInfo();
            PropertyInfo P2 = new PropertyInfo();
            PropertyInfo P3 = new PropertyInfo();
            PropertyInfo P4 = new PropertyInfo();
            PropertyInfo P5 = new PropertyInfo();
            PropertyInfo P6 = new PropertyInfo();
            PropertyInfo P7 = new PropertyInfo();
            PropertyInfo P8 = new PropertyInfo();
            PropertyInfo P9 = new PropertyInfo();
            PropertyInfo P10 = new PropertyInfo();
            PropertyInfo P11 = new PropertyInfo();
            PropertyInfo P12 = new PropertyInfo();
            PropertyInfo P13 = new PropertyInfo();
            PropertyInfo P14 = new PropertyInfo();
            PropertyInfo P15 = new PropertyInfo();
            PropertyInfo P16 = new PropertyInfo();
            PropertyInfo P17 = new PropertyInfo();
            PropertyInfo P18 = new PropertyInfo();
            PropertyInfo P19 = new PropertyInfo();
            PropertyInfo P20 = new PropertyInfo();
            PropertyInfo P21 = new PropertyInfo();
            PropertyInfo P22 = new PropertyInfo();
            PropertyInfo P23 = new PropertyInfo();
            PropertyInfo P24 = new PropertyInfo();
            PropertyInfo P25 = new PropertyInfo();
            PropertyInfo P26 = new PropertyInfo();
            PropertyInfo P27 = new PropertyInfo();
            PropertyInfo P28 = new PropertyInfo();
            PropertyInfo P29 = new PropertyInfo();
            PropertyInfo P30 = new PropertyInfo();
            PropertyInfo P31 = new PropertyInfo();
            PropertyInfo P32 = new PropertyInfo();
            PropertyInfo P33 = new PropertyInfo();

            P1.setName("lcDataString");
            // The first seven parameters are session values held in Constants; only the branch id
            // is trimmed, and the login date is reused below as the market date.
            P1.setValue(Constants.LD_ConStr);
            P2.setName("lcUserName");
            P2.setValue(lcUserName);
            P3.setName("lcPassword");
            P3.setValue(lcPassword);
            P4.setName("lcFirmNumber");
            P4.setValue(Constants.ConLDFirmNum);
            P5.setName("lcFinancialYear");
            P5.setValue(Constants.ConLDFinYrs);
            P6.setName("lcBranchId");
            P6.setValue(Constants.ConBranchId.trim());
            P7.setName("lcLoginDate");
            P7.setValue(Constants.ConTodayDate);
            P8.setName("lcClientCode");
            P8.setValue( lcClientCode);
            P9.setName("lnEntireExch");
            P9.setValue(lnEntireExch);
            P10.setName("lcExchangecode");
            P10.setValue(lcExchangecode);
            P11.setName("lnEntireBookType");
            P11.setValue(lnEntireBookType);
            P12.setName("lcBookTypeCode");
            P12.setValue(lcBookTypeCode);
            P13.setName("lnStartSettlement");
            P13.setValue(lnStartSettlement);
            P14.setName("lnEndSettlement");
            P14.setValue(lnEndSettlement);
            P15.setName("lcStartDate");
            P15.setValue(lcStartDate);
            P16.setName("lcEndDate");
            P16.setValue(lcEndDate);
            // From here on several parameters are fixed rather than read from UIdata: empty filter
            // strings, 0 flags, and "0" for the strike price.
            P17.setName("lcMainString");
            P17.setValue("");
            P18.setName("lnIgnoreFirmnumber");
            P18.setValue(0);
            P19.setName("lcHavingfilter");
            P19.setValue("");
            P20.setName("lnMarketHistory");
            P20.setValue(0);
            P21.setName("lcMarketDate");
            P21.setValue(Constants.ConTodayDate);
            P22.setName("lcProductFilter");
            P22.setValue(lcProductFilter);
            P23.setName("lnShowPendingTrades");
            P23.setValue(0);
            P24.setName("lcMethodType");
            P24.setValue(lcMethodType);
            P25.setName("lcChargeSelection");
            P25.setValue(lcChargeSelection);
            P26.setName("lcMenuName");

            // The suffix tells the service which output to produce: with menuName "LD Global
            // Derivative Net OS", a PDF request sends "LD Global Derivative Net OS~PDF" and an
            // Excel request ends in "~XLS". flagPDF is tested first.
            if(flagPDF){
                P26.setValue(menuName+"~PDF");
            }
            else
            {
                if(flagExcelReportClicked){
                    P26.setValue(menuName+"~XLS");
                }
                else {
                    P26.setValue(menuName);
                }
            }

            P27.setName("lcScripFilter");
            P27.setValue("");
            P28.setName("tcSortorder");
            P28.setValue(tcSortorder);
            P29.setName("tnAscdesc");
            P29.setValue(tnAscdesc);
            P30.setName("lnStrikePrice");
            P30.setValue("0");
            P31.setName("lcOptiontype");
            P31.setValue("");
            P32.setName("lcEmailpdf");
            P32.setValue(Constants.EmailPDF);
            P33.setName("lcWhatsappPDF");
            P33.setValue(Constants.WhatsAppPDF);

            // The search box is cleared before new data arrives, so the unfiltered adapter the
            // handler sets matches an empty query.
            searchInput.setText("");
            searchInput.clearFocus();


            initiateSerViceCall(method, new PropertyInfo[]{P1,
                    P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13,
                    P14, P15, P16, P17, P18, P19, P20, P21, P22, P23, P24,
                    P25, P26, P27,P28,P29,P30,P31,P32,P33});



        } catch (Exception ex) {

            ex.getMessage();

        }

    }

    /**
     * Sends the SOAP request on a new background thread so the network wait never blocks the UI
     * thread. On success the response text goes to parseList. On failure a message is stored in
     * statusMessage and an alert is posted to the main thread.
     */
    private void initiateSerViceCall(final String method, final PropertyInfo[] infos) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    SoapObject Request = new SoapObject(Constants.Namespace, method);
                    for (PropertyInfo info : infos) {
                        Request.addProperty(info);
                    }
                    // SOAP 1.2 envelope; dotNet set to true makes ksoap2 encode the parameters in
                    // the form .NET web services expect.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    // HTTP Basic authorization: the header value is "Basic " followed by the
                    // Base64 of Constants.Auth_Cookie's bytes, passed with the call as an extra
                    // header.
                    HeaderProperty headerPropertyPathFinder = new HeaderProperty("Authorization", "Basic "
                            + org.kobjects.base64.Base64.encode((Constants.Auth_Cookie).getBytes()));
                    List headerListPathFinder = new ArrayList();
                    headerListPathFinder.add(headerPropertyPathFinder);
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.URL,Constants.In_TimeOut_Int);
                    // Blocks this worker thread until a response arrives or the
                    // Constants.In_TimeOut_Int timeout expires; the SOAP action is
                    // Constants.SOAP_ACTION_PREFIX followed by the method name.
                    androidHttpTransport.call(Constants.SOAP_ACTION_PREFIX + method, envelope, headerListPathFinder);
                    // parseList runs only for a non-null response. With a null response
                    // statusMessage stays empty, and no dialog is shown.
                    if (envelope.getResponse() != null) {
                        Object response = envelope.getResponse();

                        // The string form of the response is parsed as JSON holding a "GT" array;
                        // a different shape falls into parseList's own catch, not into the
                        // handlers here.
                        parseList(response.toString());
                    }

                } catch (HttpResponseException ex) {
                    statusMessage = "Your request could not be processed.; ";
                } catch (SSLException ex) {
                    // SSLException is a subclass of IOException, so it must be caught before the
                    // IOException clause, and the broad Exception clause has to stay last.
                    statusMessage = "Connection problem; ";
                } catch (IOException ex) {
                    // For IOException and XmlPullParserException, the exception's own message is
                    // what the user sees in the alert.
                    statusMessage = ex.getMessage();
                } catch (XmlPullParserException ex) {
                    statusMessage = ex.getMessage();
                } catch (Exception ex) {
                    statusMessage = "Your request could not be processed.; ";
                }
                finally {
                    if (!statusMessage.equals("")) {
                        // A failed host lookup is shown as "No Internet Access" instead of the raw
                        // exception text.
                        if (statusMessage.contains("Unable to resolve host")) {
                            statusMessage = "No Internet Access";
                        }
                        // The alert must be built and shown on the main thread, so it is posted to
                        // the main looper instead of being created on this worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                        AlertDialog alert = new AlertDialog.Builder(GDNOSReport.this,R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage(statusMessage);
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Messages naming host resolution, an IOException or XmlPullParser
                                // stop the spinner and call killCurrentProcess. Any other message
                                // restores the report views and re-enables touch, so the screen
                                // stays usable.
                                if (statusMessage.contains("Unable to resolve host")) {
                                    loadingView.stop();
                                    killCurrentProcess();
                                } else if (statusMessage.contains("IOException Exception") || statusMessage.contains("XmlPullParser")) {
                                    loadingView.stop();
                                    killCurrentProcess();
                                } else {
                                    loadingView.stop();
                                    reportLayout.setVisibility(View.VISIBLE);
                                    totalView.setVisibility(View.VISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }
                        });
                        alert.show();
                            }
                        });
                        // serviceState becomes "stop" only on this error path and in
                        // onBackPressed.
                        serviceState="stop";

                    }
                }

            }
        }).start();


    }


    // Parses the "GT" rows of the response into gdnosList and totals the profit/loss.
    private void parseList(String response) {
        try {
            // The total restarts from zero for each response, so a refresh does not add onto the
            // previous sum.
            totalProfitLoss=0.00;
            JSONObject jsonResponse = new JSONObject(response);
            // getJSONArray throws if "GT" is missing or not an array; the catch below then falls
            // through to the delayed reset at the end.
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");

            // A new list is assigned rather than clearing the old one; the handler copies
            // whichever list the field holds when it handles message 1.
            gdnosList = new ArrayList();
            // An empty result shows "Record Not Found!" after one second on the main thread and
            // returns without messaging the handler, so the report views are hidden and the
            // previous adapter stays set.
            if(jsonMainNode.length()==0)
            {
                Handler handlerTimer = new Handler(Looper.getMainLooper());
                handlerTimer.postDelayed(new Runnable() {
                    public void run() {
                        loadingView.stop();
                        pullTOrefresh.setRefreshing(false);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        reportLayout.setVisibility(View.GONE);
                        totalView.setVisibility(View.GONE);
                        statusMessage= "Record Not Found!";
                        AlertDialog alert = new AlertDialog.Builder(GDNOSReport.this,R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage(statusMessage);
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert.show();
                    }
                }, 1000);

                return;
            }
            else {

                // Rows keep the server's order; the only reordering is the search filter's
                // removals in the adapter copy.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    GDNOS gd = new GDNOS();
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    // CSCRIPCODE is read with getString and no check, so a row without it throws
                    // and aborts the whole parse.
                    gd.setscrpCode(jsonChildNode.getString("CSCRIPCODE"));

                    // For a JSON null, org.json's getString returns the text "null", so the fields
                    // checked this way treat a null value like a missing key and fall back to a
                    // default.
                    if (jsonChildNode.has("CSCRIPNAME") && !jsonChildNode.getString("CSCRIPNAME").trim().equals("null")) {
                        gd.setCShortScript(jsonChildNode.getString("CSCRIPNAME").trim());
                    } else {
                        gd.setCShortScript("");
                    }

                    // Only the trimmed option types "CO" and "PO" get a strike price, formatted
                    // with df, so NSTRIKEPRICE 1500 becomes "1500.00". Any other type, or none,
                    // gets price "0.00" and an empty type. The type is stored untrimmed.
                    if (!jsonChildNode.has("COPTIONTYPE")) {
                        gd.setPrice("0.00");
                        gd.setOt("");
                    } else if (jsonChildNode.getString("COPTIONTYPE").trim().equals("CO")) {
                        gd.setPrice(df.format(
                                Double.parseDouble(
                                        jsonChildNode.getString("NSTRIKEPRICE"))
                        ));

                        gd.setOt(jsonChildNode.getString("COPTIONTYPE"));
                    } else if (jsonChildNode.getString("COPTIONTYPE").trim().equals("PO")) {
                        gd.setPrice(df.format(
                                Double.parseDouble(
                                        jsonChildNode.getString("NSTRIKEPRICE"))
                        ));

                        gd.setOt(jsonChildNode.getString("COPTIONTYPE"));
                    } else {
                        gd.setPrice("0.00");
                        gd.setOt("");
                    }

                    // Net quantity is stored as sent, without formatting, unlike the averages and
                    // values further down.
                    if (jsonChildNode.has("NNETQTY") && !jsonChildNode.getString("NNETQTY").trim().equals("null")) {
                        gd.setNetQty(jsonChildNode.getString("NNETQTY"));
                    } else {
                        gd.setNetQty("0.00");
                    }

                    if (jsonChildNode.has("NNETAVERAGE") && !jsonChildNode.getString("NNETAVERAGE").trim().equals("null")) {
                        // A zero average is stored as "0.00", the same text df would give; a
                        // non-numeric average throws and aborts the parse.
                        if (Double.parseDouble(jsonChildNode.getString("NNETAVERAGE")) != 0) {
                            gd.setAvg(
                                    df.format(
                                            Double.parseDouble(jsonChildNode.getString("NNETAVERAGE"))
                                    )
                            );
                        } else {
                            gd.setAvg("0.00");
                        }
                    } else {
                        gd.setAvg("0.00");
                    }


                    if (jsonChildNode.has("NPROLOSS") && !jsonChildNode.getString("NPROLOSS").trim().equals("null")) {
                        // Each row adds its profit/loss to the running total, negatives included;
                        // zero or absent values add nothing. The stored text is df-formatted, so
                        // -12.3456 is shown as "-12.35" while the full value goes into the total.
                        if (Double.parseDouble(jsonChildNode.getString("NPROLOSS")) < 0) {
                            Double Loss = Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
                            totalProfitLoss += Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
                            gd.setProLoss(df.format(Loss));
                        } else if (Double.parseDouble(jsonChildNode.getString("NPROLOSS")) > 0) {
                            Double profit = Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
                            totalProfitLoss += Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
                            gd.setProLoss(df.format(profit));
                        } else {
                            totalProfitLoss += 0;
                            gd.setProLoss("0.00");
                        }
                    } else {
                        totalProfitLoss += 0;
                        gd.setProLoss("0.00");
                    }

                    // Purchase quantity, high and low prices are stored unformatted; the detail
                    // dialog formats the prices when it shows them.
                    if (jsonChildNode.has("NPURCHQTY") && !jsonChildNode.getString("NPURCHQTY").trim().equals("null")) {
                        gd.setPurQty(jsonChildNode.getString("NPURCHQTY"));
                    } else {
                        gd.setPurQty("0.00");
                    }

                    if (jsonChildNode.has("NHIGHPRICE") && !jsonChildNode.getString("NHIGHPRICE").trim().equals("null")) {
                        gd.setHiPrice(jsonChildNode.getString("NHIGHPRICE"));
                    } else {
                        gd.setHiPrice("0.00");
                    }

                    if (jsonChildNode.has("NLOWPRICE") && !jsonChildNode.getString("NLOWPRICE").trim().equals("null")) {
                        gd.setLwPrice(jsonChildNode.getString("NLOWPRICE"));
                    } else {
                        gd.setLwPrice("0.00");
                    }

                    if (jsonChildNode.has("NPURCHAVG") && !jsonChildNode.getString("NPURCHAVG").trim().equals("null")) {
                        if (Double.parseDouble(jsonChildNode.getString("NPURCHAVG")) != 0) {
                            gd.setPurAvg(df.format(Double.parseDouble(jsonChildNode.getString("NPURCHAVG"))));
                        } else {
                            gd.setPurAvg("0.00");
                        }
                    } else {
                        gd.setPurAvg("0.00");
                    }
                    if (jsonChildNode.has("NPURCHVALUE") && !jsonChildNode.getString("NPURCHVALUE").trim().equals("null")) {
                        gd.setPurVal(
                                df.format(
                                        Double.parseDouble(
                                                jsonChildNode.getString("NPURCHVALUE")
                                        )
                                )
                        );
                    } else {
                        gd.setPurVal("0.00");
                    }


                    // Unlike purchase quantity, sale quantity is formatted to two decimals here.
                    if (jsonChildNode.has("NSALESQTY") && !jsonChildNode.getString("NSALESQTY").trim().equals("null")) {
                        gd.setSaleQty(df.format(Double.parseDouble(jsonChildNode.getString("NSALESQTY"))));
                    } else {
                        gd.setSaleQty("0.00");
                    }
                    if (jsonChildNode.has("NSALESAVG") && !jsonChildNode.getString("NSALESAVG").trim().equals("null")) {
                        if (Double.parseDouble(jsonChildNode.getString("NSALESAVG")) != 0) {
                            gd.setSaleAvg(df.format(Double.parseDouble(jsonChildNode.getString("NSALESAVG"))));
                        } else {
                            gd.setSaleAvg("0.00");
                        }
                    } else {
                        gd.setSaleAvg("0.00");
                    }
                    if (jsonChildNode.has("NSALESVALUE") && !jsonChildNode.getString("NSALESVALUE").trim().equals("null")) {

                        gd.setSaleVal(
                                df.format(
                                        Double.parseDouble(jsonChildNode.getString("NSALESVALUE"))
                                )
                        );
                    } else {
                        gd.setSaleVal("0.00");
                    }

                    if (jsonChildNode.has("NNETVALUE") && !jsonChildNode.getString("NNETVALUE").trim().equals("null")) {
                        if (Double.parseDouble(jsonChildNode.getString("NNETVALUE")) != 0) {
                            gd.setNetVal(
                                    df.format(
                                            Double.parseDouble(
                                                    jsonChildNode.getString("NNETVALUE")
                                            )
                                    )
                            );
                        } else {
                            gd.setNetVal("0.00");
                        }
                    } else {
                        gd.setNetVal("0.00");
                    }

                    if (jsonChildNode.has("NMARKVALUE") && !jsonChildNode.getString("NMARKVALUE").trim().equals("null")) {
                        gd.setMktVal(jsonChildNode.getString("NMARKVALUE"));
                    } else {
                        gd.setMktVal("0.00");
                    }

                    if (jsonChildNode.has("N52WEEKLOW") && !jsonChildNode.getString("N52WEEKLOW").trim().equals("null")) {
                        gd.set52WL(jsonChildNode.getString("N52WEEKLOW"));
                    } else {
                        gd.set52WL("0.00");
                    }

                    if (jsonChildNode.has("N52WEEKHIGH") && !jsonChildNode.getString("N52WEEKHIGH").trim().equals("null")) {
                        gd.set52WH(jsonChildNode.getString("N52WEEKHIGH"));
                    } else {
                        gd.set52WH("0.00");
                    }

                    if (jsonChildNode.has("NMARKET") && !jsonChildNode.getString("NMARKET").trim().equals("null")) {
                        gd.set_mktRate(jsonChildNode.getString("NMARKET"));
                    } else {
                        gd.set_mktRate("0.00");
                    }

                    if (jsonChildNode.has("NTODAYPROLOSS") && !jsonChildNode.getString("NTODAYPROLOSS").trim().equals("null")) {
                        gd.set_todayPrLoss(jsonChildNode.getString("NTODAYPROLOSS"));
                    } else {
                        gd.set_todayPrLoss("0.00");
                    }

                    if (jsonChildNode.has("DLASTUPDATEDATE") && !jsonChildNode.getString("DLASTUPDATEDATE").trim().equals("null")) {
                        // The last update date is passed through Encryption.Date before being
                        // stored; an absent date stays an empty string.
                        gd.set_lastUpdateDate(
                                new Encryption().Date(jsonChildNode.getString("DLASTUPDATEDATE"))
                        );
                    } else {
                        gd.set_lastUpdateDate("");
                    }

                    if (jsonChildNode.has("NNOOFTRADES") && !jsonChildNode.getString("NNOOFTRADES").trim().equals("null")) {
                        // Trade count and volume default to an empty string rather than "0.00";
                        // the detail dialog shows "0" in that case.
                        gd.set_noOfTrades(jsonChildNode.getString("NNOOFTRADES"));
                    } else {
                        gd.set_noOfTrades("");
                    }

                    if (jsonChildNode.has("NVOLTRADEDTODAY") && !jsonChildNode.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                        gd.set_volTradedToday(jsonChildNode.getString("NVOLTRADEDTODAY"));
                    } else {
                        gd.set_volTradedToday("");
                    }

                    // A row is added only after every field is set, so a throw mid-row leaves that
                    // row out, while earlier rows stay in gdnosList.
                    gdnosList.add(gd);
                }


                // Message 1 hands the finished list and total to the UI thread; returning here
                // skips the failure reset below.
                handler.sendEmptyMessage(1);
                return;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Reached only when parsing failed: reset the screen.
        Handler handlerTimer = new Handler(Looper.getMainLooper());
        // The reset is posted to the main thread, where views may be changed. Rows parsed before
        // an exception remain in gdnosList, but no adapter is built from them.
        handlerTimer.postDelayed(new Runnable() {
            public void run() {
                loadingView.stop();
                pullTOrefresh.setRefreshing(false);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                reportLayout.setVisibility(View.GONE);
                totalView.setVisibility(View.GONE);
            }
        }, 100);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared client selection and client list so the next report screen starts
        // without them.
        Constants.selClientCode="";
        serviceState="stop";
        Constants.clientList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This class never reads the saved text; onCreate only tests whether a saved bundle
        // exists.
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Opens the overflow menu anchored to v. Refresh repeats the request after the same
     * client-code check the buttons use, keeping the list in place. The two navigation items start
     * MenusActivity or SearchMenus with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {

                    try {

                        Constants.selClientCode=clientCodeInput.getText().toString().trim();
                        if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                            loadingView.start();

                            flagPDF = false;
                            flagExcelReportClicked=false;
                            // As with pull to refresh, "refresh" keeps the current rows visible
                            // and makes the handler restore the scroll position.
                            flagRequestfrom = "refresh";
                            ServiceCall();
                            profitLabel.setText("");
                            searchInput.setText("");
                            searchInput.clearFocus();
                        }
                        else
                            {

                            AlertDialog alert = new AlertDialog.Builder(GDNOSReport.this,R.style.MyAlertDialogTheme).create();
                            alert.setCancelable(false);
                            alert.setTitle("Alert");
                            alert.setMessage("Please Select A/c Code");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });
                            alert.show();
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                } else if (item.getItemId() == R.id.menus) {

                    final Intent intKeywordSearchActivity = new Intent(GDNOSReport.this, MenusActivity.class);
                    intKeywordSearchActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intKeywordSearchActivity);

                } else if (item.getItemId() == R.id.submenus) {

                    final Intent intKeywordSearchActivity = new Intent(GDNOSReport.this, com.Ralvefen.BranchMbos.SearchMenus.class);
                    intKeywordSearchActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intKeywordSearchActivity);

                }

                // Returning false reports the click as not consumed, after it has already been
                // acted on.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the given menu and inflates menu_main into it once, so calling it on an already
     * inflated menu does not double the items. The loginName item is titled "Welcome " plus
     * Constants.LD_UID. It returns the activity's onPrepareOptionsMenu result for that menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);


        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome "+Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Shows a cancelable detail dialog for the tapped row. Most prices and values are parsed again
     * and reformatted with df, and counts with df0. Any parse failure means no dialog appears.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

        try {

            final Dialog dialog = new Dialog(GDNOSReport.this,R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnosreport_detailview);

            final TextView lblScrpCd = dialog.findViewById(R.id.lblGDScrCd);
            final TextView lblQt = dialog.findViewById(R.id.lblGDPrice);
            final TextView lblPrice = dialog.findViewById(R.id.lblGDQt);
            final TextView LblNetQty = dialog.findViewById(R.id.lblGDNetQty);
            final TextView lblAvg = dialog.findViewById(R.id.lblGDAvg);
            final Button lblPloss = dialog.findViewById(R.id.lblGDPLSS);
            final TextView txtdet = dialog.findViewById(R.id.GDDetail);
            final LinearLayout trdetailgrid = dialog.findViewById(R.id.layDetailContentRow);

            final TextView txthiPrice = dialog.findViewById(R.id.txtGDHiPrice);
            final TextView txtLwPrice = dialog.findViewById(R.id.txtGDLwPrice);
            final TextView txtPurQt = dialog.findViewById(R.id.txtGCPurQty);
            final TextView txtPurAvg = dialog.findViewById(R.id.txtGCPurAvg);
            final TextView txtPurVal = dialog.findViewById(R.id.txtGCPurVal);
            final TextView txtNetVal = dialog.findViewById(R.id.txtGCNetVal);
            final TextView txtSaleqty = dialog.findViewById(R.id.txtGCSaleQty);
            final TextView txtSaleAvg = dialog.findViewById(R.id.txtGCSaleAvg);
            final TextView txtSaleVal = dialog.findViewById(R.id.txtGCSaleVal);
            final TextView txtMktVal = dialog.findViewById(R.id.txtGCMktVal);
            final TextView lblWhour = dialog.findViewById(R.id.txtGCWL);
            final TextView lblWhkop = dialog.findViewById(R.id.txtGCWH);
            final TextView txtdetail = dialog.findViewById(R.id.txtnar);
            final TextView txtmkt = dialog.findViewById(R.id.txtMkt);
            trdetailgrid.setVisibility(View.VISIBLE);

            final TextView txtToDayPL = dialog.findViewById(R.id.txtTodayPL);
            final TextView txtNoOfTrades = dialog.findViewById(R.id.txtNoofTrades);
            final TextView txtVolTraded = dialog.findViewById(R.id.txtvolTrades);
            final TextView txtLastUpdate = dialog.findViewById(R.id.txtLastUpdateDt);


            // The keyboard is hidden and the search box loses focus so neither covers or reacts
            // behind the dialog.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(reportList.getWindowToken(), 0);
            searchInput.clearFocus();


            // The row is read from the adapter by position, as the search may hide rows of gdnosList.
            GDNOS gd = adapter.getItem(position);
            adapter.setSelectedIndex(position);

            txtdetail.setText(gd.getCShortScript());
            lblScrpCd.setText(gd.getscrpCode());
            LblNetQty.setText(gd.getNetQty());
            lblAvg.setText(gd.getAvg());
            // Any profit/loss below zero gets the red background, and "0.00" counts as
            // non-negative. A value that is not a number throws, and the outer catch drops the
            // dialog.
            if (Double.valueOf(gd.getProLoss()) < 0) {
                lblPloss.setText(gd.getProLoss());
                lblPloss.setBackgroundResource(R.drawable.red);
            } else {
                lblPloss.setText(gd.getProLoss());
                lblPloss.setBackgroundResource(R.drawable.green);
            }

            txtdet.setText(gd.getCShortScript());

            // lblQt receives the strike price and lblPrice the option type. "CO" and "PO" rows
            // each get their own color; other rows get a plain color chosen by dark mode. Only the
            // "CO" test trims the type first.
            if (gd.getOt().trim().endsWith("CO")) {

                lblQt.setText(gd.getPrice());
                lblPrice.setText(gd.getOt());
                lblQt.setTextColor(Color.parseColor("#FF00DF"));
                lblPrice.setTextColor(Color.parseColor("#FF00DF"));
            } else if (gd.getOt().endsWith("PO")) {
                lblQt.setText(gd.getPrice());
                lblPrice.setText(gd.getOt());
                lblQt.setTextColor(Color.parseColor("#00B300"));
                lblPrice.setTextColor(Color.parseColor("#00B300"));
            } else if (Constants.isDarkMOdeOn) {
                lblQt.setText(gd.getPrice());
                lblPrice.setText(gd.getOt());
                lblQt.setTextColor(Color.parseColor("#FFFFFF"));
                lblPrice.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                lblQt.setText(gd.getPrice());
                lblPrice.setText(gd.getOt());
                lblQt.setTextColor(Color.parseColor("#000000"));
                lblPrice.setTextColor(Color.parseColor("#000000"));
            }

            // An empty quantity is shown as " : 0.00"; otherwise the stored text is shown
            // unchanged.
            if (gd.getSaleQty().equals("")) {
                txtSaleqty.setText(" : " + gd.getSaleQty() + "0.00");
            } else {
                txtSaleqty.setText(" : " + gd.getSaleQty());
            }

            if (gd.getPurQty().equals("")) {
                txtPurQt.setText(" : " + gd.getPurQty() + "0.00");
            } else {
                txtPurQt.setText(" : " + gd.getPurQty());
            }
//----------------------------  Setting the values to variables-----------------------------

            try {
                // Each empty field shows " : 0.00", and others are parsed and reformatted, so
                // "1234.5" becomes " : 1234.50". A non-numeric value throws, the catch below
                // swallows it, and the dialog is never shown.
                if (gd.getHiPrice().equals("")) {
                    txthiPrice.setText(" : " + gd.getHiPrice() + "0.00");
                } else {
                    txthiPrice.setText(" : " + df.format(
                            Double.parseDouble(gd.getHiPrice()))
                    );
                }
                if (gd.getLwPrice().equals("")) {
                    txtLwPrice.setText(" : " + gd.getLwPrice() + "0.00");
                } else {
                    txtLwPrice.setText(" : " + df.format(Double.parseDouble(gd.getLwPrice())));
                }
                if (gd.getPurAvg().equals("")) {
                    txtPurAvg.setText(" : " + gd.getPurAvg() + "0.00");
                } else {
                    txtPurAvg.setText(" : " + df.format(Double.parseDouble(gd.getPurAvg())));
                }
                if (gd.getPurVal().equals("")) {
                    txtPurVal.setText(" : " + gd.getPurVal() + "0.00");
                } else {
                    txtPurVal.setText(" : " + df.format(Double.parseDouble(gd.getPurVal())));
                }
                if (gd.getNetVal().equals("")) {
                    txtNetVal.setText(" : " + gd.getNetVal() + "0.00");
                } else {
                    txtNetVal.setText(" : " + df.format(Double.parseDouble(gd.getNetVal())));
                }
                if (gd.getSaleAvg().equals("")) {
                    txtSaleAvg.setText(" : " + gd.getSaleAvg() + "0.00");
                } else {
                    txtSaleAvg.setText(" : " + df.format(Double.parseDouble(gd.getSaleAvg())));
                }
                if (gd.getSaleVal().equals("")) {
                    txtSaleVal.setText(" : " + gd.getSaleVal() + "0.00");
                } else {
                    txtSaleVal.setText(" : " + df.format(Double.parseDouble(gd.getSaleVal())));
                }
                if (gd.getMktVal().equals("")) {
                    txtMktVal.setText(" : " + gd.getMktVal() + "0.00");
                } else {
                    txtMktVal.setText(" : " + df.format(Double.parseDouble(gd.getMktVal())));
                }
                if (gd.get52WL().equals("")) {
                    lblWhour.setText(" : " + gd.get52WL() + "0.00");
                } else {
                    lblWhour.setText(" : " + df.format(Double.parseDouble(gd.get52WL())));
                }

                if (gd.get52WH().equals("")) {
                    lblWhkop.setText(" : " + gd.get52WH() + "0.00");
                } else {
                    lblWhkop.setText(" : " + df.format(Double.parseDouble(gd.get52WH())));
                }

                if (gd.get_mktRate().equals("")) {
                    txtmkt.setText(" : " + gd.get_mktRate() + "0.00");
                } else {
                    txtmkt.setText(" : " + df.format(Double.parseDouble(gd.get_mktRate())));
                }

                txtdetail.setText(gd.getCShortScript());

                // Today's profit/loss is parsed without an empty check; parseList defaults it to
                // "0.00". Trade count and volume show "0" when empty, and 25.0 is shown as "25".
                txtToDayPL.setText(" : " + df.format(Double.parseDouble(gd.get_todayPrLoss())));
                txtNoOfTrades.setText(" : " + (gd.get_noOfTrades().equals("") ? "0" : df0.format(Double.parseDouble(gd.get_noOfTrades()))));
                txtVolTraded.setText(" : " + (gd.get_volTradedToday().equals("") ? "0" : df0.format(Double.parseDouble(gd.get_volTradedToday()))));
                txtLastUpdate.setText(" : " + gd.get_lastUpdateDate());

                // show sits inside the inner try, so any failure above leaves the tap with no
                // dialog at all.
                dialog.show();

            } catch (Exception ex) {
                ex.getMessage();
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
