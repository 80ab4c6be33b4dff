/*
 * Signs a branch user in. onCreate fills the year spinner from SplashScreen.finList and restores
 * the last user id and year from the "LoginPref" preferences. onClick checks the input, copies the
 * chosen year and its service name into Constants, encrypts the credentials and calls
 * getLoginDetails. Every request goes through initiateSerViceCall, which calls the service off the
 * main thread and passes the reply to responseHandler on the main looper. A good reply fills the
 * session Constants in signedIn. When Constants.lnEnable2FA is "Y", the flow continues with
 * sendOTP and OTPConfirmation before MenusActivity opens; otherwise MenusActivity opens at once.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.FinyrGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Sign-in screen: user id, password and the financial year from the start-up reply. A good
 * sign-in fills the session Constants the other screens read, runs the login OTP when the server
 * asks for two-factor sign-in, and opens MenusActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText txtUserId, txtPassword;
    public Spinner spnFinYears;
    public Button btnLogin;
    public RotateLoading loadingView;
    public Dialog otpDialog;
    /**
     * Hold the trimmed input from the last click; sendOtp and the OTP confirmation reuse them, so
     * the same values travel through every step.
     */
    public String userId = "", password = "";
    /**
     * The preferences file keeps the last user id under Constants.LD_User and the year under
     * Constants.FinYrs.
     */
    public final String MyPREFERENCES = "LoginPref";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txtUserId = findViewById(R.id.txtuser);
        txtPassword = findViewById(R.id.txtLoginPassword);
        spnFinYears = findViewById(R.id.spnfinYears);
        btnLogin = findViewById(R.id.btnLogin);
        loadingView = findViewById(R.id.basic);

        List<String> years = new ArrayList<>();
        // With no finList the spinner stays empty, and its selected position is negative, which
        // onClick rejects.
        if (SplashScreen.finList != null) {
            for (FinyrGetset year : SplashScreen.finList) {
                years.add(year.get_finYrs());
            }
        }
        spnFinYears.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, years));
        SharedPreferences loginPref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        txtUserId.setText(loginPref.getString(Constants.LD_User, ""));
        // The saved year is restored only if it is still in the list; otherwise the spinner keeps
        // its first entry.
        if (years.contains(loginPref.getString(Constants.FinYrs, ""))) {
            spnFinYears.setSelection(years.indexOf(loginPref.getString(Constants.FinYrs, "")));
        }
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        userId = AppUtils.trimmedEditText(txtUserId);
        password = AppUtils.trimmedEditText(txtPassword);
        if (userId.isEmpty() || password.isEmpty()) {
            showAlert("Please enter User Id and Password");
            return;
        }
        if (spnFinYears.getSelectedItemPosition() < 0) {
            showAlert("Financial year not available, please restart the app");
            return;
        }
        // The spinner items were built from finList in the same order, so the spinner position
        // indexes finList directly.
        FinyrGetset year = SplashScreen.finList.get(spnFinYears.getSelectedItemPosition());
        Constants.ConLDFinYrs = year.get_finYrs();
        Constants.BackupConFinYear = year.get_finYrs();
        Constants.LD_ConStr = year.get_serviceName();
        // Both start empty; if encryption throws, the catch leaves them empty and the request
        // still goes out with those values.
        String encUser = "", encPassword = "";
        try {
            encUser = AESUtils.et(userId).trim();
            encPassword = AESUtils.et(password).trim();
        } catch (Exception e) {
            e.getMessage();
        }
        // Sends seven properties: the encrypted credentials, the chosen year and service name, an
        // empty firm number, and the device id and version from Constants.
        initiateSerViceCall("getLoginDetails", new PropertyInfo[]{property("lcUserName", encUser),
                property("lcPassword", encPassword), property("lcFinancialYear", Constants.ConLDFinYrs),
                property("lcDataString", Constants.LD_ConStr), property("lcFirmNumber", ""),
                property("lcDeviceId", Constants.UniqDeviceId), property("lcVersion", Constants.VersionNO)});
    }

    private static PropertyInfo property(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return info;
    }

    /**
     * Unlike getLoginDetails, this request sends the plain trimmed user id and password; tcOption
     * is "BrLoginOTP", set in responseHandler before the first send.
     */
    private void sendOtp() {
        initiateSerViceCall("sendOTP", new PropertyInfo[]{property("lcDataString", Constants.LD_ConStr),
                property("lcUserName", userId), property("lcFinancialYear", Constants.ConLDFinYrs),
                property("tcOption", Constants.tcOption), property("tcNewPassword", ""), property("tcPassword", password)});
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        loadingView.start();
        // The login button stays disabled until responseHandler runs, so a second tap cannot start
        // a request while one is in flight.
        btnLogin.setEnabled(false);
        new Thread(() -> {
            final String response = AndroidUtils.callWebService(methodName, properties);
            new Handler(Looper.getMainLooper()).post(() -> responseHandler(methodName, response));
        }).start();
    }

    /**
     * Runs on the main thread. A "99~" reply is read according to the method that produced it, a
     * "01~" reply shows its second field, and any other reply shows the connection message. An
     * exception, such as bad JSON in signedIn, shows the generic alert.
     */
    private void responseHandler(String methodName, String response) {
        loadingView.stop();
        btnLogin.setEnabled(true);
        try {
            if (response.startsWith("99~")) {
                if (methodName.equals("getLoginDetails")) {
                    // The -1 limit keeps trailing empty fields: "99~t~{..}~" splits into 4 parts,
                    // the last of them empty.
                    signedIn(response.split("\\~", -1));
                    // signedIn runs first, so the session is filled even when OTP follows.
                    if (Constants.lnEnable2FA.trim().equalsIgnoreCase("Y")) {
                        Constants.tcOption = "BrLoginOTP";
                        sendOtp();
                    } else {
                        openMenus();
                    }
                } else if (methodName.equals("sendOTP")) {
                    Toast.makeText(this, "Otp has been sent successfully ", Toast.LENGTH_SHORT).show();
                    showOTPDialog();
                } else {
                    // OTPConfirmation succeeded: the dialog from showOTPDialog closes before the
                    // menus open.
                    otpDialog.dismiss();
                    openMenus();
                }
            } else if (response.startsWith("01~")) {
                // For example "01~Not found~x" shows "Not found".
                showAlert(response.split("\\~", -1)[1]);
            } else {
                showAlert("Server could not be connected. Please try again Later");
            }
        } catch (Exception e) {
            showAlert("Something went wrong, please try again Later");
        }
    }

    /* Reply: 99~token~{"GT":[user row]}~{"GT":[financial years with their dates]} */
    private void signedIn(String[] reply) throws Exception {
        Constants.userToken = reply[1];
        // Reads the first row of the "GT" array in the third field; a missing field or an empty
        // array throws, and responseHandler then shows the generic alert.
        JSONObject row = new JSONObject(reply[2]).getJSONArray("GT").getJSONObject(0);
        // The plain user id and password are kept for later screens; LDforgetpassword prefills
        // from LD_UID.
        Constants.LD_UID = userId;
        Constants.LD_PWD = password;
        Constants.UserName = row.optString("USERNAME");
        Constants.ConBranchId = row.optString("BRANCHID");
        Constants.ConLDFirmNum = row.optString("FIRMNUMBER");
        Constants.FirmName = row.optString("FIRMNAME");
        Constants.DpBranchID = row.optString("DPBRANCHID");
        // Missing keys give 0 through optInt and an empty string through optString; only
        // MASKEDCHECK has its own default, "N".
        Constants.ConCDSLFirmNo = row.optInt("CDSLFIRMNO");
        Constants.ConNSDLFirmNo = row.optInt("NSDLFIRMNO");
        Constants.Rak_ConStr = row.optString("RAKCONSTR");
        // Splits on commas into a fixed-size list; an empty MENULIST gives a list holding one
        // empty string.
        Constants.menuList = Arrays.asList(row.optString("MENULIST").split(","));
        Constants.ConStartDt = row.optString("STARTDATE");
        Constants.ConEndDt = row.optString("ENDDATE");
        // The global and transaction ranges start at STARTDATE but end at today's date, not at
        // ENDDATE.
        Constants.GlobalStartDate = Constants.ConStartDt;
        Constants.TranStartDt = Constants.ConStartDt;
        Constants.GlobalEndDate = Constants.ConTodayDate;
        Constants.TranEndDt = Constants.ConTodayDate;
        Constants.UserMobileNo = row.optString("MOBILE");
        Constants.UserEmailId = row.optString("EMAIL");
        Constants.LastLogin = row.optString("LASTLOGIN");
        Constants.MaskedCheck = row.optString("MASKEDCHECK", "N");
        Constants.TipOfDayMsg = row.optString("TIPOFDAY");
        Constants.AlertMessage = row.optString("ALERTMSG");
        // The fourth field is optional; when it is absent, the previous CommonDbDatesYears is
        // kept.
        if (reply.length > 3) {
            Constants.CommonDbDatesYears = reply[3];
        }
        // Saved right after a good getLoginDetails reply and before any OTP step, so the user id
        // and year are remembered even if the OTP step then fails.
        getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putString(Constants.LD_User, userId)
                .putString(Constants.FinYrs, Constants.ConLDFinYrs).apply();
    }

    private void openMenus() {
        startActivity(new Intent(this, MenusActivity.class));
        finish();
    }

    private void showOTPDialog() {
        otpDialog = new Dialog(this);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setContentView(R.layout.login_otp);
        // A touch outside the dialog does not close it.
        otpDialog.setCanceledOnTouchOutside(false);
        final EditText otpField = otpDialog.findViewById(R.id.txtEnterOtp);
        TextView otpTimer = otpDialog.findViewById(R.id.txtTimr);
        final Button resendButton = otpDialog.findViewById(R.id.Resendotp);
        resendButton.setEnabled(false);
        otpField.addTextChangedListener(new OtpTextWatcher(otpField));
        new OtpCountdownTimer(Constants.OtpTimer * 1000, otpTimer, resendButton).start();
        // The current dialog closes first; a successful resend opens a new dialog with a new
        // timer.
        resendButton.setOnClickListener(v -> {
            otpDialog.dismiss();
            sendOtp();
        });
        otpDialog.findViewById(R.id.SubmitOtp).setOnClickListener(v -> {
            if (otpField.getText().toString().isEmpty()) {
                showAlert("Please Enter OTP");
            } else {
                // Uses the same tcOption as the send, with the plain user id and the OTP as typed.
                initiateSerViceCall("OTPConfirmation", new PropertyInfo[]{property("lcDataString", Constants.LD_ConStr),
                        property("lcUserName", userId), property("tcOption", Constants.tcOption),
                        property("tcMobileOTP", otpField.getText().toString())});
            }
        });
        otpDialog.show();
    }

    private void showAlert(String message) {
        AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(this, R.style.MyAlertDialogTheme), "Alert", false, message, R.drawable.spam);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
        alert.show();
    }
}
