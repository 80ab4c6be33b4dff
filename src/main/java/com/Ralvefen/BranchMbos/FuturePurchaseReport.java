/*
 * Loads and shows a per-client ageing report of debit balances split into twelve day buckets, plus
 * stock, collateral and account details for each client. ServiceCall builds a fixed set of named
 * request properties and hands them to initiateSerViceCall, which calls the web service on a
 * worker thread. The nested fileHandler sorts the reply by its prefix, and jsonParsing turns the
 * JSON part into FuturePurGetSet rows. Rows reach the main thread through the handler field, which
 * builds the list adapter; search text filters that adapter, and tapping a row opens a detail
 * dialog. The fields requestMode, ResponseState, m_response, purchaseItems and the five response
 * strings are shared between the main and worker threads. ServiceCall blocks all touches on the
 * window, and each completion or error path must clear that flag again.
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
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.Ralvefen.CustomAdapter.CustAdaFuturePurchase;
import com.Ralvefen.CustomAdapter.FuturePurGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Registers itself as the list's item-click listener in onCreate, so a tap on any report row comes
 * back to onItemClick with the tapped position.
 */
public class FuturePurchaseReport extends  AppCompatActivity implements AdapterView.OnItemClickListener {

    public EditText searchField;
    public TextView t7HeaderView, t15HeaderView, cashPayDateView, foPayinDateView, nextTradeDateView;
    public ListView listView;
    /**
     * Scratch holder for the account opening date jsonParsing has just parsed; each row overwrites
     * it, so after a parse it holds only the last row's date.
     */
    public Date parsedDate;
    /**
     * Raw list of FuturePurGetSet rows. jsonParsing swaps in a new list object on the worker
     * thread, the handler wraps whatever list is current in a new adapter, and onItemClick indexes
     * it by the tapped position.
     */
    public ArrayList purchaseItems = new ArrayList();
    public CustAdaFuturePurchase adapter;
    public RotateLoading loadingIndicator;
    /**
     * Main-thread handler assigned in onCreate; jsonParsing sends it message 1 from the worker
     * thread once all rows are in purchaseItems.
     */
    public Handler handler = null;
    /**
     * "service" for the first load and "refresh" after a swipe or the popup menu's refresh item.
     * It decides whether ServiceCall hides the report while loading and whether the handler shows
     * the refreshed toast.
     */
    public String requestMode = "";
    /**
     * Last raw reply from the service. fileHandler writes it on the worker thread, and the delayed
     * alert runnables read it later on the main thread.
     */
    public String m_response = "";
    /**
     * ServiceCall sets "start" and onBackPressed sets "stop"; the worker thread checks it once,
     * after the web call returns, before acting on the reply.
     */
    public String ResponseState = "";
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout reportLayout;

    /**
     * Filled from the tilde-separated fields 2 to 6 of a "99~" reply. They hold the JSON rows, the
     * cash pay date, the F&O payin date, the pipe-separated column labels and the next trade date.
     */
    private String strFuturePurchase, strCashPaYDate, strFoPayinDAte, strSebiAgeingDate, strNextTradeDate;
    public String MyPREFERENCES = "LoginPref";

    private String datesend = "";

    /**
     * Ends the whole process with exit status 10; restartApp calls it right after starting the
     * launcher activity.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }

    /**
     * Restarts the app from its launcher activity. If the package has no launch intent, the method
     * does nothing and the process keeps running.
     */
    public static void restartApp(Context context) {

        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            // CLEAR_TOP is set and the launch is requested before the process exits, so the
            // launcher activity is the one the system brings up again.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(mStartActivity);
            killCurrentProcess();
        }

    }

    /**
     * Setting "stop" after super.onBackPressed means a request still running on the worker thread
     * will skip both the session alert and fileHandler when its reply arrives.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        ResponseState = "stop";

    }


    /**
     * Sets up views and listeners, starts the first request, and wires the handler, the
     * pull-to-refresh and the search box; any exception during setup is swallowed by the outer
     * catch.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_purchase_report);

        // A non-null bundle means the activity is being recreated. If the static login id in
        // Constants is empty, the session data did not survive, so the app is restarted instead of
        // loading the report.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. An empty list leaves the
                // activity running as is.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);

                if (taskList.isEmpty()){

                }else{
                    // Restarts when the top task's front activity belongs to another package,
                    // meaning this app was not in the foreground when it was recreated.
                    if (!taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        // App was not in foreground, restart app from main activity
                        restartApp(this);
                    }
                }
            }
        }

        try {

            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            listView = (ListView) findViewById(R.id.lstFurtList);
            loadingIndicator = (RotateLoading) findViewById(R.id.basic);
            searchField = (EditText) findViewById(R.id.search);
            t7HeaderView = (TextView) findViewById(R.id.lblt7);
            t15HeaderView = (TextView) findViewById(R.id.lblt15);
            cashPayDateView = (TextView) findViewById(R.id.cashPayDate);
            foPayinDateView = (TextView) findViewById(R.id.foPayinDate);
            nextTradeDateView = (TextView) findViewById(R.id.txtNxtTradeDate);

            // Marks this as the first load, so ServiceCall hides the report until data arrives and
            // the handler shows no refreshed toast.
            requestMode = "service";

            // The spinner runs until the handler's message 1 or one of the error paths stops it.
            loadingIndicator.start();

            designSettings();
            // Starts the request now. The reply is delivered later through the handler field,
            // which is assigned a few lines below in this same onCreate call on the main thread.
            ServiceCall();

            listView.setOnItemClickListener(this);

            // The no-argument Handler binds to the looper of the thread creating it, here the main
            // thread, so handleMessage can touch views even though jsonParsing sends from the
            // worker thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {


                        // Message 1 is the only one acted on; it means purchaseItems holds the
                        // freshly parsed rows.
                        if (msg.what == 1) {


                            reportLayout.setVisibility(View.VISIBLE);

                            loadingIndicator.stop();

                            listView.setEnabled(true);
                            searchField.setEnabled(true);

                            // Only a refresh shows the toast and stops the swipe spinner, because
                            // the first load uses the RotateLoading spinner instead.
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(FuturePurchaseReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                // Stop animation
                                swipeRefresh.setRefreshing(false);
                            }

                            // Undoes the FLAG_NOT_TOUCHABLE that ServiceCall set; without this the
                            // window would keep ignoring every touch.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // A new adapter is needed because jsonParsing replaces purchaseItems
                            // with a new list object rather than refilling the old one.
                            adapter = new CustAdaFuturePurchase(FuturePurchaseReport.this, purchaseItems );

                            // Setting the adapter to the listView
                            listView.setAdapter(adapter);

                        }

                    } catch (Exception e) {

                        e.getMessage();
                        loadingIndicator.stop();

                    }

                }
            };


            // The refresh layout is looked up after ServiceCall has started, and the worker
            // thread's error paths reach it only through runnables posted to the main looper.
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Start showing the refresh animation
                    try {

                        // Switches to refresh mode so the report stays visible during the reload
                        // and the handler confirms with a toast.
                        requestMode = "refresh";

                        // Clearing the text fires afterTextChanged, which filters the current
                        // adapter with an empty string before the reload starts.
                        searchField.setText("");
                        searchField.clearFocus();

                        // List and search stay disabled until the handler's message 1 re-enables
                        // them; the catch below re-enables them if starting the request throws.
                        listView.setEnabled(false);
                        searchField.setEnabled(false);


                        ServiceCall();

                    } catch (Exception e) {

                        e.getMessage();

                        listView.setEnabled(true);
                        searchField.setEnabled(true);

                    }

                }

            });


            // Only afterTextChanged acts, so filtering runs once per edit with the full current
            // text.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    try {

                        // The text is lowercased with the device's default locale before it
                        // reaches the adapter's filter; for example "ABC" becomes "abc".
                        String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);

                    } catch (Exception e) {

                        e.getMessage();

                        listView.setEnabled(true);
                        searchField.setEnabled(true);

                    }

                }
            });


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Resets the shared reply state, blocks touches and the keyboard, builds the request
     * properties and starts the worker thread. It returns without waiting for the reply.
     */
    private void ServiceCall() {
        try {

            // Clearing m_response and setting "start" means a back press before this call no
            // longer stops the new request.
            m_response = "";
            ResponseState = "start";

            // On the first load the report is hidden until rows arrive; on refresh the old rows
            // stay visible while the request runs.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }

            try {

                // getCurrentFocus can return null when no view has focus. The inner catch keeps
                // that from aborting the request setup.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            } catch (Exception e) {

                e.getMessage();

            }

            // From here every touch on the window is ignored until a completion path calls
            // clearFlags with the same flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The stored login id and password go through AESUtils.et before being sent, and both
            // results are trimmed when set on the properties below.
            String strUsername = AESUtils.et(Constants.LD_UID);
            String strPassword = AESUtils.et(Constants.LD_PWD);

            // Each property gets a wire name and value below and is passed to initiateSerViceCall
            // in the order listed there.
            PropertyInfo pLDataString = new PropertyInfo();
            PropertyInfo pUName = new PropertyInfo();
            PropertyInfo pPwd = new PropertyInfo();
            PropertyInfo pLicCin = new PropertyInfo();
            PropertyInfo pLFinYr = new PropertyInfo();
            PropertyInfo pBranchId = new PropertyInfo();
            PropertyInfo pLoginDate = new PropertyInfo();
            PropertyInfo pClientCode = new PropertyInfo();
            PropertyInfo pTranDate = new PropertyInfo();
            PropertyInfo pDataCriteria = new PropertyInfo();
            PropertyInfo pTotalDays1 = new PropertyInfo();
            PropertyInfo pTotalDays2 = new PropertyInfo();
            PropertyInfo pTotalDays3 = new PropertyInfo();
            PropertyInfo pAmount = new PropertyInfo();
            PropertyInfo pIgnoreFirmNumber = new PropertyInfo();
            PropertyInfo pMainString = new PropertyInfo();
            PropertyInfo pTotalDays4 = new PropertyInfo();
            PropertyInfo pTotalDays5 = new PropertyInfo();
            PropertyInfo pTotalDays6 = new PropertyInfo();
            PropertyInfo pMarketDate = new PropertyInfo();
            PropertyInfo pPOADate = new PropertyInfo();
            PropertyInfo pTotalDays7 = new PropertyInfo();
            PropertyInfo pTotalDays8 = new PropertyInfo();
            PropertyInfo pTotalDays9 = new PropertyInfo();
            PropertyInfo pTotalDays10 = new PropertyInfo();
            PropertyInfo pTotalDays11 = new PropertyInfo();
            PropertyInfo pTotalDays12 = new PropertyInfo();
            PropertyInfo pIncludePrevYear = new PropertyInfo();
            PropertyInfo pIgnoreBounced = new PropertyInfo();
            PropertyInfo pSebiAgeing = new PropertyInfo();
            PropertyInfo pExclInst = new PropertyInfo();
            PropertyInfo pOnlyRecoEntries = new PropertyInfo();
            PropertyInfo pTermCodeLogin = new PropertyInfo();
            PropertyInfo pInclSetupAc = new PropertyInfo();
            PropertyInfo pAgeingOnTranDate = new PropertyInfo();
            PropertyInfo pPlus2Days = new PropertyInfo();
            PropertyInfo pCreatedate = new PropertyInfo();
            PropertyInfo pMenuName = new PropertyInfo();

            pLDataString.setName("lcDataString");
            // Connection string, firm number, financial year and branch id come from static login
            // data in Constants, so they must be filled before this activity runs.
            pLDataString.setValue(Constants.LD_ConStr);

            pUName.setName("lcUserName");
            pUName.setValue(strUsername.trim());

            pPwd.setName("lcPassword");
            pPwd.setValue(strPassword.trim());

            pLicCin.setName("lcFirmNumber");
            pLicCin.setValue(Constants.ConLDFirmNum);

            pLFinYr.setName("lcFinancialYear");
            pLFinYr.setValue(Constants.ConLDFinYrs);

            pBranchId.setName("lcBranchId");
            pBranchId.setValue(Constants.ConBranchId.trim());

            pLoginDate.setName("lcLoginDate");
            pLoginDate.setValue(Constants.ConTodayDate);

            pClientCode.setName("lcClientCode");
            pClientCode.setValue("");

            // Transaction, login, market and POA dates all use the same value,
            // Constants.ConTodayDate.
            pTranDate.setName("lcTranDate");
            pTranDate.setValue(Constants.ConTodayDate);

            pDataCriteria.setName("lcDataCriteria");
            pDataCriteria.setValue("Debtors");

            // The twelve day thresholds are 7, 15, 30 and then every 15 days up to 165. They line
            // up with the twelve amount columns parsed as T7, T15 and C3 to C12, and with the
            // twelve pipe-separated labels in the reply.
            pTotalDays1.setName("lnTotalDays1");         // T-7
            pTotalDays1.setValue(7);

            pTotalDays2.setName("lnTotalDays2");   // T-15
            pTotalDays2.setValue(15);

            pTotalDays3.setName("lnTotalDays3");  // T-30
            pTotalDays3.setValue(30);

            pAmount.setName("lnAmount");
            pAmount.setValue(0);

            pIgnoreFirmNumber.setName("lnIgnoreFirmNumber");
            pIgnoreFirmNumber.setValue(1);

            pMainString.setName("lcMainString");
            pMainString.setValue("");

            pTotalDays4.setName("lnTotalDays4");
            pTotalDays4.setValue(45);

            pTotalDays5.setName("lnTotalDays5");
            pTotalDays5.setValue(60);

            pTotalDays6.setName("lnTotalDays6");
            pTotalDays6.setValue(75);

            pMarketDate.setName("lcMarketDate");
            pMarketDate.setValue(Constants.ConTodayDate);

            pPOADate.setName("lcPOADate");
            pPOADate.setValue(Constants.ConTodayDate);

            pTotalDays7.setName("lnTotalDays7");
            pTotalDays7.setValue(90);

            pTotalDays8.setName("lnTotalDays8");
            pTotalDays8.setValue(105);

            pTotalDays9.setName("lnTotalDays9");
            pTotalDays9.setValue(120);

            pTotalDays10.setName("lnTotalDays10");
            pTotalDays10.setValue(135);

            pTotalDays11.setName("lnTotalDays11");
            pTotalDays11.setValue(150);

            pTotalDays12.setName("lnTotalDays12");
            pTotalDays12.setValue(165);

            pIncludePrevYear.setName("lnIncludePrevYear");
            pIncludePrevYear.setValue(0);

            pIgnoreBounced.setName("lnIgnoreBounced");
            pIgnoreBounced.setValue(0);

            pSebiAgeing.setName("lnSebiAgeing");
            pSebiAgeing.setValue(1);

            pExclInst.setName("lnExclInst");
            pExclInst.setValue(0);

            pOnlyRecoEntries.setName("lnOnlyRecoEntries");
            pOnlyRecoEntries.setValue(0);

            pTermCodeLogin.setName("lnTermCodeLogin");
            pTermCodeLogin.setValue(0);

            pInclSetupAc.setName("lnInclSetupAc");
            pInclSetupAc.setValue(0);

            pAgeingOnTranDate.setName("lnAgeingOnTranDate");
            pAgeingOnTranDate.setValue(0);

            pPlus2Days.setName("lnPlus2Days");
            pPlus2Days.setValue(0);

            pCreatedate.setName("lnCreatedate");
            pCreatedate.setValue(0);

            pMenuName.setName("lcMenuName");
            // The menu name and the action name passed below are fixed strings, so this screen
            // always requests the same report.
            pMenuName.setValue("Ageing Across Year");

            // Hands the action name and all properties to the worker thread; the reply comes back
            // through fileHandler, not through a return value here.
            initiateSerViceCall("getAgeingAcrossYear", pLDataString, pUName, pPwd, pLicCin, pLFinYr, pBranchId, pLoginDate, pClientCode,
                    pTranDate, pDataCriteria, pTotalDays1, pTotalDays2, pTotalDays3, pAmount, pIgnoreFirmNumber, pMainString,
                    pTotalDays4, pTotalDays5, pTotalDays6, pMarketDate, pPOADate, pTotalDays7, pTotalDays8, pTotalDays9, pTotalDays10,
                    pTotalDays11, pTotalDays12, pIncludePrevYear, pIgnoreBounced, pSebiAgeing, pExclInst, pOnlyRecoEntries, pTermCodeLogin,
                    pInclSetupAc, pAgeingOnTranDate, pPlus2Days, pCreatedate, pMenuName);

            String strConStatus = Constants.call;
            if (strConStatus.equals("comp")) {

            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Paints parentLayout with the light or dark gradient colors from Constants, chosen by
     * Constants.isDarkMOdeOn, passing the same final argument of 270 either way.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn){

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

        }else{

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

        }
    }


    /**
     * Starts a new thread for each call and keeps no reference to it, so a refresh during a
     * running request starts a second thread that writes the same shared fields.
     */
    private void initiateSerViceCall( final String SOAP_ACTION, final PropertyInfo... properties) {

        Thread thrdCashDate = new Thread(new Runnable() {

            String resultString;

            @Override
            public void run() {


                try {

                    // The blocking web call runs here because Android throws
                    // NetworkOnMainThreadException for network access on the main thread.
                    resultString = AndroidUtils.callWebService(SOAP_ACTION, properties);

                    Message msgObj = new Message();
                    msgObj.obj = resultString;

                    // After a back press the reply is dropped entirely: no alert, no parsing and
                    // no UI cleanup.
                    if (!ResponseState.equals("stop")) {

                        // The exact session-expired text is matched here, before fileHandler, so
                        // that reply never reaches fileHandler's general "01~" branch.
                        if ( resultString.startsWith("01~Session Expired, Please Re-login")){

                            AndroidUtils.sessionAlert(FuturePurchaseReport.this);

                        }else{

                            fileHandler(resultString);

                        }

                    }

                } catch (Exception e) {

                    // Any exception from the call or the processing ends in a cleanup posted to
                    // the main looper after 10 ms, because the spinner, window flags and refresh
                    // layout may only be touched on the main thread.
                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                loadingIndicator.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);

                            }
                        }, 10);
                    }
                    catch (Exception e2){

                        // Repeats the same cleanup if posting the first one throws.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                loadingIndicator.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);

                            }
                        }, 10);

                    }

                }
            }

            // Runs on the worker thread and picks one of four outcomes by the reply's content:
            // connection failure, "99~" data, "01~" server message, or anything else. Every view
            // change is posted to the main looper.
            private void fileHandler(final String result) {

                try {

                    // Stored before any check so the delayed alert runnables can read the raw
                    // reply later.
                    m_response = result;

                    // Treats as connection failures a timeout, a host-lookup failure text, an
                    // empty or blank reply, and the HTTP 500 IOException text. Because this test
                    // runs first, a blank reply never reaches the "99~" branch.
                    if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")
                            || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        // The 1000 ms delay defers the alert. Because the dialog is not
                        // cancelable, its OK button is the only way the touch block and spinners
                        // are cleared on this path.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            loadingIndicator.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    });

                                    alertDialog.show();
                                }
                                catch (Exception e){
                                    // If building or showing the alert throws, the same cleanup is
                                    // still posted, so the window does not stay untouchable.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            loadingIndicator.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    }, 10);

                                }

                            }
                        }, 1000);

                    } else if (result.trim().startsWith("99~")) {

                        // The -1 limit keeps trailing empty fields. A reply shaped like
                        // 99~a~{json}~d1~d2~L1|...|L12~d3 gives index 2 the JSON, 3 to 6 the dates
                        // and labels, and leaves index 1 unread. A reply with fewer than seven
                        // fields throws and ends in the outer catch's cleanup.
                        String[] statusres = m_response.split("\\~", -1);

                        setFuturePurchase(statusres[2]);
                        setCashPayDate(statusres[3]);
                        setFoPayinDate(statusres[4]);
                        setSebiAgeingDate(statusres[5]);
                        setNextTradeDate(statusres[6]);

                        // The header texts are set on the main thread after 50 ms, while
                        // jsonParsing continues on the worker thread right away.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    cashPayDateView.setText(":   " + getCashPayDate());
                                    foPayinDateView.setText(":   " + getFoPayinDate());
                                    nextTradeDateView.setText(":   " + getNextTradeDate());

                                    // Only the first two labels are shown as list column headers;
                                    // onItemClick reads labels 2 to 11 for the detail dialog. A
                                    // label string with fewer than two pipe-separated parts throws
                                    // into this catch, which shows a toast.
                                    String[] strLabelDate = getSebiAgeingDate().split("\\|", -1);

                                    t7HeaderView.setText(strLabelDate[0]);
                                    t15HeaderView.setText(strLabelDate[1]);

                                } catch (Exception e) {

                                    e.getMessage();
                                    loadingIndicator.stop();
                                    Toast.makeText(FuturePurchaseReport.this, "Something went wrong", Toast.LENGTH_LONG).show();

                                }


                            }
                        }, 50);

                        // Parsing runs on the worker thread. It does not post anything itself but
                        // ends by sending the handler message 1, or by posting an alert.
                        jsonParsing(getFuturePurchase());

                    } else if (result.startsWith("01~")) {

                        // substring(3) drops the three-character "01~" prefix, so "01~Invalid
                        // user" is shown as "Invalid user".
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(m_response.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        loadingIndicator.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        swipeRefresh.setRefreshing(false);

                                    }
                                });

                                alertDialog.show();

                            }
                        }, 50);

                    } else {

                        // Any other reply is shown in full, trimmed, as the alert text.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(m_response.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        loadingIndicator.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        swipeRefresh.setRefreshing(false);

                                    }
                                });

                                alertDialog.show();

                            }
                        }, 50);

                    }

                } catch (Exception e) {

                    e.getMessage();
                    // If classifying or splitting the reply throws, only the spinner, the touch
                    // block and the swipe animation are reset; no alert is shown.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loadingIndicator.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            swipeRefresh.setRefreshing(false);

                        }
                    }, 10);


                }
            }
        });

        thrdCashDate.start();

    }

    /**
     * Parses the JSON held in the "99~" reply into purchaseItems on the worker thread. An empty
     * string shows a generic alert; an empty "GT" array shows "No Record Found"; otherwise message
     * 1 hands the rows to the main thread.
     */
    private void jsonParsing(String strJSON) {

        if (!strJSON.equals("")) {
            try {

                // DecimalFormat("0.00") uses the default locale's symbols. For example 1234.5
                // becomes "1234.50" and -12 becomes "-12.00", with a comma separator on locales
                // that use one.
                NumberFormat decimalFormat = new DecimalFormat("0.00");
                JSONObject jObject = new JSONObject(strJSON);
                // The payload must be an object holding a "GT" array; any other shape throws and
                // lands in the catch at the end.
                JSONArray jArray = jObject.getJSONArray("GT");

                if (jArray.length() != 0) {

                    // Create an ArrayList object
                    purchaseItems = new ArrayList();

                    // Looping through all the records
                    for (int j = 0; j < jArray.length(); j++) {
                        FuturePurGetSet insertObjFP = new FuturePurGetSet();
                        JSONObject json_data = jArray.getJSONObject(j);


                        // A missing key, a blank value or the text "null" all become "NA".
                        // org.json's getString returns a JSON null as the text "null".
                        if (json_data.has("CCLIENTCODE") && !json_data.getString("CCLIENTCODE").trim().equals("") && !json_data.getString("CCLIENTCODE").equals("null")) {
                            insertObjFP.set_Clientcode(json_data.getString("CCLIENTCODE").trim());
                        } else {
                            insertObjFP.set_Clientcode("NA");
                        }

                        if (json_data.has("CCLIENTNAME") && !json_data.getString("CCLIENTNAME").trim().equals("") && !json_data.getString("CCLIENTNAME").equals("null")) {
                            insertObjFP.set_ClientName(json_data.getString("CCLIENTNAME").trim());
                        } else {
                            insertObjFP.set_ClientName("NA");
                        }

                        // Unlike the client fields, the amount keys have no has() check: a missing
                        // key or a non-numeric value throws and the outer catch ends the whole
                        // parse. The values "", "null" and "0" map straight to "0.00"; for example
                        // "1500" becomes "1500.00".
                        if (!json_data.getString("NNETFINALDRCR1").equals("") && !json_data.getString("NNETFINALDRCR1").equals(null) && !json_data.getString("NNETFINALDRCR1").equals("null") && !json_data.getString("NNETFINALDRCR1").equals("0")) {
                            insertObjFP.set_T7(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR1"))));
                        } else {
                            insertObjFP.set_T7("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR2").equals("") && !json_data.getString("NNETFINALDRCR2").equals(null) && !json_data.getString("NNETFINALDRCR2").equals("null") && !json_data.getString("NNETFINALDRCR2").equals("0")) {
                            insertObjFP.set_T15(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR2"))));
                        } else {
                            insertObjFP.set_T15("0.00");
                        }

                        // Amount columns 3 to 12 come from NNETFINALDRCR3 to NNETFINALDRCR12, one
                        // per day threshold from 30 to 165 sent in ServiceCall.
                        if (!json_data.getString("NNETFINALDRCR3").equals("") && !json_data.getString("NNETFINALDRCR3").equals("null") && !json_data.getString("NNETFINALDRCR3").equals("0")) {
                            insertObjFP.set_C3(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR3"))));
                        } else {
                            insertObjFP.set_C3("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR4").equals("") && !json_data.getString("NNETFINALDRCR4").equals("null") && !json_data.getString("NNETFINALDRCR4").equals("0")) {
                            insertObjFP.set_C4(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR4"))));
                        } else {
                            insertObjFP.set_C4("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR5").equals("") && !json_data.getString("NNETFINALDRCR5").equals("null") && !json_data.getString("NNETFINALDRCR5").equals("0")) {
                            insertObjFP.set_C5(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR5"))));
                        } else {
                            insertObjFP.set_C5("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR6").equals("") && !json_data.getString("NNETFINALDRCR6").equals("null") && !json_data.getString("NNETFINALDRCR6").equals("0")) {
                            insertObjFP.set_C6(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR6"))));
                        } else {
                            insertObjFP.set_C6("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR7").equals("") && !json_data.getString("NNETFINALDRCR7").equals("null") && !json_data.getString("NNETFINALDRCR7").equals("0")) {
                            insertObjFP.set_C7(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR7"))));
                        } else {
                            insertObjFP.set_C7("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR8").equals("") && !json_data.getString("NNETFINALDRCR8").equals("null") && !json_data.getString("NNETFINALDRCR8").equals("0")) {
                            insertObjFP.set_C8(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR8"))));
                        } else {
                            insertObjFP.set_C8("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR9").equals("") && !json_data.getString("NNETFINALDRCR9").equals("null") && !json_data.getString("NNETFINALDRCR9").equals("0")) {
                            insertObjFP.set_C9(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR9"))));
                        } else {
                            insertObjFP.set_C9("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR10").equals("") && !json_data.getString("NNETFINALDRCR10").equals("null") && !json_data.getString("NNETFINALDRCR10").equals("0")) {
                            insertObjFP.set_C10(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR10"))));
                        } else {
                            insertObjFP.set_C10("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR11").equals("") && !json_data.getString("NNETFINALDRCR11").equals("null") && !json_data.getString("NNETFINALDRCR11").equals("0")) {
                            insertObjFP.set_C11(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR11"))));
                        } else {
                            insertObjFP.set_C11("0.00");
                        }

                        if (!json_data.getString("NNETFINALDRCR12").equals("") && !json_data.getString("NNETFINALDRCR12").equals("null") && !json_data.getString("NNETFINALDRCR12").equals("0")) {
                            insertObjFP.set_C12(decimalFormat.format(Double.parseDouble(json_data.getString("NNETFINALDRCR12"))));
                        } else {
                            insertObjFP.set_C12("0.00");
                        }

                        // The stock and collateral values follow the same rule as the amount
                        // columns, and each one is formatted to two decimals.
                        if (!json_data.getString("NBENSTOCK").equals("") && !json_data.getString("NBENSTOCK").equals("null") && !json_data.getString("NBENSTOCK").equals("0")) {
                            insertObjFP.set_BenStk(decimalFormat.format(Double.parseDouble(json_data.getString("NBENSTOCK"))));
                        } else {
                            insertObjFP.set_BenStk("0.00");
                        }

                        if (!json_data.getString("NPOASTOCK").equals("") && !json_data.getString("NPOASTOCK").equals("null") && !json_data.getString("NPOASTOCK").equals("0")) {
                            insertObjFP.set_PoaStk(decimalFormat.format(Double.parseDouble(json_data.getString("NPOASTOCK"))));
                        } else {
                            insertObjFP.set_PoaStk("0.00");
                        }

                        if (!json_data.getString("NMARGINSTOCK").equals("") && !json_data.getString("NMARGINSTOCK").equals("null") && !json_data.getString("NMARGINSTOCK").equals("0")) {
                            insertObjFP.set_MargStk(decimalFormat.format(Double.parseDouble(json_data.getString("NMARGINSTOCK"))));
                        } else {
                            insertObjFP.set_MargStk("0.00");
                        }

                        if (!json_data.getString("NTOTALSTOCK").equals("") && !json_data.getString("NTOTALSTOCK").equals("null") && !json_data.getString("NTOTALSTOCK").equals("0")) {
                            insertObjFP.set_totStk(decimalFormat.format(Double.parseDouble(json_data.getString("NTOTALSTOCK"))));
                        } else {
                            insertObjFP.set_totStk("0.00");
                        }

                        if (!json_data.getString("NCOLLATERAL").equals("") && !json_data.getString("NCOLLATERAL").equals("null") && !json_data.getString("NCOLLATERAL").equals("0")) {
                            insertObjFP.set_Collat(decimalFormat.format(Double.parseDouble(json_data.getString("NCOLLATERAL"))));
                        } else {
                            insertObjFP.set_Collat("0.00");
                        }

                        // The text fields are stored as received, without trimming; "", "null" or
                        // "0" become an empty string.
                        if (!json_data.getString("CSUBFAMILY").equals("") && !json_data.getString("CSUBFAMILY").equals("null") && !json_data.getString("CSUBFAMILY").equals("0")) {
                            insertObjFP.set_subGroup(json_data.getString("CSUBFAMILY"));
                        } else {
                            insertObjFP.set_subGroup("");
                        }

                        // The current balance is stored as received, without the two-decimal
                        // formatting the other amounts get.
                        if (!json_data.getString("NCURRBALANCE").equals("") && !json_data.getString("NCURRBALANCE").equals("null") && !json_data.getString("NCURRBALANCE").equals("0")) {
                            insertObjFP.set_CurrBal(json_data.getString("NCURRBALANCE"));
                        } else {
                            insertObjFP.set_CurrBal("");
                        }

                        if (!json_data.getString("CBRCODE").equals("") && !json_data.getString("CBRCODE").equals("null") && !json_data.getString("CBRCODE").equals("0")) {
                            insertObjFP.set_BrCode(json_data.getString("CBRCODE"));
                        } else {
                            insertObjFP.set_BrCode("");
                        }

                        if (!json_data.getString("CFAMILY").equals("") && !json_data.getString("CFAMILY").equals("null") && !json_data.getString("CFAMILY").equals("0")) {
                            insertObjFP.set_Family(json_data.getString("CFAMILY"));
                        } else {
                            insertObjFP.set_Family("");
                        }

                        // The first ten characters are read as yyyy-MM-dd and shown as dd/MM/yyyy.
                        // A ParseException leaves the opening date unset but still adds the row; a
                        // value shorter than ten characters throws a different exception, which
                        // ends the whole parse.
                        try {
                            if (!json_data.getString("DOPENINGDATE").equals("") && !json_data.getString("DOPENINGDATE").equals("null") && !json_data.getString("DOPENINGDATE").equals("0")) {
                                String formattedDate = json_data.getString("DOPENINGDATE").trim().substring(0, 10);
                                SimpleDateFormat formatterYourDate;

                                formatterYourDate = new SimpleDateFormat("yyyy-MM-dd");
                                parsedDate = formatterYourDate.parse(formattedDate);
                                SimpleDateFormat print = new SimpleDateFormat("dd/MM/yyyy");
                                datesend = print.format(parsedDate);
                                insertObjFP.set_openDate(datesend);
                            } else {
                                insertObjFP.set_openDate("");
                            }

                        } catch (ParseException e) {
                            e.getMessage();
                        }


                        // Adding the parsed item into the list
                        purchaseItems.add(insertObjFP);
                    }

                    // Sent only after every row has been added, so the main thread never builds an
                    // adapter over a half-filled list.
                    handler.sendEmptyMessage(1);

                } else {

                    // This local Handler on the main looper shadows the handler field, which is
                    // only used for message 1.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    loadingIndicator.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    // On an empty result the report is hidden with GONE once the
                                    // user confirms, so no stale rows remain visible.
                                    reportLayout.setVisibility(View.GONE);

                                    swipeRefresh.setRefreshing(false);

                                }
                            });

                            alertDialog.show();

                        }
                    }, 1000);

                }
            } catch (Exception e) {

                // Any parse failure shows the layout and clears the blocks after 100 ms but does
                // not rebuild the adapter, so the list keeps showing whatever it had before.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        reportLayout.setVisibility(View.VISIBLE);
                        loadingIndicator.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        swipeRefresh.setRefreshing(false);

                    }
                }, 100);

                e.getMessage();
            }

        } else {

            // Reached when the JSON field of the reply is empty, for example a reply of
            // 99~a~~d1~d2~labels~d3.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong.Please try again Later.");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            reportLayout.setVisibility(View.VISIBLE);
                            loadingIndicator.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            swipeRefresh.setRefreshing(false);

                        }
                    });

                    alertDialog.show();

                }
            }, 1000);

        }
    }

    /**
     * The response fields are written by fileHandler on the worker thread and read in posted
     * runnables and in onItemClick on the main thread.
     */
    private String getFuturePurchase() {
        return strFuturePurchase;
    }

    private void setFuturePurchase(String strFPDatas) {
        strFuturePurchase = strFPDatas;
    }

    private String getCashPayDate() {
        return strCashPaYDate;
    }

    private void setCashPayDate(String strCPDate) {
        strCashPaYDate = strCPDate;
    }

    private String getFoPayinDate() {
        return strFoPayinDAte;
    }

    private void setFoPayinDate(String strFPDate) {
        strFoPayinDAte = strFPDate;
    }

    /**
     * Holds the pipe-separated column labels. Both readers expect at least twelve parts, indices 0
     * to 11.
     */
    private String getSebiAgeingDate() {
        return strSebiAgeingDate;
    }

    private void setSebiAgeingDate(String strSebiAgeDate) {
        strSebiAgeingDate = strSebiAgeDate;
    }

    private String getNextTradeDate() {
        return strNextTradeDate;
    }

    private void setNextTradeDate(String strNextTraDate) {
        strNextTradeDate = strNextTraDate;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears the menu first because showPopup has already inflated menu_main into it, so inflating
     * again without the clear would duplicate every item. It then sets the greeting title.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.loginName);
        // Shows the static login id from Constants in the loginName item's title.
        menuItem.setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a popup from menu_main with the greeting item and handles three actions: reload the
     * report, open MenusActivity, or open SearchMenus.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {

                    try {
                        // This refresh path starts the RotateLoading spinner itself and leaves
                        // list and search enabled; touches are still blocked by ServiceCall's
                        // window flag.
                        loadingIndicator.start();

                        requestMode = "refresh";

                        ServiceCall();

                        // The search is cleared after the request starts; clearing it runs the
                        // adapter filter with an empty string.
                        searchField.setText("");
                        searchField.clearFocus();
                    } catch (Exception e) {
                        e.getMessage();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else if (item.getItemId() == R.id.menus) {

                    Intent menusIntent = new Intent(FuturePurchaseReport.this, MenusActivity.class);
                    // CLEAR_TOP brings an existing MenusActivity instance to the top and drops the
                    // activities above it.
                    menusIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menusIntent);

                } else if (item.getItemId() == R.id.submenus) {

                    Intent searchIntent = new Intent(FuturePurchaseReport.this, SearchMenus.class);
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(searchIntent);

                }

                // Returning false reports the click as not consumed, whichever item was chosen.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());

        popup.show();
    }

    /**
     * Opens a cancelable, untitled dialog with every value of the tapped row. The tapped position
     * is used directly as an index into purchaseItems.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        try {

            final Dialog detailDialog = new Dialog(this, R.style.Theme_Dialog);
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCancelable(true);
            detailDialog.setContentView(R.layout.popup_futurepurchase_detailview);

            TextView labelClientCode = (TextView) detailDialog.findViewById(R.id.lblClientCode);
            TextView labelClientName = (TextView) detailDialog.findViewById(R.id.GCDetail);
            TextView labelT7 = (TextView) detailDialog.findViewById(R.id.lblT1);
            TextView labelT15 = (TextView) detailDialog.findViewById(R.id.lblT2);
            TextView labelT3 = (TextView) detailDialog.findViewById(R.id.lblT3);
            TextView labelT4 = (TextView) detailDialog.findViewById(R.id.lblT4);
            TextView labelT5 = (TextView) detailDialog.findViewById(R.id.lblT5);
            TextView labelT6 = (TextView) detailDialog.findViewById(R.id.lblT6);
            TextView labelT7Up = (TextView) detailDialog.findViewById(R.id.lblT7);
            TextView labelT8 = (TextView) detailDialog.findViewById(R.id.lblT8);
            TextView labelT9 = (TextView) detailDialog.findViewById(R.id.lblT9);
            TextView labelT10 = (TextView) detailDialog.findViewById(R.id.lblT10);
            TextView labelT11 = (TextView) detailDialog.findViewById(R.id.lblT11);
            TextView labelT12 = (TextView) detailDialog.findViewById(R.id.lblT12);

            TextView labelTxtT3 = (TextView) detailDialog.findViewById(R.id.txtT3);
            TextView labelTxtT4 = (TextView) detailDialog.findViewById(R.id.txtT4);
            TextView labelTxtT5 = (TextView) detailDialog.findViewById(R.id.txtT5);
            TextView labelTxtT6 = (TextView) detailDialog.findViewById(R.id.txtT6);
            TextView labelTxtT7Up = (TextView) detailDialog.findViewById(R.id.txtT7);
            TextView labelTxtT8 = (TextView) detailDialog.findViewById(R.id.txtT8);
            TextView labelTxtT9 = (TextView) detailDialog.findViewById(R.id.txtT9);
            TextView labelTxtT10 = (TextView) detailDialog.findViewById(R.id.txtT10);
            TextView labelTxtT11 = (TextView) detailDialog.findViewById(R.id.txtT11);
            TextView labelTxtT12 = (TextView) detailDialog.findViewById(R.id.txtT12);
            TextView labelbenStkVal = (TextView) detailDialog.findViewById(R.id.txtbenStkVal);
            TextView labelPoaStkVal = (TextView) detailDialog.findViewById(R.id.txtPoaStkVal);
            TextView labelMargStkVal = (TextView) detailDialog.findViewById(R.id.txtMargStkVal);
            TextView labelTotStkVal = (TextView) detailDialog.findViewById(R.id.txtTotStkVal);
            TextView labelCollalVal = (TextView) detailDialog.findViewById(R.id.txtCollalVal);
            TextView labelSubGroup = (TextView) detailDialog.findViewById(R.id.txtSubGroup);
            TextView labelAccDate = (TextView) detailDialog.findViewById(R.id.txtAccDate);
            TextView labelCurrDrCr = (TextView) detailDialog.findViewById(R.id.txtCurrDrCr); //Drcr
            TextView labelBrCode = (TextView) detailDialog.findViewById(R.id.txtBrCode);
            TextView labelFamily = (TextView) detailDialog.findViewById(R.id.txtFamily);


            FuturePurGetSet selected = (FuturePurGetSet) purchaseItems.get(position);

            // Passes the tapped position to the adapter's setSelectedIndex before the dialog
            // opens.
            adapter.setSelectedIndex(position);

            labelClientCode.setText(selected.get_Clientcode());
            labelClientName.setText(selected.get_ClientName());
            labelT7.setText(selected.get_T7());
            labelT15.setText(selected.get_T15());

            // The same pipe-separated labels as the column headers; indices 2 to 11 title columns
            // C3 to C12. With fewer parts, or before any "99~" reply has set the labels, this
            // throws and the dialog is not shown.
            String[] strLabelDate = getSebiAgeingDate().split("\\|", -1);

            labelT3.setText(strLabelDate[2]);
            labelT4.setText(strLabelDate[3]);
            labelT5.setText(strLabelDate[4]);
            labelT6.setText(strLabelDate[5]);
            labelT7Up.setText(strLabelDate[6]);
            labelT8.setText(strLabelDate[7]);
            labelT9.setText(strLabelDate[8]);
            labelT10.setText(strLabelDate[9]);
            labelT11.setText(strLabelDate[10]);
            labelT12.setText(strLabelDate[11]);

            // Each value is prefixed with " : " so it reads as a label-value pair beside its
            // title.
            labelTxtT3.setText(" : " + selected.get_C3());
            labelTxtT4.setText(" : " + selected.get_C4());
            labelTxtT5.setText(" : " + selected.get_C5());
            labelTxtT6.setText(" : " + selected.get_C6());
            labelTxtT7Up.setText(" : " + selected.get_C7());
            labelTxtT8.setText(" : " + selected.get_C8());
            labelTxtT9.setText(" : " + selected.get_C9());
            labelTxtT10.setText(" : " + selected.get_C10());
            labelTxtT11.setText(" : " + selected.get_C11());
            labelTxtT12.setText(" : " + selected.get_C12());

            labelbenStkVal.setText(" : " + selected.get_BenStk());
            labelPoaStkVal.setText(" : " + selected.get_PoaStk());
            labelMargStkVal.setText(" : " + selected.get_MargStk());
            labelTotStkVal.setText(" : " + selected.get_totStk());
            labelCollalVal.setText(" : " + selected.get_Collat());
            labelSubGroup.setText(" : " + selected.get_subGroup());
            labelCurrDrCr.setText(" : " + selected.get_CurrBal()); // DrCr
            labelAccDate.setText(" : " + selected.get_openDate());
            labelBrCode.setText(" : " + selected.get_BrCode());
            labelFamily.setText(" : " + selected.get_Family());

            detailDialog.show();

        } catch (Exception e) {
            // On failure no dialog is shown; only the loading spinner is stopped, after 100 ms on
            // the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                }
            }, 100);

        }
    }

    /**
     * Stores a fixed string under "textValue". The onCreate in this class only tests whether the
     * bundle is null and never reads the key.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putString("textValue", "App getting crashed");

    }
}
