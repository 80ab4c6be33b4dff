/*
 * Lets a client change the registered mobile number and its family-relationship declaration during
 * re-KYC by chaining SOAP calls, each of which runs on its own worker thread. When the view is
 * created, the relationship list is fetched and loaded into the spinner. The send button then
 * requests an OTP for the new number. The save button confirms that OTP, validates the number and
 * relation, and then either leaves the change in shared Constants for e-sign or calls the update
 * service. The field pendingAction tells the shared reply handler which step a reply belongs to,
 * requestState lets replies that arrive after onStop be dropped, and every view change made from a
 * reply is posted to the main looper.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.AppHelpers;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaRekycSpn;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The stored client record is read from NewKycActivity.ArryList.get(0) throughout, so that list
 * must hold at least one entry before this fragment's views are created.
 */
public class RKYCMobileFrag extends Fragment {
    public EditText mobileText, newMobileText, otpText;
    public Button sendOtpButton, saveButton;
    public Spinner familySpinner;
    public TextView cancelText;
    public View rootView;
    /**
     * pendingAction names the step whose reply is awaited: family, sendotp, confirmOtp or
     * validate. The 99~ branch of the reply handler dispatches on it, and it is cleared once a
     * step's reply is consumed. selectedFamily holds the spinner's current relation name and is
     * what the validation call sends.
     */
    public String selectedFamily = "", pendingAction;
    /**
     * mobileFamily is the relation sent by the update call. It is compared with originalFamily,
     * the relation stored on the client record, to detect a request that changes nothing.
     */
    public String mobileFamily = "", originalFamily = "";
    /**
     * otpMobile is the number echoed back in the OTP reply, and otpFamily is the relation selected
     * when the OTP was requested. The save button refuses to confirm if either no longer matches
     * the form.
     */
    public String otpMobile = "", otpFamily = "";
    public LinearLayout otpLayout;
    public ArrayList familyList;
    public ProgressBar progressBar;
    /**
     * Set on the first spinner selection when the stored relation is empty, so that only that
     * automatic first selection is ignored.
     */
    public Boolean familyPrompted = false;
    /**
     * Holds start while a request is in flight; onStop sets it to stop, so a worker thread that
     * finishes later skips handling its reply.
     */
    public String requestState = "";
    /**
     * Captured in onCreateView and used to load the dialog font inside runnables posted from
     * worker threads.
     */
    public FragmentActivity hostActivity;

    /**
     * Requests the relationship lookup list. The 99~ reply is routed by pendingAction family to
     * jsonParsingNationality, which fills familyList and the spinner.
     */
    private void ServiceCallFamily() {//GET FAMILY RELATIONSHIP LIST
        try {
            pendingAction = "family";

            // getCurrentFocus returns null when no view has focus, which makes the next call
            // throw; this catch keeps that from aborting the request.
            try {//SOFT KEYBOARD CLOSES
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            requestState = "start";

            // Only firm, financial year, branch and connection string are sent, because the list
            // is not client specific.
            PropertyInfo propClient = new PropertyInfo(), propFyear = new PropertyInfo(), propBranch = new PropertyInfo(), propConStr = new PropertyInfo();

            propClient.setName("lcFirmNumber");
            propClient.setValue(Constants.ConLDFirmNum);

            propFyear.setName("lcFinancialYear");
            propFyear.setValue(Constants.ConLDFinYrs);

            propBranch.setName("lcBranchId");
            propBranch.setValue(Constants.ConBranchId);

            propConStr.setName("lcDataString");
            propConStr.setValue(Constants.LD_ConStr);

            PropertyInfo[] infoArray = {propClient, propFyear, propBranch, propConStr};
            initiateSerViceCall("getEmailMobileFamily", infoArray);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Records the relation selected at this moment in otpFamily before sending, so the save step
     * can detect a relation change made after the OTP was requested. Indexing familyList by the
     * spinner position assumes the lookup reply has already loaded the list.
     */
    private void ServiceCallOTP() { //SEND OTP REQUEST FOR NEW MOBILE
        Integer pos = familySpinner.getSelectedItemPosition();
        otpFamily = ((LookupGetSet) familyList.get(pos)).getName();
        progressBar.setVisibility(View.VISIBLE);
        disableUI();

        pendingAction = "sendotp";
        requestState = "start";

        PropertyInfo prpClc = new PropertyInfo(), lcFirmNumber = new PropertyInfo(), lcFinancialYear = new PropertyInfo(), lcBranchId = new PropertyInfo(), lcDataString = new PropertyInfo(), tcNewMobile = new PropertyInfo(), tcNewEmailid = new PropertyInfo(), tcOption = new PropertyInfo();

        prpClc.setName("tcClientcode");
        prpClc.setValue(Constants.LD_UID);

        lcFirmNumber.setName("lcFirmnumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);

        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);

        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);

        tcNewMobile.setName("tcNewMobile");
        tcNewMobile.setValue(newMobileText.getText().toString().trim());

        tcNewEmailid.setName("tcNewEmailid");
        tcNewEmailid.setValue("");

        // Only the mobile channel is requested, so the email value goes out empty.
        tcOption.setName("tcOption");
        tcOption.setValue("MOBILE");

        PropertyInfo[] infoArray = {prpClc, lcFirmNumber, lcFinancialYear, lcBranchId, lcDataString, tcNewMobile, tcNewEmailid, tcOption};
        initiateSerViceCall("EkycOtp", infoArray);
    }

    /**
     * Runs after a successful OTP confirmation and sends the new number, flagged M, together with
     * the relation. tcFamily takes the selectedFamily field set by the spinner listener; the local
     * String of the same name declared below only feeds the switch.
     */
    private void ServiceEmailMobileFamily() {//MOBILE VALUE VALIDATION
        pendingAction = "validate";
        String selectedFamily = familySpinner.getSelectedItem().toString();
        switch (selectedFamily) {

        }

        progressBar.setVisibility(View.VISIBLE);
        disableUI();

        requestState = "start";

        PropertyInfo lcFirmNumber = new PropertyInfo(), lcFinancialYear = new PropertyInfo(), lcBranchId = new PropertyInfo(), lcDataString = new PropertyInfo(), prpAngle = new PropertyInfo(), prpClc = new PropertyInfo(), prpCmail = new PropertyInfo(), prpCmdata = new PropertyInfo(), prpCfamilyrel = new PropertyInfo();

        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);

        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);

        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);

        prpAngle.setName("tnAngleselection");
        prpAngle.setValue(Constants.RekycAngleSel);

        prpClc.setName("tcClientcode");
        prpClc.setValue(Constants.LD_UID);

        prpCmail.setName("tcEmailMobileFlag");
        prpCmail.setValue("M");

        prpCmdata.setName("tcEmailMobiledata");
        prpCmdata.setValue(newMobileText.getText().toString().trim());

        prpCfamilyrel.setName("tcFamily");
        prpCfamilyrel.setValue(this.selectedFamily);

        PropertyInfo[] infoArray = {lcFirmNumber, lcFinancialYear, lcBranchId, lcDataString, prpAngle, prpClc, prpCmail, prpCmdata, prpCfamilyrel};
        initiateSerViceCall("ValidateEmailMobileFamily", infoArray);
    }

    /**
     * Performs the final write on the path where RKYCMobileCheckerReq is not Y, reached from the
     * validate reply. Unlike the other requests it goes through initiateSerViceCallUpload, which
     * has its own success and failure handling.
     */
    private void ServiceSave() {//SAVE MOBILE
        try {
            otpText.clearFocus();

            progressBar.setVisibility(View.VISIBLE);
            disableUI();

            try {//SOFT KEYBOARD CLOSES
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

        } catch (Exception e) {
            e.getMessage();
        }

        requestState = "start";

        PropertyInfo propAngle = new PropertyInfo(), propC1 = new PropertyInfo(), propC2 = new PropertyInfo(), propC3 = new PropertyInfo(), propC4 = new PropertyInfo(), propC5 = new PropertyInfo(), propC6 = new PropertyInfo(), propC7 = new PropertyInfo(), propC8 = new PropertyInfo();

        propAngle.setName("tnAngleselection");
        propAngle.setValue(Constants.RekycAngleSel);

        propC1.setName("lcFirmNumber");
        propC1.setValue(Constants.ConLDFirmNum);

        propC2.setName("lcFinancialYear");
        propC2.setValue(Constants.ConLDFinYrs);


        propC3.setName("lcBranchId");
        propC3.setValue(Constants.ConBranchId);

        propC4.setName("lcClientCode");
        propC4.setValue(Constants.LD_UID);

        propC5.setName("lcDataString");
        propC5.setValue(Constants.LD_ConStr);

        propC6.setName("lcMobile");
        propC6.setValue(newMobileText.getText().toString().trim());

        propC7.setName("tlLdccmlink");
        // tlLdccmlink is true only when CCMDataString holds text; an empty string sends false.
        if (Constants.CCMDataString.isEmpty()) {
            propC7.setValue(false);
        } else {
            propC7.setValue(true);
        }
        // Sends mobileFamily rather than selectedFamily. When no relation was stored and the user
        // left the automatic first selection, this therefore goes out as an empty string.
        propC8.setName("tcMobilefamily");
        propC8.setValue(mobileFamily);

        PropertyInfo[] infoArray = {propAngle, propC1, propC2, propC3, propC4, propC5, propC6, propC7, propC8};

        initiateSerViceCallUpload("UpdateMobile", infoArray);

    }

    /**
     * Picks light or dark gradient colours for both buttons from Constants.isDarkMOdeOn; it is
     * called once from onCreateView after the buttons are bound.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {//LIGHT MODE
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {//DARK MODE
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Disables the input widgets themselves, unlike disableUI, which blocks touches on the whole
     * window. Only the validate success path turns the two buttons back on, so this keeps the form
     * locked for an entity N record or a pending mobile request.
     */
    private void diableUI() {
        try {
            mobileText.setEnabled(false);
            newMobileText.setEnabled(false);
            sendOtpButton.setEnabled(false);
            saveButton.setEnabled(false);
            otpText.setEnabled(false);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Runs the request for every step except the final update. It calls the service on a new
     * thread, and a reply starting with the session-expired text raises the session alert. Any
     * other reply goes to fileHandler, but only while requestState is still start. If the call
     * throws, the progress bar is hidden and touches are restored after 100 ms on the main looper.
     */
    private void initiateSerViceCall(final String ServiceName, final PropertyInfo[] info2) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    String response = "";
                    try {

                        response = AndroidUtils.callWebService(ServiceName, info2);

                        // A reply that arrives after onStop is discarded entirely here, including
                        // a session-expired one.
                        if (requestState.equalsIgnoreCase("start")) {
                            if (response.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = response;
                                fileHandler(response);
                            }
                        }

                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                }

                // Sorts the raw reply into three cases: known transport failures, a 99~ success
                // routed by pendingAction, or anything else, which is shown verbatim as an error.
                // This runs on the worker thread, so every view change is posted to the main
                // looper.
                private void fileHandler(final String response) {
                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {

                            }
                        }, 50);

                        // Matches three literal transport failure texts plus an empty reply, and
                        // any reply containing the hostname-resolution text. The alert appears
                        // after 1000 ms and restores touches only when OK is pressed.
                        if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {

                            handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();
                                        }
                                    });
                                    alert.show();

                                    TextView textView = alert.findViewById(android.R.id.message);
                                    Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                                    textView.setTypeface(face);
                                }
                            }, 1000);


                        } else if (response.trim().startsWith("99~")) {
                            // Family step: the text after the first ~ is the JSON body. Splitting
                            // with limit -1 keeps empty trailing fields, so a reply of just 99~
                            // gives ["99", ""] and index 1 still exists.
                            if (pendingAction.equals("family")) {
                                pendingAction = "";
                                jsonParsingNationality(response.split("\\~", -1)[1]);
                            } else if (pendingAction.equalsIgnoreCase("validate")) {
                                // When checker approval is required, nothing is written now. The
                                // new number and RkycmobileFlag 1 are left in Constants,
                                // enableESign is set, and the user is told to e-sign. Otherwise
                                // ServiceSave writes the change immediately.
                                if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y")) {
                                    pendingAction = "";
                                    Constants.RkycmobileFlag = "1";
                                    Constants.RkycNewMobile = newMobileText.getText().toString().trim();
                                    Constants.enableESign = true;

                                    handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            // Re-reads the field on the main thread before it is
                                            // cleared below; the value stored in Constants is
                                            // untrimmed here, unlike the trimmed one set above.
                                            Constants.RkycNewMobile = newMobileText.getText().toString();
                                            Encryption rn = new Encryption();
                                            rn.mobile(Constants.RkycNewMobile.trim());
                                            alertMsg("Your Mobile details have been validated and saved successfully. Please proceed to E-sign for confirmation.");
                                            newMobileText.setText("");
                                            otpText.setText("");
                                            sendOtpButton.setText("Send Otp");
                                            sendOtpButton.setEnabled(true);
                                            saveButton.setEnabled(true);
                                            otpText.clearFocus();
                                            // Stops the resend countdown that drives cancelText,
                                            // so the send button is not re-labelled after the
                                            // reset.
                                            NewKycActivity nka = new NewKycActivity();
                                            nka.stopTimer(cancelText);
                                        }
                                    }, 100);

                                } else {
                                    pendingAction = "";
                                    ServiceSave();
                                }
                            } else if (pendingAction.equalsIgnoreCase("confirmotp")) {
                                handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        ServiceEmailMobileFamily();
                                    }
                                }, 100);

                            } else if (pendingAction.equalsIgnoreCase("sendotp")) {
                                // The reply is split on ~ without a limit, and the third field is
                                // the number the OTP went to. For a reply 99~A~B, otpMobile
                                // becomes B. A reply with fewer than three fields throws into the
                                // catch below, which restores touches.
                                pendingAction = "";
                                String[] parts = response.split("\\~");
                                String subcode = parts[1];
                                otpMobile = parts[2];

                                handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), "OTP has been sent successfully", Toast.LENGTH_LONG).show();
                                        progressBar.setVisibility(View.GONE);
                                        // The label change and the now-visible OTP row mark that a
                                        // code is outstanding; the countdown started next uses
                                        // Constants.resendTimer with cancelText and this button.
                                        sendOtpButton.setText("Resend Otp");
                                        otpLayout.setVisibility(View.VISIBLE);
                                        NewKycActivity nka = new NewKycActivity();
                                        nka.startService(Constants.resendTimer, cancelText, sendOtpButton);
                                        enableUI();
                                    }
                                }, 1000);
                            }

                        } else {//IF FAILED
                            // Covers every reply without 99~, such as a server error text, which
                            // is shown as the alert message after 1000 ms.
                            handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alert = AppUtils.createTitleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                                    alert.setMessage(response.trim());
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();
                                        }
                                    });
                                    alert.show();

                                    TextView textView = alert.findViewById(android.R.id.message);
                                    Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                                    textView.setTypeface(face);
                                }
                            }, 1000);
                        }

                    } catch (NullPointerException e) {
                        // Reached when the reply is null or a view is missing; the UI is unlocked
                        // after 100 ms without any message.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);

                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);

                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            }).start();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses a reply of the form {GT: [{CFAMILYRELATION: ...}, ...]} into a new familyList, with
     * one LookupGetSet per element in order. A missing key or the text null becomes an empty name,
     * so list positions stay aligned with spinner positions. The adapter is attached after 1000 ms
     * on the main looper, and then the stored relation is selected.
     */
    private void jsonParsingNationality(String jsonresponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonresponse);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            familyList = new ArrayList();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet detail = new LookupGetSet();
                    JSONObject object = jsonArray.getJSONObject(i);
                    // The text null is checked as a string because org.json returns a JSON null
                    // through getString as that text.
                    if (object.has("CFAMILYRELATION") && !object.getString("CFAMILYRELATION").equals("null")) {
                        detail.setName(object.getString("CFAMILYRELATION").trim());
                    } else {
                        detail.setName("");
                    }

                    familyList.add(detail);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            CustAdaRekycSpn familyAdapter = new CustAdaRekycSpn(getActivity(), familyList);
                            familySpinner.setAdapter(familyAdapter);
                            // setSpinText selects the last item whose toString contains the stored
                            // relation. The loop below then selects the last exact,
                            // case-insensitive name match, and that choice stands when both loops
                            // find one. With an empty stored relation, position 0 is selected and
                            // the loop is skipped.
                            setSpinText(familySpinner, NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim());
                            try {
                                String familyRelationship = NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim();
                                if (!familyRelationship.isEmpty()) {
                                    for (int i = 0; i < familyList.size(); i++) {
                                        LookupGetSet occ = (LookupGetSet) familyList.get(i);
                                        if (occ.getName().trim().equalsIgnoreCase(familyRelationship)) {
                                            familySpinner.setSelection(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);

            } else {
                // An empty GT array leaves familyList empty and the spinner with no adapter, so
                // the send and save handlers cannot read a relation.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {

                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows a modal alert used for validation messages and results. Pressing OK restores window
     * touches after 100 ms, which is how flows that called disableUI are unlocked on their success
     * paths.
     */
    public void alertMsg(final String message) {
        try {
            AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alert.setTitle("Alert");
            alert.setCancelable(false);
            alert.setMessage(message);
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            enableUI();
                        }
                    }, 100);
                }
            });
            alert.show();
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
            textView.setTypeface(face);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends the OTP for verification under option subCode; the save button passes REKYC-MOBILE.
     * The mobile OTP is encrypted with AESUtils.et, and if that throws, the entered text is sent
     * unchanged. A 99~ reply leads to the validate step.
     */
    public void confirmOtp(final String subCode, final String mobileOTP, final String emailOTP) {
        requestState = "start";
        disableUI();
        pendingAction = "confirmOtp";

        String encryptedOtp = mobileOTP;
        try {
            encryptedOtp = AESUtils.et(mobileOTP);
        } catch (Exception ignored) {
        }

        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo lcSubCode = new PropertyInfo(), lcUId = new PropertyInfo(), lcEmailOTP = new PropertyInfo(), lcMobileOTP = new PropertyInfo();

        lcUId.setName("tcClientcode");
        lcUId.setValue(Constants.LD_UID);

        lcSubCode.setName("tcOption");
        lcSubCode.setValue(subCode);

        lcEmailOTP.setName("tcEmailOtp");
        lcEmailOTP.setValue(emailOTP);

        lcMobileOTP.setName("tcMobileOTP");
        lcMobileOTP.setValue(encryptedOtp);

        PropertyInfo[] infoArray = {lcUId, lcSubCode, lcEmailOTP, lcMobileOTP};
        initiateSerViceCall("OTPConfirmation", infoArray);
    }

    /**
     * Blocks every touch on the host window without changing any widget state. enableUI clears the
     * same flag, so each call needs a matching enableUI from a reply, an alert or an error path.
     */
    public void disableUI() {
        try {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void enableUI() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the request for the update call. Unlike initiateSerViceCall, a session-expired reply
     * still reaches fileHandler after the session alert, and a thrown call only restores touches
     * without hiding the progress bar.
     */
    public void initiateSerViceCallUpload(final String ServiceName, final PropertyInfo[] info2) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    String response = "";
                    try {
                        response = AndroidUtils.callWebService(ServiceName, info2);
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        }
                        if (requestState.equalsIgnoreCase("start")) {
                            Message msg = new Message();
                            msg.obj = response;
                            fileHandler(response);
                        }
                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                enableUI();
                            }
                        }, 100);
                    }
                }

                public void fileHandler(final String response) {
                    try {
                        // An empty reply is treated as no connection, a 99~ reply as success, and
                        // anything else is shown as the error text.
                        if (!response.isEmpty()) {
                            if (response.trim().startsWith("99~")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        Constants.RkycNewMobile = newMobileText.getText().toString();
                                        Encryption rn = new Encryption();
                                        rn.mobile(Constants.RkycNewMobile.trim());
                                        // Touches are restored when this alert's OK is pressed,
                                        // since this branch does not call enableUI itself.
                                        alertMsg("Your Mobile details have been validated and saved successfully");
                                        otpText.setText("");
                                        sendOtpButton.setText("Send Otp");
                                        otpText.clearFocus();
                                    }
                                }, 100);
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        alertMsg(response.trim());
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                }, 100);
                            }

                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);
                        }
                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            }).start();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Binds the views, styles the buttons, fills the current-number field and locks the form where
     * needed. Any exception is swallowed and the inflated view is still returned, so onViewCreated
     * may then meet unbound fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_r_k_y_c_mobile, container, false);
        try {
            hostActivity = getActivity();

            // Keeps the window from resizing or panning when the keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            // INITIALIZING UI

            mobileText = rootView.findViewById(R.id.edtMobileNo);
            newMobileText = rootView.findViewById(R.id.edtNewNumber);
            sendOtpButton = rootView.findViewById(R.id.btnSendOTP);
            saveButton = rootView.findViewById(R.id.btnSave);
            otpText = rootView.findViewById(R.id.edtotp);
            familySpinner = rootView.findViewById(R.id.spFamilyDeclaration);
            cancelText = rootView.findViewById(R.id.txtCancel);
            otpLayout = rootView.findViewById(R.id.layoutMobileOtp);

            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);

            designSettings();
            // Tints the spinner drawable by multiplying it with the fixed colour, so the result
            // depends on the drawable's own colours.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);


            Encryption encryption = new Encryption();
            // Flag 1 means a number was validated earlier and is waiting for e-sign: the
            // new-number field is refilled with it and the current field shows the record's
            // number. Otherwise the current field shows the stored new number if there is one,
            // else the record's number.
            if (Constants.RkycmobileFlag.equalsIgnoreCase("1")) {
                newMobileText.setText(Constants.RkycNewMobile);
                mobileText.setText(encryption.mobile(NewKycActivity.ArryList.get(0).getCMOBILE().trim()));
                mobileText.setEnabled(false);
            } else {
                String KRAMobile = "";
                if (Constants.RkycNewMobile.isEmpty()) {
                    KRAMobile = encryption.mobile(NewKycActivity.ArryList.get(0).getCMOBILE().trim());
                } else {
                    KRAMobile = encryption.mobile(Constants.RkycNewMobile);
                }
                mobileText.setText(KRAMobile);
                mobileText.setEnabled(false);
            }

            //FAMILY RELATION MODIFY VALIDATION

            originalFamily = NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim();



            // An entity value of N locks the input widgets for the whole visit.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                diableUI();
            }

            // Any pending request name that contains mobile, in any letter case, shows a notice
            // and locks the widgets when OK is pressed.
            if (Constants.RekycPendingReqName.toLowerCase().contains("mobile")) { //CCM pending section

                AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("Your Mobile Modification Request is in process. Please wait till the requested modification is completed.");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        diableUI();
                    }
                });
                alert.show();
                TextView textView = alert.findViewById(android.R.id.message);
                Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                textView.setTypeface(face);
            }

        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Marks in-flight requests as stale so their replies are ignored; the next request sets start
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        requestState = "stop";
    }

    /**
     * Starts the relation lookup and then wires the spinner and both buttons, relying on the views
     * bound in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ServiceCallFamily();

            familySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Example: the stored relation is empty, the adapter is attached and the
                    // spinner auto-selects 0, so mobileFamily stays empty and familyPrompted
                    // becomes true. If the user then picks index 2, mobileFamily becomes that
                    // name. With a stored relation, every selection is copied straight into
                    // mobileFamily.
                    selectedFamily = ((LookupGetSet) familyList.get(position)).getName();

                    if (NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim().isEmpty() && !familyPrompted) {
                        mobileFamily = "";
                        familyPrompted = true;
                    } else {
                        mobileFamily = selectedFamily;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            sendOtpButton.setOnClickListener(new View.OnClickListener() { // ON CLICK
                @Override
                public void onClick(View v) {
                    // Four outcomes are possible: an empty number raises an alert; the record's
                    // number with the original relation raises a no-change alert; an identical
                    // checker-pending request raises a notice; anything else requests the OTP.
                    if (newMobileText.getText().toString().trim().equals("")) {
                        otpText.setText("");
                        AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Please Enter a New Number before requesting for OTP", R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alert.show();

                        TextView textView = alert.findViewById(android.R.id.message);
                        Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                        textView.setTypeface(face);
                    } else {
                        try {
                            if (newMobileText.getText().toString().trim().equals(NewKycActivity.ArryList.get(0).getCMOBILE().trim()) && originalFamily.equalsIgnoreCase(mobileFamily)) {
                                AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alert.setTitle("Alert");
                                alert.setCancelable(false);
                                alert.setMessage("No data has been changed, so cannot proceed");
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                });
                                alert.show();

                                TextView textView = alert.findViewById(android.R.id.message);
                                Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                                textView.setTypeface(face);
                            } else if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycmobileFlag.equalsIgnoreCase("1") && newMobileText.getText().toString().trim().equals(Constants.RkycNewMobile) && Constants.EmailMobileFamily.equalsIgnoreCase(mobileFamily)) {
                                alertMsg("Your request has been already submitted");
                            } else {
                                ServiceCallOTP();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Stores the current relation in Constants.EmailMobileFamily before any
                        // check, so the send button's duplicate test later compares against it.
                        Integer pos = familySpinner.getSelectedItemPosition();
                        Constants.EmailMobileFamily = ((LookupGetSet) familyList.get(pos)).getName();

                        if (newMobileText.getText().toString().trim().equals("")) {
                            alertMsg("Please enter new mobile number");
                        } else if (otpText.getText().toString().trim().isEmpty()) {
                            alertMsg("Please enter OTP");
                        } else if (!otpMobile.equalsIgnoreCase(newMobileText.getText().toString().trim())) {
                            alertMsg("Mobile number is different that was used for sending otp, please enter correct number");
                        } else if (!otpFamily.equalsIgnoreCase(Constants.EmailMobileFamily)) {
                            alertMsg("Relationship selected is different that was used for sending otp, please enter correct relationship");
                        } else if (newMobileText.getText().toString().trim().equals(NewKycActivity.ArryList.get(0).getCMOBILE().trim()) && originalFamily.equalsIgnoreCase(mobileFamily)) {
                            AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("No data has been changed, so cannot proceed");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            });
                            alert.show();

                            TextView textView = alert.findViewById(android.R.id.message);
                            Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                            textView.setTypeface(face);
                        } else {
                            // All checks have passed, so the OTP is confirmed. Success then runs
                            // validate and, depending on the checker flag, either the e-sign
                            // hand-off or the save.
                            confirmOtp("REKYC-MOBILE", otpText.getText().toString().trim(), "");
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Empty text selects position 0. Otherwise each item whose toString contains the text is
     * selected in turn, so the last match is left selected, and with no match the selection is
     * unchanged.
     */
    public void setSpinText(Spinner sp, String text) {
        try {
            if (text.trim().equals("")) {
                sp.setSelection(0);
            } else {
                for (int i = 0; i < sp.getAdapter().getCount(); i++) {
                    if (sp.getAdapter().getItem(i).toString().contains(text)) {
                        sp.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
