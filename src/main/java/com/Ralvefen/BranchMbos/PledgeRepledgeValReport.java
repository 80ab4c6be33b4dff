/*
 * Shows a pledge and repledge valuation report for one client or one scrip, and can fetch the same
 * report as a PDF or Excel file. The submit icons, the swipe gesture, the popup refresh and the
 * file buttons set buttonStatus, requestType, pdfMode and excelMode. ServiceCall then builds
 * thirteen SOAP properties, which initiateSerViceCall sends from a new thread. Replies are
 * '~'-separated: '99~' brings a file reference or JSON rows with two totals, and '01~' brings a
 * server message. parseList turns the rows into records and posts message 1 to handler, which
 * binds the list and totals on the main thread; tapping a row opens its detail dialog.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaPlReplValuation;
import com.Ralvefen.CustomAdapter.PledgeReplGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity handles clicks on the two submit icons and the two list buttons itself through
 * onClick, and row taps through onItemClick. The PDF, Excel, swipe and search listeners are
 * anonymous objects set in onCreate.
 */
public class PledgeRepledgeValReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds 'client' or 'scrip' after a valid submit, and is empty before that and after a back
     * press. It is static, so its value outlives this activity instance. It decides which request
     * parameter carries the selected code, which column label the list shows, whether search text
     * filters the adapter and which identity heads the detail dialog.
     */
    public static String buttonStatus = "";
    public EditText clientCodeInput;
    public EditText scripCodeInput;
    public ImageView submitImage;
    public ImageView submitScripImage;
    public Button allClientsButton;
    public Button allScripsButton;
    /**
     * Shows Constants.RefundAmt, and grossText below shows Constants.TotalValue. Both are
     * formatted with decimalFormat when handler message 1 arrives.
     */
    public TextView refundAmountText;
    public TextView grossText;
    /**
     * Column label above the list. It changes with buttonStatus each time rows are bound.
     */
    public TextView labelText;
    /**
     * Created again over records for each successful parse. The search watcher calls filter on it,
     * and onItemClick passes it the tapped position.
     */
    public CustAdaPlReplValuation adapter;
    public LinearLayout reportLayout;
    public RotateLoading loader;
    public EditText searchEdit;
    public LinearLayout searchLayout;
    /**
     * Rows of the last parsed reply, as PledgeReplGetSet objects. parseList assigns a new list on
     * the worker thread before it sends message 1, and onItemClick reads a row by the tapped
     * position.
     */
    public ArrayList records = new ArrayList();
    /**
     * A value of 'refresh' keeps the report sections visible during a request, and the 'Data
     * Refreshed' toast shows when the rows arrive. A value of 'service' comes from the submit
     * icons and hides the sections until then. The PDF and Excel buttons set 'refresh' as soon as
     * they are tapped, before the user answers the dialog.
     */
    public String requestType = "";
    /**
     * pdfMode and excelMode choose the report format, and every request path sets both of them.
     * When either is true, a '99~' reply is treated as a file reference and downloaded instead of
     * parsed as rows.
     */
    public boolean pdfMode = false;
    /**
     * Raw text of the latest server reply; ServiceCall empties it when a request starts. The '01~'
     * and other-text alerts read this field when they finally run, 50 ms after they are posted,
     * not at the moment they are posted.
     */
    public String lastResponse = "";
    /**
     * Set to 'start' by ServiceCall and to 'stop' by onBackPressed. The worker thread checks it
     * before handling a reply, so a reply that arrives after the user has left the screen is
     * dropped without any UI work.
     */
    public String serviceState = "";
    /**
     * Formats the two totals with exactly two decimals and no grouping. For example, 1234.5 shows
     * as '1234.50' and 7 shows as '7.00'.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public boolean excelMode = false;
    public LinearLayout totalViewLayout;
     public ListView listView;

    /**
     * Set in onCreate. Stays null if anything before it throws, and then parseList cannot deliver
     * rows.
     */
    public Handler handler = null;
    /**
     * The spinner is cleared by handler message 1 for refresh requests, by the OK buttons of the
     * alerts and by the error runnables. It stays null if onCreate throws before this view is
     * found.
     */
    public SwipeRefreshLayout swipeRefresh = null;
    public ImageView excelButton;
    public ImageView pdfButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pledge_repledge_val_report);
        // A non-null bundle means the system is recreating this activity. If the logged-in user id
        // is empty, restartApp relaunches the app. It also relaunches when the top activity of the
        // running task belongs to another package.
        if (savedInstanceState != null) {
        if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            // Asks for at most one task, the one on top. An empty list skips the package check,
            // and the screen continues to load.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                if(!taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName()) ){             // restart when another app's activity is on top
                    restartApp(this);
                }
            }
        }}
        try {
            // reportLayout is looked up again further down. Both lookups return the same view, so
            // the order does not matter.
            reportLayout=(LinearLayout) findViewById(R.id.reportLayout);
            searchLayout=(LinearLayout) findViewById(R.id.serchlayer);
            totalViewLayout = (LinearLayout) findViewById(R.id.totalview);
            TextView toolTitle = (TextView) findViewById(R.id.toolTitlenew);
            labelText=(TextView) findViewById(R.id.txtlabel);
            reportLayout=(LinearLayout) findViewById(R.id.reportLayout);
            listView=(ListView) findViewById(R.id.lstBrokList);
            loader=(RotateLoading) findViewById(R.id.basic);
            searchEdit=(EditText) findViewById(R.id.search);
            pdfButton = (ImageView) findViewById(R.id.pdf);
           excelButton = (ImageView) findViewById(R.id.excel);
            grossText =  findViewById(R.id.txtgrm);
            refundAmountText =  findViewById(R.id.txttotrefamt);
            TextView totalBrokerageText = findViewById(R.id.txttotgrossBro);
            clientCodeInput = findViewById(R.id.txtselClientDet);
            allClientsButton =  findViewById(R.id.btnAllClients);
            submitImage = findViewById(R.id.imgSubmit);
            scripCodeInput = findViewById(R.id.txtselClientDetS);
            allScripsButton = findViewById(R.id.btnAllClientsS);
            submitScripImage = findViewById(R.id.imgSubmitS);

            // designSettings styles allClientsButton and allScripsButton, so it has to run after
            // the lookups above have assigned them.
            designSettings();
            // The AllCaps filters turn letters typed into both code fields into upper case. The
            // code copied into Constants.selClientCode on submit is therefore upper case.
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            scripCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            submitImage.setOnClickListener(this);
            submitScripImage.setOnClickListener(this);

            allClientsButton.setOnClickListener(this);
            allScripsButton.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            // Hides the Excel button when the package name contains the given text. The
            // IsExcelEnabled check below can also hide it, so either condition alone removes the
            // button.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelButton.setVisibility(View.GONE);
            }
        // Asks before fetching a PDF. YES clears excelMode and sets pdfMode, so ServiceCall
        // appends '~PDF' to lcMenuName. It then starts the loader and resends the last query,
        // built from buttonStatus and Constants.selClientCode. NO only closes the dialog, but
        // requestType has already become 'refresh'.
        pdfButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                requestType = "refresh";
                AlertDialog confirm = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                confirm.setTitle("Alert");
                confirm.setCancelable(false);
                confirm.setMessage("Do you want to Download and Share Pdf ?");
                confirm.setButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                confirm.setButton2("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing excelMode matters because ServiceCall tests pdfMode first. A
                        // stale true excelMode alone would otherwise make the request ask for XLS.
                        pdfMode = true;
                        excelMode = false;
                        loader.start();
                        callService(PledgeRepledgeValReport.this);
                    }
                });
                confirm.show();
            }
        });
            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }
        // Same flow as the PDF button, but with excelMode set, so lcMenuName ends in '~XLS'. The
        // '99~' reply is handed to the same DownloadDoc.DownPdf call as a PDF reply.
        excelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                requestType = "refresh";

                AlertDialog confirm = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                confirm.setTitle("Alert");
                confirm.setIcon(R.drawable.excel);
                confirm.setCancelable(false);
                confirm.setMessage("Do you want to Download and Share Excel ?");
                confirm.setButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                confirm.setButton2("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pdfMode is cleared because it would win over excelMode in ServiceCall's
                        // suffix choice.
                        pdfMode = false;
                        excelMode = true;
                        loader.start();
                        callService(PledgeRepledgeValReport.this);
                    }
                });
                confirm.show();
            }
        });
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull resends the last query as a plain refresh. Both file flags are cleared, the
        // search text is emptied, and the list and search box stay disabled until a reply path
        // enables them again. No loader is started, because the swipe spinner already shows
        // progress.
        swipeRefresh.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        requestType = "refresh";
                        pdfMode = false;
                        excelMode = false;
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        listView.setEnabled(false);
                        searchEdit.setEnabled(false);
                        callService(PledgeRepledgeValReport.this);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            }
        );
            searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Filters the adapter with the search text, lower-cased in the device locale. Before
            // any submit buttonStatus is empty and nothing is filtered. If the adapter does not
            // exist yet, the exception is caught here.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                    if (!buttonStatus.isEmpty()) {
                        adapter.filter(text);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
            // Created on the main thread, so its messages run there even though parseList sends
            // them from the worker thread. Only message 1 is handled: it shows the report
            // sections, stops the loader, re-enables input, binds a new adapter over records and
            // writes both totals.
            handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalViewLayout.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.VISIBLE);
                            loader.stop();
                            searchEdit.setEnabled(true);
                            listView.setEnabled(true);

                            // The adapter is built over the records list as it stands now. Each
                            // later parse builds a new list and a new adapter.
                            adapter = new CustAdaPlReplValuation(PledgeRepledgeValReport.this, records);
                            listView.setAdapter(adapter);
                            // In client mode the rows list the scrips of one client, so the column
                            // reads 'Scrip Code'. In scrip mode the rows list the clients that
                            // hold one scrip.
                            if (buttonStatus.equalsIgnoreCase("client")) {
                                labelText.setText("Scrip Code");
                            } else {
                                labelText.setText("Client Code");
                            }

                            // The trimmed totals are written back to Constants. If either total is
                            // empty or not a number, parseDouble throws after the adapter has been
                            // set. The rows then still show, but the toast and spinner reset below
                            // are skipped.
                            Constants.RefundAmt = Constants.RefundAmt.trim();
                            Constants.TotalValue = Constants.TotalValue.trim();

                            // For example, a RefundAmt of '2500' is shown as '2500.00', and one of
                            // '12.345' is rounded to two decimals.
                            refundAmountText.setText(decimalFormat.format(Double.parseDouble(Constants.RefundAmt)));
                            grossText.setText(decimalFormat.format(Double.parseDouble(Constants.TotalValue)));
                            // A submit uses 'service' and skips the toast. Every other path sets
                            // 'refresh', so it gets a toast and the swipe spinner is cleared.
                            if (requestType.equals("refresh")) {
                                Toast.makeText(PledgeRepledgeValReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                }
            }
        };
    } catch (Exception e) {
        e.getMessage();
    }
}

    /**
     * killProcess ends this process. System.exit(10) runs only if the process is still alive when
     * killProcess returns.
     */
    private static void killCurrentProcess() {

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the launch activity of this package with CLEAR_TOP and then kills the process, so the
     * app comes back from its entry screen. If the package has no launch intent, nothing happens
     * and the current screen carries on loading.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }


    /**
     * Builds one report request from the current mode flags, buttonStatus, Constants and UIdata,
     * and passes it to initiateSerViceCall. It touches views before the hand-off, so callers run
     * it on the main thread. Any exception while building the request is caught here, and no
     * request is sent.
     */
    private void ServiceCall()
    {
        try {
            lastResponse="";
            // Marks a request in progress. Only onBackPressed sets 'stop', and that makes the
            // worker thread ignore the reply.
            serviceState="start";
            searchEdit.setText("");
            searchEdit.clearFocus();
            // A submit hides the old report until new rows arrive. A refresh, PDF or Excel request
            // keeps the current rows on screen while it waits.
            if(!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalViewLayout.setVisibility(View.INVISIBLE);
                searchLayout.setVisibility(View.INVISIBLE);
            }
            // getCurrentFocus returns null when no view has focus. The exception that follows is
            // caught here, so the keyboard hiding is skipped and the request still goes out.
            try{
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            	View view = this.getCurrentFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }catch (Exception e) {
                e.getMessage();
            }

            // UIdata holds four '|'-separated fields, sent as tcStartdate, tcEnddate, tcMarketdate
            // and tnAddmethod. The -1 limit keeps trailing empty fields, so 'a|b|c|' still yields
            // four entries with an empty last one. With fewer than four fields the index access
            // throws, the outer catch swallows it, and no request is sent.
            String[] UIdataArray = Constants.UIdata.split("\\|", -1);


            String tcStartdate=UIdataArray[0];
            String tcEnddate = UIdataArray[1]		;
            String tcMarketdate = UIdataArray[2];
            String tnAddmethod = UIdataArray[3];

            String tcClientcode = "";
             // In client mode the selected code is encrypted with AESUtils.et and sent as
             // tcClientcode. In scrip mode the same Constants.selClientCode is sent unencrypted as
             // tcScripcode. With an empty buttonStatus both parameters are empty.
             if (buttonStatus.equalsIgnoreCase("client")) {

                tcClientcode =AESUtils.et(Constants.selClientCode);

            } else {
                tcClientcode ="";
            }


            String tcScripcode ="";

            if (buttonStatus.equalsIgnoreCase("scrip")) {
                tcScripcode =Constants.selClientCode;
            } else {
                tcScripcode ="";
            }
            // The user id and password are encrypted before they are sent, and trim is applied to
            // the encrypted text.
            String lcUserName=AESUtils.et(Constants.LD_UID).trim();
            String lcPassword=AESUtils.et(Constants.LD_PWD).trim();
            // A new array holds only nulls, so each slot gets a PropertyInfo object before its
            // name and value are set. The slots keep this order when they are passed to
            // AndroidUtils.callWebService.
            final PropertyInfo[] info = new PropertyInfo[13];
            for(int i=0; i < info.length; i++){
                info[i] = new PropertyInfo();
            }
            info[0].setName("lcDataString"); info[0].setValue(Constants.LD_ConStr);
            info[1].setName("lcUserName"); info[1].setValue(lcUserName);
            info[2].setName("lcPassword"); info[2].setValue(lcPassword);
            info[3].setName("lcFirmNumber"); info[3].setValue(Constants.ConLDFirmNum);
            info[4].setName("lcFinancialYear"); info[4].setValue(Constants.ConLDFinYrs);
            info[5].setName("lcBranchId"); info[5].setValue(Constants.ConBranchId.trim());
            info[6].setName("tcClientcode"); info[6].setValue(tcClientcode);
            info[7].setName("tcStartdate"); info[7].setValue(tcStartdate);
            info[8].setName("tcEnddate"); info[8].setValue(tcEnddate);
            info[9].setName("tcMarketdate"); info[9].setValue(tcMarketdate);
            info[10].setName("tnAddmethod"); info[10].setValue(tnAddmethod);
            info[11].setName("tcScripcode"); info[11].setValue(tcScripcode);
            // lcMenuName carries the report name, with '~PDF' or '~XLS' appended for a file
            // request. pdfMode is tested first, so it wins if both flags are true.
            info[12].setName("lcMenuName");

            if (pdfMode==true)
            {

                info[12].setValue("Pledge Repledge Valuation~" +"PDF");
            }
           else if (excelMode==true)
            {

                info[12].setValue("Pledge Repledge Valuation~" +"XLS");
            }
            else
            {
                info[12].setValue("Pledge Repledge Valuation");
            }
            // All three formats call the same web method with the same properties; they differ
            // only in the value of lcMenuName.
            if (pdfMode==true) {
                initiateSerViceCall("getPledgerepledgevalue", info);
            } else if(excelMode==true) {
                initiateSerViceCall("getPledgerepledgevalue" , info);
            }
            else{
                initiateSerViceCall("getPledgerepledgevalue" , info);
            }
        }catch (Exception e) {
            String msg=e.getMessage();
        }
    }
    /**
     * Runs the blocking web service call on a new thread, so the main thread stays free, and
     * routes the reply through fileHandler. Each call starts its own thread. Two quick requests
     * therefore run side by side, and each one writes its own reply into lastResponse and records.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] PI)
    {
        final Thread thStart = new Thread(new Runnable() {

            public void run() {
                try {

                    String response=AndroidUtils.callWebService(methodName,PI);

                    Message msg = new Message();
                    msg.obj = response;
                    // A reply that arrives after onBackPressed has set 'stop' is dropped here,
                    // before any dialog or parsing.
                    if(!serviceState.equals("stop")) {
                         // The session-expired reply also starts with '01~', so it has to be
                         // tested first. Otherwise fileHandler would show it as an ordinary server
                         // message instead of calling AndroidUtils.sessionAlert.
                         if(response.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(PledgeRepledgeValReport.this);
                        }else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    {

                        // A failure inside the call or the session check resets the loader, the
                        // list, the search box and the swipe spinner.
                        loader.stop();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);

                    }
                }
            }

            // Sorts a reply into four outcomes: no connection, '99~' success, '01~' server
            // message, and any other text shown in full. It runs on the worker thread, so every
            // alert and control reset is posted to the main looper. Row parsing runs right here
            // and reaches the UI only through handler.
            private void fileHandler(String response) {
                try {
                    lastResponse=response;
                    // These reply texts count as no connection: a socket timeout, a host name that
                    // cannot be resolved, an empty or blank reply, and an HTTP 500 failure. Any of
                    // them leads to the 'Server cannot be connected' alert after one second.
                    if((!response.equals("java.net.SocketTimeoutException")) && (!response.trim().contains("No address associated with hostname"))
                            && (!response.trim().equals("")) && (!response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) && (!response.trim().equals("")) && (!response.trim().equals("java.net.SocketTimeoutException")) && (!response.trim().contains("No address associated with hostname"))) {
                        // '99~' marks success. With limit -1 the split keeps empty parts. For
                        // example, '99~f~{rows}~150.5~900' gives part 1 'f', part 2 the JSON text,
                        // part 3 '150.5' and part 4 '900'.
                        if(lastResponse.trim().startsWith("99~")) {
                            String[] replyParts = lastResponse.split("\\~", -1);
                            // For a file request, part 1 goes to DownloadDoc.DownPdf for both PDF
                            // and Excel. The loader, list, search box and spinner are reset first,
                            // on the main thread.
                            if(pdfMode==true || excelMode==true) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                        DownloadDoc downloader=new DownloadDoc(PledgeRepledgeValReport.this);
                                        downloader.DownPdf(replyParts[1]);
                                    }
                                });
                            }
                            else{
                                // This runs on the worker thread. The parsed rows reach the UI
                                // only through handler message 1, which is sent at the end of
                                // parseList.
                                // The totals sit in their own try block, so a reply with fewer
                                // than five fields still shows its rows. The totals keep whatever
                                // values they held before.
                                try {
                                    // These totals are stored before parseList sends message 1,
                                    // so the handler reads the values from this request.
                                    Constants.RefundAmt=replyParts[3];
                                    Constants.TotalValue=replyParts[4];
                                }catch (Exception e) {
                                    e.getMessage();
                                }
                                // A list reply with fewer than three parts throws here. The outer
                                // catch then resets the controls, and handler receives no message.
                                parseReport(PledgeRepledgeValReport.this, replyParts[2]);
                            }
                        }
                        else if(lastResponse.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog confirm = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                                    confirm.setTitle("Alert");
                                    confirm.setCancelable(false);
                                    confirm.setMessage(lastResponse.trim().substring(3));
                                    confirm.setIcon(R.drawable.spam);
                                    confirm.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    confirm.show();
                                }
                            }, 50);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog confirm = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                                    confirm.setTitle("Alert");
                                    confirm.setCancelable(false);
                                    confirm.setMessage(lastResponse.trim());
                                    confirm.setIcon(R.drawable.spam);
                                    confirm.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    confirm.show();
                                }
                            }, 50);
                        }
                    }
                    else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog confirm = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                                    confirm.setTitle("Alert");
                                    confirm.setCancelable(false);
                                    confirm.setMessage("Server cannot be connected\nPlease Try Later");
                                    confirm.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    confirm.show();
                                } catch (Exception err) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        thStart.start();
    }
    /**
     * Runs on the worker thread. An empty 'GT' array leads to a 'No Record Found' alert. Otherwise
     * each element becomes one PledgeReplGetSet added to a new records list, and message 1 tells
     * handler to show it. Any JSON or number error stops the parse with a toast, and no message 1
     * is sent.
     */
    private  void  parseList(String response) {
        try {
            // A local two-decimal format is applied to every numeric field. For example, 12.5
            // becomes '12.50' and 100 becomes '100.00'.
            DecimalFormat df = new DecimalFormat("0.00");
            final JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonMainNode = null;

            // getJSONArray throws when 'GT' is missing or is not an array, and that goes to the
            // catch at the end of the method.
            jsonMainNode = jsonResponse.getJSONArray("GT");
            // With no rows, the alert waits one second. Its OK button stops the loader, hides the
            // three report sections and clears the swipe spinner.
            if(jsonMainNode.length()==0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        reportLayout.setVisibility(View.GONE);
                                        totalViewLayout.setVisibility(View.GONE);
                                        searchLayout.setVisibility(View.GONE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                        alertDialog.show();
                    }
                }, 1000);
            }
            else {
                // A new list is created rather than the old one cleared. The list object that the
                // current adapter holds is not touched while this thread fills the new one;
                // handler later binds the new list.
                records = new ArrayList();

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    PledgeReplGetSet objResult = new PledgeReplGetSet();
                    final JSONObject row = jsonMainNode.getJSONObject(i);

                    // Text fields all follow one pattern. A missing key, a blank value or the text
                    // 'null' becomes an empty string; org.json's getString returns 'null' for a
                    // JSON null. Any other value is stored untrimmed.
                    if(row.has("CCLIENTCODE")) {
                        if(!row.getString("CCLIENTCODE").trim().equals("")) {
                            if(!row.getString("CCLIENTCODE").equals("null")) {
                                objResult.setCLIENTCODE(row.getString("CCLIENTCODE"));
                            }

                            else{
                                objResult.setCLIENTCODE("");
                            }
                        } else {
                            objResult.setCLIENTCODE("");
                        }
                    }
                    else {
                        objResult.setCLIENTCODE("");
                    }
                    // The client name heads the detail dialog in scrip mode, together with the
                    // client code.
                    if(row.has("CCLIENTNAME")) {
                        if(!row.getString("CCLIENTNAME").trim().equals("")) {
                            if(!row.getString("CCLIENTNAME").equals("null")) {
                                objResult.setCLIENTNAME(row.getString("CCLIENTNAME"));
                            }

                            else{
                                objResult.setCLIENTNAME("");

                            }
                        } else {
                            objResult.setCLIENTNAME("");
                        }
                    }
                    else {
                        objResult.setCLIENTNAME("");
                    }

                    // The scrip code and name replace the client identity in the detail dialog
                    // when buttonStatus is 'client'.
                    if(row.has("CSCRIPCODE")) {
                        if(!row.getString("CSCRIPCODE").trim().equals("")) {
                            if(!row.getString("CSCRIPCODE").equals("null")) {
                                objResult.setSCRIPCODE(row.getString("CSCRIPCODE"));
                            }

                            else{
                                objResult.setSCRIPCODE("");
                            }
                        } else {
                            objResult.setSCRIPCODE("");
                        }
                    }
                    else {
                        objResult.setSCRIPCODE("");
                    }

                    if(row.has("CSCRIPNAME")) {
                        if(!row.getString("CSCRIPNAME").trim().equals("")) {
                            if(!row.getString("CSCRIPNAME").equals("null")) {
                                objResult.setSCRIPNAME(row.getString("CSCRIPNAME"));
                            }

                            else{
                                objResult.setSCRIPNAME("");
                            }
                        } else {
                            objResult.setSCRIPNAME("");
                        }
                    }
                    else {
                        objResult.setSCRIPNAME("");
                    }

                    // Both pledge depository fields are stored as plain text without number
                    // formatting, so leading zeros in the value are kept.
                    if(row.has("CPLEDGEEDPID")) {
                        if(!row.getString("CPLEDGEEDPID").trim().equals("")) {
                            if(!row.getString("CPLEDGEEDPID").equals("null")) {
                                objResult.setPLEDGEEDPID(row.getString("CPLEDGEEDPID"));
                            }

                            else{
                                objResult.setPLEDGEEDPID("");
                            }
                        } else {
                            objResult.setPLEDGEEDPID("");
                        }
                    }
                    else {
                        objResult.setPLEDGEEDPID("");
                    }

                    if(row.has("CPLEDGEEDPCODE")) {
                        if(!row.getString("CPLEDGEEDPCODE").trim().equals("")) {
                            if(!row.getString("CPLEDGEEDPCODE").equals("null")) {
                                objResult.setPLEDGEEDPCODE(row.getString("CPLEDGEEDPCODE"));
                            }

                            else{
                                objResult.setPLEDGEEDPCODE("");
                            }
                        } else {
                            objResult.setPLEDGEEDPCODE("");
                        }
                    }
                    else {
                        objResult.setPLEDGEEDPCODE("");
                    }

                    // Numeric fields use the same three checks, then parse and reformat: '0.5'
                    // becomes '0.50'. A value that is not a number, such as 'N/A', throws
                    // NumberFormatException. That stops the parse of every row through the catch
                    // at the end.
                    if(row.has("NEXCHVALFACTOR")) {
                        if(!row.getString("NEXCHVALFACTOR").trim().equals("")) {
                            if(!row.getString("NEXCHVALFACTOR").equals("null")) {
                                objResult.setEXCHVALFACTOR(df.format(Double.parseDouble(row.getString("NEXCHVALFACTOR"))));
                            }

                            else{
                                objResult.setEXCHVALFACTOR("");
                            }
                        } else {
                            objResult.setEXCHVALFACTOR("");
                        }
                    }
                    else {
                        objResult.setEXCHVALFACTOR("");
                    }
                    // Shown in the detail dialog as 'Var %', next to the exchange factor above,
                    // which is shown as 'Exch. Var%'.
                    if(row.has("NVALFACTOR")) {
                        if(!row.getString("NVALFACTOR").trim().equals("")) {
                            if(!row.getString("NVALFACTOR").equals("null")) {
                                objResult.setVALFACTOR(df.format(Double.parseDouble(row.getString("NVALFACTOR"))));
                            }

                            else{
                                objResult.setVALFACTOR("");
                            }
                        } else {
                            objResult.setVALFACTOR("");
                        }
                    }
                    else {
                        objResult.setVALFACTOR("");
                    }
                    // ISIN is the only text field stored trimmed, so spaces around the value are
                    // dropped.
                    if(row.has("CISINCODE")) {
                        if(!row.getString("CISINCODE").trim().equals("")) {
                            if(!row.getString("CISINCODE").equals("null")) {
                                objResult.setISINCODE(row.getString("CISINCODE").trim());
                            }

                            else{
                                objResult.setISINCODE("");
                            }
                        } else {
                            objResult.setISINCODE("");
                        }
                    }
                    else {
                        objResult.setISINCODE("");
                    }

                    // The market rate also appears in the detail dialog header, next to the row
                    // code.
                    if(row.has("NMARKETRATE")) {
                        if(!row.getString("NMARKETRATE").trim().equals("")) {
                            if(!row.getString("NMARKETRATE").equals("null")) {
                                objResult.setMARKETRATE(df.format(Double.parseDouble(row.getString("NMARKETRATE"))));
                            }

                            else{
                                objResult.setMARKETRATE("");
                            }
                        } else {
                            objResult.setMARKETRATE("");
                        }
                    }
                    else {
                        objResult.setMARKETRATE("");
                    }

                    // Quantities go through the same two-decimal format, so an accepted quantity
                    // of 25 shows as '25.00'.
                    if(row.has("NACCEPTEDQTY")) {
                        if(!row.getString("NACCEPTEDQTY").trim().equals("")) {
                            if(!row.getString("NACCEPTEDQTY").equals("null")) {
                                objResult.setACCEPTEDQTY(df.format(Double.parseDouble(row.getString("NACCEPTEDQTY"))));
                            }

                            else{
                                objResult.setACCEPTEDQTY("");
                            }
                        } else {
                            objResult.setACCEPTEDQTY("");
                        }
                    }
                    else {
                        objResult.setACCEPTEDQTY("");
                    }

                    if(row.has("NRETURNEDQTY")) {
                        if(!row.getString("NRETURNEDQTY").trim().equals("")) {
                            if(!row.getString("NRETURNEDQTY").equals("null")) {
                                objResult.setRETURNEDQTY(df.format(Double.parseDouble(row.getString("NRETURNEDQTY"))));
                            }

                            else{
                                objResult.setRETURNEDQTY("");
                            }
                        } else {
                            objResult.setRETURNEDQTY("");
                        }
                    }
                    else {
                        objResult.setRETURNEDQTY("");
                    }

                    // The balance quantity is also shown in the detail dialog header.
                    if(row.has("NBALANCEQTY")) {
                        if(!row.getString("NBALANCEQTY").trim().equals("")) {
                            if(!row.getString("NBALANCEQTY").equals("null")) {
                                objResult.setBALANCEQTY(df.format(Double.parseDouble(row.getString("NBALANCEQTY"))));
                            }

                            else{
                                objResult.setBALANCEQTY("");
                            }
                        } else {
                            objResult.setBALANCEQTY("");
                        }
                    }
                    else {
                        objResult.setBALANCEQTY("");
                    }

                    if(row.has("NACCEPTEDVALUE")) {
                        if(!row.getString("NACCEPTEDVALUE").trim().equals("")) {
                            if(!row.getString("NACCEPTEDVALUE").equals("null")) {
                                objResult.setACCEPTEDVALUE(df.format(Double.parseDouble(row.getString("NACCEPTEDVALUE"))));
                            }

                            else{
                                objResult.setACCEPTEDVALUE("");
                            }
                        } else {
                            objResult.setACCEPTEDVALUE("");
                        }
                    }
                    else {
                        objResult.setACCEPTEDVALUE("");
                    }

                    if(row.has("NRETURNEDVALUE")) {
                        if(!row.getString("NRETURNEDVALUE").trim().equals("")) {
                            if(!row.getString("NRETURNEDVALUE").equals("null")) {
                                objResult.setRETURNEDVALUE(df.format(Double.parseDouble(row.getString("NRETURNEDVALUE"))));
                            }

                            else{
                                objResult.setRETURNEDVALUE("");
                            }
                        } else {
                            objResult.setRETURNEDVALUE("");
                        }
                    }
                    else {
                        objResult.setRETURNEDVALUE("");
                    }

                    if(row.has("NBALANCEVALUE")) {
                        if(!row.getString("NBALANCEVALUE").trim().equals("")) {
                            if(!row.getString("NBALANCEVALUE").equals("null")) {
                                objResult.setBALANCEVALUE(df.format(Double.parseDouble(row.getString("NBALANCEVALUE"))));
                            }

                            else{
                                objResult.setBALANCEVALUE("");
                            }
                        } else {
                            objResult.setBALANCEVALUE("");
                        }
                    }
                    else {
                        objResult.setBALANCEVALUE("");
                    }

                    // The balance value at VAR is the fourth header value in the detail dialog.
                    if(row.has("NBALANCEVALUEATVAR")) {
                        if(!row.getString("NBALANCEVALUEATVAR").trim().equals("")) {
                            if(!row.getString("NBALANCEVALUEATVAR").equals("null")) {
                                objResult.setBALANCEVALUEATVAR(df.format(Double.parseDouble(row.getString("NBALANCEVALUEATVAR"))));
                            }

                            else{
                                objResult.setBALANCEVALUEATVAR("");
                            }
                        } else {
                            objResult.setBALANCEVALUEATVAR("");
                        }
                    }
                    else {
                        objResult.setBALANCEVALUEATVAR("");
                    }

                    // The repledge group of quantities and values fills the dialog rows labelled
                    // 'Repledge Acc Qty' through 'Repl Bal Val at VAR'.
                    if(row.has("NREPLEDGEACCEPTEDQTY")) {
                        if(!row.getString("NREPLEDGEACCEPTEDQTY").trim().equals("")) {
                            if(!row.getString("NREPLEDGEACCEPTEDQTY").equals("null")) {
                                objResult.setREPLEDGEACCEPTEDQTY(df.format(Double.parseDouble(row.getString("NREPLEDGEACCEPTEDQTY"))));
                            }

                            else{
                                objResult.setREPLEDGEACCEPTEDQTY("");
                            }
                        } else {
                            objResult.setREPLEDGEACCEPTEDQTY("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEACCEPTEDQTY("");
                    }

                    if(row.has("NREPLEDGERETURNEDQTY")) {
                        if(!row.getString("NREPLEDGERETURNEDQTY").trim().equals("")) {
                            if(!row.getString("NREPLEDGERETURNEDQTY").equals("null")) {
                                objResult.setREPLEDGERETURNEDQTY(df.format(Double.parseDouble(row.getString("NREPLEDGERETURNEDQTY"))));
                            }

                            else{
                                objResult.setREPLEDGERETURNEDQTY("");
                            }
                        } else {
                            objResult.setREPLEDGERETURNEDQTY("");
                        }
                    }
                    else {
                        objResult.setREPLEDGERETURNEDQTY("");
                    }

                    if(row.has("NREPLEDGEBALANCEQTY")) {
                        if(!row.getString("NREPLEDGEBALANCEQTY").trim().equals("")) {
                            if(!row.getString("NREPLEDGEBALANCEQTY").equals("null")) {
                                objResult.setREPLEDGEBALANCEQTY(df.format(Double.parseDouble(row.getString("NREPLEDGEBALANCEQTY"))));
                            }

                            else{
                                objResult.setREPLEDGEBALANCEQTY("");
                            }
                        } else {
                            objResult.setREPLEDGEBALANCEQTY("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEBALANCEQTY("");
                    }

                    // Shown in the detail dialog as 'Repledge Acc Val'. The blocks that follow
                    // read the same key and set the same value.
                    if(row.has("NREPLEDGEACCEPTEDVALUE")) {
                        if(!row.getString("NREPLEDGEACCEPTEDVALUE").trim().equals("")) {
                            if(!row.getString("NREPLEDGEACCEPTEDVALUE").equals("null")) {
                                objResult.setREPLEDGEACCEPTEDVALUE(df.format(Double.parseDouble(row.getString("NREPLEDGEACCEPTEDVALUE"))));
                            }

                            else{
                                objResult.setREPLEDGEACCEPTEDVALUE("");
                            }
                        } else {
                            objResult.setREPLEDGEACCEPTEDVALUE("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEACCEPTEDVALUE("");
                    }

                    if(row.has("NREPLEDGEACCEPTEDVALUE")) {
                        if(!row.getString("NREPLEDGEACCEPTEDVALUE").trim().equals("")) {
                            if(!row.getString("NREPLEDGEACCEPTEDVALUE").equals("null")) {
                                objResult.setREPLEDGEACCEPTEDVALUE(df.format(Double.parseDouble(row.getString("NREPLEDGEACCEPTEDVALUE"))));
                            }

                            else{
                                objResult.setREPLEDGEACCEPTEDVALUE("");
                            }
                        } else {
                            objResult.setREPLEDGEACCEPTEDVALUE("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEACCEPTEDVALUE("");
                    }

                    if(row.has("NREPLEDGEACCEPTEDVALUE")) {
                        if(!row.getString("NREPLEDGEACCEPTEDVALUE").trim().equals("")) {
                            if(!row.getString("NREPLEDGEACCEPTEDVALUE").equals("null")) {
                                objResult.setREPLEDGEACCEPTEDVALUE(df.format(Double.parseDouble(row.getString("NREPLEDGEACCEPTEDVALUE"))));
                            }

                            else{
                                objResult.setREPLEDGEACCEPTEDVALUE("");
                            }
                        } else {
                            objResult.setREPLEDGEACCEPTEDVALUE("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEACCEPTEDVALUE("");
                    }

                    if(row.has("NREPLEDGERETURNEDVALUE")) {
                        if(!row.getString("NREPLEDGERETURNEDVALUE").trim().equals("")) {
                            if(!row.getString("NREPLEDGERETURNEDVALUE").equals("null")) {
                                objResult.setREPLEDGERETURNEDVALUE(df.format(Double.parseDouble(row.getString("NREPLEDGERETURNEDVALUE"))));
                            }

                            else{
                                objResult.setREPLEDGERETURNEDVALUE("");
                            }
                        } else {
                            objResult.setREPLEDGERETURNEDVALUE("");
                        }
                    }
                    else {
                        objResult.setREPLEDGERETURNEDVALUE("");
                    }

                    // Shown in the detail dialog as 'Repledge Bal Val'.
                    if(row.has("NREPLEDGEBALANCEVALUE")) {
                        if(!row.getString("NREPLEDGEBALANCEVALUE").trim().equals("")) {
                            if(!row.getString("NREPLEDGEBALANCEVALUE").equals("null")) {
                                objResult.setREPLEDGEBALANCEVALUE(df.format(Double.parseDouble(row.getString("NREPLEDGEBALANCEVALUE"))));
                            }

                            else{
                                objResult.setREPLEDGEBALANCEVALUE("");
                            }
                        } else {
                            objResult.setREPLEDGEBALANCEVALUE("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEBALANCEVALUE("");
                    }

                    if(row.has("NREPLEDGEBALANCEVALUE")) {
                        if(!row.getString("NREPLEDGEBALANCEVALUE").trim().equals("")) {
                            if(!row.getString("NREPLEDGEBALANCEVALUE").equals("null")) {
                                objResult.setREPLEDGEBALANCEVALUE(df.format(Double.parseDouble(row.getString("NREPLEDGEBALANCEVALUE"))));
                            }

                            else{
                                objResult.setREPLEDGEBALANCEVALUE("");
                            }
                        } else {
                            objResult.setREPLEDGEBALANCEVALUE("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEBALANCEVALUE("");
                    }

                    if(row.has("NREPLEDGEBALANCEVALUEATVAR")) {
                        if(!row.getString("NREPLEDGEBALANCEVALUEATVAR").trim().equals("")) {
                            if(!row.getString("NREPLEDGEBALANCEVALUEATVAR").equals("null")) {
                                objResult.setREPLEDGEBALANCEVALUEATVAR(df.format(Double.parseDouble(row.getString("NREPLEDGEBALANCEVALUEATVAR"))).trim());
                            }

                            else{
                                objResult.setREPLEDGEBALANCEVALUEATVAR("");
                            }
                        } else {
                            objResult.setREPLEDGEBALANCEVALUEATVAR("");
                        }
                    }
                    else {
                        objResult.setREPLEDGEBALANCEVALUEATVAR("");
                    }

                    // The SEBI MTF group fills the dialog rows labelled 'SEBI Acc Qty' through
                    // 'SEBI Bal Val at VAR'.
                    if(row.has("NSEBIMTFACCEPTEDQTY")) {
                        if(!row.getString("NSEBIMTFACCEPTEDQTY").trim().equals("")) {
                            if(!row.getString("NSEBIMTFACCEPTEDQTY").equals("null")) {
                                objResult.setSEBIMTFACCEPTEDQTY(df.format(Double.parseDouble(row.getString("NSEBIMTFACCEPTEDQTY"))));
                            }

                            else{
                                objResult.setSEBIMTFACCEPTEDQTY("");
                            }
                        } else {
                            objResult.setSEBIMTFACCEPTEDQTY("");
                        }
                    }
                    else {
                        objResult.setSEBIMTFACCEPTEDQTY("");
                    }

                    if(row.has("NSEBIMTFRETURNEDQTY")) {
                        if(!row.getString("NSEBIMTFRETURNEDQTY").trim().equals("")) {
                            if(!row.getString("NSEBIMTFRETURNEDQTY").equals("null")) {
                                objResult.setSEBIMTFRETURNEDQTY(df.format(Double.parseDouble(row.getString("NSEBIMTFRETURNEDQTY"))));
                            }

                            else{
                                objResult.setSEBIMTFRETURNEDQTY("");
                            }
                        } else {
                            objResult.setSEBIMTFRETURNEDQTY("");
                        }
                    }
                    else {
                        objResult.setSEBIMTFRETURNEDQTY("");
                    }

                    if(row.has("NSEBIMTFBALANCEQTY")) {
                        if(!row.getString("NSEBIMTFBALANCEQTY").trim().equals("")) {
                            if(!row.getString("NSEBIMTFBALANCEQTY").equals("null")) {
                                objResult.setSEBIMTFBALANCEQTY(df.format(Double.parseDouble(row.getString("NSEBIMTFBALANCEQTY"))));
                            }

                            else{
                                objResult.setSEBIMTFBALANCEQTY("");
                            }
                        } else {
                            objResult.setSEBIMTFBALANCEQTY("");
                        }
                    }
                    else {
                        objResult.setSEBIMTFBALANCEQTY("");
                    }

                    if(row.has("NSEBIMTFACCEPTEDVALUE")) {
                        if(!row.getString("NSEBIMTFACCEPTEDVALUE").trim().equals("")) {
                            if(!row.getString("NSEBIMTFACCEPTEDVALUE").equals("null")) {
                                objResult.setSEBIMTFACCEPTEDVALUE(df.format(Double.parseDouble(row.getString("NSEBIMTFACCEPTEDVALUE"))));
                            }

                            else{
                                objResult.setSEBIMTFACCEPTEDVALUE("");
                            }
                        } else {
                            objResult.setSEBIMTFACCEPTEDVALUE("");
                        }
                    }
                    else {
                        objResult.setSEBIMTFACCEPTEDVALUE("");
                    }

                    if(row.has("NSEBIMTFRETURNEDVALUE")) {
                        if(!row.getString("NSEBIMTFRETURNEDVALUE").trim().equals("")) {
                            if(!row.getString("NSEBIMTFRETURNEDVALUE").equals("null")) {
                                objResult.setSEBIMTFRETURNEDVALUE(df.format(Double.parseDouble(row.getString("NSEBIMTFRETURNEDVALUE"))));
                            }

                            else{
                                objResult.setSEBIMTFRETURNEDVALUE("");
                            }
                        } else {
                            objResult.setSEBIMTFRETURNEDVALUE("");
                        }
                    }
                    else {
                        objResult.setSEBIMTFRETURNEDVALUE("");
                    }

                    if(row.has("NSEBIMTFBALANCEVALUE")) {
                        if(!row.getString("NSEBIMTFBALANCEVALUE").trim().equals("")) {
                            if(!row.getString("NSEBIMTFBALANCEVALUE").equals("null")) {
                                objResult.setSEBIMTFBALANCEVALUE(df.format(Double.parseDouble(row.getString("NSEBIMTFBALANCEVALUE"))));
                            }

                            else{
                                objResult.setSEBIMTFBALANCEVALUE("");
                            }
                        } else {
                            objResult.setSEBIMTFBALANCEVALUE("");
                        }
                    }
                    else {
                        objResult.setSEBIMTFBALANCEVALUE("");
                    }

                    if(row.has("NSEBIMTFBALANCEVALUEATVAR")) {
                        if(!row.getString("NSEBIMTFBALANCEVALUEATVAR").trim().equals("")) {
                            if(!row.getString("NSEBIMTFBALANCEVALUEATVAR").equals("null")) {
                                objResult.setSEBIMTFBALANCEVALUEATVAR(df.format(Double.parseDouble(row.getString("NSEBIMTFBALANCEVALUEATVAR"))).trim());
                            }

                            else{
                                objResult.setSEBIMTFBALANCEVALUEATVAR("");
                            }
                        } else {
                            objResult.setSEBIMTFBALANCEVALUEATVAR("");
                        }
                    }
                    else {
                        objResult.setSEBIMTFBALANCEVALUEATVAR("");
                    }

                    // The final balance, value and value at VAR are the last three numeric fields,
                    // shown as 'Final Bal', 'Final Val' and 'Final Val at VAR'.
                    if(row.has("NFINALBALANCE")) {
                        if(!row.getString("NFINALBALANCE").trim().equals("")) {
                            if(!row.getString("NFINALBALANCE").equals("null")) {
                                objResult.setFINALBALANCE(df.format(Double.parseDouble(row.getString("NFINALBALANCE"))));
                            }

                            else{
                                objResult.setFINALBALANCE("");
                            }
                        } else {
                            objResult.setFINALBALANCE("");
                        }
                    }
                    else {
                        objResult.setFINALBALANCE("");
                    }

                    if(row.has("NFINALVALUE")) {
                        if(!row.getString("NFINALVALUE").trim().equals("")) {
                            if(!row.getString("NFINALVALUE").equals("null")) {
                                objResult.setFINALVALUE(df.format(Double.parseDouble(row.getString("NFINALVALUE"))));
                            }

                            else{
                                objResult.setFINALVALUE("");
                            }
                        } else {
                            objResult.setFINALVALUE("");
                        }
                    }
                    else {
                        objResult.setFINALVALUE("");
                    }

                    if(row.has("NFINALVALUEATVAR")) {
                        if(!row.getString("NFINALVALUEATVAR").trim().equals("")) {
                            if(!row.getString("NFINALVALUEATVAR").equals("null")) {
                                objResult.setFINALVALUEATVAR(df.format(Double.parseDouble(row.getString("NFINALVALUEATVAR"))));
                            }

                            else{
                                objResult.setFINALVALUEATVAR("");
                            }
                        } else {
                            objResult.setFINALVALUEATVAR("");
                        }
                    }
                    else {
                        objResult.setFINALVALUEATVAR("");
                    }
                    // Every element becomes a row, even one whose fields are all empty, and
                    // repeated elements stay as separate rows.
                    records.add(objResult);
                }
                // Sent only after the loop has finished, so handler never binds a list that is
                // half filled. fileHandler stored the totals before this method was called.
                handler.sendEmptyMessage(1);
            }
        }
        catch (Exception e) {
            final String msg = e.getMessage();

            // Shows the exception message as a toast after 100 ms and stops the loader and the
            // swipe spinner. The list and search box keep the enabled state they had.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loader.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(PledgeRepledgeValReport.this,msg,Toast.LENGTH_SHORT).show();

                }
            }, 100);
        }
    }

    public String MyPREFERENCES="LoginPref";


    /**
     * super.onBackPressed finishes the screen first. The resets that follow clear the shared
     * static report state, so the next report screen starts empty. Setting serviceState to 'stop'
     * makes a reply still in flight get dropped.
     */
    @Override
    public void onBackPressed() {  // override the onBackPressed() function
        super.onBackPressed();

        Constants.ServiceResp="";
        buttonStatus = "";
        serviceState="stop";
        Constants.TotalValue="";
        Constants.GrossValue="";
        Constants.RefundAmt="";
    }


    /**
     * Dispatches the four input controls by view id. The two submit icons start a client or scrip
     * report, and the two list buttons hand their input field and the loader to ClientService.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    // The loader starts before validation. On invalid input it stops only when the
                    // alert's OK is pressed.
                    loader.start();
                    requestType = "service";
                    pdfMode = false;
                    excelMode=false;
                    // The typed code is stored in Constants. Later refresh, PDF and Excel requests
                    // reuse it without reading the field again.
                    Constants.selClientCode=clientCodeInput.getText().toString();
                    // Blank input or placeholder text blocks the request, and buttonStatus keeps
                    // its earlier value.
                    if (Constants.selClientCode.equals("")|| Constants.selClientCode.equals("Please Select A/c Code")) {

                        AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // buttonStatus is set before ServiceCall reads it to decide which
                        // parameter carries the code.
                        buttonStatus = "client";
                        ServiceCall();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                }
                break;

            case R.id.btnAllClients:
                try {
                    // If the field still holds Constants.lastSelClient, an empty search text is
                    // passed instead of the typed text. Otherwise the trimmed typed text is
                    // passed. 'Pledge Valuation Client List' names the list being requested.
                    if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
                        new ClientService(this, PledgeRepledgeValReport.this, clientCodeInput, loader).ServiceGetClientList("", "Pledge Valuation Client List", Constants.ConTodayDate, "","");
                    } else {
                        new ClientService(this, PledgeRepledgeValReport.this, clientCodeInput, loader).ServiceGetClientList(clientCodeInput.getText().toString().trim(), "Pledge Valuation Client List", Constants.ConTodayDate, "","");
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                }
                break;
            // Mirror of the client submit, but sets buttonStatus to 'scrip'. The code still goes
            // into Constants.selClientCode, which ServiceCall sends as tcScripcode in this mode.
            case R.id.imgSubmitS:
                try {
                    loader.start();
                    requestType = "service";
                    pdfMode = false;
                    excelMode = false;
                    Constants.selClientCode = scripCodeInput.getText().toString();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {

                        AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select Scrip Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                            }
                        });
                        alertDialog.show();
                    } else {
                        buttonStatus = "scrip";
                        ServiceCall();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                }
                break;
            case R.id.btnAllClientsS:
                try {

                    // Same rule as the client list button: a field that matches
                    // Constants.lastSelClient sends an empty search text, and this time the list
                    // name is 'Pledge Valuation Scrip List'.
                    if (Constants.lastSelClient.equals(scripCodeInput.getText().toString().trim())) {
                        new ClientService(this, PledgeRepledgeValReport.this, scripCodeInput, loader).ServiceGetClientList("", "Pledge Valuation Scrip List", Constants.ConTodayDate, "","");
                    } else {
                        new ClientService(this, PledgeRepledgeValReport.this, scripCodeInput, loader).ServiceGetClientList(scripCodeInput.getText().toString().trim(), "Pledge Valuation Scrip List", Constants.ConTodayDate, "","");
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                }
                break;

        }
    }


    /**
     * Inflates menu_main into the options menu; returning true lets it show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a detail dialog for the tapped row. position is used directly as an index into
     * records. Any exception, such as an index outside the list, is caught, and no dialog appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try
        {
            final Dialog alertDialog = new Dialog(this, R.style.Theme_Dialog);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(true);
            alertDialog.setContentView(R.layout.layout_pledgerepledgevaldetailview);
            TextView l1 = (TextView) alertDialog.findViewById(R.id.lbl1);
            TextView l2 = (TextView) alertDialog.findViewById(R.id.lbl2);
            TextView l3 = (TextView) alertDialog.findViewById(R.id.lbl3);
            TextView l4 = (TextView) alertDialog.findViewById(R.id.lbl4);
            TextView l5 = (TextView) alertDialog.findViewById(R.id.lbl5);
            TextView ld1 = (TextView) alertDialog.findViewById(R.id.lbldet1);
            TextView ld2 = (TextView) alertDialog.findViewById(R.id.lbldet2);
            TextView lD1 = (TextView) alertDialog.findViewById(R.id.lblD1);
            TextView lD2 = (TextView) alertDialog.findViewById(R.id.lblD2);
            TextView lD3 = (TextView) alertDialog.findViewById(R.id.lblD3);
            TextView lD4 = (TextView) alertDialog.findViewById(R.id.lblD4);
            TextView lD5 = (TextView) alertDialog.findViewById(R.id.lblD5);
            TextView lD6 = (TextView) alertDialog.findViewById(R.id.lblD6);
            TextView lD7= (TextView) alertDialog.findViewById(R.id.lblD7);
            TextView lD8 = (TextView) alertDialog.findViewById(R.id.lblD8);
            TextView lD9 = (TextView) alertDialog.findViewById(R.id.lblD9);
            TextView lD10 = (TextView) alertDialog.findViewById(R.id.lblD10);
            TextView lD11 = (TextView) alertDialog.findViewById(R.id.lblD11);
            TextView lD12 = (TextView) alertDialog.findViewById(R.id.lblD12);
            TextView lD13 = (TextView) alertDialog.findViewById(R.id.lblD13);
            TextView lD14 = (TextView) alertDialog.findViewById(R.id.lblD14);
            TextView lD15 = (TextView) alertDialog.findViewById(R.id.lblD15);
            TextView lD16 = (TextView) alertDialog.findViewById(R.id.lblD16);
            TextView lD17 = (TextView) alertDialog.findViewById(R.id.lblD17);
            TextView lD18 = (TextView) alertDialog.findViewById(R.id.lblD18);
            TextView lD19 = (TextView) alertDialog.findViewById(R.id.lblD19);
            TextView lD20 = (TextView) alertDialog.findViewById(R.id.lblD20);
            TextView lD21 = (TextView) alertDialog.findViewById(R.id.lblD21);
            TextView lD22 = (TextView) alertDialog.findViewById(R.id.lblD22);
            TextView lD23= (TextView) alertDialog.findViewById(R.id.lblD23);
            TextView lD24 = (TextView) alertDialog.findViewById(R.id.lblD24);
            TextView lD25 = (TextView) alertDialog.findViewById(R.id.lblD25);
            TextView lD26 = (TextView) alertDialog.findViewById(R.id.lblD26);
            TextView lD27 = (TextView) alertDialog.findViewById(R.id.lblD27);
            TextView lD28 = (TextView) alertDialog.findViewById(R.id.lblD28);
            TextView lD29 = (TextView) alertDialog.findViewById(R.id.lblD29);
            TextView D1=(TextView) alertDialog.findViewById(R.id.txtD1);
            TextView D2 = (TextView) alertDialog.findViewById(R.id.txtD2);
            TextView D3 = (TextView) alertDialog.findViewById(R.id.txtD3);
            TextView D4 = (TextView) alertDialog.findViewById(R.id.txtD4);
            TextView D5 = (TextView) alertDialog.findViewById(R.id.txtD5);
            TextView D6 = (TextView) alertDialog.findViewById(R.id.txtD6);
            TextView D7 = (TextView) alertDialog.findViewById(R.id.txtD7);
            TextView D8 = (TextView) alertDialog.findViewById(R.id.txtD8);
            TextView D9 = (TextView) alertDialog.findViewById(R.id.txtD9);
            TextView D10 = (TextView) alertDialog.findViewById(R.id.txtD10);
            TextView D11 = (TextView) alertDialog.findViewById(R.id.txtD11);
            TextView D12 = (TextView) alertDialog.findViewById(R.id.txtD12);
            TextView D13 = (TextView) alertDialog.findViewById(R.id.txtD13);
            TextView D14 = (TextView) alertDialog.findViewById(R.id.txtD14);
            TextView D15 = (TextView) alertDialog.findViewById(R.id.txtD15);
            TextView D16 = (TextView) alertDialog.findViewById(R.id.txtD16);
            TextView D17 = (TextView) alertDialog.findViewById(R.id.txtD17);
            TextView D18 = (TextView) alertDialog.findViewById(R.id.txtD18);
            TextView D19 = (TextView) alertDialog.findViewById(R.id.txtD19);
            TextView D20 = (TextView) alertDialog.findViewById(R.id.txtD20);
            TextView D21 = (TextView) alertDialog.findViewById(R.id.txtD21);
            TextView D22 = (TextView) alertDialog.findViewById(R.id.txtD22);
            TextView D23 = (TextView) alertDialog.findViewById(R.id.txtD23);
            TextView D24 = (TextView) alertDialog.findViewById(R.id.txtD24);
            TextView D25 = (TextView) alertDialog.findViewById(R.id.txtD25);
            TextView D26=(TextView) alertDialog.findViewById(R.id.txtD26);
            TextView D27 = (TextView) alertDialog.findViewById(R.id.txtD27);
            TextView D28 = (TextView) alertDialog.findViewById(R.id.txtD28);
            TextView D29 = (TextView) alertDialog.findViewById(R.id.txtD29);
            LinearLayout l8 = (LinearLayout) alertDialog.findViewById(R.id.lay8);
            LinearLayout l9 = (LinearLayout) alertDialog.findViewById(R.id.lay9);
            LinearLayout l10 = (LinearLayout) alertDialog.findViewById(R.id.lay10);
            LinearLayout l11 = (LinearLayout) alertDialog.findViewById(R.id.lay11);
            LinearLayout l12 = (LinearLayout) alertDialog.findViewById(R.id.lay12);
            LinearLayout l13 = (LinearLayout) alertDialog.findViewById(R.id.lay13);
            LinearLayout l14 = (LinearLayout) alertDialog.findViewById(R.id.lay14);
            LinearLayout l15 = (LinearLayout) alertDialog.findViewById(R.id.lay15);
            LinearLayout l16= (LinearLayout) alertDialog.findViewById(R.id.lay16);
            // Rows 14 to 16 of the detail layout are always hidden on this screen.
            l14.setVisibility(View.GONE);
            l15.setVisibility(View.GONE);
            l16.setVisibility(View.GONE);
            // Uses the list's window token, so the keyboard can be hidden even when no view has
            // focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchEdit.clearFocus();
            final PledgeReplGetSet obj = (PledgeReplGetSet) records.get(position);
            adapter.setSelectedIndex(position);
            // The header starts with the client identity and the row's rate, balance quantity and
            // balance value at VAR. In client mode every row belongs to the one selected client,
            // so the code and name are replaced by the scrip's.
            l1.setText(obj.getCLIENTCODE());
            l2.setText(obj.getMARKETRATE());
            l3.setText(obj.getBALANCEQTY());
            l4.setText(obj.getBALANCEVALUEATVAR());
            ld1.setText(obj.getCLIENTNAME());
            if (buttonStatus.equalsIgnoreCase("client")) {
                l1.setText(obj.getSCRIPCODE());
                ld1.setText(obj.getSCRIPNAME());
            }
            // Labels are set in code, and each value gets a ': ' prefix. An empty field therefore
            // still shows as ': '.
            lD1.setText("Exch. Var%");
            D1.setText(": "+obj.getEXCHVALFACTOR());
            lD2.setText("Var %");
            D2.setText(": "+obj.getVALFACTOR());
            lD3.setText("Pledge DP ID");
            D3.setText(": "+obj.getPLEDGEEDPID());
            lD4.setText("Pledge Dp Code");
            D4.setText(": "+obj.getPLEDGEEDPCODE());
            lD5.setText("Pledge Acc Qty");
            D5.setText(": "+obj.getACCEPTEDQTY());
            lD6.setText("Pledge Acc Val");
            D6.setText(": "+obj.getACCEPTEDVALUE());
            lD7.setText("Pledge Ret Qty");
            D7.setText(": "+obj.getRETURNEDQTY());
            lD8.setText("Pledge Ret Val");
            D8.setText(": "+obj.getRETURNEDVALUE());
            lD9.setText("Repledge Acc Qty");
            D9.setText(": "+obj.getREPLEDGEACCEPTEDQTY());
            lD10.setText("Repledge Acc Val");
            D10.setText(": "+obj.getREPLEDGEACCEPTEDVALUE());
            lD11.setText("Repledge Ret Qty");
            D11.setText(": "+obj.getREPLEDGERETURNEDQTY());
            lD12.setText("Repledge Ret Val");
            D12.setText(": "+obj.getREPLEDGERETURNEDVALUE());
            lD13.setText("Repledge Bal Qty");
            D13.setText(": "+obj.getREPLEDGEBALANCEQTY());
            lD14.setText("Repledge Bal Val");
            D14.setText(": "+obj.getREPLEDGEBALANCEVALUE());
            lD15.setText("SEBI Acc Qty");
            D15.setText(": "+obj.getSEBIMTFACCEPTEDQTY());
            lD16.setText("SEBI Acc Val");
            D16.setText(": "+obj.getSEBIMTFACCEPTEDVALUE());
            lD17.setText("SEBI Ret Qty");
            D17.setText(": "+obj.getSEBIMTFRETURNEDQTY());
            lD18.setText("SEBI Ret Val");
            D18.setText(": "+obj.getSEBIMTFRETURNEDVALUE());
            lD19.setText("SEBI Bal Qty");
            D19.setText(": "+obj.getSEBIMTFBALANCEQTY());
            lD20.setText("SEBI Bal Val");
            D20.setText(": "+obj.getSEBIMTFBALANCEVALUE());
            lD21.setText("Final Bal");
            D21.setText(": "+obj.getFINALBALANCE());
            lD22.setText("Final Val");
            D22.setText(": "+obj.getFINALVALUE());
            lD23.setText("Final Val at VAR");
            D23.setText(": "+obj.getFINALVALUEATVAR());
            lD24.setText("SEBI Bal Val at VAR");
            D24.setText(": "+obj.getSEBIMTFBALANCEVALUEATVAR());
            lD25.setText("Repl Bal Val at VAR");
            D25.setText(": "+obj.getREPLEDGEBALANCEVALUEATVAR());
            lD26.setText("ISIN Code");
            D26.setText(": "+obj.getISINCODE());
            // The ISIN value uses a smaller text size of 10 sp.
            D26.setTextSize(10);
            alertDialog.show();
        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Applies a 270-degree gradient to the parent layout and gradients to the two list buttons.
     * Constants.isDarkMOdeOn chooses between the light and dark colour sets.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

            AndroidUtils.makeButtonGradient(allScripsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

            AndroidUtils.makeButtonGradient(allScripsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }


    /**
     * Clears the menu before inflating it, so items are not doubled when the caller has already
     * inflated menu_main, as showPopup does. It then writes the user id into the title of the
     * loginName item.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        loginNameItem.setTitle("Welcome " + Constants.LD_UID);
        // Returns the result of the base onPrepareOptionsMenu for the menu that was passed in.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Builds a popup menu with refresh and navigation entries on the view that was passed in. The
     * user's name is set through prepareUserMenu before the popup is shown.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                // Resends the current query as a plain refresh with the loader running.
                // ServiceCall has already cleared the search text when the lines after callService
                // run, and those lines then disable the list and search box.
                if (item.getItemId() == R.id.refrr) {
                    try {
                        loader.start();
                        pdfMode = false;
                        excelMode = false;
                        requestType = "refresh";
                        callService(PledgeRepledgeValReport.this);
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        listView.setEnabled(false);
                        searchEdit.setEnabled(false);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    // CLEAR_TOP returns to an existing MenusActivity in the task and finishes the
                    // screens above it, instead of stacking another copy.
                    Intent i = new Intent(PledgeRepledgeValReport.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(PledgeRepledgeValReport.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Returning false reports the click as not consumed; the chosen action has already
                // run.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Static entry point used by the anonymous listeners. It forwards to ServiceCall on the given
     * activity.
     */
    public static void callService(PledgeRepledgeValReport context) {
        context.ServiceCall();
    }

    /**
     * Called from the worker thread in fileHandler, so parseList also runs off the main thread.
     */
    public static void parseReport(PledgeRepledgeValReport context, String response) {
        context.parseList(response);
    }

}
