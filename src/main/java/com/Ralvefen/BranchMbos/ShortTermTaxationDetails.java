/*
 * Shows a tax report of gains and losses as a searchable list, filled from a cached server reply
 * at start-up and from a fresh SOAP call on swipe-to-refresh. The cached reply and each new "99~"
 * reply go through processResponse into parseList. parseList fills the shared tax list and sends
 * message 1 to handler, which builds the adapter on the main thread. Other replies and failures
 * end in a dialog or a delayed cleanup. While a request runs, the window ignores touches and a
 * spinner turns; the success message, each dialog's OK and the error paths undo this.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdapShortTaxation;
import com.Ralvefen.CustomAdapter.shorttermTaxGetSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fields below are read and written both on the main thread and on the worker threads started
 * in onCreate and initiateSerViceCall.
 */
public class ShortTermTaxationDetails extends AppCompatActivity {


    /**
     * Holds the parsed report rows, and each adapter is built from it. parseList replaces it with
     * a new list only when the reply has at least one row, so an empty reply leaves the old rows
     * in place.
     */
    public ArrayList tax = new ArrayList();

    public ListView listView;
    public EditText searchNSE;
    public RotateLoading basic;
    public LinearLayout reportLayout;
    /**
     * parseList formats with its own local DecimalFormat, not with this field.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * It is assigned in onCreate before the start-up thread starts, because parseList calls
     * sendEmptyMessage on it as soon as rows are parsed.
     */
    public Handler handler = null;
    /**
     * Empty for the first load and set to "refresh" by the swipe listener. It decides whether
     * ServiceCall hides the report and whether message 1 shows the "Data Refreshed" toast. Nothing
     * in this class sets it back.
     */
    public String requestMode = "";
    /**
     * ServerMessage keeps the last raw reply for the delayed dialogs in fileHandler. A reply is
     * dropped only when ServiceState is "stop", and ServiceCall sets it to "start".
     */
    public String ServerMessage = "", ServiceState = "";
    public String MyPREFERENCES = "LoginPref";
    public SwipeRefreshLayout swipeToRefresh;

    /**
     * Stays null until the first message 1 arrives. A search typed before that throws inside
     * afterTextChanged, and the exception is discarded there.
     */
    public CustAdapShortTaxation CustAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_term_taxation_details);
        // A non-null bundle means the activity is being recreated. If no user id is held in
        // Constants, or the top task's activity belongs to another package, the app is relaunched
        // and the process killed instead of showing the screen.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // getRunningTasks(1) returns at most one entry, the top task, and its top
                // activity's package is compared with this app's own.
                List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                if (!tasks.isEmpty()) {
                    if (!tasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }

        }
        try {

            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            listView = (ListView) findViewById(R.id.lstshortTax);
            basic = (RotateLoading) findViewById(R.id.basic);
            searchNSE = (EditText) findViewById(R.id.search);
            swipeToRefresh = findViewById(R.id.swipeToRefresh);

            // Called after the views are found, because it looks up parentLayout to paint the
            // light or dark gradient.
            designSettings();

            final BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

            // Only the short-term item does anything here: it opens ShortLongTermReport with
            // CLEAR_TOP and finishes this screen. Every other item is accepted without any action.
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                    int id = item.getItemId();

                    if (id == R.id.action_short_term) {
                        Intent intent = new Intent(ShortTermTaxationDetails.this, ShortLongTermReport.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        return true;
                    }

                    return true;
                }
            });

            // Loads the report from the reply already held in Constants.ServiceResp, without a
            // network call. Its fifth "~" field is the JSON. For example "99~a~b~c~{...}" gives
            // Serverdata[4] = "{...}". Fewer than five fields throw, and the exception is
            // discarded.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        if (!Constants.ServiceResp.isEmpty()) {
                            // The -1 limit keeps trailing empty fields, so field positions stay
                            // fixed even when the last fields are blank.
                            String[] Serverdata = Constants.ServiceResp.split("\\~", -1);
                            processResponse(ShortTermTaxationDetails.this, Serverdata[4]);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            };

            // Runs on the main looper because the activity is created on the main thread. That
            // lets worker threads hand results to the views through sendEmptyMessage(1).
            handler = new Handler() {
                @Override
                public void handleMessage(Message fstMessage) {
                    switch (fstMessage.what) {
                        case 1:
                            try {
                                // Makes the report visible again, stops the spinner, re-enables
                                // input and builds a new adapter over the current tax list.
                                // Clearing FLAG_NOT_TOUCHABLE lets the screen take touches again
                                // after ServiceCall blocked them.
                                reportLayout.setVisibility(View.VISIBLE);
                                basic.stop();
                                searchNSE.setEnabled(true);
                                listView.setEnabled(true);
                                CustAd = new CustAdapShortTaxation(ShortTermTaxationDetails.this, tax);
                                listView.setAdapter(CustAd);
                                if (requestMode.equals("refresh")) {
                                    Toast.makeText(ShortTermTaxationDetails.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                    swipeToRefresh.setRefreshing(false);
                                }
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                            break;
                    }
                }
            };
            // Started only after handler is assigned, since parseList signals it from this thread.
            t.start();

            // This looks up the same view found above, again, and then sets its colours and
            // listener.
            swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            swipeToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Set before ServiceCall so that the report stays visible during the
                        // reload and the toast shows when the data comes back.
                        requestMode = "refresh";
                        searchNSE.clearFocus();
                        // The request is sent before the keyboard is hidden. If getCurrentFocus()
                        // returns null after clearFocus, the resulting exception is caught, and
                        // the call has already gone out.
                        ServiceCall();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            searchNSE.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        String text = (searchNSE.getText().toString()).toLowerCase(Locale.getDefault());
                        // The search text is lower-cased with the default locale before it is
                        // passed to the adapter's filter.
                        CustAd.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Called from showPopup, which hands it the popup's menu. The menu is cleared and inflated
     * again, the first item is titled with the login id, and the refrr item is hidden.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item1 = menu.findItem(R.id.loginName);
        item1.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        // Returns whatever the activity's own onPrepareOptionsMenu returns for this menu.
        return super.onPrepareOptionsMenu(menu);
    }

    // Save UI state changes to the savedInstanceState.
    // This bundle will be passed to onCreate if the process is
    // killed and restarted.
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // This key is not read anywhere in this class.
        savedInstanceState.putString("textValue", "App getting crashed");

    }

    /**
     * Builds the report request from Constants.UIdata and the stored login values, then hands it
     * to initiateSerViceCall. It returns as soon as the worker thread is started. Any exception
     * while building, such as UIdata having fewer than eight fields, runs the catch below.
     */
    private void ServiceCall() {
        String Method, fromDate, toDate;

        try {
            // Clears the previous reply and sets ServiceState to "start", so initiateSerViceCall's
            // worker handles the new reply.
            ServerMessage = "";
            ServiceState = "start";

            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View vw = getCurrentFocus();
                inputManager.hideSoftInputFromWindow(vw.getWindowToken(), 0);
            } catch (Exception ignored) {
                ignored.getMessage();
            }

            // Blocks touches on the whole window until the request ends. The success handler, each
            // dialog's OK and the error paths clear it again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // On the first load the report is hidden until data arrives. On a refresh it stays
            // visible under the refresh indicator.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }

            PropertyInfo pi;
            // UIdata must hold at least eight "|" separated fields in this order: from date, to
            // date, tax type, tax rescheduling, consolidate-account mode, pending trades flag,
            // consolidate trades flag, summary flag. Fewer fields throw, the call is skipped and
            // the screen is unlocked.
            String[] UIData = Constants.UIdata.split("\\|", -1);
            fromDate = UIData[0];
            toDate = UIData[1];

            String taxTYpe = UIData[2];
            String taxResc = UIData[3];
            String consolidateAcc = UIData[4];
            String showForPendingTrades = UIData[5];
            String consolidateTrades = UIData[6];
            String summary = UIData[7];

            String menuName = "";

            // The menu name is built from two fields. For example, consolidateAcc "Detailed" with
            // taxType "Y" gives "ShortTermLongTermInclude". Any other consolidateAcc value with
            // taxType "N" gives "SummarizedShortTermLongTerm".
            if (consolidateAcc.trim().equalsIgnoreCase("Detailed")) {
                menuName = "ShortTermLongTerm";
            } else {
                menuName = "SummarizedShortTermLongTerm";
            }

            if (taxTYpe.trim().equalsIgnoreCase("Y")) {
                menuName += "Include";
            }

            // The user id, password and client code are passed through AESUtils.et and trimmed
            // before they are sent.
            String us = AESUtils.et(Constants.LD_UID).trim();
            String pw = AESUtils.et(Constants.LD_PWD).trim();
            String clientCode = AESUtils.et(Constants.selClientCode).trim();

            Method = "getShortTermLongTerm";

            // Holds 27 parameters, and each one is filled by index below. A new parameter needs
            // another slot here, or the later index throws.
            PropertyInfo[] pro = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            pi = pro[0];
            pi.setName("lcDataString");
            pi.setValue(Constants.LD_ConStr);

            pi = pro[1];
            pi.setName("lcUserName");
            pi.setValue(us);

            pi = pro[2];
            pi.setName("lcPassword");
            pi.setValue(pw);

            pi = pro[3];
            pi.setName("lcFirmNumber");
            pi.setValue(Constants.ConLDFirmNum);

            pi = pro[4];
            pi.setName("lcFinancialYear");
            pi.setValue(Constants.ConLDFinYrs);

            pi = pro[5];
            pi.setName("lcBranchId");
            pi.setValue(Constants.ConBranchId.trim());

            pi = pro[6];
            pi.setName("lcLoginDate");
            pi.setValue(Constants.ConTodayDate);

            pi = pro[7];
            pi.setName("lcClientCode");
            pi.setValue(clientCode);

            // The exchange code, book type, main string and product filter are sent empty.
            // lnEntireExch and lnEntireBookType are fixed at 1, and settlements span 1 to 9999999.
            pi = pro[8];
            pi.setName("lnEntireExch");
            pi.setValue(1);

            pi = pro[9];
            pi.setName("lcExchangeCode");
            pi.setValue("");

            pi = pro[10];
            pi.setName("lnEntireBookType");
            pi.setValue(1);

            pi = pro[11];
            pi.setName("lcBookTypeCode");
            pi.setValue("");

            pi = pro[12];
            pi.setName("lnStartSett");
            pi.setValue(1);

            pi = pro[13];
            pi.setName("lnEndSett");
            pi.setValue(9999999);

            pi = pro[14];
            pi.setName("lcStartDate");
            pi.setValue(fromDate);

            pi = pro[15];
            pi.setName("lcEndDate");
            pi.setValue(toDate);

            pi = pro[16];
            pi.setName("lnIgnoreFirmnumber");
            pi.setValue(0);

            pi = pro[17];
            pi.setName("lcMainString");
            pi.setValue("");

            pi = pro[18];
            pi.setName("lnMarketHistory");
            pi.setValue(0);

            pi = pro[19];
            pi.setName("lcMarketDate");
            pi.setValue(Constants.ConTodayDate);

            pi = pro[20];
            pi.setName("lcProductFilter");
            pi.setValue("");

            pi = pro[21];
            pi.setName("lnShowPendingTrades");
            pi.setValue(showForPendingTrades);

            pi = pro[22];
            pi.setName("lcMenuName");
            // Clearing the search box fires afterTextChanged, which resets any filter on the
            // current adapter before the new data comes in.
            searchNSE.setText("");
            searchNSE.clearFocus();
            pi.setValue(menuName);

            pi = pro[23];
            pi.setName("tnConsolidateTrades");
            pi.setValue(consolidateTrades);

            pi = pro[24];
            pi.setName("tnOnlySummary");
            pi.setValue(summary);

            pi = pro[25];
            pi.setName("lcEmailpdf");
            pi.setValue(Constants.EmailPDF);

            pi = pro[26];
            pi.setName("lcWhatsappPDF");
            pi.setValue(Constants.WhatsAppPDF);

            initiateSerViceCall(Method, pro);
        } catch (Exception ex) {
            ex.getMessage();
            // When the request cannot be built, this restores the screen: the spinner stops,
            // touches are allowed again and the refresh indicator ends.
            basic.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * Paints parentLayout with a three-colour gradient at 270 degrees, picking the dark or light
     * colours from Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);
        }
    }

    /**
     * Runs the blocking web-service call on a new thread and sorts the reply text. Any UI work is
     * posted to the main looper, since Android views may only be touched from the main thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] pis) {
        new Thread(new Runnable() {
            String SoapResponse = "";

            @Override
            public void run() {
                try {
                    // Whatever text AndroidUtils.callWebService returns is then classified by its
                    // prefix or its content.
                    SoapResponse = AndroidUtils.callWebService(methodName, pis);
                    Message msg = new Message();
                    msg.obj = SoapResponse;

                    // A reply is dropped only when ServiceState is "stop". The "start" value set
                    // in ServiceCall lets it through.
                    if (!ServiceState.equals("stop")) {
                        // The session-expired reply is checked first, so it never reaches the
                        // generic "01~" branch in fileHandler.
                        if (SoapResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(ShortTermTaxationDetails.this);
                        } else {
                            fileHandler(SoapResponse);
                        }
                    }
                } catch (Exception e) {
                    try {
                        // Delayed by 10 ms on the main looper to stop the spinner, let the window
                        // take touches and end the refresh indicator after the call itself threw.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            public void run() {
                                basic.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeToRefresh.setRefreshing(false);
                            }
                        }, 10);
                    } catch (Exception ignored) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            public void run() {
                                basic.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeToRefresh.setRefreshing(false);
                            }
                        }, 10);
                    }
                }
            }

            // Sorts the reply into one of four outcomes: a connection failure, success data
            // ("99~"), a server message ("01~") or anything else shown as it is. The dialogs leave
            // the screen blocked until OK is pressed.
            private void fileHandler(String strMessage) {
                try {
                    // Stored in the field so that the delayed dialog runnables can read it after
                    // this method returns.
                    ServerMessage = strMessage;
                    // A blank reply, a socket timeout, a host-lookup failure or an HTTP 500 error
                    // text all count as "server cannot be connected".
                    if (strMessage.equals("java.net.SocketTimeoutException") || (strMessage.trim().contains("No address associated with hostname")) || (strMessage.trim().equals(""))
                            || (strMessage.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                            || (strMessage.trim().equals("java.net.SocketTimeoutException"))) {
                        // Shown after a 1000 ms delay. If building the dialog throws, the fallback
                        // below still unblocks the screen.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ShortTermTaxationDetails.this, R.style.MyAlertDialogTheme);
                                    AlertDialog alert1 = builder.create();
                                    alert1.setTitle("Alert");
                                    alert1.setCancelable(false);
                                    alert1.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            basic.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeToRefresh.setRefreshing(false);
                                        }
                                    });
                                    alert1.show();
                                } catch (Exception ignored) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {

                                        public void run() {
                                            basic.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeToRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (strMessage.trim().startsWith("99~")) {
                        // Successful response: the fifth "~" field carries the JSON data
                        String[] Serverdata = strMessage.split("\\~", -1);
                        // The success reply is parsed on this same worker thread, and only message
                        // 1 touches the views.
                        String DataSt = Serverdata[4];
                        processResponse(ShortTermTaxationDetails.this, DataSt);
                    } else if (strMessage.startsWith("01~")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ShortTermTaxationDetails.this, R.style.MyAlertDialogTheme);
                                AlertDialog alert1 = builder.create();
                                alert1.setTitle("Alert");
                                alert1.setCancelable(false);
                                alert1.setMessage(ServerMessage.trim().substring(3));
                                alert1.setIcon(R.drawable.spam);

                                alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        basic.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeToRefresh.setRefreshing(false);
                                    }
                                });
                                alert1.show();
                            }
                        }, 50);
                    } else {
                        // Any reply matching none of the prefixes is shown in full, trimmed, as
                        // the alert text.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ShortTermTaxationDetails.this, R.style.MyAlertDialogTheme);
                                AlertDialog alert1 = builder.create();
                                alert1.setTitle("Alert");
                                alert1.setCancelable(false);
                                alert1.setMessage(ServerMessage.trim());
                                alert1.setIcon(R.drawable.spam);

                                alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        basic.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeToRefresh.setRefreshing(false);

                                    }
                                });
                                alert1.show();
                            }
                        }, 50);

                    }
                } catch (Exception exception) {
                    exception.getMessage();
                    // Reached when parsing or classifying the reply throws. The screen is restored
                    // after 10 ms without any message.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {

                        public void run() {
                            basic.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            swipeToRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * killProcess ends this process. System.exit(10) follows it in case execution goes on.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * This is a static entry point used by the startup thread and the response handler. The
     * parsing work is done in parseList.
     */
    public static void processResponse(final ShortTermTaxationDetails screen, String Response) {
        screen.parseList(Response);
    }

    /**
     * Lets other code start a refresh request through the same ServiceCall path.
     */
    public static void invokeServiceCall(final ShortTermTaxationDetails screen) {
        screen.ServiceCall();
    }

    /**
     * When the package has no launch intent, nothing happens and the process is left running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Expects a JSON object with a "GT" array, and each element becomes one row. On success it
     * sends message 1; an empty array shows "No Record Found". Any parse error, such as a missing
     * "GT" or a non-numeric amount, hides the report after 100 ms.
     */
    private void parseList(String Response) {


        try {
            JSONObject res = new JSONObject(Response);
            JSONArray array = res.getJSONArray("GT");

            DecimalFormat df = new DecimalFormat("0.00");
            // An empty array keeps the previous tax list and goes to the "No Record Found" dialog.
            if (array.length() != 0) {
                tax = new ArrayList();
                for (int l = 0; l < array.length(); l++) {

                    shorttermTaxGetSet obj = new shorttermTaxGetSet();
                    JSONObject json = array.getJSONObject(l);

                    // org.json returns the text "null" for a JSON null, so both a missing key and
                    // a null value fall back to an empty caption.
                    if (json.has("CCAPTION") && (!json.getString("CCAPTION").trim().equals("null"))) {
                        obj.set_caption(json.getString("CCAPTION"));
                    } else {
                        obj.set_caption("");
                    }

                    if (json.has("NTOTALBUYVALUE") && (!json.getString("NTOTALBUYVALUE").trim().equals("null"))) {
                        // Amounts are parsed as double and given two decimals. For example
                        // "1234.5" becomes "1234.50" and "7" becomes "7.00". A missing or null
                        // amount becomes "0.00".
                        obj.set_totalBuyValue(df.format(Double.parseDouble(json.getString("NTOTALBUYVALUE"))));
                    } else {
                        obj.set_totalBuyValue("0.00");
                    }

                    if (json.has("NTOTALSELLVALUE") && (!json.getString("NTOTALSELLVALUE").trim().equals("null"))) {
                        obj.set_totalSellValue(df.format(Double.parseDouble(json.getString("NTOTALSELLVALUE"))));
                    } else {
                        obj.set_totalSellValue("0.00");
                    }

                    if (json.has("NOVERALLREALIZEDGAINLOSS") && (!json.getString("NOVERALLREALIZEDGAINLOSS").trim().equals("null"))) {
                        obj.setOverallGainLoss(df.format(Double.parseDouble(json.getString("NOVERALLREALIZEDGAINLOSS"))));
                    } else {
                        obj.setOverallGainLoss("0.00");
                    }

                    if (json.has("NTOTALTAXABLEGAIN") && (!json.getString("NTOTALTAXABLEGAIN").trim().equals("null"))) {
                        obj.set_totalGain(df.format(Double.parseDouble(json.getString("NTOTALTAXABLEGAIN"))));
                    } else {
                        obj.set_totalGain("0.00");
                    }
                    tax.add(obj);

                }
                // This is sent only after the whole array is parsed, so the adapter built in
                // message 1 sees every row.
                handler.sendEmptyMessage(1);
            } else {
                // After a one-second delay an alert says no records were found. Its OK restores
                // the screen and hides the report entirely with GONE.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {

                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShortTermTaxationDetails.this, R.style.MyAlertDialogTheme);
                        final AlertDialog alert1 = builder.create();
                        alert1.setTitle("Alert");
                        alert1.setCancelable(false);
                        alert1.setMessage("No Record Found");
                        alert1.setIcon(R.drawable.spam);
                        alert1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                basic.stop();
                                swipeToRefresh.setRefreshing(false);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                reportLayout.setVisibility(View.GONE);
                            }
                        });
                        alert1.show();
                    }
                }, 1000);


            }

        } catch (Exception ex) {

            // Runs when the reply is not the expected JSON. The screen is unblocked and the report
            // hidden without a message.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {

                public void run() {
                    basic.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    swipeToRefresh.setRefreshing(false);
                    reportLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    /**
     * Builds the overflow popup from menu_main. The "menus" and "submenus" items open
     * MenusActivity and SearchMenus with CLEAR_TOP, and this screen stays open under them.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menus) {
                    Intent b = new Intent(ShortTermTaxationDetails.this, MenusActivity.class);
                    b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(b);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent b = new Intent(ShortTermTaxationDetails.this, SearchMenus.class);
                    b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(b);
                }

                // Returning false means the click is not reported as handled, even after an
                // activity was started.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // The popup is filled from the same menu resource and then adjusted by
        // prepareUserMenu.
        prepareUserMenu(popup.getMenu());

        popup.show(); //showing popup menu

    }


}
