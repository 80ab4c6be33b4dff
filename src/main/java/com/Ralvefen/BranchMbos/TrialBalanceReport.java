/*
 * Shows a trial balance as a searchable list with net debit and net credit totals. The first load
 * uses a reply already held in Constants.ServiceResp, and later loads call the getTrialBalance web
 * service. Each load runs on a worker thread, which splits the reply on '~', passes the JSON part
 * to parseList and posts the formatted totals to the UI thread. parseList then sends message 1 to
 * the main-thread handler, which builds a new CustAdaTrailBalance over items and re-enables the
 * list and the search field. Filters come from the pipe-separated Constants.UIdata, and
 * servicestatus makes a worker drop a reply that arrives after a back press.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.Ralvefen.CustomAdapter.CustAdaTrailBalance;
import com.Ralvefen.CustomAdapter.TrailBalGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own row tap listener. Taps open a detail dialog, and long presses, handled
 * in onCreate, hand the account over to FinancialReport.
 */
public class TrialBalanceReport  extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Stays null until the handler receives its first message 1, and is replaced with a new
     * instance on every successful load.
     */
    public CustAdaTrailBalance adapter;
    /**
     * Rows are TrailBalGetSet entries in server order. parseList replaces this list instead of
     * clearing it, and the adapter is rebuilt around the new list on each load.
     */
    public ArrayList items = new ArrayList();
    /**
     * Created in onCreate and used by parseList, which runs on background threads, to signal the
     * main thread that the rows are ready.
     */
    public Handler handler = null;

    /**
     * The two total views receive strings formatted by df, never raw server text.
     */
    public TextView toolTitle,txttotalnetcr,txttotalnetdr;
    public SwipeRefreshLayout swipeRefresh;
    public ListView lstTrailList;
    public EditText edtsearch;
    public LinearLayout reportLayout,totalview;
    public RotateLoading loading;
    /**
     * lstr_req becomes "refresh" on both reload paths. While it holds that value, ServiceCall
     * keeps the report visible and the handler shows a Toast and stops the swipe indicator.
     * lst_response keeps the latest raw reply, because the alert runnables read it later on the
     * main thread.
     */
    public String lstr_req = "",lst_response = "";
    /**
     * Holds "start" from ServiceCall or "stop" from onBackPressed. The worker thread checks it
     * before acting on a reply.
     */
    public String servicestatus = "";

    /**
     * Two-decimal pattern used for the totals: 1500.5 becomes "1500.50" and 7 becomes "7.00".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");

    public String MyPREFERENCES = "LoginPref";

    /**
     * Builds the getTrialBalance request from the login values in Constants and the filter fields
     * in Constants.UIdata, then hands it to initiateSerViceCall. It returns before any reply
     * arrives, and the reply is processed on the worker thread.
     */
    private void ServiceCall()
    {
        try {
            lst_response = "";
            servicestatus = "start";

            // getCurrentFocus can return null when no view has focus. The catch lets the reload go
            // on with the keyboard left as it is.
            try {
                InputMethodManager methnew = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                methnew.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
            }
            catch (Exception e)
            {
                e.getMessage();
            }

            // A normal load hides the rows while it waits. A refresh leaves the old rows on screen
            // under the swipe indicator.
            if(!lstr_req.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalview.setVisibility(View.VISIBLE);
            }
            // The -1 limit keeps trailing empty fields, so "1|C1|||||d1|d2|0|0||" still gives
            // twelve entries and UIdata[10] and UIdata[11] exist. Without the limit the two
            // trailing empties would be dropped and index 10 would throw. Any such throw lands in
            // the outer catch, and no request is sent.
            String UIdata[] = Constants.UIdata.split("\\|", -1);
            String excha=UIdata[0];
            String cseg=UIdata[1];
            String selZone=UIdata[2];
            String selZonename=UIdata[3];
            String selreg=UIdata[4];
            String selregname=UIdata[5];
            String dtefrm=UIdata[6];
            String dteto=UIdata[7];
            String groupTrialBalance=UIdata[8];
            String ignoreSubBroker=UIdata[9];
            String sortOrder=UIdata[10];
            String ascDesc=UIdata[11];

            // Both credentials pass through AESUtils.et and are trimmed before they go into the
            // request.
            String encuid = AESUtils.et(Constants.LD_UID).trim();
            String encpwd = AESUtils.et(Constants.LD_PWD).trim();

            // Each PropertyInfo pairs one service parameter name with its value. There are
            // twenty-three of them, named info2 through info24.
            final PropertyInfo info6 = new PropertyInfo();
            final PropertyInfo info7 = new PropertyInfo();
            final PropertyInfo info5 = new PropertyInfo();
            final PropertyInfo info8 = new PropertyInfo();
            final PropertyInfo info9 = new PropertyInfo();
            final PropertyInfo info12 = new PropertyInfo();
            final PropertyInfo info13 = new PropertyInfo();
            final PropertyInfo info14 = new PropertyInfo();
            final PropertyInfo info15 = new PropertyInfo();
            final PropertyInfo info16 = new PropertyInfo();
            final PropertyInfo info17 = new PropertyInfo();
            final PropertyInfo info19 = new PropertyInfo();
            final PropertyInfo info20 = new PropertyInfo();
            final PropertyInfo info21 = new PropertyInfo();
            final PropertyInfo info22 = new PropertyInfo();
            final PropertyInfo info23 = new PropertyInfo();
            final PropertyInfo info24 = new PropertyInfo();
            final PropertyInfo info2 = new PropertyInfo();
            final PropertyInfo info3 = new PropertyInfo();
            final PropertyInfo info4 = new PropertyInfo();
            final PropertyInfo info10 = new PropertyInfo();
            final PropertyInfo info11 = new PropertyInfo();
            final PropertyInfo info18 = new PropertyInfo();

            // The first seven parameters describe the session: connection string, credentials,
            // firm, financial year, branch and login date, all taken from Constants.
            info2.setName("lcDataString");
            info2.setValue(Constants.LD_ConStr);

            info3.setName("lcUserName");
            info3.setValue(encuid);

            info4.setName("lcPassword");
            info4.setValue(encpwd);

            info5.setName("lcFirmNumber");
            info5.setValue(Constants.ConLDFirmNum);

            info6.setName("lcFinancialYear");
            info6.setValue(Constants.ConLDFinYrs);

            info7.setName("lcBranchId");
            info7.setValue(Constants.ConBranchId.trim());

            info8.setName("lcLoginDate");
            info8.setValue(Constants.ConTodayDate);

            // Dates, exchange, zone, region, grouping, sub-broker, sort order and direction come
            // from the UIdata fields split above, in the index order read there.
            info9.setName("lcStartDate");
            info9.setValue(dtefrm);

            info10.setName("lcEndDate");
            info10.setValue(dteto);

            info11.setName("lnIgnoreExchange");
            info11.setValue(excha);

            info12.setName("lcExchCode");
            info12.setValue(cseg);

            info13.setName("lnEntireZone");
            info13.setValue(selZone);

            info14.setName("lcZoneFilter");
            info14.setValue(selZonename);

            info15.setName("lnEntireRegion");
            info15.setValue(selreg);

            info16.setName("lcRegionFilter");
            info16.setValue(selregname);

            info17.setName("lnGroupTrialBalance");
            info17.setValue(groupTrialBalance);

            info18.setName("lcMenuName");
            info18.setValue(Constants.ToolbarName);

            info19.setName("tnIgnoresubbroker");
            info19.setValue(ignoreSubBroker);

            // The family filter is always sent as an empty string from this screen.
            info20.setName("tcFamilyfilter");
            info20.setValue("");

            info21.setName("tcSortorder");
            info21.setValue(sortOrder);

            info22.setName("tnAscdesc");
            info22.setValue(ascDesc);

            info23.setName("lcEmailpdf");
            info23.setValue(Constants.EmailPDF);

            info24.setName("lcWhatsappPDF");
            info24.setValue(Constants.WhatsAppPDF);

            // Clearing the search box fires afterTextChanged, which filters the current adapter
            // with "". The next list therefore starts unfiltered.
            edtsearch.setText("");
            edtsearch.clearFocus();

            // The varargs array holds the parameters in numeric order, info2 through info24,
            // whatever order they were declared in. Constants.call is set to "comp" as soon as the
            // thread has started, not when the reply comes back.
            initiateSerViceCall("getTrialBalance", info2,info3,info4,info5,info6,info7,info8,info9,info10,info11,info12,info13,info14,info15,info16,info17,info18,info19,info20,info21,info22,info23,info24);
            Constants.call = "comp";
        }
        catch (Exception e)
        {
            e.getMessage();

        }
    }
    /**
     * Both branches paint the same 270-degree gradient on parentLayout. Only the three colours
     * change with Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            int startColor = Constants.lightthemeStartColor;
            int middleColor = Constants.lightthemeMiddleColor;
            int endColor = Constants.lightthemeEndColor;
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), startColor, middleColor, endColor,270);
        }
        else{
            int startColor = Constants.darkthemeStartColor;
            int middleColor =Constants.darkthemeMiddleColor;
            int endColor = Constants.darkthemeEndColor;
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), startColor, middleColor, endColor,270);
        }

    }

    /**
     * Starts one worker thread per request. The blocking callWebService call runs there, since
     * Android forbids network access on the main thread. The reply is either discarded, treated as
     * an expired session, or passed to fileHandler, which posts every UI change back to the main
     * looper.
     */
    private void initiateSerViceCall(final String Method, final PropertyInfo... Paramvalues) {
        new Thread(new Runnable() {
            public void run() {
                String envelope = "";
                try {
                    envelope = AndroidUtils.callWebService(Method, Paramvalues);

                    final Message msg = new Message();
                    msg.obj = envelope;

                    // After a back press servicestatus is "stop", so a reply that arrives late is
                    // ignored and no dialog opens over the screen the user moved to.
                    if (!servicestatus.equals("stop")) {
                        // An expired-session reply goes to AndroidUtils.sessionAlert, and the
                        // method returns without touching the list or the totals.
                        if (envelope.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(TrialBalanceReport.this);
                            return;
                        } else {

                            fileHandler(envelope);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the call resets the spinner, list, search box and swipe
                    // indicator. The inner catch repeats the same four calls if the first attempt
                    // throws.
                    try {
                        e.getMessage();
                        loading.stop();
                        lstTrailList.setEnabled(true);
                        edtsearch.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                    catch (Exception e1)
                    {
                        loading.stop();
                        lstTrailList.setEnabled(true);
                        edtsearch.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }

                }
            }


            // Sorts the reply by its content into four cases: a connection failure, a "99~"
            // success, a "01~" server message, or anything else, which is shown as it stands.
            private void fileHandler(String envelope) {
                try {
                    lst_response = envelope;
                    // Covers the connection failures the call can return as text: socket timeout,
                    // a host that cannot be resolved, an empty reply, or an HTTP 500 failure. Each
                    // one shows the same fixed alert after one second.
                    if (lst_response.equals("java.net.SocketTimeoutException")
                            || lst_response.trim().contains(
                            "No address associated with hostname")
                            || lst_response.trim().equals("")
                            || lst_response
                            .trim()
                            .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || lst_response.trim().equals("")
                            || lst_response.trim().equals(
                            "java.net.SocketTimeoutException")
                            || lst_response.trim().contains(
                            "No address associated with hostname")) {

                        new Handler(Looper.getMainLooper())
                                .postDelayed(

                                        new Runnable() {
                                            public void run() {
                                                try {

                                                    android.app.AlertDialog alert = new android.app.AlertDialog.Builder(
                                                            TrialBalanceReport.this,R.style.MyAlertDialogTheme).create();
                                                    alert.setTitle("Alert");
                                                    // The alert cannot be cancelled, so the UI reset in
                                                    // the OK handler is the only way out of it.
                                                    alert.setCancelable(false);
                                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                                    alert.setButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog,
                                                                                    int which) {

                                                                    loading.stop();
                                                                    lstTrailList.setEnabled(true);
                                                                    edtsearch.setEnabled(true);

                                                                    swipeRefresh.setRefreshing(false);

                                                                }
                                                            });
                                                    alert.show();
                                                }
                                                catch (Exception e)
                                                {
                                                    // If the dialog cannot be shown, the same reset runs
                                                    // 10 ms later so the screen does not stay locked.
                                                    new Handler(Looper.getMainLooper())
                                                            .postDelayed(

                                                                    new Runnable() {
                                                                        public void run() {
                                                                            loading.stop();
                                                                            lstTrailList.setEnabled(true);
                                                                            edtsearch.setEnabled(true);
                                                                            swipeRefresh.setRefreshing(false);
                                                                        }
                                                                    }, 10);
                                                }

                                            }
                                        }, 1000);
                    } else if (lst_response.trim().startsWith("99~")) {

                        try {
                            // A success reply is '~'-separated: index 2 holds the JSON rows, index
                            // 3 the debit total and index 4 the credit total. For
                            // "99~ok~{...}~1500.5~200", the totals read "1500.50" and "200.00".
                            String Splits[] = lst_response.split("\\~", -1);
                            // The rows are parsed before the totals. A bad JSON reply is handled
                            // inside parseList, so the totals are still set.
                            parseList(Splits[2]);
                            String debname = Splits[3];
                            String crname = Splits[4];

                            // Formatting happens on the worker thread, and only setText is posted
                            // to the UI thread. A non-numeric total throws to the catch below, and
                            // the totals keep their previous text.
                            final String drText = df.format(Double.parseDouble(debname));
                            final String crText = df.format(Double.parseDouble(crname));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txttotalnetdr.setText(drText);
                                    txttotalnetcr.setText(crText);
                                }
                            });

                        }
                        catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }
                    else if (lst_response.startsWith("01~")) {
                        // For a server message, substring(3) strips the prefix, so "01~No data" is
                        // shown as "No data". The OK button resets the loading state.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        AlertDialog alert = new AlertDialog.Builder(
                                                TrialBalanceReport.this, R.style.MyAlertDialogTheme).create();
                                        alert.setCancelable(false);
                                        alert.setTitle("Alert");
                                        alert.setMessage(lst_response.trim().substring(3));
                                        alert.setIcon(R.drawable.spam);
                                        alert.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        loading.stop();
                                                        lstTrailList.setEnabled(true);
                                                        edtsearch.setEnabled(true);

                                                        swipeRefresh.setRefreshing(false);

                                                    }
                                                });
                                        alert.show();
                                    }
                                }, 50);

                    } else {
                        // Any other reply, for example one with an unknown prefix, is shown in
                        // full after trimming.
                        new Handler(Looper.getMainLooper()).postDelayed(

                                new Runnable() {
                                    public void run() {
                                        AlertDialog alert = new AlertDialog.Builder(
                                                TrialBalanceReport.this, R.style.MyAlertDialogTheme).create();
                                        alert.setCancelable(false);
                                        alert.setTitle("Alert");
                                        alert.setMessage(lst_response
                                                .trim());
                                        alert.setIcon(R.drawable.spam);
                                        alert.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        loading.stop();
                                                        lstTrailList.setEnabled(true);
                                                        edtsearch.setEnabled(true);

                                                        swipeRefresh.setRefreshing(false);

                                                    }
                                                });
                                        alert.show();
                                    }
                                }, 50);

                    }
                } catch (final Exception e) {
                    // An exception while classifying the reply only resets the loading state, 10
                    // ms later on the main thread.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {

                                    loading.stop();
                                    lstTrailList.setEnabled(true);
                                    edtsearch.setEnabled(true);

                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 10);

                }
            }
        }).start();
    }

    /**
     * Ends this process, so a relaunch starts a new one with every static field back at its
     * initial value.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Relaunches the app's launcher entry and ends the current process. If the package has no
     * launch intent, nothing happens and this activity carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_balance_report);

        // A non-null bundle means the activity is being recreated. In a recreated process, the
        // static login values in Constants start from their initial values, so an empty LD_UID
        // triggers a full restart rather than a load that lacks credentials.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                // The app is also restarted when the top activity of the first running task
                // belongs to another package.
                if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }
        try {
            // Initialize views
            toolTitle = findViewById(R.id.toolTitlenew);
            reportLayout = findViewById(R.id.reportLayout);
            totalview = findViewById(R.id.totalview);
            lstTrailList = findViewById(R.id.lstTrailList);
            loading = findViewById(R.id.basic);
            edtsearch = findViewById(R.id.search);
            txttotalnetdr = findViewById(R.id.txttotnetdr);
            txttotalnetcr = findViewById(R.id.txttotalnetcr);
            toolTitle.setText(Constants.ToolbarName);
            designSettings();
            lstTrailList.setOnItemClickListener(this);
            // The spinner runs from here until message 1, an alert's OK button or an error path
            // stops it.
            loading.start();

            lstTrailList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapter, final View v, final int Position, long arg3) {

                    // The long-pressed row is highlighted before the screen changes, so it stays
                    // marked when the user comes back.
                    TrialBalanceReport.this.adapter.setSelectedIndex(Position);

                    String UIdata[] = Constants.UIdata.split("\\|", -1);
                    String excha = UIdata[0];
                    String cseg = UIdata[1];
                    String date1 = UIdata[6];
                    String date2 = UIdata[7];

                    // Exchange field "0" sends an empty exchange, and any other value sends the
                    // segment. For excha "1", cseg "C1" and dates d1 and d2, NewUIdata becomes
                    // "d1|d2|C1||All Segment".
                    String Exchselecteion = excha.trim().equals("0") ? "" : cseg;
                    String segment = "All Segment";
                    Constants.NewUIdata = date1 + "|" + date2 + "|" + Exchselecteion + "|" + "" + "|" + segment;

                    // Position indexes items directly, so the selected code and name come from the
                    // current row list.
                    Constants.selClientCode = ((TrailBalGetSet) items.get(Position)).get_AccCode().trim();
                    Constants.selClientName = ((TrailBalGetSet) items.get(Position)).get_AccName().trim();

                    Intent i1 = new Intent(TrialBalanceReport.this, FinancialReport.class);
                    startActivity(i1);
                    return true;
                }
            });

            // Initialize SwipeRefreshLayout
            swipeRefresh = findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A pull to refresh reloads from the service. The list and search box stay disabled
            // until the handler or an error path enables them again.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Handle refresh
                        lstr_req = "refresh";
                        edtsearch.setText("");
                        edtsearch.clearFocus();
                        lstTrailList.setEnabled(false);
                        edtsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        lstTrailList.setEnabled(true);
                        edtsearch.setEnabled(true);
                    }
                }
            });

            // Initialize search EditText
            edtsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The query is lower-cased with the device locale before it reaches the
                        // adapter. Before the first load, adapter is null and the catch re-enables
                        // both views.
                        String text = edtsearch.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        lstTrailList.setEnabled(true);
                        edtsearch.setEnabled(true);
                    }
                }
            });

            // Load data in background
            Thread loadThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty ServiceResp, for example after a back press cleared it, shows a
                        // fixed alert after 500 ms whose OK button does nothing else.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(TrialBalanceReport.this,R.style.MyAlertDialogTheme).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Something went wrong.Please Try Again Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alert.show();
                                }
                            }, 500);
                        } else {
                            // Uses the same '~' layout as a "99~" reply. The totals are posted
                            // first, and parseList then builds the rows on this worker thread.
                            String Splits[] = Constants.ServiceResp.split("\\~", -1);
                            final String envelope = Splits[2];
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txttotalnetdr.setText(df.format(Double.parseDouble(Splits[3])));
                                        txttotalnetcr.setText(df.format(Double.parseDouble(Splits[4])));
                                    }
                                });
                            } catch (Exception e) {
                                // Handle the exception
                                e.getMessage();
                            }
                            parseList(envelope);
                        }
                    } catch (Exception e) {
                        // A reply with fewer than three '~' fields throws at Splits[2] and ends
                        // here, which only stops the spinner.
                        e.getMessage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.stop();
                            }
                        });
                    }
                }
            };

            // Message 1 is sent only by parseList after a non-empty row list is built. It swaps
            // in the new adapter and clears the loading and refresh state.
            handler = new Handler() {
                // Handler() binds to the Looper of the thread that creates it. Because this is
                // onCreate on the main thread, handleMessage may touch views even though parseList
                // sends from a worker thread.
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == 1) {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalview.setVisibility(View.VISIBLE);
                            loading.stop();
                            edtsearch.setEnabled(true);
                            lstTrailList.setEnabled(true);
                            // A new adapter is built over the current items on every load. The
                            // highlight and filter state of the previous adapter therefore do not
                            // carry over.
                            adapter = new CustAdaTrailBalance(TrialBalanceReport.this, items);
                            lstTrailList.setAdapter(adapter);
                            if (lstr_req.equals("refresh")) {
                                Toast.makeText(TrialBalanceReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
            // The thread starts only after handler is assigned, because parseList calls
            // handler.sendEmptyMessage. Starting it earlier could reach a null handler.
            loadThread.start();
        } catch (Exception e) {
            // Handle exceptions
            e.getMessage();
        }
    }

    /**
     * Inflates menu_main into the action bar. The welcome title is set only on the popup copy, in
     * prepareUserMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }


    @Override
    public void onBackPressed() {
        // servicestatus "stop" makes a worker that is still waiting drop its reply. Clearing
        // ServiceResp means a later onCreate of this screen finds it empty and shows the error
        // alert, unless it is set again before that.
        super.onBackPressed();
        servicestatus = "stop";
        Constants.ServiceResp = "";
    }

    /**
     * Turns the JSON object's "GT" array into a new list of TrailBalGetSet rows, then signals the
     * handler. An empty array shows "No Record Found" and leaves items as it was. A parse error
     * shows the exception text in a Toast.
     */
    private void parseList(String st) {
        try {
            // Create a DecimalFormat instance with the desired pattern
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            JSONObject jsonObj = new JSONObject(st);
            // A missing "GT" key throws JSONException, which ends in the Toast path below.
            final JSONArray jsonarray = jsonObj.getJSONArray("GT");

            if (jsonarray.length() != 0) {
                // A new list is built rather than clearing the old one, so the adapter on screen
                // keeps its own rows while this worker thread fills the replacement.
                items = new ArrayList();
                for (int i = 0; i < jsonarray.length(); i++) {
                    final TrailBalGetSet record = new TrailBalGetSet();
                    final JSONObject json = jsonarray.getJSONObject(i);
                    String value;

                    // Each text field falls back to "NA" when its key is missing, blank or the
                    // string "null". org.json's getString turns a JSON null into that string.
                    if (json.has("CODE")
                            && !json.getString("CODE").trim().equals("")
                            && !json.getString("CODE").equals("null")) {
                        value = json.getString("CODE");
                        record.set_AccCode(value);
                    } else {
                        record.set_AccCode("NA");
                    }

                    if (json.has("ACCTNAME")
                            && !json.getString("ACCTNAME").trim().equals("")
                            && !json.getString("ACCTNAME").equals("null")) {
                        value = json.getString("ACCTNAME");
                        record.set_AccName(value);
                    } else {
                        record.set_AccName("NA");
                    }

                    // Numeric fields default to "0.00" and are otherwise formatted to two places,
                    // so DRNETFIG "1234.5" becomes "1234.50" and "-12" becomes "-12.00".
                    // Non-numeric text throws and aborts the whole parse.
                    if (json.has("DRNETFIG")
                            && !json.getString("DRNETFIG").trim().equals("")
                            && !json.getString("DRNETFIG").equals("null")) {
                        value = json.getString("DRNETFIG");
                        double drnetfig = Double.parseDouble(value);
                        record.set_NetDebit(decimalFormat.format(drnetfig));
                    } else {
                        record.set_NetDebit("0.00");
                    }

                    if (json.has("CRNETFIG")
                            && !json.getString("CRNETFIG").trim().equals("")
                            && !json.getString("CRNETFIG").equals("null")) {
                        value = json.getString("CRNETFIG");
                        double crnetfig = Double.parseDouble(value);
                        record.set_NetCredit(decimalFormat.format(crnetfig));
                    } else {
                        record.set_NetCredit("0.00");
                    }

                    if (json.has("OPENDR")
                            && !json.getString("OPENDR").trim().equals("")
                            && !json.getString("OPENDR").equals("null")) {
                        value = json.getString("OPENDR");
                        double opendr = Double.parseDouble(value);
                        record.set_opnDr(decimalFormat.format(opendr));
                    } else {
                        record.set_opnDr("0.00");
                    }

                    if (json.has("OPENCR")
                            && !json.getString("OPENCR").trim().equals("")
                            && !json.getString("OPENCR").equals("null")) {
                        value = json.getString("OPENCR");
                        double opencr = Double.parseDouble(value);
                        record.set_opnCr(decimalFormat.format(opencr));
                    } else {
                        record.set_opnCr("0.00");
                    }

                    if (json.has("DRAMOUNT")
                            && !json.getString("DRAMOUNT").trim().equals("")
                            && !json.getString("DRAMOUNT").equals("null")) {
                        value = json.getString("DRAMOUNT");
                        double dramount = Double.parseDouble(value);
                        record.set_DebitTotal(decimalFormat.format(dramount));
                    } else {
                        record.set_DebitTotal("0.00");
                    }

                    if (json.has("CRAMOUNT")
                            && !json.getString("CRAMOUNT").trim().equals("")
                            && !json.getString("CRAMOUNT").equals("null")) {
                        value = json.getString("CRAMOUNT");
                        double cramount = Double.parseDouble(value);
                        record.set_CreditTotal(decimalFormat.format(cramount));
                    } else {
                        record.set_CreditTotal("0.00");
                    }

                    items.add(record);
                }
                // Sent only after every row has been added, so the handler never sees a partly
                // built list.
                handler.sendEmptyMessage(1);
            } else {
                // The empty-result alert waits one second. Its OK button hides both the rows and
                // the totals and stops the spinner and swipe indicator.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Alert dialog if response data is empty
                        AlertDialog.Builder ab = new AlertDialog.Builder(TrialBalanceReport.this, R.style.MyAlertDialogTheme);
                        ab.setTitle("Alert");
                        ab.setCancelable(false);
                        ab.setMessage("No Record Found");
                        ab.setIcon(R.drawable.spam);
                        AlertDialog al = ab.create();
                        al.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loading.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalview.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        al.show();
                    }
                }, 1000);
            }
        } catch (final Exception e) {
            // Any exception in parsing, including a bad number in one row, stops the spinner and
            // shows the exception message 100 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loading.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(TrialBalanceReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, final View v, final int Position,long arg3) {
        try {
            final Dialog dialog = new Dialog(TrialBalanceReport.this,R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_trialbalance_detailview);

            TextView lblaccountName = dialog.findViewById(R.id.lblaccountName);
            TextView lblnetDebit = dialog.findViewById(R.id.lblnetDebit);
            TextView lblnetCredit = dialog.findViewById(R.id.lblnetCredit);

            TextView txtAccCode = dialog.findViewById(R.id.txtAccCode);
            TextView txtopnDr = dialog.findViewById(R.id.txtopnDr);
            TextView txtopnCr = dialog.findViewById(R.id.txtopnCr);
            TextView txtDebitTotal = dialog.findViewById(R.id.txtDebitTotal);
            TextView txtCreditTotal = dialog.findViewById(R.id.txtCreditTotal);

            final TrailBalGetSet entry = (TrailBalGetSet) items.get(Position);
            // The tapped row is marked in the adapter before the dialog opens, so it stays
            // highlighted behind the dialog.
            this.adapter.setSelectedIndex(Position);

            lblaccountName.setText(entry.get_AccName());
            txtAccCode.setText(entry.get_AccCode());

            lblnetDebit.setText(entry.get_NetDebit());
            lblnetCredit.setText(entry.get_NetCredit());

            txtCreditTotal.setText(": " + entry.get_CreditTotal());
            txtDebitTotal.setText(": " + entry.get_DebitTotal());

            txtopnCr.setText(": " + entry.get_opnCr());
            txtopnDr.setText(": " + entry.get_opnDr());

            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Clears the menu before inflating it again, so repeated calls leave one copy of menu_main,
     * with the welcome title built from Constants.LD_UID.
     */
    public boolean prepareUserMenu(Menu menu) {
        // you can prepare your menu here or change with variations :
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        // Returns whatever the activity's default onPrepareOptionsMenu returns for this menu.
        return super.onPrepareOptionsMenu(menu);

    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // The stored string is never read in this class. onCreate only checks whether a bundle
        // exists.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");

    }
    /**
     * Has the public void(View) shape that an android:onClick attribute can call. It builds a
     * fresh PopupMenu each time it is invoked.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {//handle menu1 click
                    // The reload starts before the search box is cleared and the views are
                    // disabled. ServiceCall already cleared the box, so the second clear has no
                    // text to filter.
                    try {
                        loading.start();
                        lstr_req = "refresh";
                        ServiceCall();
                        edtsearch.setText("");
                        edtsearch.clearFocus();
                        lstTrailList.setEnabled(false);
                        edtsearch.setEnabled(false);
                    }
                    catch (Exception e)
                    {
                        e.getMessage();
                    }
                }

                else if (item.getItemId() == R.id.menus) {

                    Intent i1 = new Intent(TrialBalanceReport.this, MenusActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing menu screen in this task,
                    // finishing the activities above it, instead of stacking a new copy.
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i1);
                }
                else if (item.getItemId() == R.id.submenus) {
                    // handle submenu click
                    Intent i1 = new Intent(TrialBalanceReport.this, SearchMenus.class);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i1);
                }
                // Returns false for every item, including the three it handles.
                return false;
            }
        });
        //get the Menu from xml
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears what was just inflated and inflates menu_main again. The popup
        // therefore shows one copy with the welcome title set.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
