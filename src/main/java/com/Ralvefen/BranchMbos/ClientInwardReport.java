/*
 * Shows a searchable list of client inward records and, on a long press, a status tracker for one
 * client. At startup a background thread takes the JSON in the third '~'-separated field of
 * Constants.ServiceResp and hands it to parseList. parseList fills clientList and sends message 1
 * to handler, which binds a new adapter on the main thread. Swipe refresh, the popup refresh item
 * and long presses all go through startServiceCall, ServiceCall and initiateSerViceCall, which run
 * the web call on a worker thread. The reply is routed by Constants.selClientCode: an empty code
 * rebuilds the client list, and a set code fills trackRecords and opens the tracker dialog.
 * refreshMode, lastResponse and callState are shared between the UI thread and these workers.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.AppHelpers;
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
import com.Ralvefen.CustomAdapter.CCMInwardGetSet;
import com.Ralvefen.CustomAdapter.CcmTrackGetSet;
import com.Ralvefen.CustomAdapter.CustAdaClientInward;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Activity behind the client inward report. Worker threads parse replies and reach the UI only
 * through handler or Runnables posted to the main looper.
 */
public class ClientInwardReport extends AppCompatActivity {


    /**
     * Shows clientList through adapter. It is disabled while a refresh is running and enabled
     * again by message 1 or by the OK button of any error dialog.
     */
    public ListView trailListView;

    public EditText searchBox;
    public RotateLoading loader;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Null until handler first receives message 1. The long-press listener and the search watcher
     * both dereference it, and only the watcher catches the resulting exception.
     */
    public CustAdaClientInward adapter;

    public String MyPREFERENCES = "LoginPref" ;
    public LinearLayout reportLayout;

    /**
     * Raw list of CCMInwardGetSet rows. parseList replaces it with a new list on each successful
     * parse, and the next message 1 builds a fresh adapter around it.
     */
    public ArrayList clientList = new ArrayList();
    /**
     * Raw list of CcmTrackGetSet rows rebuilt by longPressParsing. showDialogTracker only ever
     * reads element 0.
     */
    public ArrayList trackRecords = new ArrayList();
    /**
     * Assigned in onCreate before the startup thread starts, so parseList can always post message
     * 1 to it.
     */
    public Handler handler = null;
    /**
     * Either "" or "refresh". Every request path shown sets it to "refresh" and nothing resets it.
     * As a result, after the first request every later load shows the "Data Refreshed" toast, and
     * ServiceCall never hides reportLayout.
     */
    public String refreshMode = "";


    /**
     * Wires the views and listeners, then parses the response already held in
     * Constants.ServiceResp without making a new network call.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_inward_report);

        // A non-null bundle means the activity is being recreated rather than opened fresh. In
        // that case the app is restarted if the login id is empty or if another package owns the
        // top task.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(ClientInwardReport.this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the single top task, so index 0 is the
                // foreground task when the list is not empty.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(ClientInwardReport.this);
                    }
                }
            }
        }

        try {
            reportLayout = (LinearLayout)findViewById(R.id.reportLayout);
            trailListView = (ListView) findViewById(R.id.lstTrailList);
            loader = (RotateLoading) findViewById(R.id.basic);
            searchBox = (EditText) findViewById(R.id.search);
            // The loader spins until message 1 arrives or an error path stops it.
            loader.start();
            // Cleared so that any service reply received before a long press is routed to
            // parseClients and rebuilds the list.
            Constants.selClientCode = "";
            // A long press requests the tracker for one client instead of reloading the list.
            trailListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long id) {
                    // Setting "refresh" keeps reportLayout visible during the call, because
                    // ServiceCall only hides it when refreshMode is not "refresh".
                    refreshMode = "refresh";
                    adapter.setSelectedIndex(position);
                    // The client code is read from clientList at the pressed position and trimmed.
                    // Because it is now non-empty, fileHandler sends the reply to
                    // parseTrackRecords rather than parseClients.
                    Constants.selClientCode =  ((CCMInwardGetSet) clientList.get(position)).get_clientCode().trim()  ;
                    loader.start();
                    startServiceCall(ClientInwardReport.this);
                    return true;
                }
            });


            // Lookup SwipeRefreshLayout by id defined in the layout file
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

            // Setup SwipeRefreshLayout.OnRefreshListener
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A pull-to-refresh reloads the whole client list. Its spinner is stopped by message 1
            // or by the OK button of an error dialog.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try{
                        refreshMode = "refresh";
                        // Clearing the text fires afterTextChanged, which filters with an empty
                        // string.
                        searchBox.setText("");
                        searchBox.clearFocus();
                        // The list and search box stay disabled until the reply is handled, so a
                        // long press or new filter can't run against a list that is being
                        // replaced.
                        trailListView.setEnabled(false);
                        searchBox.setEnabled(false);
                        // An empty client code routes the reply to parseClients, so the list is
                        // rebuilt instead of a tracker being shown.
                        Constants.selClientCode = "";
                        startServiceCall(ClientInwardReport.this);
                    } catch (Exception ex) {
                        ex.getMessage();
                        trailListView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }
            });

            // Only afterTextChanged does work, and it runs on every edit, including the
            // programmatic clears in ServiceCall and the refresh paths.
            searchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The text is lowercased with the device's default locale before it
                        // reaches the adapter's filter.
                        String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                        trailListView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }
            });


            // call parseList() after finished id initialization
            Thread thread = new Thread(){
                // Runs parseList off the main thread. parseList then reaches the UI only through
                // handler or main-looper posts.
                public void run(){
                    try {
                        // A limit of -1 keeps trailing empty fields, so field positions stay
                        // fixed. For example, "99~A~{"GT":[]}" splits into three parts and index 2
                        // holds the JSON. A response with fewer than three fields throws here, and
                        // the catch just stops the loader.
                        String[] stringArr = Constants.ServiceResp.split("\\~",-1);
                        parseList(stringArr[2]);
                    } catch(Exception ba) {
                        ba.getMessage();
                        loader.stop();
                    }
                }

            };

            // Created on the main thread in onCreate, so handleMessage runs there. Only what == 1
            // is acted on. It is sent by parseList after clientList has been rebuilt.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //if msg.what is getting the value that we have set earlier at the run() method then the progressbar disappears.
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            loader.stop();
                            searchBox.setEnabled(true);
                            trailListView.setEnabled(true);
                            // A new adapter is built on every load, so the adapter's selection and
                            // filter state start over after each refresh.
                            adapter = new CustAdaClientInward(ClientInwardReport.this, clientList);
                            trailListView.setAdapter(adapter);
                            // The toast and the end of the swipe spinner only happen once
                            // refreshMode has been set to "refresh". The very first load stays
                            // silent.
                            if(refreshMode.equals("refresh")){
                                Toast.makeText(ClientInwardReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                            new MaterialShowcaseView.Builder(ClientInwardReport.this)
                                    .setTarget(trailListView)
                                    .setDismissText("GOT IT")
                                    .setDismissOnTouch(true)
                                    .setContentText("Long press on a record to track the status")
                                    .singleUse("clientinwards") // provide a unique ID used to ensure it is only shown once
                                    .setDelay(500)
                                    .show();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                    }
                }
            };
            // Started only after handler is assigned. parseList calls handler.sendEmptyMessage(1),
            // so starting the thread earlier could reach a null handler.
            thread.start();

        }catch (Exception ce){
            ce.getMessage();
        }
    }




    /**
     * Builds the seven named request parameters for the LDCCMInwardDetails method from Constants
     * and hands them to initiateSerViceCall. It returns before the reply arrives.
     */
    private void ServiceCall() {
        try {
            String METHOD_NAME = "LDCCMInwardDetails";
            // callState is reset to "start" so that a "stop" left over from onBackPressed doesn't
            // make the new reply be dropped.
            lastResponse = "";
            callState = "start";
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() can return null. The resulting exception is caught here so the
                // request is still built.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }catch (Exception ae){ae.getMessage();}

            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            // The login id, password and selected client code are passed through AESUtils.et and
            // trimmed before they are sent. The client code is sent even when it is empty.
            String EncLDuid = AESUtils.et(Constants.LD_UID); EncLDuid = EncLDuid.trim();
            String EncLDPW = AESUtils.et(Constants.LD_PWD); EncLDPW = EncLDPW.trim();
            String EncSelclientcode = AESUtils.et(Constants.selClientCode); EncSelclientcode = EncSelclientcode.trim();
            // Seven slots, indices 0 to 6, each filled with a name and value in a fixed order
            // before the array is handed on.
            PropertyInfo[] request = new PropertyInfo[7];
            request[0] = new PropertyInfo();
            request[0].setName("lcDataString");
            request[0].setValue(Constants.LD_ConStr);

            request[1] = new PropertyInfo();
            request[1].setName("lcUserName");
            request[1].setValue(EncLDuid);

            request[2] = new PropertyInfo();
            request[2].setName("lcPassword");
            request[2].setValue(EncLDPW);

            request[3] = new PropertyInfo();
            request[3].setName("lcFirmNumber");
            request[3].setValue(Constants.ConLDFirmNum);

            request[4] = new PropertyInfo();
            request[4].setName("lcFinancialYear");
            request[4].setValue(Constants.ConLDFinYrs);

            request[5] = new PropertyInfo();
            request[5].setName("lcBranchId");
            request[5].setValue(Constants.ConBranchId);

            request[6] = new PropertyInfo();
            request[6].setName("lcClientCode");
            request[6].setValue(EncSelclientcode);
            // Clearing the search box runs the TextWatcher. If adapter is still null, that
            // exception is caught inside the watcher, which re-enables the list and search box.
            searchBox.setText("");
            searchBox.clearFocus();
            initiateSerViceCall(METHOD_NAME, request);
            return;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Runs AndroidUtils.callWebService synchronously on a new thread and passes its text to
     * fileHandler unless callState has become "stop". Any exception from the call resets the
     * loader, list, search box and swipe spinner.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] request) {
        Thread thread = new Thread(new Runnable() {

            public void run() {
                final Message msg = new Message();
                try {

                    String responses = AndroidUtils.callWebService(serviceName,request);

                    msg.obj = responses;
                    // onBackPressed sets callState to "stop", so a reply that arrives after
                    // leaving the screen is ignored.
                    if (!callState.equals("stop")) {
                        fileHandler(responses);
                    }
                } catch (Exception e) {
                    try {
                        e.getMessage();
                        loader.stop();
                        trailListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                    catch(Exception ex){
                        loader.stop();
                        trailListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

            // Classifies the reply text. Connection-failure strings show a "Server cannot be
            // connected" dialog. A reply starting with "99~" parses its third field. A reply
            // starting with "01~" shows the text after that prefix, and anything else is shown
            // whole. Each dialog's OK button restores the loader, list, search box and swipe
            // state.
            private void fileHandler(final String responses) {
                try{
                    lastResponse = responses;
                    // Matches when the reply equals the timeout exception name or the HTTP 500
                    // failure text, contains the hostname-resolution message, or is blank after
                    // trimming.
                    if(lastResponse.equals("java.net.SocketTimeoutException") || responses.trim().contains("No address associated with hostname") || responses.trim().equals("") || responses.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responses.trim().equals("") || responses.trim().equals("java.net.SocketTimeoutException") || responses.trim().contains("No address associated with hostname")){
                        // This runs on the worker thread, so the dialog is built in a Runnable
                        // posted to the main looper, here after a 1000 ms delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    final AlertDialog.Builder alert = new AlertDialog.Builder(ClientInwardReport.this, R.style.MyAlertDialogTheme);
                                    final AlertDialog dialog = alert.create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception ex) {
                                    // If the dialog can't be built or shown, the controls are
                                    // still restored 10 ms later on the main thread.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loader.stop();
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);

                    }

                    else if (responses.trim().startsWith("99~")) {
                        // The split uses lastResponse untrimmed, with limit -1 so empty middle
                        // fields keep their positions.
                        final String[] arrSplit = lastResponse.split("\\~", -1);
                        try {
                            final String[] payload = {arrSplit[2]};
                            // The route is chosen by the selected client code. If a long press set
                            // it to "C1", the payload goes to parseTrackRecords. After a swipe or
                            // menu refresh it is "", so the payload goes to parseClients.
                            if (Constants.selClientCode.equals("")){
                                parseClients(ClientInwardReport.this, payload[0]);
                            }
                            else{
                                parseTrackRecords(ClientInwardReport.this, payload[0]);
                            }

                        } catch (Exception f) {
                            // A reply with fewer than three fields, or a parse failure that
                            // escapes, lands here. No dialog or control reset follows from this
                            // catch.
                            f.getMessage();
                        }
                    } else if (responses.startsWith("01~")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                final AlertDialog alertDialog = AppHelpers.titleDialog(new AlertDialog.Builder(ClientInwardReport.this, R.style.MyAlertDialogTheme), false, "Alert");
                                // substring(3) drops the three-character "01~" prefix after
                                // trimming. For example, "01~Invalid user" is shown as "Invalid
                                // user".
                                alertDialog.setMessage(lastResponse.trim().substring(3)); // Setting Dialog Message
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                    else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                final AlertDialog alertDialog = AppHelpers.titleDialog(new AlertDialog.Builder(ClientInwardReport.this, R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(lastResponse.trim()); // Setting Dialog Message
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                }


                catch (Exception ex) {
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loader.stop();
                            trailListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }
        );
        thread.start();
    }

    /**
     * Static entry point used by the listeners and the popup menu. It forwards to the private
     * ServiceCall on the given instance.
     */
    public static void startServiceCall(ClientInwardReport clientWise50Report) {
        clientWise50Report.ServiceCall();
    }

    /******************************************************** long Press **********************************************************/

    public static void parseTrackRecords(ClientInwardReport report, String response) {
        // Forwards the tracker payload from the service worker thread to longPressParsing on the
        // same instance.
        report.longPressParsing(response);
    }

    /**
     * Parses {"GT":[...]} into trackRecords. An empty array shows "No Record Found" after 1 s, and
     * its OK button only stops the loader. Otherwise showTracker is posted after 100 ms. Bad JSON
     * or a missing "GT" key shows the exception message in a toast.
     */
    private void longPressParsing(String response){
        try {
            DecimalFormat decimal = new DecimalFormat("0.00");
            final JSONObject obj = new JSONObject(response);
            final JSONArray geodata = obj.getJSONArray("GT");
            if (geodata.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(ClientInwardReport.this, R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            } else {

                // A new list replaces the previous tracker rows, so a client pressed earlier can't
                // leak into this dialog.
                trackRecords = new ArrayList();
                for (int i = 0; i < geodata.length(); i++) {
                    CcmTrackGetSet getDetails = new CcmTrackGetSet();

                    JSONObject c = geodata.getJSONObject(i);
                    // A field is kept only if the key exists, is not JSON null, is not blank after
                    // trimming and is not the text "null". For example, " Y " is stored as "Y",
                    // while null, "" or "null" are stored as "". Every later field uses the same
                    // rule.
                    if (c.has("CINWARDFLAG") && !c.isNull("CINWARDFLAG") && !c.getString("CINWARDFLAG").trim().equals("") && !c.getString("CINWARDFLAG").equals("null")) {
                        getDetails.set_inwardFlag(c.getString("CINWARDFLAG").trim());
                    } else {
                        getDetails.set_inwardFlag("");
                    }

                    if (c.has("DINWARDDATE") && !c.isNull("DINWARDDATE") && !c.getString("DINWARDDATE").trim().equals("") && !c.getString("DINWARDDATE").equals("null")) {
                        getDetails.set_inwardDate(c.getString("DINWARDDATE").trim());
                    } else {
                        getDetails.set_inwardDate("");
                    }

                    if (c.has("CREJFLAG") && !c.isNull("CREJFLAG") && !c.getString("CREJFLAG").trim().equals("") && !c.getString("CREJFLAG").equals("null")) {
                        getDetails.set_rejectFlag(c.getString("CREJFLAG").trim());
                    } else {
                        getDetails.set_rejectFlag("");
                    }

                    if (c.has("DREJDATE") && !c.isNull("DREJDATE") && !c.getString("DREJDATE").trim().equals("") && !c.getString("DREJDATE").equals("null")) {
                        getDetails.set_rejectDate(c.getString("DREJDATE").trim());
                    } else {
                        getDetails.set_rejectDate("");
                    }

                    if (c.has("CREJREASON") && !c.isNull("CREJREASON") && !c.getString("CREJREASON").trim().equals("") && !c.getString("CREJREASON").equals("null")) {
                        getDetails.set_rejectReason(c.getString("CREJREASON").trim());
                    } else {
                        getDetails.set_rejectReason("");
                    }

                    if (c.has("DACPUNCHEDFLAG") && !c.isNull("DACPUNCHEDFLAG") && !c.getString("DACPUNCHEDFLAG").trim().equals("") && !c.getString("DACPUNCHEDFLAG").equals("null")) {
                        getDetails.set_punchFlag(c.getString("DACPUNCHEDFLAG").trim());
                    } else {
                        getDetails.set_punchFlag("");
                    }

                    if (c.has("DPUNCHEDDATE") && !c.isNull("DPUNCHEDDATE") && !c.getString("DPUNCHEDDATE").trim().equals("") && !c.getString("DPUNCHEDDATE").equals("null")) {
                        getDetails.set_punchDate(c.getString("DPUNCHEDDATE").trim());
                    } else {
                        getDetails.set_punchDate("");
                    }

                    if (c.has("CVERIFIEDFLAG") && !c.isNull("CVERIFIEDFLAG") && !c.getString("CVERIFIEDFLAG").trim().equals("") && !c.getString("CVERIFIEDFLAG").equals("null")) {
                        getDetails.set_verifyFlag(c.getString("CVERIFIEDFLAG").trim());
                    } else {
                        getDetails.set_verifyFlag("");
                    }

                    if (c.has("DVERIFYDATE") && !c.isNull("DVERIFYDATE") && !c.getString("DVERIFYDATE").trim().equals("") && !c.getString("DVERIFYDATE").equals("null")) {
                        getDetails.set_verifyDate(c.getString("DVERIFYDATE").trim());
                    } else {
                        getDetails.set_verifyDate("");
                    }

                    if (c.has("CDPUPLOADFLAG") && !c.isNull("CDPUPLOADFLAG") && !c.getString("CDPUPLOADFLAG").trim().equals("") && !c.getString("CDPUPLOADFLAG").equals("null")) {
                        getDetails.set_uploadFlag(c.getString("CDPUPLOADFLAG").trim());
                    } else {
                        getDetails.set_uploadFlag("");
                    }

                    if (c.has("DDPUPLOADDATE") && !c.isNull("DDPUPLOADDATE") && !c.getString("DDPUPLOADDATE").trim().equals("") && !c.getString("DDPUPLOADDATE").equals("null")) {
                        getDetails.set_uploadDate(c.getString("DDPUPLOADDATE").trim());
                    } else {
                        getDetails.set_uploadDate("");
                    }

                    if (c.has("CTRANSMITFLAG") && !c.isNull("CTRANSMITFLAG") && !c.getString("CTRANSMITFLAG").trim().equals("") && !c.getString("CTRANSMITFLAG").equals("null")) {
                        getDetails.set_transmitFlag(c.getString("CTRANSMITFLAG").trim());
                    } else {
                        getDetails.set_transmitFlag("");
                    }

                    if (c.has("DTRANSMITDATE") && !c.isNull("DTRANSMITDATE") && !c.getString("DTRANSMITDATE").trim().equals("") && !c.getString("DTRANSMITDATE").equals("null")) {
                        getDetails.set_transmitDate(c.getString("DTRANSMITDATE").trim());
                    } else {
                        getDetails.set_transmitDate("");
                    }
                    trackRecords.add(getDetails);
                }

                // The dialog must be created on the main thread, so the loader stop and
                // showTracker are posted there.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        loader.stop();
                        showTracker(ClientInwardReport.this);
                    }
                }, 100);

            }

        } catch (final Exception ae) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loader.stop();
                    Toast.makeText(ClientInwardReport.this, ae.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }

    }
    /******************************************** Longpress Dialog ********************************************************/

    @SuppressLint("ResourceAsColor")
    private void showDialogTracker() {
        // Builds the status tracker from the first tracker row only. Each stage whose flag is
        // exactly "Y" after trimming gets its icon, date and white title; any other value leaves
        // the layout's default look. If trackRecords is empty, get(0) throws and the catch skips
        // the dialog.
        try {


            final Dialog dialogo = new Dialog(ClientInwardReport.this, R.style.Theme_Dialog);
            dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogo.setCanceledOnTouchOutside(true);
            dialogo.setContentView(R.layout.layout_popup_statustracker);
            TextView inwardDate = (TextView) dialogo.findViewById(R.id.txtInwardedDate);
            TextView rejectDate = (TextView) dialogo.findViewById(R.id.txtAccorRejDate);
            TextView verifyDate = (TextView) dialogo.findViewById(R.id.txtVerifDate);
            TextView dpopenDate = (TextView) dialogo.findViewById(R.id.txtDpOpenDate);
            TextView acopenDate = (TextView) dialogo.findViewById(R.id.txtAcOpenDate);
            TextView RejReson = (TextView) dialogo.findViewById(R.id.txtRejResaons);


            TextView inwardtitle = (TextView) dialogo.findViewById(R.id.inwardTitle);
            TextView acpunchrejtitle = (TextView) dialogo.findViewById(R.id.txtPunchRejTitle);
            TextView verifytitle = (TextView) dialogo.findViewById(R.id.verifyTitle);
            TextView dpuploadtitle = (TextView) dialogo.findViewById(R.id.dpUploadTitle);
            TextView acopentitle = (TextView) dialogo.findViewById(R.id.acopenTitle);

            View viewrejpunchline = (View) dialogo.findViewById(R.id.viewRejPunch);
            View viewverifyline = (View) dialogo.findViewById(R.id.viewVerify);
            View viewdpopenline = (View) dialogo.findViewById(R.id.viewDpOpened);
            View viewacopenline = (View) dialogo.findViewById(R.id.viewAcOpened);


            ImageView imginward = (ImageView) dialogo.findViewById(R.id.imgInward);
            ImageView imgrejpunch = (ImageView) dialogo.findViewById(R.id.imgPunchRej);
            ImageView imgverify = (ImageView) dialogo.findViewById(R.id.imgVerify);
            ImageView imgdpopen = (ImageView) dialogo.findViewById(R.id.imgdpOpen);
            ImageView imgacopen = (ImageView) dialogo.findViewById(R.id.imgacOpened);

            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden and focus cleared so the soft input doesn't stay over the
            // dialog.
            inputManager.hideSoftInputFromWindow(trailListView.getWindowToken(),0);
            searchBox.clearFocus();
            CcmTrackGetSet getDetails = (CcmTrackGetSet) trackRecords.get(0);
            if (getDetails.get_inwardFlag().trim().equals("Y")) {
                imginward.setBackgroundResource(R.drawable.ic_accept);
                inwardDate.setText(getDetails.get_inwardDate());
                inwardtitle.setTextColor(Color.parseColor("#ffffff"));
            }

            // The reject and punch stages share one title, date, icon and line. The punch block
            // runs second, so when both flags are "Y" it overwrites them with "A/c Punched", its
            // date, the accept icon and the status colour. The rejection reason text stays filled.
            if (getDetails.get_rejectFlag().trim().equals("Y")) {
                acpunchrejtitle.setText("Rejected");
                rejectDate.setText(getDetails.get_rejectDate());
                RejReson.setText(getDetails.get_rejectReason());
                imgrejpunch.setBackgroundResource(R.drawable.ic_reject);
                viewrejpunchline.setBackgroundResource(R.color.red);
                acpunchrejtitle.setTextColor(Color.parseColor("#ffffff"));
            }

            if (getDetails.get_punchFlag().trim().equals("Y")) {
                acpunchrejtitle.setText("A/c Punched");
                rejectDate.setText(getDetails.get_punchDate());
                imgrejpunch.setBackgroundResource(R.drawable.ic_accept);
                viewrejpunchline.setBackgroundResource(R.color.status);
                acpunchrejtitle.setTextColor(Color.parseColor("#ffffff"));
            }

            // The verify, DP upload and transmit stages each set their own date, accept icon,
            // green line and white title independently.
            if (getDetails.get_verifyFlag().trim().equals("Y")) {
                verifyDate.setText(getDetails.get_verifyDate());
                imgverify.setBackgroundResource(R.drawable.ic_accept);
                viewverifyline.setBackgroundResource(R.color.green);
                verifytitle.setTextColor(Color.parseColor("#ffffff"));
            }
            if (getDetails.get_uploadFlag().trim().equals("Y")) {
                dpopenDate.setText(getDetails.get_uploadDate());
                imgdpopen.setBackgroundResource(R.drawable.ic_accept);
                viewdpopenline.setBackgroundResource(R.color.green);
                dpuploadtitle.setTextColor(Color.parseColor("#ffffff"));
            }
            if (getDetails.get_transmitFlag().trim().equals("Y")) {
                acopenDate.setText(getDetails.get_transmitDate());
                imgacopen.setBackgroundResource(R.drawable.ic_accept);
                viewacopenline.setBackgroundResource(R.color.green);
                acopentitle.setTextColor(Color.parseColor("#ffffff"));
            }
            dialogo.show();
        }
        catch (Exception me){me.getMessage();}
    }

    /**
     * Static entry point posted from longPressParsing. It forwards to the private
     * showDialogTracker.
     */
    public static void showTracker(ClientInwardReport clientInwardReport) {
        clientInwardReport.showDialogTracker();
    }


    private static void killCurrentProcess(){
        // Ends the whole process with exit status 10, including any worker threads still waiting
        // on the network.
        System.exit(10);
    }


    /**
     * Relaunches the app from its launch intent with CLEAR_TOP, then kills the process. If the
     * package has no launch intent, nothing happens and the current activity goes on.
     */
    public static void restartApp(Context context) {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }


    /*********************************************Client List ******************************************************/

    public String lastResponse = "";

    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed. initiateSerViceCall reads it
     * on the worker thread to decide whether to handle a reply.
     */
    public String callState = "";

    /**
     * Static entry point used by fileHandler for list replies. It forwards to parseList.
     */
    public static void parseClients( ClientInwardReport clientWise50Report, String response){
        clientWise50Report.parseList(response);
    }

    /**
     * Parses {"GT":[...]} into clientList using the keys "Client Code", "Client Name", "Inward
     * Date", "Status" and "Days". It is called from the startup thread and from service worker
     * threads. An empty array shows "No Record Found", and its OK button hides reportLayout
     * entirely.
     */
    private void parseList(String response) {
        try {
            DecimalFormat decimal = new DecimalFormat("0.00");
            final JSONObject obj = new JSONObject(response);
            final JSONArray geodata = obj.getJSONArray("GT");
            if (geodata.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(ClientInwardReport.this, R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                                reportLayout.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
                // Returning here leaves clientList and the adapter as they were, so an empty reply
                // doesn't clear a list that is already shown.
                return;

            } else {

                clientList = new ArrayList();
                for (int i = 0; i < geodata.length(); i++) {
                    CCMInwardGetSet getDetails = new CCMInwardGetSet();
                    JSONObject c = geodata.getJSONObject(i);
                    // Unlike the tracker fields, these checks have no isNull test. They keep a
                    // value that is present, not blank and not the text "null", and store ""
                    // otherwise.
                    if(c.has("Client Code") && !c.getString("Client Code").trim().equals("") && !c.getString("Client Code").equals("null")) {
                        getDetails.set_clientCode(c.getString("Client Code").trim());
                    }else{
                        getDetails.set_clientCode("");
                    }

                    if(c.has("Client Name") && !c.getString("Client Name").trim().equals("") && !c.getString("Client Name").equals("null")) {
                        getDetails.set_clientName(c.getString("Client Name").trim());
                    }else{
                        getDetails.set_clientName("");
                    }

                    if(c.has("Inward Date") && !c.getString("Inward Date").trim().equals("") && !c.getString("Inward Date").equals("null")) {
                        getDetails.set_inwardDate(c.getString("Inward Date").trim());
                    }else{
                        getDetails.set_inwardDate("");
                    }

                    if(c.has("Status") && !c.getString("Status").trim().equals("") && !c.getString("Status").equals("null")) {
                        getDetails.set_status(c.getString("Status").trim());
                    }else{
                        getDetails.set_status("");
                    }

                    if(c.has("Days") && !c.getString("Days").trim().equals("") && !c.getString("Days").equals("null")) {
                        getDetails.set_noOfDays(c.getString("Days").trim());
                    }else{
                        getDetails.set_noOfDays("");
                    }
                    clientList.add(getDetails);
                }

                // Hands control to handler, which binds the new clientList on the main thread and
                // makes reportLayout visible.
                handler.sendEmptyMessage(1);

            }

        }
        catch (final Exception ae) {
            // Parse failures are reported on the main thread: the loader and swipe spinner stop,
            // and a toast shows the exception message.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loader.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(ClientInwardReport.this, ae.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "stop" flag makes any worker still waiting on the web call drop its reply. Clearing
        // ServiceResp means a later startup parse of it fails the index-2 lookup and only stops
        // the loader.
        callState = "stop";
        Constants.ServiceResp = "";

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        finish();
    }

    /**
     * Inflates menu_main into a popup next to the given view and handles its items. Refresh
     * reloads the client list; the other two items open MenusActivity or SearchMenus.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.refrr:
                        try {
                            loader.start();
                            refreshMode = "refresh";
                            Constants.selClientCode = "";
                            // Starting the call before disabling the controls is fine because the
                            // work runs on a worker thread. ServiceCall also clears the search
                            // text itself.
                            startServiceCall(ClientInwardReport.this);
                            searchBox.setText("");
                            searchBox.clearFocus();
                            trailListView.setEnabled(false);
                            searchBox.setEnabled(false);
                        } catch (Exception ae) {
                            ae.getMessage();
                        }
                        break;
                    default:
                        break;

                }
                // Checked separately from the switch, so these items open their screens while the
                // refresh case above is skipped for them.
                if (item.getItemId() == R.id.menus) {
                    Intent settingIntent = new Intent(ClientInwardReport.this, MenusActivity.class);
                    // CLEAR_TOP finishes any activities above an existing MenusActivity in the
                    // task instead of stacking a new copy.
                    settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(settingIntent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent settingIntent = new Intent(ClientInwardReport.this, SearchMenus.class);
                    settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(settingIntent);
                }

                return false;
            }

        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the popup menu and inflates menu_main again, so each item appears
        // once and the login-name item gets its greeting.
        prepareUserMenu(popup.getMenu());
        popup.show();

    }

    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        // The title becomes "Welcome " followed by the login id, for example "Welcome u1" for the
        // id "u1".
        item.setTitle(new StringBuilder().append("Welcome ").append(Constants.LD_UID).toString());
        return super.onPrepareOptionsMenu(menu);
    }


    @Override public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // A fixed string is stored so the next onCreate receives a bundle. onCreate only checks
        // whether that bundle exists and never reads this value.
        savedInstanceState.putString("textValue", "App getting crashed");

    }

}
