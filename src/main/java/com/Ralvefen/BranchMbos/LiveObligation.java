/*
 * Shows one day's exchange obligation from a SOAP web service and can re-fetch it on a countdown.
 * ServiceLiveObligation locks the inputs, starts the spinner and builds the request, and
 * initiateSerViceCall makes the call on a worker thread. The reply is routed by its prefix: a
 * "99~" reply is stored in Constants.ServiceResp and shown by a fresh LiveObligUtilTab fragment,
 * and any other reply gets an alert. The string checkbackpressed is shared between the UI and the
 * worker thread: "start" while requests may be handled, "stop" after back, pause or menu
 * navigation. Fields are assigned in onCreate, so every handler depends on it having run first.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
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

public class LiveObligation extends AppCompatActivity {
    /**
     * Holds "start" or "stop". The worker thread reads it through getCheckBackPressed, and on
     * "stop" it ignores the reply and only re-enables the controls.
     */
    private String checkbackpressed;
    /**
     * Replaced on each startService call. onCreate creates the first timer, and the handlers that
     * call cancel() on it rely on that.
     */
    public CountDownTimer countDownTimer;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public TextView timerText;
    public  EditText refreshIntervalField;
    public ImageView submitImage;
    public CheckBox refreshCheckBox;
    /**
     * Seconds shown in timerText. It counts up from 0 on each tick and is reset by startService
     * and onFinish.
     */
    public Integer elapsedSeconds = 0;
    public Calendar calendar;
    public EditText dateField;
    public SwipeRefreshLayout swipeRefresh;
    public RotateLoading  loading;
    /**
     * Countdown length in milliseconds, set to the refresh seconds times 1000.
     */
    public Integer timeoutMillis = 0;
    /**
     * Last raw reply. It is written on the worker thread before an alert is posted, and the posted
     * runnable reads it back to build the message.
     */
    private String resp;
    public Boolean startTimer = true;
    /**
     * Interval used for the first countdown and when the field is empty or rejected. A valid
     * interval entered with the checkbox ticked overwrites it.
     */
    public Integer  defaultRefreshSeconds = 30; // default time in Seconds
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;
    /**
     * year, month and day come from the device calendar in onCreate and set the picker's starting
     * date. month is zero-based, as Calendar.MONTH returns it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set in onPause so that onResume restarts the timer only after a real pause.
     */
    public boolean onpause = false;
    public String MyPREFERENCES = "LoginPref";

    /**
     * Called from the worker thread in fileHandler before any UI runnable is posted, so getResp
     * sees this reply.
     */
    private void setResp(String resp) {
        this.resp = resp;
    }

    private String getResp() {
        return resp;
    }

    /**
     * Starts one request for the date in dateField. Every fetch goes through here, whether it
     * comes from refreshObligation, the countdown, the retry buttons, swipe or the date picker.
     */
    private void ServiceLiveObligation( )
    {
        String transactionDate;
        String lcUserName, lcPassword;
        // Resets the flag so the reply is handled even if an earlier back, pause or menu press set
        // it to "stop".
        checkbackpressed = "start";
        // The controls stay disabled until a reply branch or a failure branch re-enables them,
        // which keeps a second request from starting from the UI.
        refreshCheckBox.setEnabled(false);
        dateField.setEnabled(false);
        submitImage.setEnabled(false);
        loading.start();
        // Read before the thread starts. The text is either Constants.ConTodayDate or the
        // dd/MM/yyyy string the picker listener builds.
        transactionDate = dateField.getText().toString();

        try {
            // Any exception from AESUtils.et leaves the value null, and the null is still sent as
            // the parameter value.
            lcUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
            lcUserName = null;
        }

        try {
            lcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            lcPassword = null;
        }

        // Thirteen named parameters. Each name is sent as written, paired with the value set
        // below.
        PropertyInfo ppcP0 = new PropertyInfo();
        PropertyInfo     ppcP1 = new PropertyInfo();
        PropertyInfo     ppcP2 = new PropertyInfo();
        PropertyInfo     ppcP3 = new PropertyInfo();
        PropertyInfo     ppcP4 = new PropertyInfo();
        PropertyInfo     ppcP5 = new PropertyInfo();
        PropertyInfo     ppcP6 = new PropertyInfo();
        PropertyInfo     ppcP7 = new PropertyInfo();
        PropertyInfo     ppcP8 = new PropertyInfo();
        PropertyInfo     ppcP9 = new PropertyInfo();
        PropertyInfo     ppcP10 = new PropertyInfo();

        PropertyInfo     ppcP11 = new PropertyInfo();
        PropertyInfo     ppcP12 = new PropertyInfo();

        ppcP0.setName("lcUserName");
        ppcP0.setValue(lcUserName);

        ppcP1.setName("lcPassword");
        ppcP1.setValue(lcPassword);

        ppcP2.setName("lcDataString");
        ppcP2.setValue(Constants.LD_ConStr);

        ppcP3.setName("lcFirmNumber");
        ppcP3.setValue(Constants.ConLDFirmNum);

        ppcP4.setName("lcFinancialYear");
        ppcP4.setValue(Constants.ConLDFinYrs);


        ppcP5.setName("lcTemporayString");
        ppcP5.setValue("~forgetme");

        // The date text is sent unchanged, with no format check here.
        ppcP6.setName("lcTransactionDate");
        ppcP6.setValue(transactionDate);

        ppcP7.setName("lcLocalOutPutDir");
        ppcP7.setValue("");

        ppcP8.setName("lcAppCalledFrom");
        ppcP8.setValue("%@T^S-S(*&%");

        ppcP9.setName("lcBranchCode");
        ppcP9.setValue(Constants.ConBranchId);


        ppcP10.setName("lbTurnOverOnStrikePrice");
        ppcP10.setValue(false);


        ppcP11.setName("lcExchange" );
        ppcP11.setValue("");

        ppcP12.setName("lcComputerName" );
        ppcP12.setValue("LD Mobile");

        // The array order is the order handed to AndroidUtils.callWebService.
        PropertyInfo[] ppcP = {  ppcP0, ppcP1, ppcP2, ppcP3, ppcP4,ppcP5,ppcP6, ppcP7, ppcP8, ppcP9, ppcP10, ppcP11, ppcP12};

        // "getExchangeObligation" is passed as the url argument of initiateSerViceCall.
        initiateSerViceCall("getExchangeObligation", ppcP);

    }

    /**
     * Picks the light or dark gradient constants from Constants.isDarkMOdeOn and applies them to
     * the root layout.
     */
    private void designSettings() {


        if(!Constants.isDarkMOdeOn)
        {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);

        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);
        }
    }
    /**
     * Runs the blocking web service call on a new thread, because Android forbids network access
     * on the main thread. Every view change that follows is posted to the main looper.
     */
    private void initiateSerViceCall(final String url, final PropertyInfo[] ppcP__) {

        new Thread(new Runnable() {
            public void run() {

                try {

                    final String responce = AndroidUtils.callWebService(url, ppcP__);
                    Message msg = new Message();
                    msg.obj = responce;

                    // On "stop" the reply is dropped, and the spinner and controls are restored so
                    // the screen is usable if shown again.
                    if (!getCheckBackPressed().equals("stop")) {
                        // This exact prefix is checked before fileHandler, so an expired session
                        // never reaches the general "01~" alert.
                        if (responce.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(LiveObligation.this);
                        }else {
                            fileHandler(responce);
                        }
                    } else {
                        // View changes must run on the UI thread, so they are posted to the main
                        // looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loading.stop();
                                dateField.setEnabled(true);
                                submitImage.setEnabled(true);
                                refreshCheckBox.setEnabled(true);
                            }
                        });
                    }




                } catch (final Exception ex) {



                    // Any exception in the call or routing ends here, for example startsWith on a
                    // null reply. The checkbox is unticked, which also runs its listener's cancel
                    // branch, and all inputs are re-enabled.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex.getMessage();
                                refreshCheckBox.setChecked(false);
                                loading.stop();
                                dateField.setEnabled(true);
                                submitImage.setEnabled(true);
                                refreshCheckBox.setEnabled(true);
                                refreshIntervalField.setEnabled(true);
                            } catch (Exception E) {
                                loading.stop();
                                dateField.setEnabled(true);
                                submitImage.setEnabled(true);
                                refreshCheckBox.setEnabled(true);
                                refreshIntervalField.setEnabled(true);
                            }
                        }
                    });
                }
            }

            // Routes a reply in a fixed order: connection failures first, then "99~" success, then
            // "01~" errors, then any other text. Order matters because an empty reply must hit the
            // first test before the prefix checks.
            private void fileHandler(final String message) {
                try {
                    setResp(message);

                    // Matches timeouts, unknown host, HTTP 500 and an empty or blank reply, all of
                    // which show the same fixed server message.
                    if(message.equals("java.net.SocketTimeoutException") || message.trim().contains("No address associated with hostname") ||
                            message.trim().equals("")|| message.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            message.trim().equals("")|| message.trim().equals("java.net.SocketTimeoutException") ||message.trim().contains("No address associated with hostname"))
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The alert appears after a 1000 ms delay. The auto-refresh box is
                        // unticked first, so no timer keeps firing behind the dialog.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    refreshCheckBox.setChecked(false);
                                    AlertDialog dialog = new AlertDialog.Builder(LiveObligation.this, R.style.MyAlertDialogTheme).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton("OK", new  DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int i) {

                                            loading.stop();
                                            // Pressing OK starts a new request at once.
                                            refreshObligation();
                                            dateField.setEnabled(true);
                                            submitImage.setEnabled(true);
                                            refreshCheckBox.setEnabled(true);
                                            refreshIntervalField.setEnabled(true);

                                        }
                                    });
                                    dialog.show();
                                } catch (Exception E)
                                {
                                    // If building or showing the dialog throws, the screen is
                                    // restored 10 ms later without any message.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loading.stop();
                                            refreshCheckBox.setChecked(false);

                                            dateField.setEnabled(true);
                                            submitImage.setEnabled(true);
                                            refreshCheckBox.setEnabled(true);
                                            refreshIntervalField.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }else if (message.trim().startsWith("99~"))
                    {
                        Handler handler = new Handler(Looper.getMainLooper());

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    loading.stop();

                                    dateField.setEnabled(true);
                                    submitImage.setEnabled(true);
                                    refreshCheckBox.setEnabled(true);

                                    // Stored in the shared static before the fragment is created,
                                    // so the new LiveObligUtilTab finds the fresh reply.
                                    Constants.ServiceResp = message;

                                    fragmentManager = getSupportFragmentManager();
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.containerViewRak, new LiveObligUtilTab()).commit();
                                    // The timer is reset and restarted only while auto-refresh is
                                    // ticked. A non-numeric interval throws, the exception is
                                    // swallowed, and the timer stays cancelled.
                                    timerText.setText("0 Sec");
                                    countDownTimer.cancel();
                                    if (refreshCheckBox.isChecked()) {
                                        startCountdown(Integer.valueOf(refreshIntervalField.getText().toString()));
                                    }

                                }catch (Exception ignored) {
                                  ignored.getMessage();
                                }
                            }
                        });
                    }else if (message.startsWith("01~"))
                    {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshCheckBox.setChecked(false);
                                AlertDialog dialog = new AlertDialog.Builder(LiveObligation.this, R.style.MyAlertDialogTheme).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                // Reads the stored reply through getResp, which fileHandler set
                                // before posting.
                                dialog.setMessage(getResp().trim().substring(3));
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("Retry", new  DialogInterface.OnClickListener()
                                {



                                    public void onClick(DialogInterface dialog, int i) {

                                        loading.stop();
                                        refreshObligation();
                                        dateField.setEnabled(true);
                                        submitImage.setEnabled(true);
                                        refreshCheckBox.setEnabled(true);
                                        refreshIntervalField.setEnabled(true);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);

                    }else
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshCheckBox.setChecked(false);
                                AlertDialog dialog = new AlertDialog.Builder(LiveObligation.this, R.style.MyAlertDialogTheme).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage(getResp().trim());
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new  DialogInterface.OnClickListener()
                                {



                                    public void onClick(DialogInterface dialog, int i) {

                                        loading.stop();
                                        refreshObligation();

                                        dateField.setEnabled(true);
                                        submitImage.setEnabled(true);
                                        refreshCheckBox.setEnabled(true);
                                        refreshIntervalField.setEnabled(true);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    }


                } catch (Exception ignored)
                {
                    ignored.getMessage();

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.stop();
                            refreshCheckBox.setChecked(false);

                            dateField.setEnabled(true);
                            submitImage.setEnabled(true);
                            refreshCheckBox.setEnabled(true);
                            refreshIntervalField.setEnabled(true);
                        }
                    }, 10);
                }
            }

        }).start();
    }

    /**
     * Ends the current process right after the relaunch intent has been sent.
     */
    private static void killCurrentProcess()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Relaunches the app's launch activity with CLEAR_TOP and then kills the process. If the
     * package has no launch intent, nothing happens and the activity carries on.
     */
    public static void restartApp(Context context)
    {
        Intent exceptionIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (exceptionIntent != null)
        {
            exceptionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(exceptionIntent);
            killCurrentProcess();
        }
    }

    /**
     * Single entry point that every refresh path uses.
     */
    private void refreshObligation() {
       ServiceLiveObligation( );
    }

    /**
     * Counts toward the next automatic fetch. For example, 30 seconds gives 30000 ms with 1000 ms
     * ticks, so timerText shows "0 Sec", "1 Sec" and so on until onFinish fetches. The timer is
     * not restarted in onFinish; only a "99~" reply with the box ticked starts the next one.
     */
    private void startService(final Integer refreshseconds) {
        timeoutMillis = refreshseconds * 1000;
        elapsedSeconds = 0;
        // The previous timer is cancelled so that two timers never trigger overlapping fetches.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override

            public void onTick(long p1) {
                timerText.setText(elapsedSeconds.toString() + " Sec");
                elapsedSeconds++;
            }

            @Override
            public void onFinish() {
                elapsedSeconds = 0;
                timerText.setText("0 Sec");
                // The timer resets its display and counter and then requests new data.
                countDownTimer.cancel();
                refreshObligation() ;
            }


        };
        countDownTimer.start();
    }

    /**
     * Marks the flag so a reply still in flight is ignored, and stops the countdown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";
        countDownTimer.cancel();
    }

    /**
     * Thin wrapper over startService, used by the checkbox and reply handlers.
     */
    private void startCountdown(Integer newRefreshtime) {
        startService(newRefreshtime);
    }

    /**
     * Stores a fixed string under "textValue". onCreate only tests whether the restored bundle is
     * non-null.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Inflates the layout, binds views, shows the initial fragment, starts a 30-second countdown
     * and wires up all listeners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_obligation);

        // A non-null bundle means the activity is being recreated. If the static Constants.LD_UID
        // is empty at that point, restartApp relaunches the app.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Otherwise it checks the top running task, and restarts the app when that task
                // belongs to another package.
                List < ActivityManager.RunningTaskInfo > taskList = manager.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ComponentName topActivity = taskList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        // All setup sits in one try. An exception leaves later views unassigned and later
        // listeners unset, and nothing is reported.
        try {
            submitImage = findViewById(R.id.imgSubmit);
            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);
            dateField = findViewById(R.id.txtTxnDt);
            timerText = findViewById(R.id.txttime);
            refreshIntervalField = findViewById(R.id.edtrefresh);
            refreshCheckBox = findViewById(R.id.chkRef);
            loading = findViewById(R.id.basic);
            swipeRefresh = findViewById(R.id.swipeToRefresh);
            designSettings(); //Load the color themes
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            dateField.setText(Constants.ConTodayDate); // Load Todays Date
            refreshIntervalField.setText("30");
            // The interval field is editable only while auto-refresh is off. The same rule is
            // applied again in the checkbox listener.
            if (refreshCheckBox.isChecked())
            {
                refreshIntervalField.setEnabled(false);
            }
            else
            {
                refreshIntervalField.setEnabled(true);
            }

            // Shows the tab fragment before any reply arrives, so it sees whatever
            // Constants.ServiceResp already holds.
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.containerViewRak, new LiveObligUtilTab()).commit();

            // The first countdown always starts with the default interval, whether or not the box
            // is ticked, so one fetch follows after 30 seconds.
            startService(defaultRefreshSeconds);

            // The submit button fetches now, stops the pending countdown and clears its display.
            // The timer restarts only through the "99~" branch.
            submitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshObligation();
                    countDownTimer.cancel();
                    timerText.setText("0 Sec");
                }
            });

            // Accepts intervals from 30 to 30000 seconds. For example, "45" sets
            // defaultRefreshSeconds to 45 and starts a 45-second countdown. "10" shows an alert
            // and falls back to the default, and "40000" shows an alert and uses 30. An empty
            // field is first filled with the default.
            refreshCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private Double interval;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (refreshCheckBox.isChecked()) {

                            if (refreshIntervalField.getText().toString().trim().equals("")) {
                                refreshIntervalField.setText(defaultRefreshSeconds.toString());
                            }

                            // Parsed as a Double only for the range test. The countdown itself
                            // uses Integer.valueOf on the same text.
                            interval = Double.valueOf(refreshIntervalField.getText().toString());
                            if (interval < 30) {

                                AlertDialog dialog = new AlertDialog.Builder(LiveObligation.this, R.style.MyAlertDialogTheme).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage("Refresh Interval must be atleast 30 Seconds ");
                                dialog.setButton("OK", new  DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {

                                        // The below-30 path resets to defaultRefreshSeconds, which
                                        // an earlier valid entry may have raised. The over-limit
                                        // path always counts 30 seconds.
                                        refreshIntervalField.setText(String.valueOf(defaultRefreshSeconds));
                                        refreshIntervalField.clearFocus();

                                        refreshIntervalField.setEnabled(false);

                                        startCountdown(defaultRefreshSeconds);
                                        Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been set for " + defaultRefreshSeconds.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                dialog.show();

                            } else if (interval > 30000) {

                                AlertDialog dialog = new AlertDialog.Builder(LiveObligation.this, R.style.MyAlertDialogTheme).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage("Refresh Interval exceeds the limit");
                                dialog.setButton("OK", new  DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {

                                        refreshIntervalField.setText(String.valueOf(defaultRefreshSeconds));
                                        refreshIntervalField.clearFocus();
                                        refreshIntervalField.setEnabled(false);
                                        startCountdown(30);
                                        Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been set for " + defaultRefreshSeconds.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                dialog.show();
                            } else {
                                refreshIntervalField.setEnabled(false);
                                // A valid entry also becomes the fallback for later rejected
                                // entries.
                                defaultRefreshSeconds = Integer.valueOf(refreshIntervalField.getText().toString());

                                startCountdown(Integer.valueOf(refreshIntervalField.getText().toString()));
                                Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been set for " + refreshIntervalField.getText().toString() + " Seconds", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {

                            // Unticking stops the countdown and unlocks every control, including
                            // any the pending request had disabled.
                            countDownTimer.cancel();
                            refreshIntervalField.setEnabled(true);
                            dateField.setEnabled(true);
                            submitImage.setEnabled(true);
                            refreshCheckBox.setEnabled(true);
                            timerText.setText("0 Sec");
                            Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ignored)
                    {
                        ignored.getMessage();
                    }
                }

            });

            // Opens the date picker only while the field is enabled. It is disabled while a
            // request is running, and then an alert is shown instead. Its Retry button starts a
            // new request.
            dateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dateField.isEnabled()) {
                        showDialog(DATE_PICKER_ID);
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(LiveObligation.this, R.style.MyAlertDialogTheme).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Please disable Refresh Interval before you Change Date");
                        dialog.setButton("Retry", new  DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {

                                loading.stop();
                                refreshObligation();
                                dateField.setEnabled(true);
                                submitImage.setEnabled(true);
                                refreshCheckBox.setEnabled(true);
                                refreshIntervalField.setEnabled(true);
                            }
                        });
                        dialog.show();
                    }
                }
            });
            // Pull-to-refresh fetches again and then hides the keyboard. With no focused view,
            // getCurrentFocus returns null, and the exception is swallowed after the fetch has
            // already started.
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light); // set ColorSchemeResources
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        refreshObligation();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignored)
                    {
                        ignored.getMessage();
                    }

                }
            });
        }catch (Exception ignored)
        {
            ignored.getMessage();
        }
    }

    /**
     * Builds the picker for DATE_PICKER_ID at the date captured in onCreate, and caps it at the
     * current time. Any other id returns null.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {

            case DATE_PICKER_ID:
                DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // No dates after today can be picked
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dialog;
        }
        return null;
    }

    /**
     * Zero-pads day and month into dd/MM/yyyy and fetches at once. For example, day 5 with
     * month_receive 2 in year Y gives month 3, so the text is "05/03/Y".
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year_receive, int month_receive, int date_Receive) {
            if (date_Receive < 10 && (month_receive + 1) < 10) {
                dateField.setText("0" + date_Receive + "/0" + ((month_receive + 1)) + "/" + year_receive);
            } else if (date_Receive >= 10 && (month_receive + 1) < 10) {
                dateField.setText(date_Receive + "/0" + (month_receive + 1) + "/" + year_receive);
            } else if (date_Receive < 10 && (month_receive + 1) >= 10) {
                dateField.setText("0" + date_Receive + "/" + (month_receive + 1) + "/" + year_receive);
            } else {
                dateField.setText(date_Receive + "/" + (month_receive + 1) + "/" + year_receive);
            }
            refreshObligation();
        }
    };

    /**
     * Stops the countdown and marks the flag, so a reply arriving while paused only re-enables the
     * controls.
     */
    @Override
    public final void onPause() {
        super.onPause();
        onpause = true;
        checkbackpressed = "stop";
        countDownTimer.cancel();
    }

    /**
     * Restarts the countdown only after a real pause, and only while auto-refresh is ticked. A
     * non-numeric interval is ignored, so no timer runs until the next refresh.
     */
    @Override
    public void onResume() { // Resuming the service when app comes from minimize
        super.onResume();
        if (onpause) {
            onpause = false;
            checkbackpressed = "start";

            if (refreshCheckBox.isChecked()) {
                try {
                    startService(Integer.valueOf(refreshIntervalField.getText().toString()));
                } catch (NumberFormatException ignored) {
                    ignored.getMessage();
                }
            }
        }
    }
    /**
     * Both menu entries mark the flag, stop the countdown and open their screen with CLEAR_TOP.
     * Returning false leaves the click unconsumed.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menus) {
                    markStopped();
                    countDownTimer.cancel();
                    Intent in = new Intent(LiveObligation.this, MenusActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else if (item.getItemId() == R.id.submenus) {
                    markStopped();
                    countDownTimer.cancel();
                    Intent in = new Intent(LiveObligation.this, SearchMenus.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }

                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // prepareUserMenu clears and re-inflates the same menu, so the inflate just above is
        // replaced.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    private String getCheckBackPressed() {
        return checkbackpressed;
    }

    private void markStopped() {
        this.checkbackpressed = "stop";
    }

    /**
     * Re-inflates menu_main, titles the login item with Constants.LD_UID and hides the refrr item
     * before passing the menu to onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        loginNameItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refresh = menu.findItem(R.id.refrr);
        refresh.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }



}
