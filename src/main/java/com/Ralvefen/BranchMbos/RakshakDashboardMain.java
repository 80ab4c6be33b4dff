/*
 * Runs a dashboard screen in which picking a report tile in a bottom-sheet grid sends a web
 * service request on a background thread and shows the result in a fragment. onItemClick maps the
 * tile name to a numeric report code and calls ServiceCallRakshakDashboard, which blocks touches,
 * starts the loader and builds the parameters. initiateSerViceCall sends them, and its fileHandler
 * sorts the reply by prefix: a connection-failure text, a "99~" success, a "01~" message, or
 * anything else. Only on success is the reply stored in Constants.ServiceResp and a fragment
 * swapped in. An optional CountDownTimer resends the last code; onPause and onBackPressed set
 * requestState to "stop" so a late reply is dropped.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaGridview;
import com.Ralvefen.CustomAdapter.Getsetdash;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own grid click listener, so taps on tiles arrive in onItemClick below.
 */
public class RakshakDashboardMain extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Tile labels in grid order. onItemClick and the success branch both switch on these exact
     * strings, so renaming an entry means changing both switches.
     */
    public final String[] categoryNames = {
            "Turnover",
            "Top Clients",
            "Top Scripts",
            "Client Wise MTM",
            "Client Wise MTM Options",
            "Scrip Wise MTM",
            "Branch MTM",
            "Client Wise Span",
            "Scrip Wise Span",
            "Branch Wise Span",
            "Client Wise POS",
            "Scrip Wise POS",
            "Client Wise Prev. Span",
            "Scrip Wise Prev. Span",
            "Branch Wise Prev. Span"
    };
    /**
     * Icons paired with categoryNames by index. The array holds 18 entries, but the grid builder
     * loops only to categoryNames.length, so only the first 15 are used.
     */
    public final int[] categoryIcons = {
            R.drawable.scrip1,
            R.drawable.scrip2,
            R.drawable.scrip3,
            R.drawable.scrip4,
            R.drawable.scrip5,
            R.drawable.scrip6,
            R.drawable.scrip7,
            R.drawable.scrip8,
            R.drawable.scrip9,
            R.drawable.scrip10,
            R.drawable.scrip1,
            R.drawable.scrip2,
            R.drawable.scrip3,
            R.drawable.scrip4,
            R.drawable.scrip5,
            R.drawable.scrip6,
            R.drawable.scrip7,
            R.drawable.scrip8
    };

    public TurnOverFragment turnOverFragment;
    public DropDownFragment dropDownFragment;
    private LinearLayout bottom_sheet;
    private BottomSheetBehavior sheetBehavior;
    public GridView gridView;
    public EditText searchField;
    public RotateLoading loader;
    /**
     * Set to "start" when a request begins and to "stop" by onPause and onBackPressed; the worker
     * thread checks it before handling a reply.
     */
    public String requestState = "";
    public TextView timeText;
    /**
     * Raw list holding one Getsetdash per tile; onItemClick casts entries back to Getsetdash to
     * read the tile name.
     */
    public ArrayList dashboardItems;
    public CustAdaGridview gridAdapter;
    public EditText refreshIntervalField;
    public CheckBox autoRefreshCheck;
    /**
     * Null until startService first runs, which is why onBackPressed, onItemClick and onResume
     * test it before cancelling.
     */
    public CountDownTimer countDownTimer;
    /**
     * Tile name of the last click; the success branch uses it to pick the fragment and the toolbar
     * title.
     */
    public String selectedCategory = "";
    /**
     * Report parameter of the last clicked tile; each auto-refresh resends this value. It starts
     * at 0, the Turnover code.
     */
    public Integer reportCode = 0;
    public FloatingActionButton fab;
    public BottomSheetBehavior panelBehavior;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Timer length in milliseconds, recomputed from seconds on every startService call.
     */
    public Integer intervalMillis = 0;
    /**
     * Default and minimum auto-refresh interval in seconds. It changes only when a valid entry
     * from 30 to 30000 is accepted.
     */
    public Integer refreshSeconds = 30;
    public boolean onpause = false;
    /**
     * Count shown in timeText; reset to 0 at every timer start and finish.
     */
    public Integer elapsedSeconds = 0;

    /**
     * Builds the six named request parameters and hands them to initiateSerViceCall.
     * parameterValue is a report code, either from onItemClick or from reportCode on an
     * auto-refresh.
     */
    private void ServiceCallRakshakDashboard(int parameterValue) {

        try {
            // Blocks touches on the activity window while the request runs. Each result path
            // except the session-expired one clears this flag again, either directly or from a
            // dialog's OK button.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view holds focus, getCurrentFocus() returns null and this throws into the
            // catch; the touch flag is already set by then.
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }


        loader.start();
        // Marks the request as live so the worker thread will handle its reply unless onPause or
        // back sets "stop" first.
        requestState = "start";
        searchField.clearFocus();

        String username = null;
        try {
            // If AESUtils.et throws, username stays null and is sent as a null parameter value;
            // the password below behaves the same way.
            username = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception ex) {
        }

        String password = null;
        try {
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception ex) {
        }

        // Each PropertyInfo pairs a parameter name with a value; the names given here are what the
        // request carries.
        PropertyInfo paramUname = new PropertyInfo();
        paramUname.setName("lcUserName");
        paramUname.setValue(username);

        PropertyInfo paramPassword = new PropertyInfo();
        paramPassword.setName("lcPassword");
        paramPassword.setValue(password);

        PropertyInfo paramDbSources = new PropertyInfo();
        paramDbSources.setName("lcDataString");
        paramDbSources.setValue(Constants.LD_ConStr);

        PropertyInfo paramFirmNumber = new PropertyInfo();
        paramFirmNumber.setName("lcFirmNumber");
        paramFirmNumber.setValue(Constants.ConLDFirmNum);

        PropertyInfo paramFinYear = new PropertyInfo();
        paramFinYear.setName("lcFinancialYear");
        paramFinYear.setValue(Constants.ConLDFinYrs);

        PropertyInfo paramReportType = new PropertyInfo();
        paramReportType.setName("Parameter");
        paramReportType.setValue(parameterValue);

        PropertyInfo[] serviceInfos = new PropertyInfo[]{
                paramUname,
                paramPassword,
                paramDbSources,
                paramFirmNumber,
                paramFinYear,
                paramReportType
        };
        // Sends every report through the same service method; only the Parameter value differs
        // between tiles.
        initiateSerViceCall("HO_ManagementDashboard", serviceInfos);
    }

    /**
     * Paints the parent layout with a three-color gradient at angle 270, using the light or dark
     * color set according to Constants.isDarkMOdeOn.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            View pTable = findViewById(R.id.parentLayout);

            AndroidUtils.applyGradientBackground(pTable, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

        } else {
            View pTable = findViewById(R.id.parentLayout);

            AndroidUtils.applyGradientBackground(pTable, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);


        }

    }

    /**
     * Runs the blocking web service call on a new thread. Its results are all applied through
     * main-looper Handlers, because views may only be touched on the UI thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] infos) {

        new Thread(new Runnable() {
            public void run() {

                try {
                    String modifiedMessage = AndroidUtils.callWebService(methodName, infos);
                    Message msg = new Message();
                    msg.obj = modifiedMessage;

                    // A reply that arrives after onPause or back is discarded; only the loader and
                    // the touch block are released.
                    if (!requestState.equals("stop")) {

                        // Checked before fileHandler because this text also starts with "01~",
                        // which fileHandler would otherwise show as an ordinary alert.
                        if (modifiedMessage.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(RakshakDashboardMain.this);

                        } else {
                            fileHandler(modifiedMessage);
                        }


                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                loader.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                loader.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // Unticking the checkbox fires its change listener, which cancels
                                // the refresh timer, so a failed request also stops auto-refresh.
                                autoRefreshCheck.setChecked(false);
                            } catch (Exception ex) {

                                ex.getMessage();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }


            }

            // Sorts the reply into one of four branches; it runs on the worker thread, so each
            // branch posts its UI work to the main looper.
            private void fileHandler(final String response) {

                try {

                    // Treated as "cannot connect": a socket-timeout text, a hostname-resolution
                    // text, an empty reply, or an HTTP 500 IOException text.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    // The dialog cannot be cancelled, so touches stay blocked and
                                    // the loader keeps spinning until OK is pressed.
                                    alertDialog.setCancelable(false);

                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            autoRefreshCheck.setChecked(false);

                                        }

                                    });

                                    alertDialog.show();
                                } catch (Exception ex) {

                                    // If building or showing the dialog throws, the same cleanup
                                    // still runs after 10 ms, so the screen does not stay locked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {

                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            autoRefreshCheck.setChecked(false);
                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);


                    } else if (response.trim().startsWith("99~")) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                try {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    // The whole reply, "99~" prefix included, is stored in the
                                    // shared Constants field before the new fragment is created.
                                    Constants.ServiceResp = response;
                                    loader.stop();

                                    FragmentManager manager = getSupportFragmentManager();

                                    FragmentTransaction transaction = manager.beginTransaction();

                                    Constants.ToolbarName = selectedCategory;

                                    // This restart keeps the refresh loop going: the timer
                                    // finishes, the request is resent, the reply succeeds, and a
                                    // new timer starts. The cycle ends once a request fails or the
                                    // box is unticked. A non-integer interval text throws here,
                                    // and the catch below unticks the box.
                                    if (autoRefreshCheck.isChecked()) {
                                        startRefreshTimer(RakshakDashboardMain.this, Integer.valueOf(refreshIntervalField.getText().toString()));
                                    }

                                    panelBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                                    // Turnover and the three Span tiles get a TurnOverFragment,
                                    // the two Top tiles get a DropDownFragment, and the remaining
                                    // nine get a RakDashTabUtil. If selectedCategory is still "",
                                    // as on a refresh before any tile was tapped, no case matches
                                    // and the transaction is never committed.
                                    switch (selectedCategory) {
                                        case "Turnover":
                                        case "Client Wise Span":
                                        case "Scrip Wise Span":
                                        case "Branch Wise Span":
                                            turnOverFragment = new TurnOverFragment();
                                            transaction.replace(R.id.frameLayoutFragmentContainer, turnOverFragment);
                                            transaction.commit();
                                            break;
                                        case "Top Clients":
                                        case "Top Scripts":
                                            dropDownFragment = new DropDownFragment();
                                            transaction.replace(R.id.frameLayoutFragmentContainer, dropDownFragment);
                                            transaction.commit();
                                            break;
                                        case "Client Wise MTM":
                                        case "Client Wise MTM Options":
                                        case "Scrip Wise MTM":
                                        case "Branch MTM":
                                        case "Client Wise POS":
                                        case "Scrip Wise POS":
                                        case "Client Wise Prev. Span":
                                        case "Scrip Wise Prev. Span":
                                        case "Branch Wise Prev. Span":
                                            dropDownFragment = new DropDownFragment();
                                            transaction.replace(R.id.frameLayoutFragmentContainer, new RakDashTabUtil());
                                            transaction.commit();
                                            break;
                                    }


                                } catch (Exception ex) {
                                    ex.getMessage();
                                    loader.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    autoRefreshCheck.setChecked(false);
                                }


                            }
                        }, 50);


                    } else if (response.startsWith("01~")) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);

                                alertDialog.setMessage(response.trim().substring(3));

                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        loader.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        autoRefreshCheck.setChecked(false);
                                    }

                                });

                                alertDialog.show();
                            }
                        }, 50);

                    } else {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);

                                alertDialog.setMessage(response.trim());

                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        loader.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        autoRefreshCheck.setChecked(false);
                                    }

                                });


                                alertDialog.show();

                            }
                        }, 50);
                    }


                } catch (Exception e) {

                    e.getMessage();
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        public void run() {
                            loader.stop();
                            RakshakDashboardMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            autoRefreshCheck.setChecked(false);
                        }
                    }, 10L);

                }
            }
        }).start();
    }

    /**
     * Kills this process and then calls System.exit with status 10 as a second way out.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid()); //NOSONAR;
        System.exit(10);
    }

    /**
     * Static wrapper that lets anonymous inner classes start a timer through an explicit activity
     * reference.
     */
    public static void startRefreshTimer(RakshakDashboardMain obj, Integer secs) {
        obj.startService(secs);
    }

    public static BottomSheetBehavior getSheetBehavior(RakshakDashboardMain obj) {
        return obj.sheetBehavior;
    }

    public static void callDashboardService(RakshakDashboardMain obj, int i) {
        obj.ServiceCallRakshakDashboard(i);
    }

    /**
     * Relaunches the package's launch activity with CLEAR_TOP and then kills the current process.
     * If the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(ctx.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Starts a fresh countdown of refreshInterval seconds, ticking once per second, that resends
     * reportCode when it finishes. The old countDownTimer reference is overwritten, so callers
     * cancel the old timer first.
     */
    private void startService(Integer refreshInterval) {

        intervalMillis = 0;
        // For example, 45 seconds gives 45000 ms. The largest value the checkbox accepts, 30000,
        // gives 30,000,000 ms, which fits in an int.
        intervalMillis = refreshInterval * 1000;
        elapsedSeconds = 0;
        countDownTimer = new CountDownTimer(intervalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the count before incrementing it, so the first tick, which arrives as the
                // timer starts, reads "0 Sec".
                timeText.setText(elapsedSeconds.toString() + " Sec");

                elapsedSeconds++;
            }

            @Override
            public void onFinish() {
                elapsedSeconds = 0;
                timeText.setText("0" + " Sec");

                countDownTimer.cancel();

                // Refreshes resend reportCode, the code of the last chosen category.
                RakshakDashboardMain.this.ServiceCallRakshakDashboard(reportCode);


            }
        };
        countDownTimer.start();
    }

    /**
     * Reports whether the grid is scrolled fully up. An empty grid counts as at the top; otherwise
     * the first child must sit at offset 0 and be position 0.
     */
    public boolean listIsAtTop() {

        if (gridView.getChildCount() == 0) return true;

        if (gridView.getChildAt(0).getTop() == 0 && gridView.getFirstVisiblePosition() == 0) return true;

        return false;
    }

    /**
     * On leaving the screen, clears the selected client and the shared client list, marks any
     * pending request "stop" so its reply is dropped, and stops the timer.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Constants.selClientCode = "";
        requestState = "stop";
        Constants.clientList.clear();

        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Wires up views, the search filter, the auto-refresh checkbox, the bottom sheet, the grid and
     * the fab, and shows a TurnOverFragment at first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rakshak_dashboard_main);

        // Only on recreation: with an empty LD_UID the app is restarted. Otherwise the app
        // restarts when the top activity of the most recent task belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks(1);
                if (!Info.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = Info.get(0);
                    String packageName = runningTaskInfo.topActivity.getPackageName();
                    if (!packageName.equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        // All setup sits in one try, so an exception skips every step after it without any
        // message.
        try {
            gridView = (GridView) findViewById(R.id.simpleGridView);
            searchField = (EditText) findViewById(R.id.search);
            bottom_sheet = (LinearLayout) findViewById(R.id.bottom_sheet3);
            loader = (RotateLoading) findViewById(R.id.basic);
            timeText = (TextView) findViewById(R.id.txttime);
            refreshIntervalField = (EditText) findViewById(R.id.edtrefresh);
            autoRefreshCheck = (CheckBox) findViewById(R.id.chkRef);

            designSettings();

            int[] buttons = new int[]{
                    R.drawable.scrip1,
                    R.drawable.scrip2,
                    R.drawable.scrip3,
                    R.drawable.scrip4,
                    R.drawable.scrip5,
                    R.drawable.scrip6,
                    R.drawable.scrip7,
                    R.drawable.scrip8,
                    R.drawable.scrip9,
                    R.drawable.scrip10,
                    R.drawable.scrip1,
                    R.drawable.scrip2,
                    R.drawable.scrip3,
                    R.drawable.scrip4,
                    R.drawable.scrip5,
                    R.drawable.scrip6,
                    R.drawable.scrip7,
                    R.drawable.scrip8


            };
            int men = ContextCompat.getColor(this, R.color.white);

            // The bound of 18 matches the length of buttons; each drawable is wrapped and tinted
            // white.
            for (int i = 0; i < 18; i++) {
                Drawable menImg = getResources().getDrawable(buttons[i]);
                menImg = DrawableCompat.wrap(menImg);
                DrawableCompat.setTint(menImg, men);
            }


            // Filters the grid on each edit by passing the lower-cased search text to
            // gridAdapter.filter.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                        gridAdapter.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            // The interval field is editable only while auto-refresh is off.
            if (autoRefreshCheck.isChecked()) {
                refreshIntervalField.setEnabled(false);
            } else {
                refreshIntervalField.setEnabled(true);
            }

            // Also fires when code calls setChecked(false) after a failed request, so the else
            // branch runs and cancels the timer.
            autoRefreshCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                Double enteredSeconds;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (autoRefreshCheck.isChecked()) {

                            // An empty field falls back to refreshSeconds, 30 unless a valid value
                            // was accepted before.
                            if (refreshIntervalField.getText().toString().trim().equals("")) {
                                refreshIntervalField.setText(refreshSeconds.toString());
                            }

                            // Parsed as a Double, so "45.9" is accepted; non-numeric text throws
                            // into the catch and nothing else happens.
                            enteredSeconds = Double.valueOf(refreshIntervalField.getText().toString());
                            // Below 30: once OK is pressed, the field is reset to refreshSeconds
                            // and the timer starts with that value.
                            if (enteredSeconds < 30) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);

                                alertDialog.setMessage("Refresh Interval must be atleast 30 Seconds ");

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshIntervalField.setText(String.valueOf(refreshSeconds));
                                        refreshIntervalField.clearFocus();
                                        refreshIntervalField.setEnabled(false);
                                        startRefreshTimer(RakshakDashboardMain.this, refreshSeconds.intValue());
                                        Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been set for " + refreshSeconds.toString() + " Seconds", Toast.LENGTH_SHORT).show();

                                    }

                                });


                                alertDialog.show();
                            } else if (enteredSeconds > 30000) {

                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);

                                alertDialog.setMessage("Refresh Interval exceeds the limit");

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshIntervalField.setText(String.valueOf(refreshSeconds));
                                        refreshIntervalField.clearFocus();
                                        refreshIntervalField.setEnabled(false);
                                        startRefreshTimer(RakshakDashboardMain.this, 30);
                                        Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been set for " + refreshSeconds.toString() + " Seconds", Toast.LENGTH_SHORT).show();

                                    }

                                });


                                alertDialog.show();
                            } else {
                                refreshIntervalField.setEnabled(false);
                                refreshSeconds = enteredSeconds.intValue();
                                refreshIntervalField.setText(refreshSeconds.toString());
                                startRefreshTimer(RakshakDashboardMain.this, refreshSeconds);
                                Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been set for " + refreshIntervalField.getText().toString() + " Seconds", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            countDownTimer.cancel();
                            refreshIntervalField.setEnabled(true);
                            autoRefreshCheck.setEnabled(true);
                            timeText.setText("0" + " Sec");
                            Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


            // One grid item per category name, with the icon at the same index.
            dashboardItems = new ArrayList<Getsetdash>();
            for (int i = 0; i < categoryNames.length; i++) {
                Getsetdash category = new Getsetdash();
                category.set_name(categoryNames[i]);
                category.set_img(categoryIcons[i]);
                dashboardItems.add(category);
            }

            // sheetBehavior and panelBehavior both come from the same bottom_sheet view, so a
            // state set through one is seen through the other.
            sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            panelBehavior = BottomSheetBehavior.from(bottom_sheet);
            panelBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // If a drag starts while the grid is scrolled down, the sheet is forced back
                    // to expanded, so the gesture scrolls the grid instead of collapsing the
                    // sheet.
                    if ((newState == BottomSheetBehavior.STATE_DRAGGING) && (!listIsAtTop())) {
                        panelBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                    // A collapsed sheet always gets the menu icon back and drops search focus,
                    // whether it was collapsed by the fab, by a drag or by a successful reply.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        fab.setImageResource(R.drawable.ic_action_menu);
                        searchField.clearFocus();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

            // The first screen shows a TurnOverFragment titled "Turnover" and marks grid item 0 as
            // selected; no request is sent for it here.
            Constants.ToolbarName = "Turnover";
            turnOverFragment = new TurnOverFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.frameLayoutFragmentContainer, turnOverFragment);
            transaction.commit();

            gridAdapter = new CustAdaGridview(RakshakDashboardMain.this, dashboardItems);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(RakshakDashboardMain.this);

            fab = (FloatingActionButton) findViewById(R.id.fab);
            gridAdapter.setSelectedIndex(0);

            // The fab toggles the sheet. Taps during a drag are ignored. Opening clears the search
            // text, which refilters the grid with "", and shows the cancel icon; closing restores
            // the menu icon.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSheetBehavior(RakshakDashboardMain.this).getState() == BottomSheetBehavior.STATE_DRAGGING) {
                        return;
                    } else if (getSheetBehavior(RakshakDashboardMain.this).getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        searchField.setText("");
                        getSheetBehavior(RakshakDashboardMain.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                        fab.setImageResource(R.drawable.ic_cancel);

                    } else {
                        getSheetBehavior(RakshakDashboardMain.this).setState(BottomSheetBehavior.STATE_COLLAPSED);
                        fab.setImageResource(R.drawable.ic_action_menu);
                        searchField.clearFocus();

                    }

                }
            });
            // Sets the default interval shown in the field to 30 seconds.
            refreshIntervalField.setText("30");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Maps the tapped tile to a report code and sends it. It also stores the code in reportCode
     * for refreshes and resets any running countdown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String category = ((Getsetdash) dashboardItems.get(position)).get_name().trim();

        selectedCategory = category;
        // Set to 2 for every tile except Client Wise Prev. Span, which sets it to 3 in the switch
        // below.
        RakDashTabUtil.int_items = 2;

        // Codes do not follow grid order: the three Span tiles all send 11, Scrip Wise Prev. Span
        // sends 34 and Client Wise MTM Options sends 18. For example, tapping "Branch MTM" sends 5
        // and leaves reportCode at 5.
        switch (category) {
            case "Turnover":
                ServiceCallRakshakDashboard(0);
                reportCode = 0;
                break;
            case "Top Clients":
                ServiceCallRakshakDashboard(1);
                reportCode = 1;
                break;
            case "Top Scripts":
                ServiceCallRakshakDashboard(2);
                reportCode = 2;
                break;
            case "Client Wise MTM":
                ServiceCallRakshakDashboard(3);
                reportCode = 3;
                break;
            case "Scrip Wise MTM":
                ServiceCallRakshakDashboard(4);
                reportCode = 4;
                break;
            case "Branch MTM":
                ServiceCallRakshakDashboard(5);
                reportCode = 5;
                break;
            case "Client Wise Span":
                ServiceCallRakshakDashboard(11);
                reportCode = 11;
                break;
            case "Scrip Wise Span":
                ServiceCallRakshakDashboard(11);
                reportCode = 11;
                break;
            case "Branch Wise Span":
                ServiceCallRakshakDashboard(11);
                reportCode = 11;
                break;
            case "Client Wise POS":
                ServiceCallRakshakDashboard(7);
                reportCode = 7;
                break;
            case "Scrip Wise POS":
                ServiceCallRakshakDashboard(8);
                reportCode = 8;
                break;
            case "Client Wise Prev. Span":
                ServiceCallRakshakDashboard(13);
                RakDashTabUtil.int_items = 3;
                reportCode = 13;
                break;
            case "Scrip Wise Prev. Span":
                ServiceCallRakshakDashboard(34);
                reportCode = 34;
                break;
            case "Branch Wise Prev. Span":
                ServiceCallRakshakDashboard(33);
                reportCode = 33;
                break;
            case "Client Wise MTM Options":
                ServiceCallRakshakDashboard(18);
                reportCode = 18;
                break;
        }

        // The old countdown is stopped here; a new one starts only when this request succeeds with
        // auto-refresh ticked.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timeText.setText("0" + " Sec");

        gridAdapter.setSelectedIndex(position);

    }

    /**
     * Only marks pending replies to be dropped; the countdown itself is cancelled and restarted in
     * onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        requestState = "stop";
    }

    /**
     * Rebuilds the menu from menu_main, titles the loginName item with "Welcome " plus the user
     * id, and hides the refrr item.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        final MenuItem text_item = menu.findItem(R.id.loginName);
        text_item.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Any running countdown is cancelled and, if auto-refresh is ticked, restarted from zero with
     * the field's value; a non-integer field value throws here uncaught.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (autoRefreshCheck.isChecked()) {
            startService(Integer.valueOf(refreshIntervalField.getText().toString()));
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Shows menu_main as a popup anchored to v. The menus item opens MenusActivity and the
     * submenus item opens SearchMenus, both with CLEAR_TOP.
     */
    public void showPopup(View v) {
        final PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menus) {

                    Intent in = new Intent(RakshakDashboardMain.this, MenusActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else if (item.getItemId() == R.id.submenus) {

                    Intent in = new Intent(RakshakDashboardMain.this, SearchMenus.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }

                // Returns false for every item, including the two that start an activity.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the menu just inflated and inflates it again before setting the
        // welcome title.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
