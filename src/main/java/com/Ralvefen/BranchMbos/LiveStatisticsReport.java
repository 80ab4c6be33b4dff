/*
 * Shows a live statistics screen with four text tiles and a fragment, and reloads their data from
 * a SOAP web service. A refresh can come from the image button, from a countdown timer when it
 * finishes, or from the buttons of the error dialogs; each one builds ten named properties from
 * static Constants values and calls the service on a background thread. A response starting with
 * "99~" is split on pipes into Constants.ServiceResp through ServiceResp5, after which the
 * fragment is replaced, the tiles are re-read and, if auto-refresh is checked, a new countdown
 * starts. The field checkbackpressed is shared with the worker thread: leaving the screen sets it
 * to "stop" so a late response is dropped, and each new refresh sets it back to "start".
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class LiveStatisticsReport extends AppCompatActivity  {
    public RotateLoading loading;
    public EditText refreshInput;
    public ImageView openImage;
    public AlertDialog alertDialog1;
    /**
     * Holds "start" or "stop" and is read from the worker thread through getCheckBackPressed. It
     * stays null until the first refresh sets it, which always happens before the worker reads it.
     */
    private String checkbackpressed;
    /**
     * The last raw response text, stored by fileHandler before any dialog is posted so the delayed
     * dialogs can read it through getResp.
     */
    private String resp;
    public Calendar calendar;
    private int year;
    private int month;
    private int day;
    public FragmentManager fragmentManager;
    private static final int DATE_PICKER_ID = 0;
    public String MyPREFERENCES;
    public FragmentTransaction fragmentTransaction;
    public TextView tile1Text;
    public TextView tile3Text;
    public TextView timeText;
    public TextView foTradeText;
    public TextView cashTradeText;
    /**
     * Countdown length in milliseconds, recomputed by startService on each call.
     */
    public Integer intervalMillis;
    /**
     * Default and fallback interval in seconds. It starts at 60, is restored into the input box
     * when the entry is blank or out of range, and changes only when a value from 60 to 30000 is
     * accepted.
     */
    public Integer refreshSeconds;
    public CheckBox autoRefreshBox;
    /**
     * Set in onPause and cleared in onResume, so the timer restart in onResume runs only after a
     * real pause and not on the first resume after onCreate.
     */
    public boolean onpause;
    /**
     * The only countdown. onCreate assigns it through startService before it attaches the click
     * and checkbox listeners, so the cancel calls in those listeners find it set.
     */
    public CountDownTimer refreshTimer;
    /**
     * Seconds counted upward on each tick and shown in timeText. It is reset to 0 by every new
     * timer and when a timer finishes.
     */
    public Integer elapsedSeconds;




    /**
     * These defaults are set before onCreate runs. refreshSeconds = 60 is both the first countdown
     * length and the lowest interval the checkbox listener accepts.
     */
    public LiveStatisticsReport() {

        MyPREFERENCES = "LoginPref";

        intervalMillis = 0;
        refreshSeconds = 60;
        onpause = false;
        elapsedSeconds=0;


    }
    /**
     * Builds the screen, fills the tiles from any response already held in Constants, and starts
     * the first countdown. It then attaches the manual-refresh and auto-refresh listeners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_statistics_report);
        // A non-null bundle means the activity is being recreated from saved state. The static
        // login id in Constants is checked in that case, because an empty value means that state
        // is gone.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                // No logged-in user left, restart the app
                restartApp(this);
            } else {
                // Restart when the top task does not belong to this app
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one task, the top one. An empty list skips the package check,
                // so the activity carries on.
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
                if (!taskInfoList.isEmpty()) {
                    ComponentName topActivity = taskInfoList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        // All setup sits in this try. An exception stops the remaining steps without any message,
        // so later fields such as refreshTimer or the listeners may never be set.
        try {

            // Created once and reused by the "01~" and fallback error paths. Those paths call
            // isShowing first so the same dialog is never shown twice.
            alertDialog1 = new AlertDialog.Builder(LiveStatisticsReport.this, R.style.MyAlertDialogTheme).create();

            openImage = (ImageView) findViewById(R.id.imgSubmit);

            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);

            timeText = (TextView) findViewById(R.id.txttime);
            refreshInput = (EditText) findViewById(R.id.edtrefresh);
            autoRefreshBox = (CheckBox) findViewById(R.id.chkRef);

            loading = (RotateLoading) findViewById(R.id.basic);

            final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeToRefresh);



       // These four views are filled only by tilesValueAdd, from fields 3 to 6 of
       // Constants.ServiceResp.
       tile1Text = findViewById(R.id.txtL1);
         cashTradeText = findViewById(R.id.txtL2);
         tile3Text = findViewById(R.id.txtL3);
         foTradeText = findViewById(R.id.txtL4);

            designSettings();

                // Reads whatever ServiceResp still holds from earlier. After a back press it is
                // "", which splits into one element, so index 3 throws inside tilesValueAdd, the
                // exception is caught there, and the tiles keep their layout text.
                tilesValueAdd();


            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

           // The box starts at "60", which matches refreshSeconds.
           refreshInput.setText("60");

            // The checkbox state from the layout decides whether the box can be edited. A checked
            // box locks the interval.
            if(autoRefreshBox.isChecked()){
                refreshInput.setEnabled(false);
            } else {
                refreshInput.setEnabled(true);
            }
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment is placed before any response arrives. A new instance is committed
            // again after each "99~" response.
            fragmentTransaction.replace(R.id.containerViewRak, new LiveStatisUtilTab()).commit();
            // Starts a 60-second countdown whether or not the checkbox is ticked. When it
            // finishes, onFinish triggers one refresh.
            startService(refreshSeconds);
            // A manual refresh starts the service call, then cancels the countdown and resets the
            // label. A countdown starts again only if a "99~" response arrives while auto-refresh
            // is checked.
            openImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            refreshReport(LiveStatisticsReport.this);
                            refreshTimer.cancel();
                            timeText.setText("0 Sec");
                }
            });

            autoRefreshBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // The entry is parsed as a Double for the range checks. A non-numeric entry throws
                // here and is caught below with no message.
                public Double parsedInterval;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {
                        if (autoRefreshBox.isChecked()) {
                            // A blank box is refilled with refreshSeconds, for example "60",
                            // before it is parsed.
                            if (refreshInput.getText().toString().trim().equals("")) {
                                refreshInput.setText(refreshSeconds.toString());
                            }

                            parsedInterval = Double.valueOf(refreshInput.getText().toString());

                            // Below 60, for example "30", an alert appears. Its OK button puts
                            // refreshSeconds back in the box and schedules that many seconds.
                            if (parsedInterval < 60) {
                                AlertDialog alertDialog2 = new AlertDialog.Builder(LiveStatisticsReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog2.setTitle("Alert");
                                alertDialog2.setCancelable(false);
                                alertDialog2.setMessage("Refresh Interval must be atleast 60 Seconds ");
                                alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshInput.setText(String.valueOf(refreshSeconds));
                                        refreshInput.clearFocus();
                                        refreshInput.setEnabled(false);
                                        scheduleRefresh(LiveStatisticsReport.this, refreshSeconds);
                                        Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been set for " + refreshSeconds.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                alertDialog2.show();
                            } else if (parsedInterval > 30000) {
                                AlertDialog alertDialog2 = new AlertDialog.Builder(LiveStatisticsReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog2.setTitle("Alert");
                                alertDialog2.setCancelable(false);
                                alertDialog2.setMessage("Refresh Interval exceeds the limit");
                                alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshInput.setText(String.valueOf(refreshSeconds));
                                        refreshInput.clearFocus();
                                        refreshInput.setEnabled(false);
                                        scheduleRefresh(LiveStatisticsReport.this, 60);
                                        Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been set for " + refreshSeconds.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                alertDialog2.show();
                            } else {
                                refreshInput.setEnabled(false);
                                refreshSeconds = Integer.valueOf(refreshInput.getText().toString());
                                scheduleRefresh(LiveStatisticsReport.this, Integer.valueOf(refreshInput.getText().toString()));
                                Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been set for " + refreshInput.getText().toString() + " Seconds", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Unchecking stops the countdown and re-enables the controls. A call
                            // already in flight still completes, but its "99~" branch will not
                            // schedule another countdown because the box is now unchecked.
                            refreshTimer.cancel();
                            refreshInput.setEnabled(true);
                            openImage.setEnabled(true);
                            autoRefreshBox.setEnabled(true);
                            timeText.setText("0 Sec");
                            Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                        String ex = e.getMessage();
                    }
                }
            });

        } catch (Exception s) {
            String ex = s.getMessage();

        }
    }

    /**
     * Fills the popup menu that showPopup builds. It sets the first item's title to a welcome line
     * with the login id and hides the refrr item.
     */
    public boolean prepareUserMenu(Menu menu) {
        // showPopup has already inflated the same menu resource. Clearing first keeps the items
        // from appearing twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Set the login name as the title of the menu item
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        String loginName = "Welcome " + Constants.LD_UID;
        loginNameItem.setTitle(loginName);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A static wrapper around startService. Each call cancels the running countdown and replaces
     * it.
     */
    public static void scheduleRefresh(LiveStatisticsReport report, Integer refreshTime) {
        report.startService(refreshTime);
    }

    /**
     * Starts one service request. It marks the status "start", disables the three controls and
     * starts the spinner, clears the five shared response fields, and passes the properties to
     * initiateSerViceCall.
     */
    private void ServiceLiveStatisticsReport(String tnAngleselection) {

        // Setting "start" lets this request's response through, even if an earlier "stop" was set.
        checkbackpressed = "start";
        autoRefreshBox.setEnabled(false);
        openImage.setEnabled(false);
        refreshInput.setEnabled(false);

        loading.start();

        // The fields are cleared before the call, so a request that fails leaves them empty rather
        // than stale.
        Constants.ServiceResp = "";
        Constants.ServiceResp2 = "";
        Constants.ServiceResp3 = "";
        Constants.ServiceResp4 = "";
        Constants.ServiceResp5 = "";

        // The -1 limit keeps trailing empty fields, so "date|" still yields two elements. Field 0
        // is sent as tcStartDate and field 1 as tcFirmfilter. A value with no pipe throws at index
        // 1, and this method does not catch that.
        String[] splitData = Constants.UIdata.split("\\|", -1);
        String tcStartDate = splitData[0];

        String tcFirmFilter = splitData[1];


        // If either AESUtils.et call throws, the exception is swallowed. User and Pass then stay
        // null and are still sent.
        String Pass = null;
        String User = null;
        try {
            User = AESUtils.et(Constants.LD_UID).trim();
            Pass = AESUtils.et(Constants.LD_PWD).trim();

        } catch (Exception ex) {
        }

        // Each of the ten slots gets a parameter name and value for the "Livestatistics" call.
        // Slot 9 is the fixed menu name "Live Statistics".
        PropertyInfo[] propertyContract = new PropertyInfo[10];
        propertyContract[0] = new PropertyInfo();
        propertyContract[1] = new PropertyInfo();
        propertyContract[2] = new PropertyInfo();
        propertyContract[3] = new PropertyInfo();
        propertyContract[4] = new PropertyInfo();
        propertyContract[5] = new PropertyInfo();
        propertyContract[6] = new PropertyInfo();
        propertyContract[7] = new PropertyInfo();
        propertyContract[8] = new PropertyInfo();
        propertyContract[9] = new PropertyInfo();

        propertyContract[0].setName("lcDataString");
        propertyContract[0].setValue(Constants.LD_ConStr);
        propertyContract[1].setName("lcUserName");
        propertyContract[1].setValue(User);
        propertyContract[2].setName("lcPassword");
        propertyContract[2].setValue(Pass);
        propertyContract[3].setName("lcFirmNumber");
        propertyContract[3].setValue(Constants.ConLDFirmNum);
        propertyContract[4].setName("lcFinancialYear");
        propertyContract[4].setValue(Constants.ConLDFinYrs);
        propertyContract[5].setName("lcBranchId");
        propertyContract[5].setValue(Constants.ConBranchId.trim());
        propertyContract[6].setName("tcStartDate");
        propertyContract[6].setValue(tcStartDate);
        propertyContract[7].setName("tnAngleselection");
        propertyContract[7].setValue(tnAngleselection);
        propertyContract[8].setName("tcFirmfilter");
        propertyContract[8].setValue(tcFirmFilter);
        propertyContract[9].setName("lcMenuName");
        propertyContract[9].setValue("Live Statistics");
        initiateSerViceCall("Livestatistics", propertyContract);
    }

    /**
     * The single refresh entry, used by the image button, the countdown's onFinish and the
     * error-dialog buttons. It always passes "1" as tnAngleselection.
     */
    public static void refreshReport(LiveStatisticsReport report){
        report.ServiceLiveStatisticsReport("1");
    }

    /**
     * Runs the blocking web service call on a new thread, because Android does not allow network
     * access on the main thread. Every view change afterwards is posted to the main looper.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] propertyContract) {

        // Captured so the static helpers can reach this activity from inside the anonymous
        // Runnable.
        final LiveStatisticsReport r = this;

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Message response = new Message();
                    String respObj;
                    respObj = AndroidUtils.callWebService(MethodName, propertyContract);
                    response.obj = respObj;

                    // "stop" is set by onPause, onBackPressed and the popup menu. A response that
                    // arrives after leaving the screen is dropped, and only the controls are reset.
                    if (getCheckBackPressed(r).equals("stop")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                loading.stop();
                                openImage.setEnabled(true);
                                autoRefreshBox.setEnabled(true);
                                refreshInput.setEnabled(!autoRefreshBox.isChecked());
                            }
                        });
                        return;

                    } else if (respObj.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(r);

                    } else {
                        fileHandler(respObj);

                    }

                } catch (final Exception s) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                String res = s.getMessage();
                                // If the box was ticked, setChecked(false) fires the checkbox
                                // listener. That listener cancels the countdown and shows the
                                // "Disabled" toast.
                                autoRefreshBox.setChecked(false);
                                loading.stop();
                                openImage.setEnabled(true);
                                autoRefreshBox.setEnabled(true);
                                refreshInput.setEnabled(true);
                            } catch (Exception e) {
                                loading.stop();
                                openImage.setEnabled(true);
                                autoRefreshBox.setEnabled(true);
                                refreshInput.setEnabled(true);

                            }
                        }
                    });

                }
            }

            // Runs on the worker thread and sorts the response by its text. Connection failures,
            // "99~" success, "01~" messages and any other text each post a different reaction to
            // the main thread.
            private void fileHandler(final String respObj) {
                try {
                    // Stored first so the delayed dialogs in the branches below can read the text
                    // through getResp.
                    setResp(r, respObj);

                    // Timeouts, a failed host lookup, HTTP status 500 and an empty reply are all
                    // shown as the same "Server cannot be connected" alert after 1000 ms.
                    if (respObj.equals("java.net.SocketTimeoutException") || respObj.trim().contains("No address associated with hostname") || respObj.trim().equals("") ||
                            respObj.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respObj.trim().equals("") ||
                            respObj.trim().equals("java.net.SocketTimeoutException") || respObj.trim().contains("No address associated with hostname")) {
                        final Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            public void run() {
                                {

                                    try {
                                        autoRefreshBox.setChecked(false);
                                        AlertDialog alertDialog1 = new AlertDialog.Builder(LiveStatisticsReport.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog1.setTitle("Alert");
                                        alertDialog1.setCancelable(false);
                                        alertDialog1.setMessage("Server cannot be connected\nPlease Try Later");
                                        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loading.stop();
                                                openImage.setEnabled(true);
                                                autoRefreshBox.setEnabled(true);
                                                refreshInput.setEnabled(true);
                                            }
                                        });

                                        alertDialog1.show();

                                    } catch (Exception es) {
                                        final Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                {
                                                    loading.stop();
                                                    autoRefreshBox.setChecked(false);
                                                    openImage.setEnabled(true);
                                                    autoRefreshBox.setEnabled(true);
                                                    refreshInput.setEnabled(true);
                                                }
                                            }
                                        }, 10);
                                    }
                                }
                            }
                        }, 1000);
                    } else if (respObj.trim().startsWith("99~")) {

                        // A success response must have at least five pipe fields. With fewer, the
                        // index error at splitresp[4] is caught below with a toast, after the
                        // earlier fields have already been written.
                        final String[] splitresp = respObj.split("\\|", -1);

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                {
                                    try {
                                        openImage.setEnabled(true);
                                        autoRefreshBox.setEnabled(true);
                                        // Clears FLAG_NOT_TOUCHABLE so the window accepts touches
                                        // even if that flag was set.
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // Field 0 keeps its "99~" prefix. tilesValueAdd later
                                        // splits it on "~", so "99~a~b~10:15:02~0.5~10:15:03~-1.2"
                                        // fills the tiles with 10:15:02, 0.5 ▲, 10:15:03 and -1.2
                                        // ▼.
                                        Constants.ServiceResp = splitresp[0];
                                        Constants.ServiceResp2 = splitresp[1];
                                        Constants.ServiceResp3 = splitresp[2];
                                        Constants.ServiceResp4 = splitresp[3];
                                        Constants.ServiceResp5 = splitresp[4];
                                        loading.stop();
                                        // The fragment is replaced only after all five Constants
                                        // fields are written.
                                        fragmentManager = getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction = fragmentTransaction.replace(R.id.containerViewRak, new LiveStatisUtilTab());
                                        fragmentTransaction.commit();
                                        updateTiles(LiveStatisticsReport.this);
                                        // While auto-refresh is checked, this restarts the
                                        // countdown from the value currently in
                                        // the input box, which keeps the refresh, response, timer
                                        // loop going. A non-numeric box throws here and lands in
                                        // the toast below.
                                        if (autoRefreshBox.isChecked()) {
                                            scheduleRefresh(LiveStatisticsReport.this, Integer.valueOf(refreshInput.getText().toString()));
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                        Toast.makeText(LiveStatisticsReport.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        });

                    } else if (respObj.startsWith("01~")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                {
                                    autoRefreshBox.setChecked(false);
                                    alertDialog1.setCancelable(false);
                                    alertDialog1.setTitle("Alert");
                                    // Drop the "01~" status prefix from the message
                                    alertDialog1.setMessage(getResp(LiveStatisticsReport.this).trim().substring(3));
                                    alertDialog1.setIcon(R.drawable.spam);
                                    alertDialog1.setButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loading.stop();
                                            refreshReport(LiveStatisticsReport.this);
                                            openImage.setEnabled(true);
                                            autoRefreshBox.setEnabled(true);
                                            refreshInput.setEnabled(true);
                                        }
                                    });
                                    if (!alertDialog1.isShowing()) {
                                        alertDialog1.show();
                                    }
                                }
                            }
                        }, 50);

                    } else {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                {
                                    autoRefreshBox.setChecked(false);
                                    alertDialog1.setCancelable(false);
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setMessage(getResp(LiveStatisticsReport.this).trim());
                                    alertDialog1.setIcon(R.drawable.spam);
                                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loading.stop();
                                            refreshReport(LiveStatisticsReport.this);
                                            openImage.setEnabled(true);
                                            autoRefreshBox.setEnabled(true);
                                            refreshInput.setEnabled(true);
                                        }
                                    });
                                    if (!alertDialog1.isShowing()) {
                                        alertDialog1.show();
                                    }
                                }
                            }
                        }, 50);

                    }

                } catch (Exception s) {
                    String res = s.getMessage();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            {
                                loading.stop();
                                autoRefreshBox.setChecked(false);
                                openImage.setEnabled(true);
                                autoRefreshBox.setEnabled(true);
                                refreshInput.setEnabled(true);
                            }
                        }
                    }, 10);


                }

            }
        }).start();

    }

    /**
     * The flag set here makes the worker thread drop the next response and only re-enable the
     * controls.
     */
    public static void setStatusStop(LiveStatisticsReport report) {
        report.checkbackpressed = "stop";

    }


    /**
     * Stops the countdown and marks the status "stop" so an in-flight response is dropped. It also
     * sets onpause so onResume knows to restart.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            onpause = true;
            setStatusStop(this);
            refreshTimer.cancel();


        } catch (Exception s) {
            String ex = s.getMessage();

        }

    }
    public static String getCheckBackPressed(LiveStatisticsReport report) {
        return report.checkbackpressed;
    }

    public static String getResp(LiveStatisticsReport report) {
        return report.resp;
    }

    public static void setResp(LiveStatisticsReport report, String resp) {
        report.resp = resp;
    }

    public static void updateTiles(LiveStatisticsReport obj){
        obj.tilesValueAdd();

    }

    /**
     * Splits ServiceResp on "~" and uses index 3 and 5 as times and index 4 and 6 as percentages.
     * A blank time shows as "00:00:00".
     */
    private void tilesValueAdd() {
        try {

            String[] currentString = Constants.ServiceResp.split("\\~", -1);

            if(currentString[3].trim().equals("")) {
                currentString[3]="00:00:00";
            }

            if(currentString[5].trim().equals("")) {
                currentString[5]="00:00:00";
            }

            tile1Text.setText(currentString[3]);

            // Only values above zero get ▲, so "0" shows "Cash Last Trade: 0 % ▼". A non-numeric
            // value throws here; tile1 is already set, but the three later tiles keep their old
            // text.
            if(Double.parseDouble(currentString[4])>0) {
                cashTradeText.setText("Cash Last Trade: "+currentString[4]+" % ▲");
            } else {
                cashTradeText.setText("Cash Last Trade: "+currentString[4]+" % ▼");
            }
            tile3Text.setText(currentString[5]);
            if(Double.parseDouble(currentString[6])>0) {
                foTradeText.setText("FO Last Trade :"+currentString[6]+"% ▲");
            } else {
                foTradeText.setText("FO Last Trade :"+currentString[6]+"% ▼");
            }

        } catch (Exception e) {
           e.getMessage();
        }
    }

    /**
     * killProcess ends the current process, and System.exit runs only if the process is still
     * alive afterwards.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Relaunches this package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, then ends the
     * process. When there is no launch intent, nothing happens and the activity carries on.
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
     * Chooses the light or dark start, middle and end colors from Constants by isDarkMOdeOn and
     * applies them to the parent layout.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,Constants.darkthemeEndColor, 270);

        }
    }

    private void startService(Integer refresh) {

        // Seconds become milliseconds for the timer. For example, 60 becomes 60000, and the 30000
        // upper bound becomes 30,000,000, which still fits in an int. Each call cancels and
        // replaces refreshTimer, so only one timer runs.
        intervalMillis = refresh * 1000; // Convert seconds to milliseconds
        elapsedSeconds = 0;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // Ticks every 1000 ms and counts the label up from "0 Sec" while the time counts down.
        refreshTimer = new CountDownTimer(intervalMillis , 1000) {
            public void onTick(long millisUntilFinished) {
                timeText.setText(elapsedSeconds.toString()+ " Sec");
                elapsedSeconds++;
            }

            // A finished countdown starts one refresh. The next countdown comes only from the
            // "99~" branch while auto-refresh is checked, so a failed refresh ends the cycle.
            public void onFinish() {
                elapsedSeconds = 0;
                timeText.setText("0 Sec");

                refreshReport(LiveStatisticsReport.this);

                refreshTimer.cancel();

            }
        }.start();
    }

    /**
     * super.onBackPressed runs first. Then the status is marked "stop", the timer is cancelled,
     * and the shared responses are cleared so a later tilesValueAdd finds no stale values.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            setStatusStop(this);
            Constants.ServiceResp = "";
            Constants.ServiceResp5 = "";
            Constants.ServiceResp2 = "";
            Constants.ServiceResp3 = "";
            Constants.ServiceResp4 = "";
            refreshTimer.cancel();
        } catch (Exception ex) {
        }

    }

    /**
     * Builds the popup from menu_main. Both navigation items mark the status "stop" and cancel the
     * countdown before they start MenusActivity or SearchMenus with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    setStatusStop(LiveStatisticsReport.this);
                    refreshTimer.cancel();
                    Intent intent = new Intent(LiveStatisticsReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {
                    setStatusStop(LiveStatisticsReport.this);
                    refreshTimer.cancel();
                    Intent intent = new Intent(LiveStatisticsReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // Returning false reports the click as not consumed, even after navigating.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }


    /**
     * Runs its restart only after onPause. It sets the status back to "start" and, if auto-refresh
     * is ticked, starts a fresh countdown from the box value without refreshing right away. A
     * non-numeric box throws and is ignored.
     */
    @Override
    public void onResume() {
       super.onResume();
        try {
            if (onpause) {
                onpause = false;
                checkbackpressed = "start";

                if(autoRefreshBox.isChecked()) {
                    startService(Integer.valueOf(refreshInput.getText().toString()));
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Writes a fixed string under "textValue". onCreate only checks whether the bundle is null and
     * never reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
}
