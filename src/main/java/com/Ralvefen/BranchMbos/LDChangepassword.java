/*
 * Runs a change-password screen that takes the old, new and confirmed passwords, checks them on
 * the device, then asks a SOAP web service for an OTP and finally submits the change. Submit calls
 * ServiceCallsendOTP; its "99" reply opens the OTP dialog, whose own submit calls
 * ServicePasswordChange. Both requests pass through initiateSerViceCall, which calls the service
 * on a worker thread and hands the reply to responseHandler. responseHandler picks its branch from
 * the shared currentService field and posts all UI work to the main looper. Login data is read
 * from static fields on Constants and, on a logout reply, written back to them and to the
 * "LoginPref" preferences.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as the click listener for both form buttons; onClick tells them apart by view id.
 */
public class LDChangepassword extends AppCompatActivity implements
        View.OnClickListener {
    public TextView lblucpass;
    public TextView lbluid;
    public TextView lblunpass;
    public TextView lbluopass;
    /**
     * The four inputs are the user id, the old password, the new password and the confirmation.
     * ServicePasswordChange disables them together with btnsubm and btncanc, and several handlers
     * later turn them back on.
     */
    public EditText txtucpass;
    public EditText txtuid;
    public EditText txtunpass;
    public EditText txtuopass;
    public Button btnsubm;
    public Button btncanc;


    /**
     * Both flags are set to false by the constructor.
     */
    public Boolean flagSpCh, flagNum;
    public Toolbar toolbar;

    private SharedPreferences PromptFirstTimeLogin;
    public static final String MyPW = "MyPref";
    /**
     * Editor on the "LoginPref" file. onCreate opens it, and the logout branch of responseHandler
     * replaces it before writing through it.
     */
    private SharedPreferences.Editor EditorRequestforChangePassword, EditorPromptFirstTimeLogin;
    /**
     * Copied from Constants once, when the activity object is built, so later reassignments of
     * those constants do not reach these fields.
     */
    public String lcFirmNumber = Constants.ConLDFirmNum, lcConnectTo = Constants.LD_ConStr;
    public RotateLoading progressLoader;
    /**
     * Routing key for responseHandler. It is "sendOTP" while an OTP request is pending,
     * "PasswordChange" during the change request, and "" once a success reply for either has been
     * handled.
     */
    public String currentService = "";



    /**
     * Holds the OTP dialog most recently built by showOTPDialog.
     */
    private Dialog dialog;
    private boolean isDialogVisible = false;
    /**
     * Set to true when an OTP dialog is built and back to false by that dialog's dismiss listener.
     */
    private boolean isNavigatingBack = false;
    /**
     * Each flag records whether its field currently shows its text in clear. The field's touch
     * listener flips the flag and chooses the eye icon from it.
     */
    public boolean otpPasswordVisible = false;
    public boolean oldPasswordVisible = false;
    public boolean newPasswordVisible = false;
    public boolean confirmPasswordVisible = false;
/**
 * Requests an OTP for the change. It reads userstr and oldpassstr, which onClick fills just before
 * calling here. The Resend button in the OTP dialog reuses whatever values the last submit left.
 */
private void ServiceCallsendOTP(){

    progressLoader.start();
    currentService = "sendOTP";
    String encLd_uid = null;
    String enclcpwd = null;
    // An encryption failure is swallowed and leaves the value null, so the request still goes out
    // with that property set to null.
    try {
        encLd_uid = AESUtils.et(userstr).trim();
        enclcpwd = AESUtils.et(oldpassstr).trim();
    } catch (Exception e) {
    }

    // Six properties in fixed order. tcNewPassword is sent empty at this step, and the old
    // password travels as tcPassword. The new password is only sent later, by
    // ServicePasswordChange.
    PropertyInfo[] props = new PropertyInfo[6];
    props[0] = new PropertyInfo();
    props[0].setName("lcDataString");
    props[0].setValue(Constants.LD_ConStr);

    props[1] = new PropertyInfo();
    props[1].setName("lcUserName");
    props[1].setValue(encLd_uid);
    props[2] = new PropertyInfo();
    props[2].setName("lcFinancialYear");
    props[2].setValue(Constants.ConLDFinYrs);
    props[3] = new PropertyInfo();
    props[3].setName("tcOption");
    props[3].setValue("CHANGEPSW" );
    props[4] = new PropertyInfo();
    props[4].setName("tcNewPassword");
    props[4].setValue("");
    props[5] = new PropertyInfo();
    props[5].setName("tcPassword");
    props[5].setValue(enclcpwd);

    // Returns at once. The reply arrives on a worker thread and is routed by the currentService
    // value set above.
    initiateSerViceCall(currentService, props);
}
    /**
     * Sends the final change request after an OTP has been entered. Inputs and buttons are
     * disabled first so the form cannot be edited or resubmitted while the call runs. The OTP
     * dialog's dismiss listener and responseHandler's catch block are what enable them again.
     */
    private void ServicePasswordChange(){
        progressLoader.start();
        currentService = "PasswordChange";
        txtuid.setEnabled(false);
        txtuopass.setEnabled(false);
        txtunpass.setEnabled(false);
        txtucpass.setEnabled(false);
        btnsubm.setEnabled(false);
        btncanc.setEnabled(false);
        // Unlike ServiceCallsendOTP, each encryption failure here is rethrown as a
        // RuntimeException and not caught in this method, so no request is sent.
        String lcuser = "";
        try {
            // The user name and stored password come from Constants, not from the form; the user
            // field only mirrors Constants.LD_UID.
            lcuser = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String enclcpwd = "";
        try {
            enclcpwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String encloldpasswrd = "";
        try {
            // Old and new passwords are read from the fields again and trimmed before encryption,
            // matching the trimmed values onClick validated.
            encloldpasswrd = AESUtils.et(txtuopass.getText().toString().trim()).trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String encNewPwd = "";
        try {
            encNewPwd = AESUtils.et(txtunpass.getText().toString().trim()).trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String encVal = "";
        try {
            // stringtcotp is set by the OTP dialog's submit button immediately before this method
            // is reached.
            encVal = AESUtils.et(stringtcotp).trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String encMmlgnvia = "";
        try {
            encMmlgnvia = AESUtils.et(Constants.mmlgnvia).trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Ten properties in fixed order. Firm number and branch id are sent empty, and
        // tcCallingfrom carries Constants.mmlgnvia as plain text.
        PropertyInfo[] props = new PropertyInfo[10];
        props[0] = new PropertyInfo();
        props[0].setName("lcDataString");
        props[0].setValue(Constants.LD_ConStr.trim());
        props[1] = new PropertyInfo();
        props[1].setName("lcUserName");
        props[1].setValue(lcuser);
        props[2] = new PropertyInfo();
        props[2].setName("lcPassword");
        props[2].setValue(enclcpwd);
        props[3] = new PropertyInfo();
        props[3].setName("lcFirmNumber");
        props[3].setValue("");
        props[4] = new PropertyInfo();
        props[4].setName("lcFinancialYear");
        props[4].setValue(Constants.ConLDFinYrs.trim());
        props[5] = new PropertyInfo();
        props[5].setName("lcBranchId");
        props[5].setValue("");
        props[6] = new PropertyInfo();
        props[6].setName("NewPassword");
        props[6].setValue(encNewPwd);
        props[7] = new PropertyInfo();
        props[7].setName("lcCurrentpassword");
        props[7].setValue(encloldpasswrd);
        props[8] = new PropertyInfo();
        props[8].setName("tcCallingfrom");
        props[8].setValue(Constants.mmlgnvia);
        props[9] = new PropertyInfo();
        props[9].setName("tcOtp");
        props[9].setValue(encVal);

        initiateSerViceCall(currentService, props);

    }
    /**
     * Trimmed copies of the four inputs, refreshed on every button click, Cancel included.
     * ServiceCallsendOTP encrypts userstr and oldpassstr from here. fileHandler and the logout
     * branch of responseHandler write errorMessage.
     */
    public String userstr,oldpassstr,newpassstr,cpassstr, errorMessage;
    public String getLoginVal;
    /**
     * The OTP as typed in the dialog, with spaces already stripped by its text watcher.
     * ServicePasswordChange encrypts it into tcOtp.
     */
    public String stringtcotp;

    public LDChangepassword() {
        this.flagNum = false;
        this.flagSpCh = false;
    }


    /**
     * Builds the form and wires every listener. When the activity is recreated from saved state
     * and Constants.LD_UID is empty, the static login data is gone, so the app is restarted from
     * its launch activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass);


        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()){
                restartApp(this);
            } else {
                // Otherwise the top activity of the first running task is checked. If it belongs
                // to another package, the app is restarted as well.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ActivityManager.RunningTaskInfo topActivity = taskInfo.get(0);
                    if (!topActivity.topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        EditorRequestforChangePassword = getSharedPreferences("LoginPref", MODE_PRIVATE).edit();

        lbluid = (TextView) this.findViewById(R.id.lbluser);
        lbluopass = (TextView) this.findViewById(R.id.lbloldpass);
        lblunpass = (TextView) this.findViewById(R.id.lblnewpass);
        lblucpass = (TextView) this.findViewById(R.id.lblconfpass);

        txtuid = (EditText) this.findViewById(R.id.txtuser);
        txtuopass = (EditText) this.findViewById(R.id.txtoldpass);
        txtunpass = (EditText) this.findViewById(R.id.txtnewpass);
        txtucpass = (EditText) this.findViewById(R.id.txtconfpass);

        btnsubm = (Button) this.findViewById(R.id.btnsbm);
        btncanc = (Button) this.findViewById(R.id.btncncl);
        btnsubm.setOnClickListener(this);
        btncanc.setOnClickListener(this);



        progressLoader = findViewById(R.id.basic);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        designSettings();

            // Pre-fills the user id from the session. The field's text is still what onClick
            // checks for emptiness.
            txtuid.setText(Constants.LD_UID);

        SharedPreferences PromptFirstTimeLogin = getSharedPreferences(MyPW, Context.MODE_PRIVATE);
        PromptFirstTimeLogin.edit();
        // Forces the old-password row visible whatever the layout declares.
        lbluopass.setVisibility(View.VISIBLE);
        txtuopass.setVisibility(View.VISIBLE);

        // Returning false from onCreateActionMode stops the copy and paste action bar from
        // opening. Together with long-click and text selection being turned off below, the text
        // cannot be copied out. The same block repeats for each password field.
        txtuid.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        txtuid.setLongClickable(false);
        txtuid.setTextIsSelectable(false);


        txtuopass.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        txtuopass.setLongClickable(false);
        txtuopass.setTextIsSelectable(false);

        txtunpass.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        txtunpass.setLongClickable(false);
        txtunpass.setTextIsSelectable(false);

        txtucpass.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });


        txtucpass.setLongClickable(false);
        txtucpass.setTextIsSelectable(false);
        // A single tinted Drawable instance is shared by all three password fields as their first
        // trailing icon. After the first toggle each field gets its own resources, with
        // ic_action_pass on the left.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_visibleoffwhite);

        DrawableCompat.setTint(drawable, Color.parseColor("#000000"));

        txtuopass.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        txtunpass.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        txtucpass.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // A tap on the trailing icon toggles the password visibility
        txtuopass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts as on the icon when its raw X is at or past the view's right
                    // edge minus the icon width. For example, right 1000 and icon width 48 accept
                    // X from 952 upward.
                    if (event.getRawX() >= (txtuopass.getRight() - txtuopass.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // On an empty field the tap is still consumed but nothing toggles, so the
                        // flag and the icon stay as they were.
                        if (!txtuopass.getText().toString().trim().isEmpty()) {
                            if (oldPasswordVisible) {
                                oldPasswordVisible = false;
                                txtuopass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleoffwhite, 0);

                                txtuopass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                // Changing the transformation method moves the cursor, so it is
                                // put back at the end of the text.
                                txtuopass.setSelection(txtuopass.getText().length());
                            } else {
                                oldPasswordVisible = true;
                                txtuopass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleonwhite, 0);

                                txtuopass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                txtuopass.setSelection(txtuopass.getText().length());
                            }
                        }
                        // Returning true consumes the event for taps on the icon.
                        return true;
                    }
                }
                // Taps elsewhere fall through to the normal EditText handling.
                return false;
            }
        });
        // Same icon toggle as the old-password field, driven by newPasswordVisible.
        txtunpass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (txtunpass.getRight() - txtunpass.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (!txtunpass.getText().toString().trim().isEmpty()) {
                            if (newPasswordVisible) {
                                newPasswordVisible = false;
                                txtunpass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleoffwhite, 0);

                                txtunpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                txtunpass.setSelection(txtunpass.getText().length());
                            } else {
                                newPasswordVisible = true;
                                txtunpass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleonwhite, 0);

                                txtunpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                txtunpass.setSelection(txtunpass.getText().length());
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Same icon toggle again, driven by confirmPasswordVisible.
        txtucpass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (txtucpass.getRight() - txtucpass.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (!txtucpass.getText().toString().trim().isEmpty()) {
                            if (confirmPasswordVisible) {
                                confirmPasswordVisible = false;
                                txtucpass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleoffwhite, 0);

                                txtucpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                txtucpass.setSelection(txtucpass.getText().length());
                            } else {
                                confirmPasswordVisible = true;
                                txtucpass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleonwhite, 0);

                                txtucpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                txtucpass.setSelection(txtucpass.getText().length());
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Chooses light or dark gradients from Constants.isDarkMOdeOn. It styles btncanc and btnsubm,
     * so it must run after onCreate has found those buttons.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btncanc, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(btnsubm, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btncanc, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(btnsubm, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }
    /**
     * All four inputs are copied into the string fields before the branch, so even Cancel
     * refreshes userstr and the others.
     */
    @Override
    public void onClick(View view) {
        {
            userstr = AppUtils.trimmedEditText(txtuid);
            oldpassstr = AppUtils.trimmedEditText(txtuopass);
            newpassstr = AppUtils.trimmedEditText(txtunpass);
            cpassstr = AppUtils.trimmedEditText(txtucpass);


            switch (view.getId()) {
                case R.id.btnsbm: {
                    try {
                        // Otp is set to the stored password on every submit. The old-password
                        // checks below compare against it.
                        Constants.Otp = Constants.LD_PWD;
                        // All four fields must be non-blank after trimming; a field holding only
                        // spaces counts as empty.
                        if (txtuid.getText().toString().trim().isEmpty() ||
                                txtuopass.getText().toString().trim().isEmpty() ||
                                txtunpass.getText().toString().trim().isEmpty() ||
                                txtucpass.getText().toString().trim().isEmpty()) {
                            Toast.makeText(LDChangepassword.this, "Please enter all details", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Trimmed new and confirm values must match exactly, case included, before
                        // the pattern check runs.
                        if (!txtunpass.getText().toString().trim().
                                equals(txtucpass.getText().toString().trim())) {
                            Toast.makeText(LDChangepassword.this, "New Password do not match each other", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String pw = txtunpass.getText().toString().trim();
                        String cpassword = txtucpass.getText().toString().trim();

                        // Both values go through the same pattern. For example, "Abcdef1!" passes
                        // but "abcdef1!" fails for lacking an uppercase letter.
                        if (!isValidPassword(pw) || !isValidPassword(cpassword)) {
                            Toast.makeText(LDChangepassword.this, "password must contain\nAt least one uppercase letter,\nAt least one lowercase letter,\nAt least one digit,\nAt least one special symbol and\nMinimum length of 8 characters", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Because Otp was just set to LD_PWD, this branch is taken only when the
                        // stored password is blank.
                        if (Constants.Otp.equals("") || Constants.Otp.isEmpty()) {
                            if (!txtuopass.getText().toString().trim().equalsIgnoreCase(Constants.LD_PWD)) {
                                Toast.makeText(LDChangepassword.this, "Old Password in incorrect", Toast.LENGTH_LONG).show();
                                return;
                            }else{
                                ServiceCallsendOTP();
                            }

                        } else {
                            // Otherwise the old password must equal the stored one exactly, case
                            // included, before an OTP is requested. A mismatch stops here with a
                            // toast and no network call.
                            if (txtuopass.getText().toString().trim().equals(Constants.Otp)) {
                                ServiceCallsendOTP();
                            } else {
                                Toast.makeText(LDChangepassword.this, "Please enter valid Old Password", Toast.LENGTH_LONG).show();
                                return;
                            }

                        }

                    } catch (Exception e) {
                        // Any exception during validation or the OTP call re-enables the form and
                        // stops the loader after 100 ms on the main thread.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            progressLoader.stop();
                            txtuid.setEnabled(true);
                            txtuopass.setEnabled(true);
                            txtunpass.setEnabled(true);
                            txtucpass.setEnabled(true);
                            btnsubm.setEnabled(true);
                            btncanc.setEnabled(true);
                        }, 100);
                    }
                    break;
                }

                // Cancel clears the three password fields but keeps the user id, and removes focus
                // from all four.
                case R.id.btncncl: {
                    txtuopass.setText("");
                    txtunpass.setText("");
                    txtucpass.setText("");
                    txtuid.clearFocus();
                    txtuopass.clearFocus();
                    txtunpass.clearFocus();
                    txtucpass.clearFocus();
                    break;
                }
            }
        }
    }

    /**
     * Each call starts a new thread for the blocking web-service call. A Resend while a request is
     * pending therefore runs in parallel, and both calls share currentService.
     */
    private void initiateSerViceCall(final String methodName,final PropertyInfo[] propInfo) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until callWebService returns the reply string.
                    final String response =  AndroidUtils.callWebService(methodName, propInfo);

                    // A session-expired reply goes to AndroidUtils.sessionAlert instead of
                    // responseHandler, so nothing in this method stops the loader on that path.
                    if (response.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(LDChangepassword.this);
                    }else {
                        Message msg = new Message();
                        msg.obj = response;
                        // responseHandler runs on this worker thread and reaches the UI only
                        // through Handlers posted to the main looper.
                        handleServiceResponse(LDChangepassword.this, response);

                    }

                } catch (Exception e) {
                }
            }
        });

        thread.start();
    }
    /**
     * These static methods forward to the given activity's private members. responseHandler and
     * showOTPDialog call them with LDChangepassword.this.
     */
    public static void clearNavigatingBack(LDChangepassword activity) {
        activity.isNavigatingBack = false;
    }
    public static void startOtpRequest(LDChangepassword activity) {
        activity.ServiceCallsendOTP();
    }

    public static void startPasswordChangeRequest(LDChangepassword activity) {
        activity.ServicePasswordChange();
    }

    public static void handleServiceResponse(LDChangepassword activity, String response) {
        activity.responseHandler(response);
    }

    public static void openOtpDialog(LDChangepassword activity) {
        activity.showOTPDialog();
    }

    public static SharedPreferences.Editor getFirstTimeLoginEditor(LDChangepassword activity) {
        return activity.EditorPromptFirstTimeLogin;
    }

    /**
     * Expects "code~message". A path without '~' throws on s[1], which lands in the generic catch;
     * that catch only stops the loader. As in responseHandler, success here is a "99" prefix.
     */
    private void fileHandler(String filePath){
        try {
            Intent errorHandler ;
            errorHandler = new Intent() ;

            // The -1 limit keeps empty trailing fields, so "99~" yields an empty s[1] rather than
            // a short array.
            String s[]=filePath.split ("\\~" ,-1);
            errorMessage  =s[1];

            // Empty, timeout and unknown-host replies take the outer else and show the
            // connection-failed dialog. They reach that check only if the s[1] read above
            // succeeded.
            if(!filePath.trim().equals("") && !filePath.trim().equals("java.net.SocketTimeoutException") && !filePath.trim().contains("No address associated with hostname")){
                if(filePath.trim().startsWith("99")){
                    // Success only stops the loader here; the inputs stay as they were.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> progressLoader.stop(),50);
                }else if(errorMessage.contains("Message : Your Account is Locked, Unlock Your Account")){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        progressLoader.stop();
                        android.app.AlertDialog AlertDialog = new android.app.AlertDialog.Builder(this).create();
                        AlertDialog.setTitle( "Alert" );
                        AlertDialog.setCancelable(false);
                        AlertDialog.setMessage(errorMessage +"\n"+"Do you want to unlock Account?");

                        AlertDialog.setButton( DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
                            txtuid.setEnabled(true);
                            txtuopass.setEnabled(true);
                            txtunpass.setEnabled(true);
                            txtucpass.setEnabled(true);
                            btnsubm.setEnabled(true);
                            btncanc.setEnabled(true);
                            Intent forgotPasswordIntent = new Intent (LDChangepassword.this ,LDforgetpassword.class);
                            startActivity(forgotPasswordIntent);

                            dialog.cancel();
                        } );
                        AlertDialog.show();
                    },50);

                }
                else{
                    {
                        // Any other reply re-enables the form and shows the server's message
                        // followed by "Password Change Failed.".
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            progressLoader.stop();
                            txtuid.setEnabled(true);
                            txtuopass.setEnabled(true);
                            txtunpass.setEnabled(true);
                            txtucpass.setEnabled(true);
                            btnsubm.setEnabled(true);
                            btncanc.setEnabled(true);
                            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(errorMessage+"\nPassword Change Failed.");
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    return;
                                }
                            });
                            alertDialog.show();

                        },50);

                    }
                }}else{
                // On connection failure the form is re-enabled and a fixed retry message is shown.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    progressLoader.stop();
                    txtuid.setEnabled(true);
                    txtuopass.setEnabled(true);
                    txtunpass.setEnabled(true);
                    txtucpass.setEnabled(true);
                    btnsubm.setEnabled(true);
                    btncanc.setEnabled(true);
                    android.app.AlertDialog myAlertDialog = new android.app.AlertDialog.Builder(this).create();
                    myAlertDialog.setMessage("Connection Failed, Please Try Again.");
                    myAlertDialog.setIcon(R.drawable.cross_n);
                    myAlertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    return;
                                }
                            });
                    myAlertDialog.show();
                },50);
            }
        }catch (NullPointerException n){
            // Both catches only stop the loader and leave the inputs as they were.
            new Handler(Looper.getMainLooper()).postDelayed(() -> progressLoader.stop(),100);

        }catch (Exception e){
            new Handler(Looper.getMainLooper()).postDelayed(() -> progressLoader.stop(),100);
        }
    }





    /**
     * Requires at least one lowercase letter, one uppercase letter, one digit and one of @$!%*?&,
     * allows only those characters, and needs eight or more of them. "Abcdef1!" passes, "Abcdef1#"
     * fails because # is outside the allowed set, and "Abc1!" fails on length.
     */
    private boolean isValidPassword(String password) {
        Pattern pattern;
        Matcher matcher;
        String PASSWORD_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$";
        // The pattern is compiled again on every call, and onClick calls this twice per submit.
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }


    /**
     * Branch order matters. Timeouts, unknown host, an empty reply and HTTP 500 only stop the
     * loader. Any reply starting with "99" counts as success and is routed by
     * currentService. Replies starting "01~" show their second '~' field, and anything else is
     * shown raw.
     */
    private void responseHandler(String response)

    {
        try {
            // Timeout and unknown-host replies skip straight to the final else, which stops the
            // loader after one second.
            if (!response.equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname")) {
                // An empty reply or an HTTP 500 also only stops the loader; this method does not
                // re-enable the form on these paths.
                if (response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> progressLoader.stop(),1000);
                } else {
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> progressLoader.stop(),1000);
                    } else if ((response.trim().startsWith("99"))) {

                        // The OTP step succeeded. The toast shows, a new OTP dialog opens, and
                        // currentService is cleared. With it cleared, a later "99" reply would
                        // fall into the logout branch below.
                        if(currentService.equalsIgnoreCase("sendOTP")){
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(LDChangepassword.this, "Otp has been sent successfully ", Toast.LENGTH_SHORT).show();
                                    // Every successful OTP request, including a resend, builds a
                                    // new dialog with its own countdown.
                                    openOtpDialog(LDChangepassword.this);
                                    progressLoader.stop();
                                    currentService = "";
                                }
                            }, 10);

                        } else if(currentService.equalsIgnoreCase("PasswordChange")) {
                            {
                                // The password change succeeded. tcOption becomes "BrLoginOTP" and
                                // the trimmed reply is shown as a long toast.
                                currentService="";
                                Constants.tcOption = "BrLoginOTP";
                                try {
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        progressLoader.stop();
                                        Toast.makeText(LDChangepassword.this, response.trim(), Toast.LENGTH_LONG).show();
                                    },100);

                                } catch (Exception e) {
                                    e.getMessage();
                                }


                            }

                        }
                        else {
                                // Any other "99" reply logs the user out. Cached credentials and
                                // the financial year are blanked, the blanks are persisted to
                                // LoginPref, and LoginActivity opens. A reply without '~' throws on
                                // s[1] and ends in the catch below, which re-enables the form.
                                String[] s = response.split("\\~");
                                errorMessage = s[1];
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    {
                                        Constants.LD_PWD = "";
                                        Constants.LD_UID = "";
                                        Constants.ConLDFinYrs ="";
                                        Constants.Currentpage = 0;
                                        SharedPreferences sharedPreferences = getSharedPreferences("LoginPref", MODE_PRIVATE);
                                        EditorRequestforChangePassword = sharedPreferences.edit();
                                        EditorRequestforChangePassword.putString("Currentpage", String.valueOf(0));
                                        EditorRequestforChangePassword.putString(Constants.LD_User, Constants.LD_UID);
                                        EditorRequestforChangePassword.putString(Constants.LD_Password, Constants.LD_PWD);
                                        EditorRequestforChangePassword.putString(Constants.FinYrs, Constants.ConLDFinYrs);
                                        EditorRequestforChangePassword.apply();
                                        Intent loginIntent = new Intent (LDChangepassword.this ,LoginActivity.class);
                                        loginIntent.putExtra("Extra","appcompatactivity");
                                        startActivity(loginIntent);
                                    }
                                }, 100);
                            }
                    }else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The -1 limit keeps trailing empty fields. "01~" guarantees that
                                // replyParts[1] exists, even if it is empty.
                                String[] replyParts =response.split("\\~",-1);
                                progressLoader.stop();
                                AlertDialog.Builder builder = new AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme);
                                AlertDialog AlertDialogs = android.support.v4.media.AppHelpers.titleDialog(builder,false,"Alert");
                                AlertDialogs.setMessage(replyParts[1]);
                                AlertDialogs.setIcon(R.drawable.cross_n);
                                AlertDialogs.setButton(AlertDialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        dialog.cancel();
                                    }

                                });
                                AlertDialogs.show();
                            }}, 50);
                    } else {
                        // Any other reply is shown whole and trimmed, with the spam icon.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme);
                                    AlertDialog AlertDialogs = android.support.v4.media.AppHelpers.titleDialog(builder,false,"Alert");
                                    AlertDialogs.setMessage(response.trim());
                                    progressLoader.stop();
                                    AlertDialogs.setIcon(R.drawable.spam);
                                AlertDialogs.setButton(AlertDialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        dialog.cancel();
                                    }

                                });
                                    AlertDialogs.show();


                            }}, 50);

                    }
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> progressLoader.stop(),1000);

            }
        } catch (Exception e) {
            // This catch covers failures in every branch above, and it is the only path in this
            // method that re-enables the inputs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressLoader.stop();
                txtuid.setEnabled(true);
                txtuopass.setEnabled(true);
                txtunpass.setEnabled(true);
                txtucpass.setEnabled(true);
                btnsubm.setEnabled(true);
                btncanc.setEnabled(true);
            },100);
        }
    }
    /**
     * Builds and shows the OTP entry dialog. It cannot be closed by touching outside it. Whenever
     * it is dismissed, its listener clears isNavigatingBack and re-enables the form that
     * ServicePasswordChange disabled.
     */
    private void showOTPDialog() {
        dialog = new Dialog(LDChangepassword.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_otp);
        dialog.setCanceledOnTouchOutside(false);
        EditText txtmbno = (EditText) dialog.findViewById(R.id.txtEnterOtp);
        LinearLayout mainLayout;
        mainLayout = dialog.findViewById(R.id.mainView);
        TextView txtTimr=dialog.findViewById(R.id.txtTimr);
        Button btnResend =dialog.findViewById(R.id.Resendotp);
        Button btnsubmitbtn=dialog.findViewById(R.id.SubmitOtp);
        // The OTP starts masked, and its trailing icon toggles it the same way as the password
        // fields.
        txtmbno.setTransformationMethod(PasswordTransformationMethod.getInstance());
        isNavigatingBack = true;
        dialog.setOnDismissListener(dialog -> {
            clearNavigatingBack(LDChangepassword.this);
            txtuid.setEnabled(true);
            txtuopass.setEnabled(true);
            txtunpass.setEnabled(true);
            txtucpass.setEnabled(true);
            btnsubm.setEnabled(true);
            btncanc.setEnabled(true);
        });

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnResend, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(btnsubmitbtn, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnResend, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(btnsubmitbtn, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
        // Resend stays disabled until the countdown finishes.
        btnResend.setEnabled(false);
        txtmbno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // For example, typing "12 34" is rewritten to "1234". setText fires this watcher
                // again, which then finds no spaces and stops.
                String sanitizedText = text.replaceAll(" ", "");

                // Spaces are not allowed in the OTP
                if (!text.equals(sanitizedText)) {
                    txtmbno.setText(sanitizedText);

                    txtmbno.setSelection(txtmbno.getText().length());
                }
            }
        });
        int value = Constants.OtpTimer;

        // Converts seconds to milliseconds, so an OtpTimer of 60 gives 60000 ms with ticks every
        // 1000 ms.
        long countdownDuration = value * 1000;

       CountDownTimer countDownTimer = new CountDownTimer(countdownDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division, so 45999 ms left shows as 45.
                long secondsRemaining = millisUntilFinished / 1000;
                txtTimr.setText(String.valueOf(secondsRemaining));
            }

            public void onFinish() {
                btnResend.setEnabled(true);
                txtTimr.setText("0");
            }
        };

        countDownTimer.start();
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtmbno.setText("");
                txtmbno.requestFocus();
                btnResend.setEnabled(false);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }



                ServiceCallsendOTP();
            }
        });

        txtmbno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (txtmbno.getRight() - txtmbno.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // With an empty OTP the icon tap is consumed without toggling.
                        if (txtmbno.getText().toString().trim().isEmpty()) {
                            return true;
                        }

                        if (!otpPasswordVisible) {
                            otpPasswordVisible = true;
                            txtmbno.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleonwhite, 0);
                            txtmbno.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            otpPasswordVisible = false;
                            txtmbno.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleoffwhite, 0);
                            txtmbno.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }

                        txtmbno.setSelection(txtmbno.getText().length());
                        return true;
                    }
                }
                return false;
            }
        });

        btnsubmitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP is taken untrimmed; the watcher has already removed any spaces.
                String OTP = txtmbno.getText().toString();
                stringtcotp = OTP;
                // An empty OTP shows an alert and leaves the dialog open. Otherwise the change
                // request starts while the dialog stays on screen.
                if (stringtcotp.isEmpty()) {
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Enter OTP");
                    alertDialog.setIcon(R.drawable.spam);

                    alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogs, int which) {
                            dialogs.cancel();
                        }
                    });
                    alertDialog.show();
                } else {
                    startPasswordChangeRequest(LDChangepassword.this);
                    Log.d("FadeMove", "tccallWebService3");
                }
            }
        });
        dialog.show();
    }


    /**
     * A recreated activity receives this bundle, and a non-null bundle is what makes onCreate run
     * its restart checks.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Starts the app's launch activity with CLEAR_TOP, then ends the process through
     * AppHelpers.exit(10). If the package has no launch intent, nothing happens and the process
     * keeps running.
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
    public  void onDestroy() {
              super .onDestroy();
              finish();
    }
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }
    /**
     * Clears Constants.Otp when leaving the screen; the next submit sets it again from LD_PWD
     * before any check reads it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.Otp = "";
    }

        }
