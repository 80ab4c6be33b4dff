/*
 * Shows a searchable, pull-to-refresh list of circulars and lets the user fetch a chosen
 * circular's document. On start, a background thread parses the '~'-separated response already
 * held in Constants.ServiceResp. parseList fills items and posts message 1 to handler, which
 * builds the adapter on the main thread. A pull-to-refresh calls the getCirculardetails SOAP
 * method through ServiceCall and initiateSerViceCall; that worker thread routes a "99~" reply back
 * into parseList and any other reply into an alert dialog. Tapping a row asks for confirmation,
 * then calls getCirculardocument through ServiceCallDownload and opens the returned file name as a
 * URI. The shared state field lets onBackPressed make in-flight worker threads drop their replies.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CircularGetSet;
import com.Ralvefen.CustomAdapter.CustAdaCircularDetails;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements the item-click listener itself, so onItemClick can read the tapped entry straight
 * from items.
 */
public class CircularDetailsReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public LinearLayout reportLayout;
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView excelButton;
    public RotateLoading loader;
    public EditText searchEdit;
    public CustAdaCircularDetails adapter;
    /**
     * Raw list of CircularGetSet rows, read by both the adapter and onItemClick. parseList
     * replaces it with a fresh list only when the response holds at least one row.
     */
    public ArrayList items = new ArrayList();
    /**
     * Assigned in onCreate before loadThread.start(), so parseList can post message 1 to it from
     * the load thread.
     */
    public Handler handler = null;
    /**
     * Set to "refresh" by pull-to-refresh. ServiceCall then keeps the report visible, and message
     * 1 shows the Data Refreshed toast and clears the swipe spinner.
     */
    public String refreshMode = "";
    /**
     * Last raw reply from a service call. It is kept here so delayed dialog runnables can still
     * read it after fileHandler has returned.
     */
    public String responseText="";
    final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set to "start" by each service call and to "stop" by onBackPressed. Worker threads check for
     * "stop" before handling a reply, so a reply that arrives after the user has left is dropped.
     */
    public String state="";
    public String MyPREFERENCES = "LoginPref";
    private String datesend = "";

    /**
     * Wires the views, the swipe and search listeners and the handler, then starts a thread that
     * parses the cached response. The order matters: handler must be assigned before
     * loadThread.start(), because parseList posts to it from that thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_details_report);

        // A non-null bundle means the activity is being recreated from saved state, which
        // onSaveInstanceState always writes.
        if(savedInstanceState != null) {
            // Restart the app if its state was lost while it was in the background
            if(Constants.LD_UID.isEmpty())
            {
                restartApp(this);
            }
            else
            {
                // Otherwise it reads only the most recent task and restarts unless that task's top
                // activity belongs to this package.
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if(!taskInfo.isEmpty())
                {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if(!topActivity.getPackageName().equals(getPackageName()))
                    {
                        restartApp(this);
                    }
                }
            }

        }
        try{
            reportLayout=(LinearLayout)findViewById(R.id.reportLayout);
            listView = (ListView) findViewById(R.id.lstTrailList);
            loader =(RotateLoading)findViewById(R.id.basic);
            searchEdit=(EditText)findViewById(R.id.search);
            ImageView C_img=(ImageView)findViewById(R.id.pdf);
            excelButton=(ImageView)findViewById(R.id.excel);
            // When the app package name contains a fixed marker, the excel icon is hidden.
            if(Constants.appPackage.trim().contains("adityabirlabr"))
            {
                excelButton.setVisibility(View.GONE);
            }
            // Applies the themed gradient before any listeners are attached.
            designSettings();
        listView.setOnItemClickListener(this);

            // start progress here
            loader.start();

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);

        // These four colours cycle in the pull-to-refresh spinner.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Pull-to-refresh clears the search filter, locks the list and search box until the reply
        // is handled, and starts a fresh getCirculardetails call.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

        @Override
        public void onRefresh(){
            try
            {
                refreshMode = "refresh";
                // Clearing the text also fires afterTextChanged, which filters the current adapter
                // with an empty string.
                searchEdit.setText("");
                searchEdit.clearFocus();

                // These stay disabled until message 1, or one of fileHandler's dialog buttons,
                // re-enables them.
                listView.setEnabled(false);
                searchEdit.setEnabled(false);
            startServiceCall(CircularDetailsReport.this);
            }
            catch (Exception e){
                e.getMessage();
                listView.setEnabled(true);
                searchEdit.setEnabled(true);
            }
        }

    });



        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // When user changed the Text
                try {
                    // The query is lowercased with the default locale before it goes to the
                    // adapter's filter.
                    String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }catch (Exception e)
                {
                    e.getMessage();
                    listView.setEnabled(true);
                    searchEdit.setEnabled(true);
                }
            }
        });
        // This thread does no network work; it only parses the response already cached in
        // Constants.ServiceResp.
        Thread loadThread = new Thread() {

            public void run() {
                try {

                    // Splitting with limit -1 keeps trailing empty fields, and the third field
                    // holds the JSON payload. For "99~x~{...}" the parts are "99", "x" and
                    // "{...}", so str is "{...}". If the response has fewer than three fields, the
                    // indexing throws and the catch below stops the spinner.
                    final String[] tempscore = Constants.ServiceResp.split("\\~", -1);
                    final String str = tempscore[2];

                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                    }

                                });
                                alertDialog.show();
                            }
                            },500);
                        } else {

                            // This parses the cached payload on this background thread; parseList
                            // posts message 1 to handler, which updates the list on the main
                            // thread.
                            parseList(str);
                        }
                } catch (Exception e) {
                    e.getMessage();
                    // Stops the spinner on any failure while reading or parsing the cached
                    // response.
                    loader.stop();

                }


            }
        };
            // Created on the main thread, so handleMessage runs there and can touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Only message 1 is handled; parseList posts it after it has filled items.
                    switch (msg.what) {
                        case 1:
                            try {
                                // Shows the report, which ServiceCall hides during a non-refresh
                                // load, and unlocks the controls.
                                reportLayout.setVisibility(View.VISIBLE);
                                loader.stop();
                                searchEdit.setEnabled(true);
                                listView.setEnabled(true);
                                // set Adapter
                                adapter = new CustAdaCircularDetails(CircularDetailsReport.this, items);
                                listView.setAdapter(adapter);

                                // Only a pull-to-refresh gets the toast and needs its swipe
                                // spinner cleared.
                                if (refreshMode.equals("refresh")) {
                                    Toast.makeText(CircularDetailsReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                    swipeRefresh.setRefreshing(false);
                                }

                            } catch (Exception e) {
                                e.getMessage();

                            }

                            break;
                    }
                }
            };
            // Started last, once handler exists.
            loadThread.start();
        }catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Builds the six SOAP parameters for getCirculardetails and hands them to initiateSerViceCall.
     * It returns at once, and the reply is handled on a worker thread. Any exception while
     * building the parameters is swallowed.
     */
    private void ServiceCall()
    {
        try {

            // Clearing responseText and setting state to "start" re-arms reply handling after an
            // earlier back press.
            responseText = "";
            state ="start";
            try
            {
                // Hides the soft keyboard. If nothing has focus, getCurrentFocus returns null and
                // the resulting exception is swallowed here, so the call still goes ahead.
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e){
                e.getMessage();
            }

            // On a pull-to-refresh the old list stays visible under the spinner; otherwise the
            // report is hidden until message 1 shows it.
            if (!refreshMode.equals("refresh")) {

                reportLayout.setVisibility(View.INVISIBLE);
            }
            final String methodname = "getCirculardetails";

            String conVal = Constants.LD_ConStr;
            String orgName = Constants.LD_UID;
            String userP = Constants.LD_PWD;
            String stval = orgName;

            // The user ID and password are each encrypted with AESUtils.et and then trimmed. The
            // connection string, firm number, financial year and branch ID are sent as they are.
            stval = AESUtils.et(stval);
            String stval2 = userP;

            stval2 = AESUtils.et(stval2);


            final String Username = stval.trim();
            final String Password = stval2.trim();
            final String lcFiNo = Constants.ConLDFirmNum;
            final String lcFiYr = Constants.ConLDFinYrs;
            final String branchId = Constants.ConBranchId;

            PropertyInfo pi = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi3 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();
            PropertyInfo pi6 = new PropertyInfo();

            // Each parameter name must match what the web method expects, and the array below
            // keeps this order.
            pi.setName("lcDataString");
            pi.setValue(conVal);

            pi2.setName("lcUserName");
            pi2.setValue(Username);

            pi3.setName("lcPassword");
            pi3.setValue(Password);

            pi4.setName("lcFirmNumber");
            pi4.setValue(lcFiNo);

            pi5.setName("lcFinancialYear");
            pi5.setValue(lcFiYr);

            pi6.setName("lcBranchId");
            pi6.setValue(branchId);

            PropertyInfo[] pinfo = {pi, pi2, pi3, pi4, pi5, pi6};


            initiateSerViceCall(methodname, pinfo);

        }
        catch (Exception e)
        {
            e.getMessage();

        }
    }

    /**
     * Sends the same parameters as ServiceCall plus the document value and circular ID to
     * getCirculardocument, through initiateSerViceCallDownload. Unlike ServiceCall, it leaves the
     * report layout visible.
     */
    private void ServiceCallDownload(String docType,String circId)
    {
        try {

            responseText = "";
            state ="start";
            try
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e){
                e.getMessage();
            }


            final String methodname = "getCirculardocument";

            String conVal = Constants.LD_ConStr;
            String orgName = Constants.LD_UID;
            String userP = Constants.LD_PWD;
            String stval = orgName;

            stval = AESUtils.et(stval);
            String stval2 = userP;

            stval2 = AESUtils.et(stval2);


            final String Username = stval.trim();
            final String Password = stval2.trim();
            final String lcFiNo = Constants.ConLDFirmNum;
            final String lcFiYr = Constants.ConLDFinYrs;
            final String branchId = Constants.ConBranchId;
            // docType receives the row's document path from onItemClick and is sent under
            // tcDcoument; circId is sent under tcCircularID.
            final String documentType = docType;
            final String circularId = circId;

            PropertyInfo pi = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi3 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();
            PropertyInfo pi6 = new PropertyInfo();
            PropertyInfo pi7 = new PropertyInfo();
            PropertyInfo pi8 = new PropertyInfo();

            pi.setName("lcDataString");
            pi.setValue(conVal);

            pi2.setName("lcUserName");
            pi2.setValue(Username);

            pi3.setName("lcPassword");
            pi3.setValue(Password);

            pi4.setName("lcFirmNumber");
            pi4.setValue(lcFiNo);

            pi5.setName("lcFinancialYear");
            pi5.setValue(lcFiYr);

            pi6.setName("lcBranchId");
            pi6.setValue(branchId);

            pi7.setName("tcDcoument");
            pi7.setValue(documentType);

            pi8.setName("tcCircularID");
            pi8.setValue(circularId);

            PropertyInfo[] pinfo = {pi, pi2, pi3, pi4, pi5, pi6,pi7,pi8};


            initiateSerViceCallDownload(methodname, pinfo);

        }
        catch (Exception e)
        {
            e.getMessage();

        }
    }

    /**
     * Paints parentLayout with a three-stop gradient at 270 degrees. It takes the light or dark
     * colour triple from Constants, depending on Constants.isDarkMOdeOn.
     */
    private void designSettings()
    {
        if (!Constants.isDarkMOdeOn) {
            // Call the method to apply the gradient background
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, // Start color
                    Constants.lightthemeMiddleColor, // Middle color
                    Constants.lightthemeEndColor, // End color
                    270 // Angle (in degrees)
            );
        }
        else
        {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, // Start color
                    Constants.darkthemeMiddleColor, // Middle color
                    Constants.darkthemeEndColor, // End color
                    270 // Angle (in degrees)
            );
        }
    }

    /**
     * Runs the blocking web-service call on a new thread and routes the reply. A session-expired
     * reply goes to AndroidUtils.sessionAlert and any other reply goes to fileHandler. Once state
     * is "stop", nothing is routed.
     */
    private void initiateSerViceCall(final String mName, final PropertyInfo[] allpropertyInfo)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                   // The reply is treated as a plain string; fileHandler matches both service
                   // replies and the error texts it lists.
                   String response = AndroidUtils.callWebService(mName, allpropertyInfo);
                    Message m = new Message();
                    m.obj = response;
                    if (!state.equals("stop")) {
                        // The session-expired check must come before fileHandler, whose "01~"
                        // branch would otherwise show it as an ordinary message.
                        if (response.startsWith("01~" + "Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CircularDetailsReport.this);
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    // If the call or routing throws, the controls are unlocked and the spinners
                    // stopped. The inner catch repeats this if the first attempt itself throws.
                    try
                    {
                        e.getMessage();
                        loader.stop();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                    catch (Exception ex)
                    {
                        loader.stop();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }



            }

            // Classifies the reply by prefix. Known connection failures or a blank reply give a
            // "server cannot be connected" alert after one second. A "99~" reply goes to
            // parseList, a "01~" reply shows the text after its prefix, and anything else is shown
            // as it is. Each dialog's OK button unlocks the list and search box and stops both
            // spinners.
            private void fileHandler(String response) {
                try {
                    // Stored before branching because the delayed dialogs read responseText, not
                    // the local argument.
                    responseText = response;
                    // Matches a socket timeout, a hostname lookup failure, a blank reply or an
                    // HTTP 500 error text.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("")||response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be shown, the controls are still
                                    // restored shortly afterwards on the main thread.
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

                    } else if (response.trim().startsWith("99~")) {
                        // The third '~' field is the JSON payload, and parseList then posts
                        // message 1. For "99~ok~{"GT":[...]}", tempscore[2] is {"GT":[...]}.
                        final String[] tempscore = responseText.split("\\~", -1);
                        try {
                            processResponse(CircularDetailsReport.this,tempscore[2]);
                        }
                        catch (Exception e)
                        {
                            e.getMessage();
                        }

                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                // substring(3) drops the "01~" prefix, so "01~No data" is shown as
                                // "No data".
                                alertDialog.setMessage(responseText.trim().substring(3));
                                alertDialog.setIcon(com.Ralvefen.BranchMbos.R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);

                                    }

                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                // Unrecognised replies are shown in full, trimmed.
                                alertDialog.setMessage(responseText.trim());
                                alertDialog.setIcon(com.Ralvefen.BranchMbos.R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);

                                    }

                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    // If classifying the reply throws, the controls are restored after a short
                    // delay on the main thread.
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

        thread.start();

    }

    /**
     * Static entry point used by the refresh listener; it only forwards to ServiceCall.
     */
    public static void startServiceCall(CircularDetailsReport obj)
    {
        obj.ServiceCall();
    }

    /**
     * Uses the same thread and routing as initiateSerViceCall, but its fileHandler treats a "99~"
     * reply as a document to open rather than a list to parse.
     */
    private void initiateSerViceCallDownload(final String mName, final PropertyInfo[] allpropertyInfo)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(mName, allpropertyInfo);
                    Message m = new Message();
                    m.obj = response;
                    if (!state.equals("stop")) {
                        if (response.startsWith("01~" + "Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CircularDetailsReport.this);
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    try
                    {
                        e.getMessage();
                        loader.stop();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                    catch (Exception ex)
                    {
                        loader.stop();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }



            }

            // Handles connection errors and "01~" replies the same way as the list version; only
            // the "99~" branch differs.
            private void fileHandler(String response) {
                try {
                    responseText = response;
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("")||response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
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

                    } else if (response.trim().startsWith("99~")) {
                        // For "99~report.pdf~...", the second field "report.pdf" becomes
                        // Constants.Filename, and the viewer opens Constants.PathName +
                        // "pdfReports/report.pdf".
                        final String[] tempscore = responseText.split("\\~", -1);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Constants.Filename=tempscore[1];
                                    loader.stop();
                                    // ACTION_VIEW lets whatever app handles the URI open the
                                    // document. If no app can, startActivity throws and the
                                    // exception is only read into a local.
                                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName+"pdfReports/"+Constants.Filename));
                                    startActivity(intent);
                                }
                                catch (Exception ex)
                                {
                                    String message = ex.getMessage();
                                }
                            }
                        },1000);

                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(responseText.trim().substring(3));
                                alertDialog.setIcon(com.Ralvefen.BranchMbos.R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);

                                    }

                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(responseText.trim());
                                alertDialog.setIcon(com.Ralvefen.BranchMbos.R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);

                                    }

                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    e.getMessage();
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

        thread.start();

    }

    /**
     * Kills this app's own process by its PID, then calls System.exit(10).
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Static entry point used by the list reply handler; parseList runs on the caller's thread.
     */
    public static void processResponse(CircularDetailsReport obj,String response)
    {
        obj.parseList(response);
    }

    /**
     * Static entry point used by the row dialog's YES button; it forwards to ServiceCallDownload.
     */
    public static void downloadDocument(CircularDetailsReport obj,String documentType,String circularId){
        obj.ServiceCallDownload(documentType,circularId);
    }

    /**
     * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP, then kills the current
     * process, so static values such as the login fields start fresh. If the package has no launch
     * intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Expects a JSON object with a "GT" array, turning each element into a CircularGetSet with
     * date, description, path and circular ID. A non-empty array replaces items and posts message
     * 1. An empty array shows "No Record Found" after one second. A parse error stops the spinners
     * and shows the exception message as a toast.
     */
    private void parseList(String str)
    {
        try {
            final DecimalFormat df = new DecimalFormat("0.00");

            Encryption enc1 = new Encryption();
            JSONObject jResArray = new JSONObject(str);

            // getJSONArray throws if "GT" is missing, which lands in the catch at the end.
            JSONArray jTrail = jResArray.getJSONArray("GT");
            if (jTrail.length() != 0) {

                // A fresh list is built so that rows from an earlier load are not kept.
                items = new ArrayList();


                for (int i = 0; i < jTrail.length(); i++) {
                    CircularGetSet getSet = new CircularGetSet();

                    JSONObject json_data = jTrail.getJSONObject(i);


                    // A field counts as absent when it is missing, blank, or the text "null",
                    // which getString returns for a JSON null.
                    if (json_data.has("DDOCUMENTDATE") && !json_data.getString("DDOCUMENTDATE").trim().equals("") && !json_data.getString("DDOCUMENTDATE").equals("null")) {

                        Encryption enc = new Encryption();

                        // Only the date goes through Encryption.Date, after trimming.
                        getSet.set_date(enc.Date(json_data.getString("DDOCUMENTDATE").trim()));
                    } else {
                        getSet.set_date("");
                    }

                    if (json_data.has("CDOCUMENTDESCRIPTION") && !json_data.getString("CDOCUMENTDESCRIPTION").trim().equals("") && !json_data.getString("CDOCUMENTDESCRIPTION").equals("null")) {
                        getSet.set_documentDescp(json_data.getString("CDOCUMENTDESCRIPTION").trim());

                    } else {
                        // A missing description is shown as "NA"; the other fields fall back to an
                        // empty string.
                        getSet.set_documentDescp("NA");
                    }

                    // The path and circular ID are stored untrimmed; onItemClick trims them before
                    // the download call.
                    if (json_data.has("CDOCUMENTPATH") && !json_data.getString("CDOCUMENTPATH").trim().equals("") && !json_data.getString("CDOCUMENTPATH").equals("null")) {
                        getSet.set_documentPath(json_data.getString("CDOCUMENTPATH"));
                    } else {
                        getSet.set_documentPath("");
                    }

                    if (json_data.has("CCIRCULARID") && !json_data.getString("CCIRCULARID").trim().equals("") && !json_data.getString("CCIRCULARID").equals("null")) {
                        getSet.set_circularId(json_data.getString("CCIRCULARID"));
                    } else {
                        getSet.set_circularId("");
                    }

                    items.add(getSet);
                }

                    // Posted only after the loop finishes, so handler always sees the complete
                    // list.
                    handler.sendEmptyMessage(1);


            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK stops the spinner, removes the report from the layout and
                                // ends any refresh.
                                loader.stop();

                                reportLayout.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);


                            }

                        });

                        alertDialog.show();
                    }
                },1000);

            }
        }catch (Exception e)
        {
            // Posted to the main thread because the toast and views must be touched there. e is
            // effectively final, so the runnable can read it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                loader.stop();
                swipeRefresh.setRefreshing(false);
                Toast.makeText(CircularDetailsReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Marks state "stop" so pending replies are ignored. It also clears Constants.ServiceResp so a
     * later open does not reuse this payload.
     */
    @Override
    public void onBackPressed () {
        super.onBackPressed();
        state ="stop";
        Constants.ServiceResp = "";

    }




    @Override
    public void onDestroy() {
        super.onDestroy();


        this.finish();


    }




    /**
     * Asks for confirmation, then starts the spinner and requests the tapped row's document by its
     * path and circular ID. The row is looked up by the clicked position in items.
     */
    @Override
    public void onItemClick(AdapterView<?> a, View v, int i, long l) {
        try
        {

            final CircularGetSet entry =  (CircularGetSet) items.get(i);


            AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            // With the legacy setButton and setButton2 calls, NO takes the positive slot and YES
            // the negative slot; NO just closes the dialog.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int which) {


                }

            });
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    loader.start();
                    downloadDocument(CircularDetailsReport.this,entry.get_documentPath().trim(),entry.get_circularId().trim());


                }

            });
            alertDialog.show();

        }catch (Exception e)
        {
            e.getMessage();
        }



    }

    /**
     * Rebuilds the given menu from menu_main, shows the welcome item with the logged-in user ID
     * and hides the refresh item. It is not an override; showPopup calls it on the popup's menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem uName = menu.findItem(R.id.loginName);
        uName.setTitle("Welcome " + Constants.LD_UID);
        uName.setVisible(true);

        MenuItem refresh = menu.findItem(R.id.refrr);
        refresh.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Adds a fixed marker string to the saved state. onCreate only checks whether the bundle is
     * non-null, not this value.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }

    /**
     * Shows menu_main as a popup anchored to v, filled through prepareUserMenu. The menus item
     * opens MenusActivity and submenus opens SearchMenus, each with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent I = new Intent(CircularDetailsReport.this, MenusActivity.class);
                    I.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(I);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent I = new Intent(CircularDetailsReport.this, SearchMenus.class);
                    I.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(I);
                }

                // Returning false reports the click as not consumed, even after navigating.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
