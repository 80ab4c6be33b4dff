/*
 * Home menu screen of the branch app. onCreate binds ten tile layouts, paints each with its own
 * two-colour diagonal gradient, applies the user's menu codes from Constants.menuList, and sends
 * every tile tap through onClick. Most tiles just start another activity, but the MIS tile can run
 * an OTP check instead, and the CDSL/NSDL tiles fetch holdings. Both of those paths build ksoap2
 * PropertyInfo arrays and hand them to initiateSerViceCall, which runs OtpServiceCallRunnable on a
 * new thread. State is shared with the helper classes through public fields and static bridge
 * methods, and with other screens through static Constants fields that this screen both reads and
 * clears.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.AppRater;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.VersionAlert;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class MenusActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tile layouts looked up in onCreate; each one is its own click target, and menuCheck may hide
     * some of them.
     */
    public LinearLayout realFamilyLayout, querryLayout, misReportLayout, masterLayout, liveScenarioLayout, mainReportLayout, scripLayout, cdslLayout, nsdlLayout, groupInfoLayout;
    public GradientDrawable gradientDrawableGrey;
    /**
     * Id of the last tapped tile, set first thing in onClick; getHoldingUI reads it to choose the
     * CDSL or NSDL service method, so it must be set before getHoldingUI runs.
     */
    public Integer selectedViewId;
    public ImageView searchIcon;
    /**
     * Set to true in onCreate and to false by menuCheck when neither master menu code is present;
     * the Master tile then shows showMsg instead of opening its screen.
     */
    public Boolean masterMenuEnabled;
    public Handler handler = null;
    public Intent launchIntent;
    public String MyPREFERENCES = "LoginPref";

    /**
     * Set to "start" when a holding fetch begins and to "stop" on back press; other classes read
     * it through getCheckBackPressed.
     */
    private String checkbackpressed = "";
    public RotateLoading loadingView;
    public String MyThemePREFERENCES = "ColorPickerPref";
    /**
     * Raw list of the ten tile layouts, filled in onCreate; changeMenuTheme casts it to
     * ArrayList<LinearLayout> to colour every entry alike.
     */
    public ArrayList menuLayouts;
    /**
     * OTP dialog last built by showOTPDialog; it is null until the first OTP prompt, and
     * onBackPressed dismisses it if it is showing.
     */
    private Dialog dialog;

    /**
     * Whether the OTP text is currently shown in plain form; it is toggled by tapping the
     * right-hand icon in the OTP field.
     */
    public boolean passwordVisible = false;
    /**
     * userName and password are decrypted from Constants in onCreate and sent with the OTP calls;
     * OtpSubmitClickListener fills mobileOtp before the confirmation call.
     */
    public String userName = "", password = "", mobileOtp;
    public List<ClientGetset> ClientList;

    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Asks the server to send an OTP. It starts the spinner, hides the keyboard, and blocks
     * touches on the whole window, then sends six named parameters to the sendOTP method on a
     * background thread. Touch stays blocked until FLAG_NOT_TOUCHABLE is cleared, as
     * ServiceCompleteRunnable and ServiceErrorRunnable do.
     */
    private void ServiceCallsendOTP() {
        // Each UI step has its own try block, so a failure in one does not skip the later steps or
        // the service call.
        try {
            loadingView.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            if (view == null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Blocks all touch input, so the user cannot tap tiles or the dialog again while the
        // request is running.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        PropertyInfo pi1 = new PropertyInfo();
        PropertyInfo pi2 = new PropertyInfo();
        PropertyInfo pi3 = new PropertyInfo();
        PropertyInfo pi4 = new PropertyInfo();
        PropertyInfo pi5 = new PropertyInfo();
        PropertyInfo pi6 = new PropertyInfo();

        // Each name is the SOAP argument name sent with its value.
        pi1.setName("lcDataString");
        pi1.setValue(Constants.LD_ConStr);

        pi2.setName("lcUserName");
        pi2.setValue(userName);

        pi3.setName("lcFinancialYear");
        pi3.setValue(Constants.ConLDFinYrs);

        pi4.setName("tcOption");
        pi4.setValue("BrMISOTP");

        // No new password is set in this flow, so an empty string is sent.
        pi5.setName("tcNewPassword");
        pi5.setValue("");

        pi6.setName("tcPassword");
        pi6.setValue(password);

        PropertyInfo[] pi = new PropertyInfo[]{pi1, pi2, pi3, pi4, pi5, pi6};
        initiateSerViceCall("sendOTP", pi);

    }

    /**
     * Confirms the OTP the user typed. It runs the same spinner, keyboard and touch-blocking steps
     * as ServiceCallsendOTP, but sends four parameters, with mobileOtp in place of the password,
     * to the OTPConfirmation method. mobileOtp must be set first; OtpSubmitClickListener sets it
     * before posting OtpSubmitRunnable.
     */
    private void ServiceCallOTPConfirmation() {
        try {
            loadingView.start();
        } catch (Exception ex) {
        }

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            if (view == null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        PropertyInfo pi1 = new PropertyInfo();
        PropertyInfo pi2 = new PropertyInfo();
        PropertyInfo pi3 = new PropertyInfo();
        PropertyInfo pi4 = new PropertyInfo();

        pi1.setName("lcDataString");
        pi1.setValue(Constants.LD_ConStr);

        pi2.setName("lcUserName");
        pi2.setValue(userName);

        // Same option string as the one ServiceCallsendOTP sends.
        pi3.setName("tcOption");
        pi3.setValue("BrMISOTP");

        pi4.setName("tcMobileOTP");
        pi4.setValue(mobileOtp);

        PropertyInfo[] pi = new PropertyInfo[]{pi1, pi2, pi3, pi4};
        initiateSerViceCall("OTPConfirmation", pi);

    }

    /**
     * Applies a colour saved in the theme preferences to every tile. A result of 0 means no colour
     * was saved, and then the gradients set in onCreate are kept. It must run after menuLayouts is
     * filled and after the gradient loop, or the gradients would overwrite the chosen colour.
     */
    private void changeMenuTheme() {
        SharedPreferences sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);

        int intValue = sharedpreferences.getInt("idName", 0);

        if (intValue != 0) {
            for (LinearLayout item : (ArrayList<LinearLayout>) menuLayouts) {
                item.setBackgroundColor(intValue);
            }
        }
    }

    /**
     * Paints the screen background with the light or the dark three-colour gradient, chosen by
     * Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        View parentLayout = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }

    }

    /**
     * Each call gets its own new thread, so the network work never runs on the UI thread.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] pInfo) {
        new Thread(new OtpServiceCallRunnable(this, methodName, pInfo)).start();
    }


    /**
     * These static bridges let the package's helper classes call the private service and dialog
     * methods.
     */
    public static void invokeSendOtp(MenusActivity activity) {
        activity.ServiceCallsendOTP();
    }

    public static void invokeOtpConfirmation(MenusActivity activity) {
        activity.ServiceCallOTPConfirmation();
    }

    /**
     * Applies menu-level security from Constants.menuList. Master is disabled, not hidden, when
     * neither of its two codes is present. Live Scenario is hidden when Constants.Rak_ConStr is
     * blank, or otherwise when none of its four codes is present. CDSL and NSDL each need at least
     * one of their three codes to stay visible.
     */
    private void menuCheck() {
        if (!Constants.menuList.contains("1277") && !Constants.menuList.contains("9991")) {
            masterMenuEnabled = false;
        }
        if (Constants.Rak_ConStr.trim().equals("")) {
            liveScenarioLayout.setVisibility(View.GONE);
        } else if ((!Constants.menuList.contains("306")) && (!Constants.menuList.contains("2586")) && (!Constants.menuList.contains("2842")) && (!Constants.menuList.contains("2868"))) {
            liveScenarioLayout.setVisibility(View.GONE);
        }
        if ((!Constants.menuList.contains("2834")) && (!Constants.menuList.contains("2835")) && (!Constants.menuList.contains("2836"))) {
            cdslLayout.setVisibility(View.GONE);
        }
        if ((!Constants.menuList.contains("2837")) && (!Constants.menuList.contains("2838")) && (!Constants.menuList.contains("2839"))) {
            nsdlLayout.setVisibility(View.GONE);
        }
    }

    public static String getCheckBackPressed(MenusActivity activity) {
        return activity.checkbackpressed;
    }

    public static void invokeShowOtpDialog(MenusActivity activity) {
        activity.showOTPDialog();
    }

    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then calls
     * killCurrentProcess. If the package has no launch intent, nothing happens.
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
     * Shows the text in Constants.AlertMessage in a dialog that can't be cancelled. Pressing OK
     * clears the message, so this check skips it next time, and stops the spinner.
     */
    private void showAlertTips() {
        if (!Constants.AlertMessage.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MenusActivity.this, R.style.MyAlertDialogTheme);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage(Constants.AlertMessage.trim());
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Constants.AlertMessage = "";
                    loadingView.stop();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Builds and shows the OTP entry dialog from R.layout.login_otp. The field starts masked, the
     * resend button starts disabled, and a countdown is started with the timer text and the resend
     * button. Submit goes through OtpSubmitClickListener. A new Dialog is built on every call and
     * replaces the dialog field.
     */
    private void showOTPDialog() {
        dialog = new Dialog(MenusActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_otp);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        final EditText otpField = dialog.findViewById(R.id.txtEnterOtp);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainView);

        final TextView otpTimer = dialog.findViewById(R.id.txtTimr);
        final Button resendButton = dialog.findViewById(R.id.Resendotp);
        Button submitButton = dialog.findViewById(R.id.SubmitOtp);

        otpField.setTransformationMethod(PasswordTransformationMethod.getInstance());

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(resendButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(resendButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }

        resendButton.setEnabled(false);

        otpField.addTextChangedListener(new OtpTextWatcher(otpField));
        // The countdown length is Constants.OtpTimer times 1000; a value of 60 is passed as 60000.
        new OtpCountdownTimer(Constants.OtpTimer * 1000, otpTimer, resendButton).start();

        resendButton.setOnClickListener(new ResendOtpClickListener(this, otpField, resendButton, otpTimer));
        // An ACTION_UP whose raw X falls within the right drawable's width, measured back from the
        // field's right edge, counts as a tap on the eye icon. Example: right edge 600 and icon
        // width 48, so any x from 552 up toggles. On an empty field the toggle does nothing, but
        // the touch is still consumed.
        otpField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable; the order is left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (otpField.getRight() - otpField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        if (!otpField.getText().toString().trim().isEmpty()) {
                            if (!passwordVisible) {
                                passwordVisible = true;
                                otpField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleonwhite, 0);
                                otpField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                // Puts the cursor back at the end of the text after the
                                // transformation changes.
                                otpField.setSelection(otpField.getText().length());
                            } else {
                                passwordVisible = false;
                                otpField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleoffwhite, 0);
                                otpField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                otpField.setSelection(otpField.getText().length());
                            }
                        }
                        // Returning true consumes the touch, so the EditText does not also handle
                        // it.
                        return true;
                    }
                }
                // Other touches fall through to normal EditText handling, such as focusing and
                // placing the cursor.
                return false;
            }
        });
        submitButton.setOnClickListener(new OtpSubmitClickListener(this, otpField));
        dialog.show();
    }

    /**
     * Same pattern as showAlertTips, but for Constants.TipOfDayMsg and with a title and icon;
     * clearing the message on OK means each tip is shown only once.
     */
    private void showTipOfDay() {
        if (!Constants.TipOfDayMsg.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MenusActivity.this, R.style.MyAlertDialogTheme);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Tip Of The Day");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(Constants.TipOfDayMsg.trim());
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Constants.TipOfDayMsg = "";
                    loadingView.stop();

                }
            });
            alertDialog.show();
        }
    }

    /**
     * Fetches holdings for a DP branch. It sends the trimmed branch code as lcBranchId to
     * getHoldingUI when the CDSL tile was last tapped, and to getNSDLHoldingUI otherwise.
     * selectedViewId must already be set; onClick sets it.
     */
    public void getHoldingUI(String branchCode) {
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("lcBranchId");
        pi1.setValue(branchCode.trim());
        PropertyInfo[] pi = new PropertyInfo[]{pi1};

        // selectedViewId is an Integer, so equals compares its value with the boxed resource id.
        if (selectedViewId.equals(R.id.btnCDSL)) {
            initiateSerViceCall("getHoldingUI", pi);
        } else {
            initiateSerViceCall("getNSDLHoldingUI", pi);
        }
    }

    /**
     * Dismisses the OTP dialog if it is open and marks checkbackpressed as "stop". It also clears
     * the shared service response and the selected client code, so they start empty for the next
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
        checkbackpressed = "stop";
        Constants.ServiceResp = "";
        Constants.selClientCode = "";
    }

    /**
     * Routes each tile tap by view id; selectedViewId is recorded first because getHoldingUI
     * depends on it.
     */
    @Override
    public void onClick(View view) {
        selectedViewId = view.getId();
        switch (view.getId()) {
            case R.id.btnMISRep: {
                // When Constants.appPackage contains this fragment, MIS reports sit behind an OTP:
                // the send call runs here, and OtpSentToastRunnable later shows the OTP dialog.
                // Otherwise MISReportMenu opens directly.
                if (Constants.appPackage.contains("religarebr")) {
                    // onClick already runs on the UI thread, so runOnUiThread runs this block at
                    // once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.start();
                            MenusActivity.invokeSendOtp(MenusActivity.this);
                        }
                    });
                } else {
                    try {
                        startActivity(new Intent(MenusActivity.this, MISReportMenu.class));
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
            break;

            case R.id.btnMainReport:
                try {
                    startActivity(new Intent(MenusActivity.this, MainMenusReport.class));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;

            case R.id.btnQuerry:
                try {
                    startActivity(new Intent(MenusActivity.this, QueryMenusReport.class));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;

            case R.id.btnLiveSenario:
                try {
                    startActivity(new Intent(MenusActivity.this, LiveSenarioMenus.class));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;

            case R.id.btnMaster:
                try {
                    // selectedViewId was just set from this view, so the second test is false here
                    // and masterMenuEnabled alone decides.
                    if (masterMenuEnabled || selectedViewId != R.id.btnMaster) {
                        startActivity(new Intent(MenusActivity.this, MasterMenusReport.class));
                    } else {
                        showMsg();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;

            case R.id.btnScrip:
                try {
                    startActivity(new Intent(MenusActivity.this, ScripMenusReport.class));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;

            case R.id.btnRealFamily:
                try {
                    startActivity(new Intent(MenusActivity.this, FamilyMenusReport.class));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;

            case R.id.btnGroupInfo:
                try {
                    startActivity(new Intent(MenusActivity.this, GroupInfoMenu.class));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;

            // Both depository tiles share one path; getHoldingUI tells them apart by
            // selectedViewId.
            case R.id.btnNSDL:
            case R.id.btnCDSL:
                try {
                    checkbackpressed = "start";
                    loadingView.start();
                    getHoldingUI(Constants.DpBranchID);
                } catch (Exception ex) {
                ex.getMessage();
                }
                break;
        }
    }

    /**
     * Sets up the menu. When the activity is recreated (savedInstanceState not null), it restarts
     * the app if the login id is empty or if another package's activity is on top of the task. It
     * then binds and styles the tiles, decrypts the stored credentials, applies menu security and
     * the theme, shows pending tips and alerts, and clears per-report Constants.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menus);

        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most one task, the top one.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        LinearLayout ldLayout = findViewById(R.id.ldLayout);
        mainReportLayout = findViewById(R.id.btnMainReport);
        querryLayout = findViewById(R.id.btnQuerry);
        misReportLayout = findViewById(R.id.btnMISRep);
        masterLayout = findViewById(R.id.btnMaster);
        liveScenarioLayout = findViewById(R.id.btnLiveSenario);
        scripLayout = findViewById(R.id.btnScrip);
        cdslLayout = findViewById(R.id.btnCDSL);
        nsdlLayout = findViewById(R.id.btnNSDL);
        realFamilyLayout = findViewById(R.id.btnRealFamily);
        groupInfoLayout = findViewById(R.id.btnGroupInfo);
        searchIcon = findViewById(R.id.searchMenu);
        loadingView = findViewById(R.id.basic);

        designSettings();

        // changeMenuTheme colours every entry alike, so the order here does not matter to it.
        menuLayouts = new ArrayList();
        menuLayouts.add(mainReportLayout);
        menuLayouts.add(querryLayout);
        menuLayouts.add(misReportLayout);
        menuLayouts.add(masterLayout);
        menuLayouts.add(liveScenarioLayout);
        menuLayouts.add(scripLayout);
        menuLayouts.add(cdslLayout);
        menuLayouts.add(nsdlLayout);
        menuLayouts.add(realFamilyLayout);
        menuLayouts.add(groupInfoLayout);

        mainReportLayout.setOnClickListener(this);
        querryLayout.setOnClickListener(this);
        misReportLayout.setOnClickListener(this);
        masterLayout.setOnClickListener(this);
        liveScenarioLayout.setOnClickListener(this);
        scripLayout.setOnClickListener(this);
        cdslLayout.setOnClickListener(this);
        nsdlLayout.setOnClickListener(this);
        realFamilyLayout.setOnClickListener(this);
        groupInfoLayout.setOnClickListener(this);
        // Reset here; menuCheck below may turn it off.
        masterMenuEnabled = true;


        // Credentials are decrypted once here for the OTP calls; if decryption throws, they stay
        // empty strings.
        try {
            userName = AESUtils.dt(Constants.LD_UID).trim();
            password = AESUtils.dt(Constants.LD_PWD).trim();
        } catch (Exception ex) {

        }

        // startColors[i] and endColors[i] pair with layoutIds[i], so all three arrays must keep
        // the same length (ten) and the same order, or a tile gets another tile's colours or the
        // loop runs past an array's end.
        int[] startColors = {-7725283, -16640, -16693135, -15675036, -12625141, -14505740, -10402939, -162735, -6009599, -14787757};
        int[] endColors = {-614246, -332134, -6231089, -9240650, -11097297, -6229526, -12013121, -17041, -1469647, -3342422};
        int[] layoutIds = {R.id.btnMaster, R.id.btnQuerry, R.id.btnScrip, R.id.btnMainReport, R.id.btnMISRep, R.id.btnLiveSenario, R.id.btnRealFamily, R.id.btnGroupInfo, R.id.btnCDSL, R.id.btnNSDL};

        int startColor = 0;
        int endColor = 0;
        View view = null;
        GradientDrawable gd = null;
        // Each tile gets its own GradientDrawable, running from top-left to bottom-right.
        for (int i = 0; i < layoutIds.length; i++) {
            // Get start and end colors depending on i
            // Get the view based on i
            view = findViewById(layoutIds[i]);
            startColor = startColors[i];
            endColor = endColors[i];

            // Orientation is a enum
            gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{startColor, endColor});

            view.setBackground(gd);
        }

        AppRater.app_launched(this);
        // Runs after the gradient loop, so hidden tiles were still styled, and before any tap can
        // reach onClick, which reads masterMenuEnabled.
        menuCheck();

        searchIcon.setOnClickListener(new SearchMenuClickListener(this));

        // Clearing the flag after the first display keeps the version alert from showing again on
        // later onCreate calls.
        if (Constants.showVersionAlert) {
            VersionAlert versionAlert = new VersionAlert(this);
            versionAlert.Versionalert();
            Constants.showVersionAlert = false;
        }
        // Runs after the gradient loop, so a saved theme colour replaces the gradients.
        changeMenuTheme();

        // The alert is shown after the tip, so the alert dialog appears on top of it.
        showTipOfDay();
        showAlertTips();

        // Clears report and client selections left by earlier screens, so the next report starts
        // with none selected.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;

    }

    /**
     * Clears the given menu, inflates menu_main into it again, and shows only the user name,
     * change password and firm name items; refrr, menus and submenus are hidden. The name item
     * reads "Welcome " followed by Constants.LD_UID.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setVisible(true);
        item.setTitle("Welcome " + Constants.LD_UID);
        item = menu.findItem(R.id.refrr);
        item.setVisible(false);
        item = menu.findItem(R.id.menus);
        item.setVisible(false);
        item = menu.findItem(R.id.submenus);
        item.setVisible(false);
        item = menu.findItem(R.id.chngPass);
        item.setVisible(true);
        item = menu.findItem(R.id.firm);
        item.setVisible(true);
        item.setTitle(Constants.FirmName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        outState.putString("textValue", "App getting crashed");

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Shown by onClick when the Master tile is disabled.
     */
    public void showMsg() {
        Toast t = Toast.makeText(MenusActivity.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG);
        t.show();
    }

    /**
     * Shows the user popup anchored to v. Only the change-password item is handled: it clears
     * Constants.mmlgnvia and opens LDChangepassword. The listener returns false in every case.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(MenusActivity.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.chngPass:
                        Constants.mmlgnvia = "";
                        startActivity(new Intent(MenusActivity.this, LDChangepassword.class));
                        break;
                }
                return false;
            }
        });
        // prepareUserMenu clears the menu and inflates it again, so this first inflate is
        // replaced.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();//showing popup menu
    }
}
