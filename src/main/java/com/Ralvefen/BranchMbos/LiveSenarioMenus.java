/*
 * Builds a menu screen of six report tiles and enables only those whose codes appear in
 * Constants.menuList; the others are greyed out and show a toast when tapped. onCreate finds the
 * tiles, applies gradients and the saved theme colour, then runs the menu check. Three tiles open
 * their screens directly. The other three start a spinner and send a SOAP request through
 * initiateSerViceCall on a background thread. The reply is stored in Constants.ServiceResp and the
 * matching report screen is started. The shared callState and clickedViewId fields link a click to
 * its reply, and onBackPressed can set callState to "stop" so that a late reply is ignored.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class LiveSenarioMenus extends AppCompatActivity implements View.OnClickListener {

    public String MyPREFERENCES = "LoginPref";
    public Intent intent;
    /**
     * Holds "" until the first request, "start" while a request is in flight, and "stop" after
     * back is pressed. The worker thread reads it to decide whether to act on a reply.
     */
    public String callState = "";
    public GradientDrawable gradientDrawableGrey;
    public String MyThemePREFERENCES = "ColorPickerPref";
    /**
     * Set on every tile click before any request starts. It is captured once per request, so it
     * decides which report screen receives the reply.
     */
    public Integer clickedViewId;
    public ImageView searchMenuImage;
    /**
     * The six tile layouts in a fixed order. changeMenuTheme recolours every entry, so it must be
     * filled first.
     */
    public ArrayList<LinearLayout> menuLayouts;
    /**
     * Boxed Booleans that onCreate sets to false before MenuCheck runs. A click before that would
     * unbox null and throw, which the click handler's catch would swallow.
     */
    public Boolean liveObligEnabled, rakshakEnabled, limitRequestEnabled, rakDashboardEnabled, expPayinPayoutEnabled, peakMarginShortfallEnabled;
    public LinearLayout liveObligLayout, rakshakLayout, limitRequestLayout, rakDashboardLayout, expPayinPayoutLayout, peakMarginShortfallLayout;
    public RotateLoading loadingView;
    /**
     * Scans every entry of Constants.menuList by its string form. Each entry equal to one of the
     * six code strings makes the matching tile visible and sets its flag. Flags are only ever set
     * to true here, so a tile whose code is absent keeps the false value from onCreate. For
     * example, a list holding "306" and "2868" enables the live obligation and limit request
     * tiles, and onCreate then greys the other four. Duplicate entries just repeat the same
     * assignment.
     */
    private void MenuCheck() {
        int i;
        for (i = 0; i < Constants.menuList.size(); i++) {
            switch (Constants.menuList.get(i).toString()) {
                case "306":
                    liveObligLayout.setVisibility(View.VISIBLE);
                    liveObligEnabled = true;
                    break;
                case "2586":
                    rakshakLayout.setVisibility(View.VISIBLE);
                    rakshakEnabled = true;
                    break;
                case "2868":
                    limitRequestLayout.setVisibility(View.VISIBLE);
                    limitRequestEnabled = true;
                    break;
                case "2842":
                    rakDashboardLayout.setVisibility(View.VISIBLE);
                    rakDashboardEnabled = true;
                    break;
                case "2927":
                    expPayinPayoutLayout.setVisibility(View.VISIBLE);
                    expPayinPayoutEnabled = true;
                    break;
                case "2928":
                    peakMarginShortfallLayout.setVisibility(View.VISIBLE);
                    peakMarginShortfallEnabled = true;
                    break;
                default:
            }
        }
    }

    /**
     * Builds the four named parameters for the GetLimitType call. The window is made not touchable
     * first, so no second tap can start another request before the reply handler clears the flag.
     */
    private void ServiceCallLimitReq() {
        callState = "start";
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String encUserName = null, encPassword = null;
        // If encryption throws, encUserName stays null and is sent as a null value. No error is
        // raised here.
        try {
            encUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            encPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // Parameter names and order must match what the service expects. Each PropertyInfo pairs
        // one name with one value.
        PropertyInfo pi[] = new PropertyInfo[4];
        pi[0] = new PropertyInfo();
        pi[1] = new PropertyInfo();
        pi[2] = new PropertyInfo();
        pi[3] = new PropertyInfo();
        pi[0].setName("lcUserName");
        pi[0].setValue(encUserName);
        pi[1].setName("lcPassword");
        pi[1].setValue(encPassword);
        pi[2].setName("lcDataString");
        pi[2].setValue(Constants.LD_ConStr);
        pi[3].setName("lcBranchId");
        pi[3].setValue(Constants.ConBranchId);
        initiateSerViceCall("GetLimitType", pi);
    }

    /**
     * Sends HO_ManagementDashboard with credentials, firm number, financial year and a fixed
     * Parameter of "0". Unlike the other two requests, it does not set FLAG_NOT_TOUCHABLE, so only
     * the spinner signals that loading is under way.
     */
    private void ServiceCallRakshakDashboard() {
        try {
            // Hides the soft keyboard before the request. When no view has focus, getCurrentFocus
            // returns null, and the resulting exception is caught and ignored.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            String exception = e.getMessage();
        }
        callState = "start";
        PropertyInfo pi[] = new PropertyInfo[6];
        pi[0] = new PropertyInfo();
        pi[1] = new PropertyInfo();
        pi[2] = new PropertyInfo();
        pi[3] = new PropertyInfo();
        pi[4] = new PropertyInfo();
        pi[5] = new PropertyInfo();
        String encUserName = null, encPassword = null;
        try {
            encUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            encPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        pi[0].setName("lcUserName");
        pi[0].setValue(encUserName);
        pi[1].setName("lcPassword");
        pi[1].setValue(encPassword);
        pi[2].setName("lcDataString");
        pi[2].setValue(Constants.LD_ConStr);
        pi[3].setName("lcFirmNumber");
        pi[3].setValue(Constants.ConLDFirmNum);
        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);
        pi[5].setName("Parameter");
        pi[5].setValue("0");
        initiateSerViceCall("HO_ManagementDashboard", pi);
    }

    /**
     * Builds the thirteen parameters for getExchangeObligation. The fixed literal values are sent
     * exactly as written, and the transaction date comes from Constants.ConTodayDate. As with the
     * limit request, touch input is blocked until a reply handler clears the flag.
     */
    private void ServiceLiveObligation() {
        callState = "start";
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String encUserName = null, encPassword = null;
        try {
            encUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            encPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // Each slot has to be created before setName and setValue are called, or it would still be
        // null.
        PropertyInfo pi[] = new PropertyInfo[13];
        pi[0] = new PropertyInfo();
        pi[1] = new PropertyInfo();
        pi[2] = new PropertyInfo();
        pi[3] = new PropertyInfo();
        pi[4] = new PropertyInfo();
        pi[5] = new PropertyInfo();
        pi[6] = new PropertyInfo();
        pi[7] = new PropertyInfo();
        pi[8] = new PropertyInfo();
        pi[9] = new PropertyInfo();
        pi[10] = new PropertyInfo();
        pi[11] = new PropertyInfo();
        pi[12] = new PropertyInfo();
        pi[0].setName("lcUserName");
        pi[0].setValue(encUserName);
        pi[1].setName("lcPassword");
        pi[1].setValue(encPassword);
        pi[2].setName("lcDataString");
        pi[2].setValue(Constants.LD_ConStr);
        pi[3].setName("lcFirmNumber");
        pi[3].setValue(Constants.ConLDFirmNum);
        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);
        pi[5].setName("lcTemporayString");
        pi[5].setValue("~forgetme");
        pi[6].setName("lcTransactionDate");
        pi[6].setValue(Constants.ConTodayDate);
        pi[7].setName("lcLocalOutPutDir");
        pi[7].setValue("");
        pi[8].setName("lcAppCalledFrom");
        pi[8].setValue("%@T^S-S(*&%");
        pi[9].setName("lcBranchCode");
        pi[9].setValue(Constants.ConBranchId);
        pi[10].setName("lbTurnOverOnStrikePrice");
        // Sent as a Boolean rather than a string, unlike the other parameters.
        pi[10].setValue(false);
        pi[11].setName("lcExchange");
        pi[11].setValue("");
        pi[12].setName("lcComputerName");
        pi[12].setValue("LD Mobile");
        initiateSerViceCall("getExchangeObligation", pi);
    }

    /**
     * Reads the colour saved under "idName" in the theme preferences and paints every tile with
     * it, which replaces the gradients set in onCreate. A stored value of 0, or no stored value at
     * all, leaves the gradients in place. A colour whose int value is 0 can therefore never be
     * applied.
     */
    private void changeMenuTheme() {
        SharedPreferences sp = getSharedPreferences(MyThemePREFERENCES, MODE_PRIVATE);
        int idName = sp.getInt("idName", 0);
        if (idName != 0) {
            for (LinearLayout item : menuLayouts) {
                item.setBackgroundColor(idName);
            }
        }
    }

    private void designSettings() {
        // Chooses the light or dark palette for the parent layout background according to the
        // global dark mode flag.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Runs one SOAP call on a new thread and hands the reply to fileHandler on that thread.
     * fileHandler then posts all UI work to the main looper, because views and dialogs must be
     * touched only there.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] pi) {
        // Captured now so that a later tap cannot change which screen this reply opens.
        final Integer requestViewId = clickedViewId;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String ResponseString = AndroidUtils.callWebService(serviceName, pi);
                    Message msg = new Message();
                    msg.obj = ResponseString;
                    // After back is pressed, callState is "stop" and the reply is dropped without
                    // further UI work. A null reply makes startsWith throw, and the catch below
                    // restores the screen.
                    if (!callState.equals("stop")) {
                        // A session expiry reply is checked before the general "01~" branch in
                        // fileHandler, so it gets its own handling through
                        // AndroidUtils.sessionAlert instead of a plain alert.
                        if (ResponseString.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(LiveSenarioMenus.this);
                        } else {
                            fileHandler(ResponseString);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the call or in dispatch must still stop the spinner and clear
                    // FLAG_NOT_TOUCHABLE, on the main thread. Otherwise the window stays frozen for
                    // touch input.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }

            // Sorts the reply into four cases. Connection failures (timeout, unknown host, HTTP
            // 500 or a blank reply) show a fixed "Server cannot be connected" alert after 1000 ms.
            // A reply starting with "99~" counts as success and opens a report. A reply starting
            // with "01~" shows the server text after its prefix. Anything else is shown in full.
            // Every path ends with the spinner stopped and touch restored, either at once or when
            // the OK button is pressed.
            private void fileHandler(final String ResponseString) {
                try {
                    // Each test is checked both with and without trim, and trim().equals("")
                    // treats a reply made only of whitespace as a failed connection.
                    if (ResponseString.equals("java.net.SocketTimeoutException") || ResponseString.trim().contains("No address associated with hostname") || ResponseString.trim().equals("") ||
                            ResponseString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || ResponseString.trim().equals("") ||
                            ResponseString.trim().equals("java.net.SocketTimeoutException") || ResponseString.trim().contains("No address associated with hostname")) {
                        Handler mHandlerPick = new Handler(Looper.getMainLooper());
                        mHandlerPick.postDelayed(new Runnable() {
                            public void run() {

                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(LiveSenarioMenus.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    // Not cancelable, so the only way to close it is OK, and OK is
                                    // what stops the spinner and clears FLAG_NOT_TOUCHABLE.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be shown (for example after the
                                    // activity is gone), the loading state is still cleared 10 ms
                                    // later, so the window does not stay frozen.
                                    Handler mHandlerPick = new Handler(Looper.getMainLooper());
                                    mHandlerPick.postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (ResponseString.trim().startsWith("99~")) {
                        Handler mHandlerPick = new Handler(Looper.getMainLooper());
                        mHandlerPick.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // clickedViewId is set in onClick before the request starts
                                    // and captured when the call begins, so it selects which
                                    // report screen receives the response.
                                    // Only the three buttons that make service calls are handled
                                    // here. Any other id just clears the loading state.
                                    switch (requestViewId) {
                                        case R.id.btnLiveOblig:
                                            try {
                                                // The raw reply is passed through the shared
                                                // Constants.ServiceResp rather than through intent
                                                // extras. The started screen is expected to read it
                                                // from there.
                                                Constants.ServiceResp = ResponseString;
                                                intent = new Intent(LiveSenarioMenus.this, LiveObligation.class);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                            break;
                                        case R.id.btnLimitRequest:
                                            try {
                                                Constants.ServiceResp = ResponseString;
                                                intent = new Intent(LiveSenarioMenus.this, LimitRequestReport.class);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                            break;
                                        case R.id.btnRakDashboard:
                                            try {
                                                Constants.ServiceResp = ResponseString;
                                                intent = new Intent(LiveSenarioMenus.this, RakshakDashboardMain.class);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }
                        }, 50);
                    } else if (ResponseString.startsWith("01~")) {
                        Handler mHandlerPick = new Handler(Looper.getMainLooper());
                        mHandlerPick.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(LiveSenarioMenus.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                // Skips the three-character prefix. For example, "01~No data
                                // found" displays as "No data found" once trimmed.
                                alertDialog.setMessage(ResponseString.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        Handler mHandlerPick = new Handler(Looper.getMainLooper());
                        mHandlerPick.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(LiveSenarioMenus.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                // Shows the whole trimmed reply, because it carries no prefix that
                                // could be stripped.
                                alertDialog.setMessage(ResponseString.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Handler mHandlerPick = new Handler(Looper.getMainLooper());
                    // Any exception while classifying the reply still releases the spinner and the
                    // touch block, 10 ms later on the main thread.
                    mHandlerPick.postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /**
     * killProcess ends this process. System.exit runs only if execution somehow continues past
     * that call.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the package launch activity with FLAG_ACTIVITY_CLEAR_TOP, then kills the process, so
     * the app comes back up from its entry screen with fresh static state. When the package has no
     * launch intent, nothing happens and the current screen carries on.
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
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, so any request still running sees "stop" and drops its reply. The next
        // request sets it back to "start".
        callState = "stop";
    }

    @Override
    public void onClick(View view) {
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.btnLiveOblig:
                try {
                    if (liveObligEnabled || (clickedViewId != R.id.btnLiveOblig)) {
                        // The spinner is started before the request method, so it is already
                        // running when the window is made not touchable.
                        loadingView.start();
                        ServiceLiveObligation();
                    } else {
                        showMsg();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnRakshak:
                try {
                    if (rakshakEnabled || (clickedViewId != R.id.btnRakshak)) {
                        startActivity(new Intent(LiveSenarioMenus.this, RakshakMain.class));
                    } else {
                        showMsg();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnLimitRequest:
                try {
                    if (limitRequestEnabled || (clickedViewId != R.id.btnLimitRequest)) {
                        loadingView.start();
                        ServiceCallLimitReq();
                    } else {
                        showMsg();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnRakDashboard:
                try {
                    if (rakDashboardEnabled || (clickedViewId != R.id.btnRakDashboard)) {
                        loadingView.start();
                        ServiceCallRakshakDashboard();
                    } else {
                        showMsg();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnExpPayinPayout:
                try {
                    if (expPayinPayoutEnabled || (clickedViewId != R.id.btnExpPayinPayout)) {
                        startActivity(new Intent(LiveSenarioMenus.this, ExpectedPayInPayoutUI.class));
                    } else {
                        showMsg();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnPeakMarginShortfall:
                try {
                    if (peakMarginShortfallEnabled || (clickedViewId != R.id.btnPeakMarginShortfall)) {
                        startActivity(new Intent(LiveSenarioMenus.this, PeakMarginShortFall.class));
                    } else {
                        showMsg();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_senario_menus);
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // get the info from the currently running task
                List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ComponentName topActivity = taskList.get(0).topActivity;
                    String packName = topActivity.getPackageName();
                    if (!packName.equals(getPackageName()))
                        restartApp(this);
                }
            }
        }
        LinearLayout ldLayout = (LinearLayout) findViewById(R.id.ldLayout);
        liveObligLayout = (LinearLayout) findViewById(R.id.btnLiveOblig);
        rakshakLayout = (LinearLayout) findViewById(R.id.btnRakshak);
        limitRequestLayout = (LinearLayout) findViewById(R.id.btnLimitRequest);
        rakDashboardLayout = (LinearLayout) findViewById(R.id.btnRakDashboard);
        expPayinPayoutLayout = (LinearLayout) findViewById(R.id.btnExpPayinPayout);
        peakMarginShortfallLayout = (LinearLayout) findViewById(R.id.btnPeakMarginShortfall);
        searchMenuImage = (ImageView) findViewById(R.id.searchMenu);
        loadingView = (RotateLoading) findViewById(R.id.basic);
        designSettings();
        searchMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveSenarioMenus.this, SearchMenus.class));
            }
        });
        liveObligLayout.setOnClickListener(this);
        rakshakLayout.setOnClickListener(this);
        limitRequestLayout.setOnClickListener(this);
        rakDashboardLayout.setOnClickListener(this);
        expPayinPayoutLayout.setOnClickListener(this);
        peakMarginShortfallLayout.setOnClickListener(this);
        liveObligEnabled = false;
        rakshakEnabled = false;
        limitRequestEnabled = false;
        rakDashboardEnabled = false;
        expPayinPayoutEnabled = false;
        peakMarginShortfallEnabled = false;
        // Order matches the tile order, but changeMenuTheme treats every entry alike, so the order
        // only matters for readability.
        menuLayouts = new ArrayList<>();
        menuLayouts.add(liveObligLayout);
        menuLayouts.add(rakshakLayout);
        menuLayouts.add(limitRequestLayout);
        menuLayouts.add(rakDashboardLayout);
        menuLayouts.add(expPayinPayoutLayout);
        menuLayouts.add(peakMarginShortfallLayout);
        int startColor[] = new int[]{0xff8a1f1d, 0xffffbf00, 0xff014871, 0xff10d164, 0xff3f5b0b, 0xff22a8f4, 0xff636366};
        int endColor[] = new int[]{0xfff6a09a, 0xfffaee9a, 0xffa0ebcf, 0xff72ffb6, 0xff56ab2f, 0xffa0f1ea, 0xff636366};
        int idArray[] = new int[]{R.id.btnLiveOblig, R.id.btnRakshak, R.id.btnLimitRequest, R.id.btnRakDashboard, R.id.btnExpPayinPayout, R.id.btnPeakMarginShortfall};
        // Gives each tile a top-left to bottom-right gradient from the matching entries of
        // startColor and endColor, chosen by index i. These gradients are only the defaults, since
        // changeMenuTheme and the grey step below can replace them.
        for (int i = 0; i < idArray.length; i++) {
            findViewById(idArray[i]).setBackground(
                    new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{startColor[i], endColor[i]}));
        }
        MenuCheck();
        changeMenuTheme();
        // Clears the global report and client selection, so that report screens opened from here
        // start with no choice carried over.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        // Runs after changeMenuTheme, so a disabled tile stays grey even when a theme colour is
        // saved.
        if (liveObligEnabled == false) {
            liveObligLayout.setBackgroundResource(R.drawable.grey);
        }
        if (rakshakEnabled == false) {
            rakshakLayout.setBackgroundResource(R.drawable.grey);
        }
        if (limitRequestEnabled == false) {
            limitRequestLayout.setBackgroundResource(R.drawable.grey);
        }
        if (rakDashboardEnabled == false) {
            rakDashboardLayout.setBackgroundResource(R.drawable.grey);
        }
        if (expPayinPayoutEnabled == false) {
            expPayinPayoutLayout.setBackgroundResource(R.drawable.grey);
        }
        if (peakMarginShortfallEnabled == false) {
            peakMarginShortfallLayout.setBackgroundResource(R.drawable.grey);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Rebuilds the given menu from menu_main and sets which items the popup shows: a welcome line
     * with the user id, the firm name and change password are visible, while refresh, menus and
     * submenus are hidden. menu_main must contain every id looked up here, or findItem returns
     * null and the next call throws.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem lgnId = menu.findItem(R.id.loginName);
        lgnId.setTitle("Welcome " + Constants.LD_UID);
        lgnId.setVisible(true);
        MenuItem refresh = menu.findItem(R.id.refrr);
        refresh.setVisible(false);
        MenuItem menusItem = menu.findItem(R.id.menus);
        menusItem.setVisible(false);
        MenuItem subMenusItem = menu.findItem(R.id.submenus);
        subMenusItem.setVisible(false);
        MenuItem chngpsswrd = menu.findItem(R.id.chngPass);
        chngpsswrd.setVisible(true);
        MenuItem firm = menu.findItem(R.id.firm);
        firm.setTitle(Constants.FirmName);
        firm.setVisible(true);
        // Passes the popup's menu to the activity's onPrepareOptionsMenu and returns its result.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String state = "App getting crashed";
        outState.putString("textValue", state);
    }

    /**
     * Shown for taps on tiles whose code was missing from Constants.menuList.
     */
    public void showMsg() {
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows menu_main as a popup anchored at v, after prepareUserMenu has set which items are
     * visible. Only the change password item is acted on: it clears Constants.mmlgnvia and then
     * opens the password screen. Because the listener returns false for every item, no tap is
     * reported as consumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.chngPass:
                        Constants.mmlgnvia = "";
                        startActivity(new Intent(LiveSenarioMenus.this, LDChangepassword.class));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
