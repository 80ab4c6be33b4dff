/*
 * Runs the branch screen that starts an eKYC account opening: it collects a client's name, email,
 * mobile and location, plus a family or introducer code chosen by login type, then drives a chain
 * of SOAP requests to the eKYC service. Each request builder starts the spinner, locks the window
 * with FLAG_NOT_TOUCHABLE, stores a label in requestLabel and hands named PropertyInfo values to
 * initiateSerViceCall, which calls the service on a worker thread. A JSON reply is routed by that
 * label to a parser, which fills lists or Constants fields and posts the next step or the unlock
 * to the main looper. Send and resend begin with the web config, which leads either to the OTP
 * request or to parameters and then default values, while open account sends both OTPs for
 * confirmation. Static fields here and in Constants carry the state between steps, and the label
 * is read only when a reply arrives.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.MISReportMenu;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.EkycFamilyAlert;
import com.Ralvefen.app.MyApplication;
import com.victor.loading.rotate.RotateLoading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Plain Activity whose views are public fields bound in onCreate; every handler and request
 * builder dereferences them directly, so none of them may run before setContentView and the
 * findViewById calls have completed.
 */
public class EKycOpenAccount extends Activity {
    /**
     * Code fields filled through the picker opened on click; the login-type listener enables at
     * most one of them and empties the other.
     */
    public EditText familyCodeInput ;
    public EditText introCodeInput;
    public EditText fullNameInput;
    public EditText emailInput;
    public EditText mobileInput;
    public EditText locationInput;
    public EditText mobileOtpInput;
    public EditText emailOtpInput;
    /**
     * Holds Branch, Family and Introducer; its current item decides which code field is live and
     * which login code methodOpenAccount sends.
     */
    public Spinner loginTypeSpinner;
    public Button sendOtpButton;
    public Button resendOtpButton;
    public Button openAccountButton;
    public Button prerequisiteButton;
    public ImageView profileImage;
    /**
     * Started by each request builder and stopped by the reply handlers on the main looper; a path
     * that never stops it leaves the spinner turning.
     */
    public RotateLoading loadingView;
    /**
     * The client values are snapshots taken by the button handlers before validation, and the
     * request builders send these copies, not the live field text. requestLabel names the request
     * in flight and selects the JSON parser when its reply comes back.
     */
    public String loginType, familyCode,introducerCode, clientName,emailAddress,mobileNumber, clientLocation,requestLabel;
    /**
     * Filled by the open-account click, which then blanks both OTP fields; methodVerifyOtp sends
     * these copies.
     */
    public String mobileOtp, emailOtp;
    /**
     * Raw list and adapter built by hardCodedArrayInitialize; the adapter uses the app's
     * spinner_item layout for the closed view and the platform layout for the drop-down.
     */
    public ArrayList loginTypes ;
    public ArrayAdapter loginTypeAdapter;
    /**
     * Sent as lbClearotp by methodSendOtp; the resend click sets it to false before fetching the
     * web config.
     */
    public Boolean otpClearFlag = false;
    public Boolean otpSendFlag = true;
    public View sendOtpView, verifyOtpView;
    /**
     * Both lists start empty and are replaced wholesale by jsonFamilyParsing and jsonIntroParsing;
     * the picker receives whichever list object is current when the field is clicked.
     */
    private List<FamilyMasterGetSet> FamCodeList = new ArrayList<>();
    private List<FamilyMasterGetSet> IntroCodeList = new ArrayList<>();
    /**
     * Static, so the last parsed rows stay visible to any instance or other class until the next
     * parse assigns a fresh ArrayList; each parser assigns the new list before filling it.
     */
    public static ArrayList<EKYCAllDataGetSet> arrEkycData;
    public static ArrayList<EkycWebConfigGetSet> arrEkycWebConfig;
    public static List<EkycDefaultParametersGetSet> arrayDefaultValuesList;
    /**
     * helpPageContent is emptied and rebuilt by Prerequisite on its worker thread, then read by
     * showDialog once the post reaches the main thread; prerequisiteUrl keeps the last URL opened.
     */
    public static URL prerequisiteUrl;
    public static String helpPageContent ="";

    /**
     * Requests getEkycData with tnoption 7 and tnNomineeno 1 under the label "Nominee tab1"; the
     * Tab2 and Tab3 builders differ only in the nominee number and the label. The sixteen
     * properties go out in array order, and the count index rewrites each slot with the object
     * already there.
     */
    private void ServiceCallGetEkycDataTab1() {
        try {
            loadingView.start();
            try{
                // FLAG_NOT_TOUCHABLE blocks touches on the whole window while the request runs;
                // the reply path that ends the flow has to clear it, or the screen stays frozen.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }catch (Exception E){
                E.getMessage();
            }
            String Method = "getEkycData";
            requestLabel="Nominee tab1";

            // Login id and password pass through AESUtils.et before sending; if either call
            // throws, the outer catch swallows it and no request is sent.
            String str_UserName = AESUtils.et(Constants.LD_UID).trim();
            String str_Password = AESUtils.et(Constants.LD_PWD).trim();
            final PropertyInfo P1 = new PropertyInfo();
            final PropertyInfo P2 = new PropertyInfo();
            final PropertyInfo P3 = new PropertyInfo();
            final PropertyInfo P4 = new PropertyInfo();
            final PropertyInfo P5 = new PropertyInfo();
            final PropertyInfo P6 = new PropertyInfo();
            final PropertyInfo P7 = new PropertyInfo();
            final PropertyInfo P8 = new PropertyInfo();
            final PropertyInfo P9 = new PropertyInfo();
            final PropertyInfo P10 = new PropertyInfo();
            final PropertyInfo P11 = new PropertyInfo();
            final PropertyInfo P12 = new PropertyInfo();
            final PropertyInfo P13 = new PropertyInfo();
            final PropertyInfo P14 = new PropertyInfo();
            final PropertyInfo P15 = new PropertyInfo();
            final PropertyInfo P16 = new PropertyInfo();
            PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13,P14,P15,P16};
            int count = 0;
            P1.setName("tcUserName");
            P1.setValue(str_UserName);
            Prps[count] = P1;
            count++;
            P2.setName("tcPassword");
            P2.setValue(str_Password);
            Prps[count] = P2;
            count++;
            P3.setName("tcFirmNumber");
            P3.setValue(Constants.ConLDFirmNum);
            Prps[count] = P3;
            count++;
            P4.setName("tcFinancialYear");
            P4.setValue(Constants.ConLDFinYrs);
            Prps[count] = P4;
            count++;
            P5.setName("tcBranchId");
            P5.setValue(Constants.ConBranchId.trim());
            Prps[count] = P5;
            count++;
            P6.setName("tcDataString");
            P6.setValue(Constants.LD_ConStr);
            Prps[count] = P6;
            count++;
            // tnAngleselection 2 is common to every eKYC request here, while tnoption tells the
            // getEkycData calls apart: 7 for the nominee tabs, 0 in methodGetKycData and 6 in
            // methodGetKycFormStatusData.
            P7.setName("tnAngleselection");
            P7.setValue("2");
            Prps[count] = P7;
            count++;
            P8.setName("tnoption");
            P8.setValue("7");
            Prps[count] = P8;
            count++;
            P9.setName("tcUserid");
            P9.setValue(Constants.EkycAssignedUser);
            Prps[count] = P9;
            count++;
            P10.setName("tcClientstatus");
            P10.setValue(Constants.EkycUserStatus);
            Prps[count] = P10;
            count++;
            P11.setName("tcFormcode");
            P11.setValue(Constants.eKycFormNumber);
            Prps[count] = P11;
            count++;
            // Nominee number 1 here, 2 and 3 in the two builders that follow.
            P12.setName("tnNomineeno");
            P12.setValue("1");
            Prps[count] = P12;
            count++;
            // tlDashBoard goes out as the string "false", not a Boolean, in every getEkycData
            // call.
            P13.setName("tlDashBoard");
            P13.setValue("false");
            Prps[count] = P13;
            count++;
            P14.setName("lcCCMDataString");
            P14.setValue(Constants.CCMDataString);
            Prps[count] = P14;
            count++;
            P15.setName("lcCCMUserName");
            P15.setValue(Constants.CCMUserName);
            Prps[count] = P15;
            count++;
            P16.setName("lcCCMPassword");
            P16.setValue(Constants.CCMPassword);
            Prps[count] = P16;
            count++;
            // The label "Nominee tab1" matches none of the JSON branches in initiateSerViceCall,
            // so only a reply that does not start with "{" is acted on, through the handler that
            // receives Method and Prps.
            initiateSerViceCall(Method,Prps);

        }catch (Exception E1){
            E1.getMessage();
        }
    }

    /**
     * Same request as the tab1 builder with tnNomineeno 2 and the label "Nominee tab2".
     */
    private void ServiceCallGetEkycDataTab2() {
        try {
            loadingView.start();
            try{
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }catch (Exception E){
                E.getMessage();
            }
            String Method = "getEkycData";
            requestLabel="Nominee tab2";

            String str_UserName = AESUtils.et(Constants.LD_UID).trim();
            String str_Password = AESUtils.et(Constants.LD_PWD).trim();
            final PropertyInfo P1 = new PropertyInfo();
            final PropertyInfo P2 = new PropertyInfo();
            final PropertyInfo P3 = new PropertyInfo();
            final PropertyInfo P4 = new PropertyInfo();
            final PropertyInfo P5 = new PropertyInfo();
            final PropertyInfo P6 = new PropertyInfo();
            final PropertyInfo P7 = new PropertyInfo();
            final PropertyInfo P8 = new PropertyInfo();
            final PropertyInfo P9 = new PropertyInfo();
            final PropertyInfo P10 = new PropertyInfo();
            final PropertyInfo P11 = new PropertyInfo();
            final PropertyInfo P12 = new PropertyInfo();
            final PropertyInfo P13 = new PropertyInfo();
            final PropertyInfo P14 = new PropertyInfo();
            final PropertyInfo P15 = new PropertyInfo();
            final PropertyInfo P16 = new PropertyInfo();
            PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12,P13,P14,P15,P16};
            int count = 0;
            P1.setName("tcUserName");
            P1.setValue(str_UserName);
            Prps[count] = P1;
            count++;
            P2.setName("tcPassword");
            P2.setValue(str_Password);
            Prps[count] = P2;
            count++;
            P3.setName("tcFirmNumber");
            P3.setValue(Constants.ConLDFirmNum);
            Prps[count] = P3;
            count++;
            P4.setName("tcFinancialYear");
            P4.setValue(Constants.ConLDFinYrs);
            Prps[count] = P4;
            count++;
            P5.setName("tcBranchId");
            P5.setValue(Constants.ConBranchId.trim());
            Prps[count] = P5;
            count++;
            P6.setName("tcDataString");
            P6.setValue(Constants.LD_ConStr);
            Prps[count] = P6;
            count++;
            P7.setName("tnAngleselection");
            P7.setValue("2");
            Prps[count] = P7;
            count++;
            P8.setName("tnoption");
            P8.setValue("7");
            Prps[count] = P8;
            count++;
            P9.setName("tcUserid");
            P9.setValue(Constants.EkycAssignedUser);
            Prps[count] = P9;
            count++;
            P10.setName("tcClientstatus");
            P10.setValue(Constants.EkycUserStatus);
            Prps[count] = P10;
            count++;
            P11.setName("tcFormcode");
            P11.setValue(Constants.eKycFormNumber);
            Prps[count] = P11;
            count++;
            P12.setName("tnNomineeno");
            // Only this value and the label differ from the tab1 request.
            P12.setValue("2");
            Prps[count] = P12;
            count++;
            P13.setName("tlDashBoard");
            P13.setValue("false");
            Prps[count] = P13;
            count++;
            P14.setName("lcCCMDataString");
            P14.setValue(Constants.CCMDataString);
            Prps[count] = P14;
            count++;
            P15.setName("lcCCMUserName");
            P15.setValue(Constants.CCMUserName);
            Prps[count] = P15;
            count++;
            P16.setName("lcCCMPassword");
            P16.setValue(Constants.CCMPassword);
            Prps[count] = P16;
            count++;
            initiateSerViceCall(Method,Prps);

        }catch (Exception E1){
            E1.getMessage();
        }
    }

    /**
     * Same request as the tab1 builder with tnNomineeno 3 and the label "Nominee tab3".
     */
    private void ServiceCallGetEkycDataTab3() {
        try {
            loadingView.start();
            try{
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }catch (Exception E){
                E.getMessage();
            }
            String Method = "getEkycData";
            requestLabel="Nominee tab3";

            String str_UserName = AESUtils.et(Constants.LD_UID).trim();
            String str_Password = AESUtils.et(Constants.LD_PWD).trim();
            final PropertyInfo P1 = new PropertyInfo();
            final PropertyInfo P2 = new PropertyInfo();
            final PropertyInfo P3 = new PropertyInfo();
            final PropertyInfo P4 = new PropertyInfo();
            final PropertyInfo P5 = new PropertyInfo();
            final PropertyInfo P6 = new PropertyInfo();
            final PropertyInfo P7 = new PropertyInfo();
            final PropertyInfo P8 = new PropertyInfo();
            final PropertyInfo P9 = new PropertyInfo();
            final PropertyInfo P10 = new PropertyInfo();
            final PropertyInfo P11 = new PropertyInfo();
            final PropertyInfo P12 = new PropertyInfo();
            final PropertyInfo P13 = new PropertyInfo();
            final PropertyInfo P14 = new PropertyInfo();
            final PropertyInfo P15 = new PropertyInfo();
            final PropertyInfo P16 = new PropertyInfo();
            PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12,P13,P14,P15,P16};
            int count = 0;
            P1.setName("tcUserName");
            P1.setValue(str_UserName);
            Prps[count] = P1;
            count++;
            P2.setName("tcPassword");
            P2.setValue(str_Password);
            Prps[count] = P2;
            count++;
            P3.setName("tcFirmNumber");
            P3.setValue(Constants.ConLDFirmNum);
            Prps[count] = P3;
            count++;
            P4.setName("tcFinancialYear");
            P4.setValue(Constants.ConLDFinYrs);
            Prps[count] = P4;
            count++;
            P5.setName("tcBranchId");
            P5.setValue(Constants.ConBranchId.trim());
            Prps[count] = P5;
            count++;
            P6.setName("tcDataString");
            P6.setValue(Constants.LD_ConStr);
            Prps[count] = P6;
            count++;
            P7.setName("tnAngleselection");
            P7.setValue("2");
            Prps[count] = P7;
            count++;
            P8.setName("tnoption");
            P8.setValue("7");
            Prps[count] = P8;
            count++;
            P9.setName("tcUserid");
            P9.setValue(Constants.EkycAssignedUser);
            Prps[count] = P9;
            count++;
            P10.setName("tcClientstatus");
            P10.setValue(Constants.EkycUserStatus);
            Prps[count] = P10;
            count++;
            P11.setName("tcFormcode");
            P11.setValue(Constants.eKycFormNumber);
            Prps[count] = P11;
            count++;
            P12.setName("tnNomineeno");
            // Only this value and the label differ from the tab1 request.
            P12.setValue("3");
            Prps[count] = P12;
            count++;
            P13.setName("tlDashBoard");
            P13.setValue("false");
            Prps[count] = P13;
            count++;
            P14.setName("lcCCMDataString");
            P14.setValue(Constants.CCMDataString);
            Prps[count] = P14;
            count++;
            P15.setName("lcCCMUserName");
            P15.setValue(Constants.CCMUserName);
            Prps[count] = P15;
            count++;
            P16.setName("lcCCMPassword");
            P16.setValue(Constants.CCMPassword);
            Prps[count] = P16;
            count++;
            initiateSerViceCall(Method,Prps);

        }catch (Exception E1){
            E1.getMessage();
        }
    }

    /**
     * Static forwarders like this one let code holding the activity reach its private parsers and
     * request builders; each needs a live instance, since the targets build alerts and touch the
     * spinner and window from it.
     */
    public static void parseFamilyJson(EKycOpenAccount eKycFamilyMaster, String jsonData) {
        eKycFamilyMaster.jsonFamilyParsing(jsonData);
    }

    public static void parseIntroJson(EKycOpenAccount eKycFamilyMaster, String jsonData) {
        eKycFamilyMaster.jsonIntroParsing(jsonData);
    }

    /**
     * Returns the live list, not a copy; a later parse replaces the field, so an earlier caller
     * keeps holding the old list.
     */
    public static List getFamCodeList(EKycOpenAccount eKycFamilyMaster) {
        return eKycFamilyMaster.FamCodeList;
    }

    public static List getIntroCodeList(EKycOpenAccount eKycFamilyMaster) {
       return eKycFamilyMaster.IntroCodeList;
    }

    /**
     * Picks the light or dark palette from Constants.isDarkMOdeOn; the page background uses a
     * three-colour gradient at angle 270, and all four buttons get the same button gradient. Runs
     * after the buttons are bound in onCreate.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(prerequisiteButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(resendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(prerequisiteButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(resendOtpButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Forwards to the private isValidEmailId so the click handlers and other package code share
     * one email rule.
     */
    public static boolean validateEmail(EKycOpenAccount eKycFamilyMaster, String emailAddress) {
        return eKycFamilyMaster.isValidEmailId(emailAddress);
    }

    public static void parseWebconfigJson(EKycOpenAccount eKycFamilyMaster, String response) {
        eKycFamilyMaster.jsonParsingWebconfig(response);
    }

    /**
     * Forwarders for the nominee tab 2 and tab 3 requests; each starts the spinner and locks the
     * window of the given activity.
     */
    public static void callEkycDataTab2(EKycOpenAccount eKycFamilyMaster) {
        eKycFamilyMaster.ServiceCallGetEkycDataTab2();
    }

    public static void callEkycDataTab3(EKycOpenAccount eKycFamilyMaster) {
        eKycFamilyMaster.ServiceCallGetEkycDataTab3();
    }

    /**
     * Fills the login-type spinner with Branch, Family and Introducer in that order, so Branch is
     * the first item and the initial selection. onCreate calls this after initializeListners, so
     * the selection listener is already attached when the adapter supplies its items.
     */
    private void hardCodedArrayInitialize() {
        loginTypes = new ArrayList();
        loginTypes.add("Branch");
        loginTypes.add("Family");
        loginTypes.add("Introducer");
        loginTypeAdapter = new ArrayAdapter( this, R.layout.spinner_item, loginTypes );
        loginTypeAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        loginTypeSpinner.setAdapter(loginTypeAdapter);
    }

    public static void parseParametersJson(EKycOpenAccount eKycFamilyMaster, String response) {
        eKycFamilyMaster.jsonParsingGetParameters(response);
    }

    /**
     * Attaches every click and selection handler, then installs the input filters through
     * validation(). Must run after the views are bound in onCreate.
     */
    private void initializeListners() {
        familyCodeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                       // In both branches the picker is built over the current family list, the
                       // field it fills and the spinner view, then shown.
                       if(Constants.lastSelClient.equals(familyCodeInput.getText().toString()))
                       {
                           new EkycFamilyAlert(EKycOpenAccount.this, getFamCodeList(EKycOpenAccount.this), familyCodeInput,loadingView).Alert();
                       }else{
                           new EkycFamilyAlert(EKycOpenAccount.this, getFamCodeList(EKycOpenAccount.this), familyCodeInput,loadingView).Alert();
                       }
                }catch (Exception E1){
                    E1.getMessage();
                }
            }
        });

        introCodeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same picker for the introducer field, built over IntroCodeList instead.
                    if(Constants.lastSelClient.equals(introCodeInput.getText().toString()))
                    {
                        new EkycFamilyAlert(EKycOpenAccount.this, getIntroCodeList(EKycOpenAccount.this), introCodeInput,loadingView).Alert();
                    }else{
                        new EkycFamilyAlert(EKycOpenAccount.this, getIntroCodeList(EKycOpenAccount.this), introCodeInput,loadingView).Alert();
                    }
                }catch (Exception E1){
                    E1.getMessage();
                }
            }
        });

        loginTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Enables only the code field that matches the choice and empties the other,
                    // so a code left from an earlier choice is not sent; switching from Family to
                    // Introducer clears familyCodeInput. Branch disables and empties both.
                    // Matching ignores case, and any exception is swallowed.
                    loginType = loginTypeSpinner.getSelectedItem().toString();
                    if (loginType.equalsIgnoreCase("family")) {
                        familyCodeInput.setEnabled(true);
                        introCodeInput.setEnabled(false);
                        introCodeInput.setText("");
                        familyCodeInput.setHint("please select code");
                    } else if (loginType.equalsIgnoreCase("introducer")) {
                        introCodeInput.setEnabled(true);
                        familyCodeInput.setEnabled(false);
                        familyCodeInput.setText("");
                        introCodeInput.setHint("please select code");
                    } else if (loginType.equalsIgnoreCase("branch")) {
                        familyCodeInput.setEnabled(false);
                        introCodeInput.setEnabled(false);
                        introCodeInput.setText("");
                        familyCodeInput.setText("");
                    }
                } catch (Exception E1) {
                    E1.getMessage();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        prerequisiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the help URL by appending Prerequisite.txt to Constants.Ekycdocument;
                // Prerequisite fetches it off the main thread and shows it in a dialog.
                String urlPath = Constants.Ekycdocument+"Prerequisite.txt";
                Prerequisite(EKycOpenAccount.this, urlPath);
            }
        });

        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshots every input, including the codes and OTP fields, though only name,
                // email, mobile and location are checked before the request.
                loginType = loginTypeSpinner.getSelectedItem().toString();
                clientName = AppUtils.trimmedEditText(fullNameInput);
                emailAddress = AppUtils.trimmedEditText(emailInput);
                mobileNumber = AppUtils.trimmedEditText(mobileInput);
                clientLocation = AppUtils.trimmedEditText(locationInput);
                familyCode = AppUtils.trimmedEditText(familyCodeInput);
                introducerCode = AppUtils.trimmedEditText(introCodeInput);
                mobileOtp = AppUtils.trimmedEditText(mobileOtpInput);
                emailOtp = AppUtils.trimmedEditText(emailOtpInput);

                // Each of the four values must be non-empty after trimming; otherwise a toast is
                // shown, the mobile OTP field loses focus and nothing is sent.
                if (clientName.isEmpty() || emailAddress.isEmpty() || mobileNumber.isEmpty() || clientLocation.isEmpty()) {
                    Toast.makeText(EKycOpenAccount.this, "Please enter all details", Toast.LENGTH_SHORT).show();
                    mobileOtpInput.clearFocus();
                }
                else {

                    // The email must then match isValidEmailId and the mobile must be exactly 10
                    // characters. LengthFilter(10) already caps the field, so this rejects only
                    // shorter numbers: "98765" has length 5 and gets the mobile toast.
                    if (validateEmail(EKycOpenAccount.this, emailAddress)) {
                        if (mobileNumber.length() == 10) {
                            // getWebconfig only starts the chain; the OTP request itself follows
                            // later, from the web-config reply.
                            getWebconfig();
                            System.out.println("send otp      mobile null email : null");
                        } else {
                            Toast.makeText(EKycOpenAccount.this, "Please enter Correct Mobile number", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(EKycOpenAccount.this, "Please enter Correct email id", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same snapshot and the same three checks as the send handler; the only difference
                // is otpClearFlag reset to false before the web-config request, so lbClearotp goes
                // out as false.
                loginType = loginTypeSpinner.getSelectedItem().toString();
                clientName = AppUtils.trimmedEditText(fullNameInput);
                emailAddress = AppUtils.trimmedEditText(emailInput);
                mobileNumber = AppUtils.trimmedEditText(mobileInput);
                clientLocation = AppUtils.trimmedEditText(locationInput);
                familyCode = AppUtils.trimmedEditText(familyCodeInput);
                introducerCode = AppUtils.trimmedEditText(introCodeInput);
                mobileOtp = AppUtils.trimmedEditText(mobileOtpInput);
                emailOtp = AppUtils.trimmedEditText(emailOtpInput);

                if (clientName.isEmpty() || emailAddress.isEmpty() || mobileNumber.isEmpty() || clientLocation.isEmpty()) {
                    Toast.makeText(EKycOpenAccount.this, "Please enter all details", Toast.LENGTH_SHORT).show();
                    mobileOtpInput.clearFocus();
                }
                else {
                    if (validateEmail(EKycOpenAccount.this, emailAddress)) {
                        if (mobileNumber.length() == 10) {
                            otpClearFlag = false;
                            getWebconfig();
                            System.out.println("Resend otp      mobile null email : null");
                        } else {
                            Toast.makeText(EKycOpenAccount.this, "Please enter Correct Mobile number", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(EKycOpenAccount.this, "Please enter Correct email id", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        openAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTPs are read into mobileOtp and emailOtp before their fields are blanked,
                // so methodVerifyOtp still has them.
                loginType = loginTypeSpinner.getSelectedItem().toString();
                clientName = AppUtils.trimmedEditText(fullNameInput);
                emailAddress = AppUtils.trimmedEditText(emailInput);
                mobileNumber = AppUtils.trimmedEditText(mobileInput);
                clientLocation = AppUtils.trimmedEditText(locationInput);
                familyCode = AppUtils.trimmedEditText(familyCodeInput);
                introducerCode = AppUtils.trimmedEditText(introCodeInput);
                mobileOtp = AppUtils.trimmedEditText(mobileOtpInput);
                emailOtp = AppUtils.trimmedEditText(emailOtpInput);
                mobileOtpInput.setText(null);
                emailOtpInput.setText(null);
                // The client details reach Constants before validation, so they are stored even
                // when the check below fails.
                Constants.UserMobileNo = AppUtils.trimmedEditText(mobileInput);
                Constants.UserEmailId = AppUtils.trimmedEditText(emailInput);
                Constants.EkycClientName = AppUtils.trimmedEditText(fullNameInput);
                Constants.EkycClientLocation = AppUtils.trimmedEditText(locationInput);

                // All six values must be non-empty; unlike send, the email format and mobile
                // length are not checked again here.
                if (clientName.isEmpty() || emailAddress.isEmpty() || mobileNumber.isEmpty() || clientLocation.isEmpty() || mobileOtp.isEmpty() || emailOtp.isEmpty()) {
                    Toast.makeText(EKycOpenAccount.this, "Please enter all details", Toast.LENGTH_SHORT).show();
                } else {
                    // Confirmotp goes out with the label "Verify OTP", which has no JSON branch in
                    // initiateSerViceCall.
                    methodVerifyOtp();
                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup inflates user_profile, then onPrepareOptionsMenu clears and
                // re-inflates it and sets the welcome title, so the profile item appears once with
                // the user's name.
                PopupMenu popupMenu = new PopupMenu(EKycOpenAccount.this,v);
                popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
                onPrepareOptionsMenu(popupMenu.getMenu());
                popupMenu.show();
            }
        });

        // Filters are installed last, once every field they touch has been bound.
        validation();

    }

    /**
     * Shows helpPageContent as HTML in a WebView inside a cancelable dialog without a title, using
     * the Theme_Dialog style. It must run on the main thread, and Prerequisite posts it there. If
     * anything throws, a runnable posted 100 ms later unlocks the host window and toasts the
     * exception message.
     */
    public static void showDialog(final Activity host) {

        try {

            final Dialog dialogDisplayer = new Dialog(host,
                    R.style.Theme_Dialog);
            dialogDisplayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogDisplayer.setCancelable(true);
            dialogDisplayer.setContentView(R.layout.layout_alert_helppreview_ekyc);
            WebView wv = (WebView) dialogDisplayer.findViewById(R.id.webview);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setSafeBrowsingEnabled(true);
            // A null base URL with text/html and utf-8 renders the fetched text directly as a
            // page.
            wv.loadDataWithBaseURL(null, helpPageContent,
                    "text/html", "utf-8", null);

            dialogDisplayer.show();

        } catch (final Exception exception) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(host,exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }
    }

    /**
     * Kills this process by its own pid, then calls System.exit with status 10.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP, then kills the current
     * process. When the package has no launch intent, nothing happens and the current screen
     * stays.
     */
    public static void restartApp(Context context){
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            killCurrentProcess();
        }
    }

    /**
     * Clears helpPageContent, then on a new thread reads the URL line by line and appends each
     * line with no separator, so "<p>A</p>" and "<p>B</p>" on two lines become "<p>A</p><p>B</p>".
     * After the read, showDialog is posted to the main looper with a 10 ms delay. An IOException
     * is caught silently, and no dialog appears.
     */
    public static void Prerequisite(final Activity activity, final String url) {
        helpPageContent = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Assigned on the worker thread, just before the stream is opened.
                    prerequisiteUrl = new URL(url);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(prerequisiteUrl.openStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        helpPageContent += line;
                    }
                    reader.close();
                    System.out.println(helpPageContent);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(activity);
                        }
                    }, 10);

                } catch (final IOException e) {
                }
            }
        }).start();
    }

    /**
     * Name filters run in array order: AllCaps upper-cases the inserted text, LengthFilter caps
     * the name at 100 characters, then the last filter keeps an inserted chunk only if every
     * character is a letter, digit or space. A rejected chunk is dropped whole, so pasting "AB-C"
     * inserts nothing. The email field gets no filter.
     */
    private void validation() {
        fullNameInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps(),new InputFilter.LengthFilter(100), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                // A deletion passes an empty source, which fails the + pattern and returns "", the
                // same as the deletion itself, so deleting text still works.
                boolean valid = src.toString().matches("[a-zA-Z0-9 ]+");
                return valid ? src : "";

            }
        } });

        // Mobile and both OTP fields are capped at 10 characters and location at 20; AllCaps
        // leaves digits alone but upper-cases any letter typed.
        mobileInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps(),new InputFilter.LengthFilter(10) });
        locationInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps(),new InputFilter.LengthFilter(20) });
        mobileOtpInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps(),new InputFilter.LengthFilter(10) });
        emailOtpInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps(),new InputFilter.LengthFilter(10) });
    }

    /**
     * Sends one SOAP 1.1 call on a new thread to Constants.CED_URL, with SOAP action
     * CED_SOAP_ACTION plus the method name and the properties added in array order; dotNet and
     * implicitTypes set the envelope's serialisation style. The reply is taken as a string from
     * getResponse.
     */
    private void initiateSerViceCall(String Method, PropertyInfo[] Prps) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String SOAP_ACTION = Constants.CED_SOAP_ACTION + Method;
                    HttpTransportSE transportSE = new HttpTransportSE(Constants.CED_URL);
                    SoapObject request = new SoapObject(Constants.CED_NAMESPACE, Method);
                    if (Prps != null) {
                        for (int i = 0; i < Prps.length; i++) {
                            request.addProperty(Prps[i]);
                        }
                    }
                    SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    soapEnvelope.dotNet = true;
                    soapEnvelope.implicitTypes = true;
                    soapEnvelope.setOutputSoapObject(request);
                    transportSE.call(SOAP_ACTION, soapEnvelope);
                    transportSE.getServiceConnection();
                    String result = soapEnvelope.getResponse().toString();
                    if (!result.trim().startsWith("{")) { // the main service's form ("99~", "01~", empty, error text) goes on as EKycOpenAccount$17 reads it
                        new EKycOpenAccount$17(EKycOpenAccount.this, Method, Prps).fileHandler(result);
                        return;
                    }
                    // A JSON reply goes to the parser that matches requestLabel when the reply
                    // arrives, not when the call began, so a builder that runs in between changes
                    // which parser receives it. Labels other than these four, such as "Verify
                    // OTP", "Open Account" or "getstatus", get no JSON handling here.
                    if (requestLabel == "default") {
                        jsonParsingDefaultValues(result);
                    }else if (requestLabel == "parameters") {
                        jsonParsingGetParameters(result);
                    } else if (requestLabel == "webconfig") {
                        jsonParsingWebconfig(result);
                    } else if (requestLabel == "Send OTP") {
                        jsonPArsing(result);
                    }

                }catch (final Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(EKycOpenAccount.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }
            }
        }).start();
    }

    private boolean isValidEmailId(String email) {
        return Pattern.compile("^[\\w!#$%&amp;'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&amp;'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$").matcher(email).matches();
    }

    /**
     * Forwarder for the nominee tab 1 request, matching the tab 2 and tab 3 forwarders above.
     */
    public static void callEkycDataTab1(EKycOpenAccount eKycFamilyMaster) {
        eKycFamilyMaster.ServiceCallGetEkycDataTab1();
    }

    /**
     * Called on the worker thread once a rejected form's status is stored; the OTP request is
     * sent from the main thread.
     */
    public static void onStatusReceived(EKycOpenAccount eKycFamilyMaster) {
        new Handler(Looper.getMainLooper()).postDelayed(new SendOtpRunnable(eKycFamilyMaster), 100);
    }

    /**
     * Parses the GT array into a new FamCodeList of FamilyMasterGetSet rows holding OOWNCODE,
     * FIBSACCT and BRCODE. A missing, blank or "null" value is stored as a single space rather
     * than an empty string. If the JSON or the GT key is bad, the exception comes before the new
     * list is assigned, so the previous list stays; a failure inside the loop leaves the new list
     * partly filled.
     */
    private void jsonFamilyParsing(String response) {
        try {
            JSONObject jsnobjectMain = new JSONObject(response);
            JSONArray jsonArray = jsnobjectMain.getJSONArray("GT");
            FamCodeList = new ArrayList<FamilyMasterGetSet>();
            if(jsonArray.length()!= 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    FamilyMasterGetSet FamCodeList1 = new FamilyMasterGetSet();
                    JSONObject jsnobject = jsonArray.getJSONObject(i);
                    if(jsnobject.has("OOWNCODE") &&  !jsnobject.getString("OOWNCODE").trim().equals("") && !jsnobject.getString("OOWNCODE").equals("null") && !jsnobject.getString("OOWNCODE").equals(null)){
                        FamCodeList1.setOOWNCODE(jsnobject.getString("OOWNCODE").trim());}
                    else{FamCodeList1.setOOWNCODE(" ");}
                    if(jsnobject.has("FIBSACCT") && !jsnobject.getString("FIBSACCT").trim().equals("") && !jsnobject.getString("FIBSACCT").equals("null") && !jsnobject.getString("FIBSACCT").equals(null)){
                        FamCodeList1.setFIBSACCT(jsnobject.getString("FIBSACCT").trim());}
                    else{FamCodeList1.setFIBSACCT(" ");}
                    if(jsnobject.has("BRCODE") && !jsnobject.getString("BRCODE").trim().equals("") && !jsnobject.getString("BRCODE").equals("null") && !jsnobject.getString("BRCODE").equals(null)){
                        FamCodeList1.setBRCODE(jsnobject.getString("BRCODE").trim());
                    }
                    else{FamCodeList1.setBRCODE(" ");}
                    FamCodeList.add(FamCodeList1);
                }
            }
            else{
                // An empty GT shows "No Record Found" on the main looper after 1000 ms; the OK
                // button only dismisses, and neither the spinner nor the window flags are touched
                // here.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog.Builder alert = new AlertDialog.Builder(EKycOpenAccount.this, R.style.MyAlertDialogTheme);
                        alert.setTitle("Alert");
                        alert.setMessage("No Record Found");
                        alert.setCancelable(false);
                        AlertDialog alertDialog = alert.create();
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Same shape as the family parse, but fills IntroCodeList and reads CINTRODUCERSTATE in place
     * of BRCODE, with the same single-space placeholder for empty values.
     */
    private void jsonIntroParsing(String response) {
        try {
            JSONObject jsnobjectMain = new JSONObject(response);
            JSONArray jsonArray = jsnobjectMain.getJSONArray("GT");
            IntroCodeList = new ArrayList<FamilyMasterGetSet>();
            if(jsonArray.length()!= 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    FamilyMasterGetSet FamCodeList1 = new FamilyMasterGetSet();
                    JSONObject jsnobject = jsonArray.getJSONObject(i);
                    if(jsnobject.has("OOWNCODE") &&  !jsnobject.getString("OOWNCODE").trim().equals("") && !jsnobject.getString("OOWNCODE").equals("null") && !jsnobject.getString("OOWNCODE").equals(null)){
                        FamCodeList1.setOOWNCODE(jsnobject.getString("OOWNCODE").trim());}
                    else{FamCodeList1.setOOWNCODE(" ");}
                    if(jsnobject.has("FIBSACCT") && !jsnobject.getString("FIBSACCT").trim().equals("") && !jsnobject.getString("FIBSACCT").equals("null") && !jsnobject.getString("FIBSACCT").equals(null)){
                        FamCodeList1.setFIBSACCT(jsnobject.getString("FIBSACCT").trim());}
                    else{FamCodeList1.setFIBSACCT(" ");}
                    if(jsnobject.has("CINTRODUCERSTATE") && !jsnobject.getString("CINTRODUCERSTATE").trim().equals("") && !jsnobject.getString("CINTRODUCERSTATE").equals("null") && !jsnobject.getString("CINTRODUCERSTATE").equals(null)){
                        FamCodeList1.setCINTRODUCERSTATE(jsnobject.getString("CINTRODUCERSTATE").trim());}
                    else{FamCodeList1.setCINTRODUCERSTATE(" ");}
                    IntroCodeList.add(FamCodeList1);
                }
            }
            else{
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog.Builder alert = new AlertDialog.Builder(EKycOpenAccount.this, R.style.MyAlertDialogTheme);
                        alert.setTitle("Alert");
                        alert.setMessage("No Record Found");
                        alert.setCancelable(false);
                        AlertDialog alertDialog = alert.create();
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Builds arrEkycData from GT, one EKYCAllDataGetSet per row, trimming each field and storing
     * "" for a missing or "null" value; blank strings are kept, unlike the single-space rule of
     * the family parse. CEQUITYFIRM and CCOMMODITYFIRM are also copied into Constants, so with
     * several rows the last row's values remain there.
     */
    private void jsonParsingGetParameters(String response) {
        try {
            JSONObject jsnobjectMain = new JSONObject(response);
            JSONArray jsonArray = jsnobjectMain.getJSONArray("GT");
            arrEkycData = new ArrayList<EKYCAllDataGetSet>();
            if(jsonArray.length()!= 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    EKYCAllDataGetSet FamCodeList1 = new EKYCAllDataGetSet();
                    JSONObject jsnobject = jsonArray.getJSONObject(i);
                    if(jsnobject.has("CEQUITYFIRM") &&  !jsnobject.getString("CEQUITYFIRM").equals("null")){
                        FamCodeList1.setCEQUITYFIRM(jsnobject.getString("CEQUITYFIRM").trim());
                        Constants.CEQUITYFIRM = jsnobject.getString("CEQUITYFIRM").trim();
                    }
                    else{FamCodeList1.setCEQUITYFIRM("");}
                    if(jsnobject.has("CCOMMODITYFIRM") &&  !jsnobject.getString("CCOMMODITYFIRM").equals("null")){
                        FamCodeList1.setCCOMMODITYFIRM(jsnobject.getString("CCOMMODITYFIRM").trim());
                        Constants.CCOMMODITYFIRM = jsnobject.getString("CCOMMODITYFIRM").trim();
                    }
                    else{FamCodeList1.setCCOMMODITYFIRM("");}
                    if(jsnobject.has("CAUTOGENERATECODE") &&  !jsnobject.getString("CAUTOGENERATECODE").equals("null")){FamCodeList1.setCAUTOGENERATECODE(jsnobject.getString("CAUTOGENERATECODE").trim());}
                    else{FamCodeList1.setCAUTOGENERATECODE("");}
                    if(jsnobject.has("CCDSLMASTERPOAID") &&  !jsnobject.getString("CCDSLMASTERPOAID").equals("null")){FamCodeList1.setCCDSLMASTERPOAID(jsnobject.getString("CCDSLMASTERPOAID").trim());}
                    else{FamCodeList1.setCCDSLMASTERPOAID("");}
                    if(jsnobject.has("CNSDLMASTERPOAID") &&  !jsnobject.getString("CNSDLMASTERPOAID").equals("null")){FamCodeList1.setCNSDLMASTERPOAID(jsnobject.getString("CNSDLMASTERPOAID").trim());}
                    else{FamCodeList1.setCNSDLMASTERPOAID("");}
                    if(jsnobject.has("CEMAILTO") &&  !jsnobject.getString("CEMAILTO").equals("null")){FamCodeList1.setCEMAILTO(jsnobject.getString("CEMAILTO").trim());}
                    else{FamCodeList1.setCEMAILTO("");}
                    if(jsnobject.has("CEMAILCC") &&  !jsnobject.getString("CEMAILCC").equals("null")){FamCodeList1.setCEMAILCC(jsnobject.getString("CEMAILCC").trim());}
                    else{FamCodeList1.setCEMAILCC("");}
                    if(jsnobject.has("CBROKERAGEFLAG") &&  !jsnobject.getString("CBROKERAGEFLAG").equals("null")){FamCodeList1.setCBROKERAGEFLAG(jsnobject.getString("CBROKERAGEFLAG").trim());}
                    else{FamCodeList1.setCBROKERAGEFLAG("");}
                    if(jsnobject.has("CBROKERAGECODE") &&  !jsnobject.getString("CBROKERAGECODE").equals("null")){FamCodeList1.setCBROKERAGECODE(jsnobject.getString("CBROKERAGECODE").trim());}
                    else{FamCodeList1.setCBROKERAGECODE("");}
                    if(jsnobject.has("CEKYCSERVICEURL") &&  !jsnobject.getString("CEKYCSERVICEURL").equals("null")){FamCodeList1.setCEKYCSERVICEURL(jsnobject.getString("CEKYCSERVICEURL").trim());}
                    else{FamCodeList1.setCEKYCSERVICEURL("");}
                    if(jsnobject.has("CESIGNREASONNEW") &&  !jsnobject.getString("CESIGNREASONNEW").equals("null")){FamCodeList1.setCESIGNREASONNEW(jsnobject.getString("CESIGNREASONNEW").trim());}
                    else{FamCodeList1.setCESIGNREASONNEW("");}
                    if(jsnobject.has("CESIGNREASONREKYC") &&  !jsnobject.getString("CESIGNREASONREKYC").equals("null")){FamCodeList1.setCESIGNREASONREKYC(jsnobject.getString("CESIGNREASONREKYC").trim());}
                    else{FamCodeList1.setCESIGNREASONREKYC("");}
                    if(jsnobject.has("CESIGNSTAMPLOCATION") &&  !jsnobject.getString("CESIGNSTAMPLOCATION").equals("null")){FamCodeList1.setCESIGNSTAMPLOCATION(jsnobject.getString("CESIGNSTAMPLOCATION").trim());}
                    else{FamCodeList1.setCESIGNSTAMPLOCATION("");}
                    if(jsnobject.has("CESIGNAPP") &&  !jsnobject.getString("CESIGNAPP").equals("null")){FamCodeList1.setCESIGNAPP(jsnobject.getString("CESIGNAPP").trim());}
                    else{FamCodeList1.setCESIGNAPP("");}
                    if(jsnobject.has("CESIGNURL") &&  !jsnobject.getString("CESIGNURL").equals("null")){FamCodeList1.setCESIGNURL(jsnobject.getString("CESIGNURL").trim());}
                    else{FamCodeList1.setCESIGNURL("");}
                    if(jsnobject.has("CHELPMOBILE") &&  !jsnobject.getString("CHELPMOBILE").equals("null")){FamCodeList1.setCHELPMOBILE(jsnobject.getString("CHELPMOBILE").trim());}
                    else{FamCodeList1.setCHELPMOBILE("");}
                    if(jsnobject.has("CHELPEMAIL") &&  !jsnobject.getString("CHELPEMAIL").equals("null")){FamCodeList1.setCHELPEMAIL(jsnobject.getString("CHELPEMAIL").trim());}
                    else{FamCodeList1.setCHELPEMAIL("");}
                    if(jsnobject.has("NEXPIRETIME") &&  !jsnobject.getString("NEXPIRETIME").equals("null")){FamCodeList1.setNEXPIRETIME(jsnobject.getString("NEXPIRETIME").trim());}
                    else{FamCodeList1.setNEXPIRETIME("");}
                    if(jsnobject.has("CBIOMETRICURL") &&  !jsnobject.getString("CBIOMETRICURL").equals("null")){FamCodeList1.setCBIOMETRICURL(jsnobject.getString("CBIOMETRICURL").trim());}
                    else{FamCodeList1.setCBIOMETRICURL("");}
                    if(jsnobject.has("CBIOMETRICKEY") &&  !jsnobject.getString("CBIOMETRICKEY").equals("null")){FamCodeList1.setCBIOMETRICKEY(jsnobject.getString("CBIOMETRICKEY").trim());}
                    else{FamCodeList1.setCBIOMETRICKEY("");}
                    if(jsnobject.has("CINSTAACCOUNT") &&  !jsnobject.getString("CINSTAACCOUNT").equals("null")){FamCodeList1.setCINSTAACCOUNT(jsnobject.getString("CINSTAACCOUNT").trim());}
                    else{FamCodeList1.setCINSTAACCOUNT("");}
                    if(jsnobject.has("CRESTRICTOTHERDP") &&  !jsnobject.getString("CRESTRICTOTHERDP").equals("null")){FamCodeList1.setCRESTRICTOTHERDP(jsnobject.getString("CRESTRICTOTHERDP").trim());}
                    else{FamCodeList1.setCRESTRICTOTHERDP("");}
                    if(jsnobject.has("CDPSELECTION") &&  !jsnobject.getString("CDPSELECTION").equals("null")){FamCodeList1.setCDPSELECTION(jsnobject.getString("CDPSELECTION").trim());}
                    else{FamCodeList1.setCDPSELECTION("");}
                    if(jsnobject.has("CKRAPDFEXPORT") &&  !jsnobject.getString("CKRAPDFEXPORT").equals("null")){FamCodeList1.setCKRAPDFEXPORT(jsnobject.getString("CKRAPDFEXPORT").trim());}
                    else{FamCodeList1.setCKRAPDFEXPORT("");}
                    if(jsnobject.has("CPOAPDFEXPORT") &&  !jsnobject.getString("CPOAPDFEXPORT").equals("null")){FamCodeList1.setCPOAPDFEXPORT(jsnobject.getString("CPOAPDFEXPORT").trim());}
                    else{FamCodeList1.setCPOAPDFEXPORT("");}
                    arrEkycData.add(FamCodeList1);
                }



                // With rows present, after 1000 ms the spinner stops and getDefaultValue is called
                // at once, which restarts the spinner and sets the window lock again, so the
                // screen stays locked until the defaults reply is handled.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try{
                            loadingView.stop();
                            getDefaultValue();
                        }catch (Exception E1){
                            E1.getMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 1000);

            }
            else{
                // With an empty parameter array, the spinner and FLAG_NOT_TOUCHABLE set by
                // getParamters are released (StopLoadingRunnable).
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        new StopLoadingRunnable(EKycOpenAccount.this).run();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Malformed JSON or a missing GT key lands here, and the EKycOpenAccount$18 runnable
            // is run on the main looper after 10 ms.
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    new EKycOpenAccount$18(EKycOpenAccount.this).run();
                }
            }, 10);
        }
    }

    /**
     * Rebuilds arrEkycWebConfig as CKEY/CVALUE pairs, trimmed, with "" for a missing or "null"
     * value. The guard on response passes any non-empty string, and an empty response skips the
     * method body.
     */
    private void jsonParsingWebconfig(String response) {
        try {
            if (!response.equals("") || !response.isEmpty()) {

                JSONObject jsnobjectMain = new JSONObject(response);
                JSONArray jsonArray = jsnobjectMain.getJSONArray("GT");
                arrEkycWebConfig = new ArrayList<EkycWebConfigGetSet>();
                if (jsonArray.length() != 0 && !jsonArray.equals("[]")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        EkycWebConfigGetSet ETPList = new EkycWebConfigGetSet();
                        JSONObject jsnobject = jsonArray.getJSONObject(i);
                        if (jsnobject.has("CKEY") && !jsnobject.getString("CKEY").equals("null")) {
                            ETPList.setCKEY(jsnobject.getString("CKEY").trim());
                        } else {
                            ETPList.setCKEY("");
                        }
                        if (jsnobject.has("CVALUE") && !jsnobject.getString("CVALUE").equals("null")) {
                            ETPList.setCVALUE(jsnobject.getString("CVALUE").trim());
                        } else {
                            ETPList.setCVALUE("");
                        }
                        arrEkycWebConfig.add(ETPList);
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Decides the next step after the web-config list is loaded. If the
                            // first key is APISMSOTP, the OTP request is sent and the second entry
                            // is never read. Otherwise index 1 is read, so a one-row list only
                            // passes this check when its first key matches. Any other list leads
                            // to getParamters instead. The OTP request goes out at the end of
                            // LoadEkycConfigRunnable's steps: it copies the settings into
                            // Constants, opens the account form, reads its status and then sends it.
                            if( arrEkycWebConfig.get(0).getCKEY().equals("APISMSOTP") || (arrEkycWebConfig.size() > 1 && arrEkycWebConfig.get(1).getCKEY().equals("APIEMAILOTP"))) {
                                new LoadEkycConfigRunnable(EKycOpenAccount.this).run();
                            }
                            else{
                                getParamters();
                            }
                        }
                    }, 1000);
                }else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AlertDialog.Builder alert = new AlertDialog.Builder(EKycOpenAccount.this, R.style.MyAlertDialogTheme);
                            alert.setTitle("Alert");
                            alert.setMessage("No Record Found");
                            alert.setCancelable(false);
                            AlertDialog alertDialog = alert.create();
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            alertDialog.show();
                        }
                    }, 1000);
                }
            }
        } catch (final Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(EKycOpenAccount.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Copies the form status from the Updateotp reply into Constants: CASSIGNUSERID, CCLIENTSTATUS
     * and the six DxxxCOMPLETEDON values, each trimmed, with a literal "null" turned into "". With
     * several rows the last row's values remain.
     */
    public void jsonPArsing(String response) {
        try {
            if (!response.equals("") || !response.isEmpty()) {
                JSONObject jsnobjectMain = new JSONObject(response);
                JSONArray jsonArray = jsnobjectMain.getJSONArray("GT");
                if (jsonArray.length() != 0 && !jsonArray.equals("[]")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsnobject = jsonArray.getJSONObject(i);
                        // getString throws when a key is absent, which sends the whole parse to
                        // the catch; fields assigned before the missing key keep their new values
                        // and later ones keep their old values.
                        Constants.EkycAssignedUser = jsnobject.getString("CASSIGNUSERID").trim();
                        if(Constants.EkycAssignedUser.equals("null")){
                            Constants.EkycAssignedUser = "";
                        }
                        Constants.EkycUserStatus = jsnobject.getString("CCLIENTSTATUS").trim();
                            if(Constants.EkycUserStatus.equals("null")){
                                Constants.EkycUserStatus = "";
                            }
                        Constants.EkycProfileCompleted = jsnobject.getString("DPROFILECOMPLETEDON").trim();
                            if(Constants.EkycProfileCompleted.equals("null")){
                                Constants.EkycProfileCompleted = "";
                            }
                        Constants.EkycCheckCompleted = jsnobject.getString("DKYCCOMPLETEDON").trim();

                            if(Constants.EkycCheckCompleted.equals("null")){
                                Constants.EkycCheckCompleted = "";
                            }
                        Constants.EkycNomineeCompleted = jsnobject.getString("DNOMINEECOMPLETEDON").trim();
                            if(Constants.EkycNomineeCompleted.equals("null")){
                                Constants.EkycNomineeCompleted = "";
                            }
                        Constants.EkycBankIncomeCompleted = jsnobject.getString("DBANKNINCOMECOMPLETEDON").trim();
                            if(Constants.EkycBankIncomeCompleted.equals("null")){
                                Constants.EkycBankIncomeCompleted = "";
                            }
                        Constants.EkycTradingCompleted = jsnobject.getString("DSEGMENTCOMPLETEDON").trim();
                            if(Constants.EkycTradingCompleted.equals("null")){
                                Constants.EkycTradingCompleted = "";
                            }
                        Constants.EkycUploadCompleted = jsnobject.getString("DDOCUPLODCOMPLETEDON").trim();
                            if(Constants.EkycUploadCompleted.equals("null")){
                                Constants.EkycUploadCompleted = "";
                            }
                    }
                }

                // These posts run even when GT is empty. Both use the same 1000 ms delay, and the
                // main looper runs messages due at the same time in posting order, so the spinner
                // stops, the window unlocks and the OTP fields are blanked before
                // CheckStatusRunnable runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadingView.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        mobileOtpInput.setText(null);
                        emailOtpInput.setText(null);
                    }
                }, 1000);
                // Then the form status decides the next step: the rejection status or the nominee
                // tabs.
                handler.postDelayed(new CheckStatusRunnable(EKycOpenAccount.this), 1000);
            }
        } catch (final Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(EKycOpenAccount.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Builds arrayDefaultValuesList from GT with CFIELDNAME and CDEFAULTDATA stored untrimmed, and
     * "" for a missing or "null" value. Constants.DefaultData takes the trimmed CDEFAULTDATA of
     * each row in turn, so the last row with a value wins: rows "A " and "B" leave it as "B".
     */
    public void jsonParsingDefaultValues(String response) {
        try {
            if (!response.equals("") || !response.isEmpty()) {
                JSONObject jsnobjectMain = new JSONObject(response);
                JSONArray jsonArray = jsnobjectMain.getJSONArray("GT");
                arrayDefaultValuesList = new ArrayList<EkycDefaultParametersGetSet>();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        EkycDefaultParametersGetSet Ekycparameters = new EkycDefaultParametersGetSet();
                        JSONObject jsnobject = jsonArray.getJSONObject(i);
                        if(jsnobject.has("CFIELDNAME") &&  !jsnobject.getString("CFIELDNAME").equals("null")){
                            Ekycparameters.setCFIELDNAME(jsnobject.getString("CFIELDNAME"));
                        }
                        else{
                            Ekycparameters.setCFIELDNAME("");
                        }
                        if(jsnobject.has("CDEFAULTDATA") &&  !jsnobject.getString("CDEFAULTDATA").equals("null")){
                            Ekycparameters.setCDEFAULTDATA(jsnobject.getString("CDEFAULTDATA"));
                            Constants.DefaultData = jsnobject.getString("CDEFAULTDATA").trim();
                        }
                        else{
                            Ekycparameters.setCDEFAULTDATA("");
                        }
                        arrayDefaultValuesList.add(Ekycparameters);
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 1000);
                }else {
                    // With an empty defaults array, the screen is unlocked and an alert is shown.
                    // With a non-empty array the screen is unlocked without an alert.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();

                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AlertDialog.Builder alert = new AlertDialog.Builder(EKycOpenAccount.this, R.style.MyAlertDialogTheme);
                            alert.setTitle("Alert");
                            alert.setMessage("No Record Found");
                            alert.setCancelable(false);
                            AlertDialog alertDialog = alert.create();
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            alertDialog.show();
                        }
                    }, 1000);
                }
            }
        } catch (final Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(EKycOpenAccount.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Requests getEkycDefaultvalues with firm number, financial year, trimmed branch id and the
     * three CCM values, under the label "default", so the reply reaches jsonParsingDefaultValues.
     * It is the last step of the parameters path, and the defaults parser is what finally unlocks
     * the window.
     */
    public void getDefaultValue() {
        loadingView.start();
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception E) {
            E.getMessage();
        }
        String Method = "getEkycDefaultvalues";
        requestLabel = "default";

        final PropertyInfo P1 = new PropertyInfo();
        final PropertyInfo P2 = new PropertyInfo();
        final PropertyInfo P3 = new PropertyInfo();
        final PropertyInfo P4 = new PropertyInfo();
        final PropertyInfo P5 = new PropertyInfo();
        final PropertyInfo P6 = new PropertyInfo();
        PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6};
        int count = 0;
        P1.setName("tcFirmnumber");
        P1.setValue(Constants.ConLDFirmNum);
        Prps[count] = P1;
        count++;
        P2.setName("tcFinancialYear");
        P2.setValue(Constants.ConLDFinYrs);
        Prps[count] = P2;
        count++;
        P3.setName("tcBranchId");
        P3.setValue(Constants.ConBranchId.trim());
        Prps[count] = P3;
        count++;
        P4.setName("lcCCMDataString");
        P4.setValue(Constants.CCMDataString);
        Prps[count] = P4;
        count++;
        P5.setName("lcCCMUserName");
        P5.setValue(Constants.CCMUserName);
        Prps[count] = P5;
        count++;
        P6.setName("lcCCMPassword");
        P6.setValue(Constants.CCMPassword);
        Prps[count] = P6;
        count++;
        initiateSerViceCall(Method, Prps);
    }

    /**
     * Requests getEkycParameter under the label "parameters", so the reply reaches
     * jsonParsingGetParameters, which chains to getDefaultValue. It sends the same six properties
     * as the defaults request.
     */
    public void getParamters() {
        loadingView.start();
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception E) {
            E.getMessage();
        }
        String Method = "getEkycParameter";
        requestLabel = "parameters";

        String tcFirmnumber = null;
        try {
            tcFirmnumber = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String tcFinancialYear = null;
        try {
            tcFinancialYear = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        final PropertyInfo P1 = new PropertyInfo();
        final PropertyInfo P2 = new PropertyInfo();
        final PropertyInfo P3 = new PropertyInfo();
        final PropertyInfo P4 = new PropertyInfo();
        final PropertyInfo P5 = new PropertyInfo();
        final PropertyInfo P6 = new PropertyInfo();
        PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6};
        int count = 0;
        P1.setName("tcFirmnumber");
        P1.setValue(Constants.ConLDFirmNum);
        Prps[count] = P1;
        count++;
        P2.setName("tcFinancialYear");
        P2.setValue(Constants.ConLDFinYrs);
        Prps[count] = P2;
        count++;
        P3.setName("tcBranchId");
        P3.setValue(Constants.ConBranchId.trim());
        Prps[count] = P3;
        count++;
        P4.setName("lcCCMDataString");
        P4.setValue(Constants.CCMDataString);
        Prps[count] = P4;
        count++;
        P5.setName("lcCCMUserName");
        P5.setValue(Constants.CCMUserName);
        Prps[count] = P5;
        count++;
        P6.setName("lcCCMPassword");
        P6.setValue(Constants.CCMPassword);
        Prps[count] = P6;
        count++;
        initiateSerViceCall(Method, Prps);
    }

    /**
     * First request of the send and resend flow: getWebConfigColl with a single tcOption of "",
     * under the label "webconfig". Its reply decides between the OTP path and the parameters path.
     */
    public void getWebconfig() {
        loadingView.start();
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception E) {
            E.getMessage();
        }
        String Method = "getWebConfigColl";
        requestLabel = "webconfig";

        final PropertyInfo P1 = new PropertyInfo();
        PropertyInfo[] Prps = {P1};
        int count = 0;
        P1.setName("tcOption");
        P1.setValue("");
        Prps[count] = P1;
        count++;
        initiateSerViceCall(Method, Prps);
    }

    /**
     * Requests Updateotp under the label "Send OTP", so the reply reaches jsonPArsing. tcSendotp
     * and tcSendEmailotp go out as null, lbClearotp carries otpClearFlag, and the form is
     * identified by Constants.eKycFormNumber. Each credential is encrypted in its own try, so a
     * failure leaves that property null instead of stopping the request.
     */
    public void methodSendOtp() {
        loadingView.start();
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception E) {
            E.getMessage();
        }
        String Method = "Updateotp";
        requestLabel = "Send OTP";

        String tcuid = null;
        try {
            tcuid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String tcPassword = null;
        try {
            tcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        final PropertyInfo P1 = new PropertyInfo();
        final PropertyInfo P2 = new PropertyInfo();
        final PropertyInfo P3 = new PropertyInfo();
        final PropertyInfo P4 = new PropertyInfo();
        final PropertyInfo P5 = new PropertyInfo();
        final PropertyInfo P6 = new PropertyInfo();
        final PropertyInfo P7 = new PropertyInfo();
        final PropertyInfo P8 = new PropertyInfo();
        final PropertyInfo P9 = new PropertyInfo();
        final PropertyInfo P10 = new PropertyInfo();
        final PropertyInfo P11 = new PropertyInfo();
        final PropertyInfo P12 = new PropertyInfo();
        final PropertyInfo P13 = new PropertyInfo();
        final PropertyInfo P14 = new PropertyInfo();
        PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12,P13,P14};
        int count = 0;

        P1.setName("tcUserName");
        P1.setValue(tcuid);
        Prps[count] = P1;
        count++;
        P2.setName("tcPassword");
        P2.setValue(tcPassword);
        Prps[count] = P2;
        count++;
        P3.setName("tcFirmNumber");
        P3.setValue(Constants.ConLDFirmNum);
        Prps[count] = P3;
        count++;
        P4.setName("tcFinancialYear");
        P4.setValue(Constants.ConLDFinYrs);
        Prps[count] = P4;
        count++;
        P5.setName("tcBranchId");
        P5.setValue(Constants.ConBranchId.trim());
        Prps[count] = P5;
        count++;
        P6.setName("tcDataString");
        P6.setValue(Constants.LD_ConStr);
        Prps[count] = P6;
        count++;
        P7.setName("tnAngleselection");
        P7.setValue("2");
        Prps[count] = P7;
        count++;
        P8.setName("tcFormcode");
        P8.setValue(Constants.eKycFormNumber);
        Prps[count] = P8;
        count++;
        P9.setName("tcSendotp");
        P9.setValue(null);
        Prps[count] = P9;
        count++;
        P10.setName("tcSendEmailotp");
        P10.setValue(null);
        Prps[count] = P10;
        count++;
        P11.setName("lbClearotp");
        P11.setValue(otpClearFlag);
        Prps[count] = P11;
        count++;
        P12.setName("lcCCMDataString");
        P12.setValue(Constants.CCMDataString);
        Prps[count] = P12;
        count++;
        P13.setName("lcCCMUserName");
        P13.setValue(Constants.CCMUserName);
        Prps[count] = P13;
        count++;
        P14.setName("lcCCMPassword");
        P14.setValue(Constants.CCMPassword);
        Prps[count] = P14;
        count++;
        initiateSerViceCall(Method, Prps);
    }

    /**
     * Requests UpdateLoginDetails under the label "Open Account", with the snapshotted name,
     * mobile, email and location, tnOption 1 and an empty tcFormcode. The spinner start is posted
     * to the main looper after 10 ms, while the window flag is set at once.
     */
    public void methodOpenAccount() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.start();
            }
        }, 10);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch(Exception E){ E.getMessage();}
        String Method = "UpdateLoginDetails";
        requestLabel="Open Account";

        String tcuid = null;
        try {
            tcuid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String tcPassword = null;
        try {
            tcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        final PropertyInfo P1 = new PropertyInfo();
        final PropertyInfo P2 = new PropertyInfo();
        final PropertyInfo P3 = new PropertyInfo();
        final PropertyInfo P4 = new PropertyInfo();
        final PropertyInfo P5 = new PropertyInfo();
        final PropertyInfo P6 = new PropertyInfo();
        final PropertyInfo P7 = new PropertyInfo();
        final PropertyInfo P8 = new PropertyInfo();
        final PropertyInfo P9 = new PropertyInfo();
        final PropertyInfo P10 = new PropertyInfo();
        final PropertyInfo P11 = new PropertyInfo();
        final PropertyInfo P12 = new PropertyInfo();
        final PropertyInfo P13 = new PropertyInfo();
        final PropertyInfo P14 = new PropertyInfo();
        final PropertyInfo P15 = new PropertyInfo();
        final PropertyInfo P16 = new PropertyInfo();
        final PropertyInfo P17 = new PropertyInfo();
        final PropertyInfo P18 = new PropertyInfo();
        PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15,P16,P17, P18};
        int count = 0;

        P1.setName("lcUserName");
        P1.setValue(tcuid);
        Prps[count] = P1;
        count++;
        P2.setName("lcPassword");
        P2.setValue(tcPassword);
        Prps[count] = P2;
        count++;
        P3.setName("lcFirmNumber");
        P3.setValue(Constants.ConLDFirmNum);
        Prps[count] = P3;
        count++;
        P4.setName("lcFinancialYear");
        P4.setValue(Constants.ConLDFinYrs);
        Prps[count] = P4;
        count++;
        P5.setName("lcBranchId");
        P5.setValue(Constants.ConBranchId.trim());
        Prps[count] = P5;
        count++;
        P6.setName("lcDataString");
        P6.setValue(Constants.LD_ConStr);
        Prps[count] = P6;
        count++;
        P7.setName("tnAngleselection");
        P7.setValue("2");
        Prps[count] = P7;
        count++;
        P8.setName("tnOption");
        P8.setValue("1");
        Prps[count] = P8;
        count++;
        P9.setName("tcFormcode");
        P9.setValue("");
        Prps[count] = P9;
        count++;
        P10.setName("tcClientname");
        P10.setValue(clientName);
        Prps[count] = P10;
        count++;
        P11.setName("tcMobile");
        P11.setValue(mobileNumber);
        Prps[count] = P11;
        count++;
        P12.setName("tcEmailaddress");
        P12.setValue(emailAddress);
        Prps[count] = P12;
        count++;
        P13.setName("tcLocation");
        P13.setValue(clientLocation);
        Prps[count] = P13;
        count++;
        P14.setName("lcCCMDataString");
        P14.setValue(Constants.CCMDataString);
        Prps[count] = P14;
        count++;
        P15.setName("lcCCMUserName");
        P15.setValue(Constants.CCMUserName);
        Prps[count] = P15;
        count++;
        P16.setName("lcCCMPassword");
        P16.setValue(Constants.CCMPassword);
        Prps[count] = P16;
        count++;
        P17.setName("tcLogintype");
        P17.setValue(loginType);
        Prps[count] = P17;
        count++;
        // The login code follows loginType, ignoring case: Branch sends the trimmed branch id,
        // Family sends familyCode and Introducer sends introducerCode. For any other value the
        // property is added with no value set.
        P18.setName("tclogincode");
        if(loginType.equalsIgnoreCase("Branch")){
            P18.setValue(Constants.ConBranchId.trim());
        }
        else if(loginType.equalsIgnoreCase("Family")){
            P18.setValue(familyCode);
        }
        else if(loginType.equalsIgnoreCase("Introducer")){
            P18.setValue(introducerCode);
        }
        Prps[count] = P18;
        count++;
        initiateSerViceCall(Method,Prps);
    }

    /**
     * Requests getEkycData with tnoption 0 and nominee 0 under the label "GetData"; the assigned
     * user, client status and form number come from Constants as jsonPArsing left them.
     */
    public void methodGetKycData() {
        loadingView.start();
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch(Exception E){ E.getMessage();}
        String Method = "getEkycData";
        requestLabel="GetData";

        String str_UserName = null;
        try {
            str_UserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String str_Password = null;
        try {
            str_Password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        final PropertyInfo P1 = new PropertyInfo();
        final PropertyInfo P2 = new PropertyInfo();
        final PropertyInfo P3 = new PropertyInfo();
        final PropertyInfo P4 = new PropertyInfo();
        final PropertyInfo P5 = new PropertyInfo();
        final PropertyInfo P6 = new PropertyInfo();
        final PropertyInfo P7 = new PropertyInfo();
        final PropertyInfo P8 = new PropertyInfo();
        final PropertyInfo P9 = new PropertyInfo();
        final PropertyInfo P10 = new PropertyInfo();
        final PropertyInfo P11 = new PropertyInfo();
        final PropertyInfo P12 = new PropertyInfo();
        final PropertyInfo P13 = new PropertyInfo();
        final PropertyInfo P14 = new PropertyInfo();
        final PropertyInfo P15 = new PropertyInfo();
        final PropertyInfo P16 = new PropertyInfo();
        PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12,P13,P14,P15,P16};
        int count = 0;
        P1.setName("tcUserName");
        P1.setValue(str_UserName);
        Prps[count] = P1;
        count++;
        P2.setName("tcPassword");
        P2.setValue(str_Password);
        Prps[count] = P2;
        count++;
        P3.setName("tcFirmNumber");
        P3.setValue(Constants.ConLDFirmNum);
        Prps[count] = P3;
        count++;
        P4.setName("tcFinancialYear");
        P4.setValue(Constants.ConLDFinYrs);
        Prps[count] = P4;
        count++;
        P5.setName("tcBranchId");
        P5.setValue(Constants.ConBranchId.trim());
        Prps[count] = P5;
        count++;
        P6.setName("tcDataString");
        P6.setValue(Constants.LD_ConStr);
        Prps[count] = P6;
        count++;
        P7.setName("tnAngleselection");
        P7.setValue("2");
        Prps[count] = P7;
        count++;
        P8.setName("tnoption");
        P8.setValue("0");
        Prps[count] = P8;
        count++;
        P9.setName("tcUserid");
        P9.setValue(Constants.EkycAssignedUser);
        Prps[count] = P9;
        count++;
        P10.setName("tcClientstatus");
        P10.setValue(Constants.EkycUserStatus);
        Prps[count] = P10;
        count++;
        P11.setName("tcFormcode");
        P11.setValue(Constants.eKycFormNumber);
        Prps[count] = P11;
        count++;
        P12.setName("tnNomineeno");
        P12.setValue("0");
        Prps[count] = P12;
        count++;
        P13.setName("tlDashBoard");
        P13.setValue("false");
        Prps[count] = P13;
        count++;
        P14.setName("lcCCMDataString");
        P14.setValue(Constants.CCMDataString);
        Prps[count] = P14;
        count++;
        P15.setName("lcCCMUserName");
        P15.setValue(Constants.CCMUserName);
        Prps[count] = P15;
        count++;
        P16.setName("lcCCMPassword");
        P16.setValue(Constants.CCMPassword);
        Prps[count] = P16;
        count++;
        initiateSerViceCall(Method,Prps);
    }

    /**
     * Requests getEkycData with tnoption 6 under the label "getstatus". Here the encryption runs
     * inside the outer try, so a failure there skips the request silently.
     */
    public void methodGetKycFormStatusData() {
        try {
            loadingView.start();
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception E) {
                E.getMessage();
            }
            String Method = "getEkycData";
            requestLabel = "getstatus";

            String str_UserName = AESUtils.et(Constants.LD_UID).trim();
            String str_Password = AESUtils.et(Constants.LD_PWD).trim();
            final PropertyInfo P1 = new PropertyInfo();
            final PropertyInfo P2 = new PropertyInfo();
            final PropertyInfo P3 = new PropertyInfo();
            final PropertyInfo P4 = new PropertyInfo();
            final PropertyInfo P5 = new PropertyInfo();
            final PropertyInfo P6 = new PropertyInfo();
            final PropertyInfo P7 = new PropertyInfo();
            final PropertyInfo P8 = new PropertyInfo();
            final PropertyInfo P9 = new PropertyInfo();
            final PropertyInfo P10 = new PropertyInfo();
            final PropertyInfo P11 = new PropertyInfo();
            final PropertyInfo P12 = new PropertyInfo();
            final PropertyInfo P13 = new PropertyInfo();
            final PropertyInfo P14 = new PropertyInfo();
            final PropertyInfo P15 = new PropertyInfo();
            final PropertyInfo P16 = new PropertyInfo();
            PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, P16};
            int count = 0;
            P1.setName("tcUserName");
            P1.setValue(str_UserName);
            Prps[count] = P1;
            count++;
            P2.setName("tcPassword");
            P2.setValue(str_Password);
            Prps[count] = P2;
            count++;
            P3.setName("tcFirmNumber");
            P3.setValue(Constants.ConLDFirmNum);
            Prps[count] = P3;
            count++;
            P4.setName("tcFinancialYear");
            P4.setValue(Constants.ConLDFinYrs);
            Prps[count] = P4;
            count++;
            P5.setName("tcBranchId");
            P5.setValue(Constants.ConBranchId.trim());
            Prps[count] = P5;
            count++;
            P6.setName("tcDataString");
            P6.setValue(Constants.LD_ConStr);
            Prps[count] = P6;
            count++;
            P7.setName("tnAngleselection");
            P7.setValue("2");
            Prps[count] = P7;
            count++;
            P8.setName("tnoption");
            P8.setValue("6");
            Prps[count] = P8;
            count++;
            P9.setName("tcUserid");
            P9.setValue(Constants.EkycAssignedUser);
            Prps[count] = P9;
            count++;
            P10.setName("tcClientstatus");
            P10.setValue(Constants.EkycUserStatus);
            Prps[count] = P10;
            count++;
            P11.setName("tcFormcode");
            P11.setValue(Constants.eKycFormNumber);
            Prps[count] = P11;
            count++;
            P12.setName("tnNomineeno");
            P12.setValue("0");
            Prps[count] = P12;
            count++;
            P13.setName("tlDashBoard");
            P13.setValue("false");
            Prps[count] = P13;
            count++;
            P14.setName("lcCCMDataString");
            P14.setValue(Constants.CCMDataString);
            Prps[count] = P14;
            count++;
            P15.setName("lcCCMUserName");
            P15.setValue(Constants.CCMUserName);
            Prps[count] = P15;
            count++;
            P16.setName("lcCCMPassword");
            P16.setValue(Constants.CCMPassword);
            Prps[count] = P16;
            count++;
            initiateSerViceCall(Method, Prps);
        } catch (Exception E1) {
            E1.getMessage();
        }
    }

    /**
     * Requests Confirmotp under the label "Verify OTP", with the mobileOtp and emailOtp snapshots
     * taken by the open-account click and the form number from Constants.eKycFormNumber.
     */
    public void methodVerifyOtp() {
        loadingView.start();
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch(Exception E){ E.getMessage();}
        String Method = "Confirmotp";
        requestLabel="Verify OTP";

        String tcuid = null;
        try {
            tcuid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String tcPassword = null;
        try {
            tcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        final PropertyInfo P1 = new PropertyInfo();
        final PropertyInfo P2 = new PropertyInfo();
        final PropertyInfo P3 = new PropertyInfo();
        final PropertyInfo P4 = new PropertyInfo();
        final PropertyInfo P5 = new PropertyInfo();
        final PropertyInfo P6 = new PropertyInfo();
        final PropertyInfo P7 = new PropertyInfo();
        final PropertyInfo P8 = new PropertyInfo();
        final PropertyInfo P9 = new PropertyInfo();
        final PropertyInfo P10 = new PropertyInfo();
        final PropertyInfo P11 = new PropertyInfo();
        final PropertyInfo P12 = new PropertyInfo();
        final PropertyInfo P13 = new PropertyInfo();
        PropertyInfo[] Prps = {P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12,P13};
        int count = 0;

        P1.setName("tcUserName");
        P1.setValue(tcuid);
        Prps[count] = P1;
        count++;
        P2.setName("tcPassword");
        P2.setValue(tcPassword);
        Prps[count] = P2;
        count++;
        P3.setName("tcFirmNumber");
        P3.setValue(Constants.ConLDFirmNum);
        Prps[count] = P3;
        count++;
        P4.setName("tcFinancialYear");
        P4.setValue(Constants.ConLDFinYrs);
        Prps[count] = P4;
        count++;
        P5.setName("tcBranchId");
        P5.setValue(Constants.ConBranchId.trim());
        Prps[count] = P5;
        count++;
        P6.setName("tcDataString");
        P6.setValue(Constants.LD_ConStr);
        Prps[count] = P6;
        count++;
        P7.setName("tnAngleselection");
        P7.setValue("2");
        Prps[count] = P7;
        count++;
        P8.setName("tcFormcode");
        P8.setValue(Constants.eKycFormNumber);
        Prps[count] = P8;
        count++;
        P9.setName("tcConfirmotp");
        P9.setValue(mobileOtp);
        Prps[count] = P9;
        count++;
        P10.setName("tcConfirmEmailotp");
        P10.setValue(emailOtp);
        Prps[count] = P10;
        count++;
        P11.setName("lcCCMDataString");
        P11.setValue(Constants.CCMDataString);
        Prps[count] = P11;
        count++;
        P12.setName("lcCCMUserName");
        P12.setValue(Constants.CCMUserName);
        Prps[count] = P12;
        count++;
        P13.setName("lcCCMPassword");
        P13.setValue(Constants.CCMPassword);
        Prps[count] = P13;
        count++;
        initiateSerViceCall(Method,Prps);
    }

    /**
     * The night-mode setting is applied before setContentView, so the layout inflates with the
     * chosen light or dark resources.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Constants.isDarkMOdeOn) {
            MyApplication.setLightMode();
        } else {
            MyApplication.setNightMode();
        }

        setContentView(R.layout.activity_ekyc_family_master);

        // A saved bundle means the activity is being recreated. The app is restarted through its
        // launcher when Constants has no login id, or when the most recent task, from
        // getRunningTasks(1), shows another package's activity on top.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        // Installs a VM policy built from an empty builder, which replaces any earlier VM policy
        // with one that enables no checks or penalties.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        TextView tbtext = (TextView) findViewById(R.id.toolTitlenew);

        profileImage = (ImageView) findViewById(R.id.userPro);
        familyCodeInput = (EditText) findViewById(R.id.spnFamCode);
        introCodeInput = (EditText) findViewById(R.id.spnIntroCode);
        fullNameInput = (EditText) findViewById(R.id.edtFullName);
        emailInput = (EditText) findViewById(R.id.edtEmail);
        mobileInput = (EditText) findViewById(R.id.edtMobile);
        locationInput = (EditText) findViewById(R.id.edtLocation);
        mobileOtpInput = (EditText) findViewById(R.id.edtMobileOTP);
        emailOtpInput = (EditText) findViewById(R.id.edtEmailOTP);
        loginTypeSpinner = (Spinner) findViewById(R.id.spnlogintype);
        sendOtpButton = (Button) findViewById(R.id.btnSendOtp);
        resendOtpButton = (Button) findViewById(R.id.btnReSendOTP);
        openAccountButton = (Button) findViewById(R.id.btnOpenAccount);
        prerequisiteButton = (Button) findViewById(R.id.btnPrerequisite);
        loadingView = (RotateLoading) findViewById(R.id.basic);
        sendOtpView = findViewById(R.id.btnSendOtp);
        verifyOtpView = findViewById(R.id.viewVerify);

        // Runs after every view is bound, since it styles the parent layout and all four buttons.
        designSettings();

        LocalDate today = LocalDate.now();
        LocalDate dayOfTheWeek = today.plusMonths(6);

        // Fetches a token from getToken at Constants.EKYCTOKEN_URL on a worker thread, first
        // filling the SOAP action, uid and pwd from their defaults when they are empty; the reply
        // replaces Constants.CED_UID. Any exception ends the loop silently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At most two passes. A non-empty reply without "Internal Server error" or
                    // "ERROR" is kept and ends the loop. An empty reply, or one with "ERROR" but
                    // not "Internal Server error", sets CED_UID to Constants.UID and ends it. Only
                    // a reply containing "Internal Server error" passes both checks and starts the
                    // second pass, which sends the CED_UID then held.
                    for (int i = 0; i < 2; i++) {
                        if (Constants.EKYCTOKEN_SOAP_ACTION.equalsIgnoreCase("")) {
                            Constants.EKYCTOKEN_SOAP_ACTION = Constants.AESSOAPACTIONURL + "getToken";
                        }
                        // equalsIgnoreCase(null) returns false, so only an empty string brings in
                        // the default here.
                        if (Constants.CED_UID.equalsIgnoreCase("")||Constants.CED_UID.equalsIgnoreCase(null)) {
                            Constants.CED_UID = Constants.EKYCUID;
                        }
                        if (Constants.CED_PWD.equalsIgnoreCase("")||Constants.CED_PWD.equalsIgnoreCase(null)) {
                            Constants.CED_PWD = Constants.EKYCPWD;
                        }
                        String SOAP_ACTION = Constants.EKYCTOKEN_SOAP_ACTION;
                        String Method = "getToken";

                        HttpTransportSE transportSE = new HttpTransportSE(Constants.EKYCTOKEN_URL);
                        SoapObject request = new SoapObject(Constants.EKYCTOKEN_NAMESPACE, Method);

                        final PropertyInfo P1 = new PropertyInfo();
                        final PropertyInfo P2 = new PropertyInfo();
                        PropertyInfo[] Prps = {P1, P2};
                        int count = 0;
                        P1.setName("uid");
                        P1.setValue(Constants.CED_UID);
                        Prps[count] = P1;
                        count++;
                        P2.setName("pwd");
                        P2.setValue(Constants.CED_PWD);
                        Prps[count] = P2;
                        count++;
                        if (Prps != null) {
                            for (int j = 0; j < Prps.length; j++) {
                                request.addProperty(Prps[j]);
                            }
                        }
                        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        soapEnvelope.dotNet = true;
                        soapEnvelope.implicitTypes = true;
                        soapEnvelope.setOutputSoapObject(request);

                        transportSE.call(SOAP_ACTION, soapEnvelope);
                        transportSE.getServiceConnection();
                        Object result = soapEnvelope.getResponse().toString();
                        Constants.CED_UID = result.toString();
                        if ((Constants.CED_UID != null) && (!Constants.CED_UID.isEmpty()) && (!Constants.CED_UID.contains("Internal Server error")) && (!Constants.CED_UID.contains("ERROR"))) {
                            break;
                        }
                        if ((Constants.CED_UID == null) || (Constants.CED_UID.isEmpty()) || !Constants.CED_UID.contains("Internal Server error") || !Constants.CED_UID.contains("Internal Server error")) {
                            Constants.CED_UID = Constants.UID;
                            break;
                        }
                    }

                } catch (Exception E1) {
                    E1.getMessage();
                }
            }
        }).start();

        // Listeners are attached before the adapter, so the spinner's first selection reaches the
        // login-type handler and the code fields start out set for Branch.
        initializeListners();
        hardCodedArrayInitialize();
        // The menu screen leaves its reply in Constants.ServiceResp: the family and introducer
        // codes the pickers offer.
        new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$1(this), 10);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears the menu and inflates user_profile each time, so the options menu shows only the
     * profile item titled "Welcome " plus Constants.UserName, replacing what onCreateOptionsMenu
     * inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        menuItem.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clears and re-inflates menu_main, then hides the refrr item; it returns the base Activity
     * result, so the user_profile replacement above is not applied to this menu.
     */
    public boolean preparePopupMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.refrr);
        menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * menu_main is inflated, then preparePopupMenu clears and inflates it again, so each item
     * appears once with refrr hidden. The menus item opens MISReportMenu with
     * FLAG_ACTIVITY_CLEAR_TOP, and returning false leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    startActivity(new Intent(EKycOpenAccount.this, MISReportMenu.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        preparePopupMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Stores a marker string under "textValue", so the saved bundle is present; on recreation
     * onCreate sees it and runs its restart checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

}
