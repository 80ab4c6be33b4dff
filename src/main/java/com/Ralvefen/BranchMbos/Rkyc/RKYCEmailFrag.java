/*
 * Runs the screen on which a client replaces the email address stored in their KYC record,
 * together with the family relation that the email belongs to and a Yes/No e-confirmation choice.
 * On load it reads the stored record from NewKycActivity.ArryList.get(0), fills the fields, and
 * asks a SOAP service for the family-relation options. Every request sets the requestType field
 * and runs on a worker thread, whose reply handler picks the next step from that field. On success
 * the steps chain in this order: send OTP, the user types the OTP, confirm OTP, then validate.
 * Validation either records the pending change in shared Constants for a later e-sign, or goes on
 * to the UpdateEmail save request. Replies are handled only while serviceStatus is "start";
 * progress and input locking are undone through enableUI, directly or after an alert's OK.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
 * Holds all screen state in instance fields shared by the click handlers, the spinner listeners
 * and the worker-thread reply handlers. Values that must outlive the fragment, such as the pending
 * email and the checker flag, are kept in static fields of Constants.
 */
public class RKYCEmailFrag extends Fragment
{
    View rootView;
    EditText etCurrentEmail, etNewEmail, edtOTP;
    /**
     * Routing key that the reply handler reads to decide what a "99~" reply means: "family",
     * "sendotp", "validate" or "confirmOtp" (compared ignoring case). It is reset to "" once a
     * family, sendotp or validate reply has been handled.
     */
    String requestType;
    ProgressBar pbRekycEmail;
    Button btnSOTP, btnSave;
    /**
     * Each request sets this to "start" and onStop sets it to "stop". A reply that arrives while
     * it is "stop" is dropped without touching the UI.
     */
    String serviceStatus = "";
    Spinner spFamily, spEConfirmation;
    LinearLayout layEmailOtp;
    Encryption encryption;
    FragmentActivity fragmentActivity;
    /**
     * selectedFamily follows the family spinner on every selection. saveFamily is the value
     * actually submitted and stays "" for the first automatic selection when no relation is
     * stored. familyRelation is the stored relation at load. otpEmail is the address echoed back
     * by the OTP reply. otpFamily and otpEConfirmation are snapshots taken when the OTP was
     * requested.
     */
    String selectedFamily = "", saveFamily = "", familyRelation = "", otpEmail = "", otpFamily = "", otpEConfirmation = "";
    /**
     * Set true after the first selection callback of each spinner, so that only that first,
     * automatic callback is treated as "no choice made".
     */
    Boolean initialFamilySet= false, initialEConfirmationSet = false;
    /**
     * Family options as LookupGetSet items, rebuilt by jsonParsingNationality. It stays null until
     * the family reply is parsed, so reading a spinner position from it before then throws, and
     * the caller's catch swallows the error.
     */
    ArrayList al;
    /**
     * ogeConfirmation is the stored e-confirmation at load. The two saveConfirmationBtn values are
     * snapshots of saveFamily and saveEConfirmtion taken when Save last passed validation; the OTP
     * button compares against them.
     */
    String ogeConfirmation ="", saveEConfirmtion = "", saveConfirmationBtnFamily = "", saveConfirmationBtnEConfirmation = "";
    /**
     * Holds "Yes" at index 0 and "No" at index 1. Spinner positions index straight into this list,
     * and the choice is turned into "Y" or "N" before it is sent.
     */
    ArrayList eConfirmationList;
    ArrayAdapter eConfirmationAdapter;
    TextView txtCancel;



    public RKYCEmailFrag() {
        // Required empty public constructor
    }

    /**
     * Requests the family-relation options that fill spFamily; the reply is parsed by
     * jsonParsingNationality. Unlike the other requests it neither shows the progress bar nor
     * locks the window.
     */
    private void ServiceCallFamily() {
        try {
            // Must be set before the request starts, because the reply handler reads it on the
            // worker thread to route the "99~" reply to the family parser.
            requestType="family";
            try {
                // getCurrentFocus() is null when no view has focus, which makes this line throw.
                // The inner catch keeps that from stopping the request.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            serviceStatus = "start";

            // These four values (firm number, financial year, branch id and data string) are also
            // sent by the OTP, validate and save requests. The confirm-OTP request does not send
            // them.
            PropertyInfo pc[] = new PropertyInfo[4];
            PropertyInfo p1 = new PropertyInfo();
            p1.setName("lcFirmNumber");
            p1.setValue(Constants.ConLDFirmNum);
            pc[0] = p1;
            PropertyInfo p2 = new PropertyInfo();
            p2.setName("lcFinancialYear");
            p2.setValue(Constants.ConLDFinYrs);
            pc[1] = p2;

            PropertyInfo p3 = new PropertyInfo();
            p3.setName("lcBranchId");
            p3.setValue(Constants.ConBranchId);
            pc[2] = p3;

            PropertyInfo p4 = new PropertyInfo();
            p4.setName("lcDataString");
            p4.setValue(Constants.LD_ConStr);
            pc[3] = p4;


            String soapReqStat = "getEmailMobileFamily";
            initiateSerViceCall(soapReqStat, pc);

        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Sends an OTP to the typed new email. Before sending it snapshots the family relation and
     * e-confirmation so that Save can later insist they are unchanged.
     */
    private void ServiceCallOTP() {
        // Throws when al is still null or the position is out of range. The OTP button's try/catch
        // absorbs the exception, so no request is sent.
        Integer itemPosition = spFamily.getSelectedItemPosition();
        otpFamily = ((LookupGetSet) al.get(itemPosition)).getName();
        requestType="sendotp";
        // The "Yes"/"No" text becomes "Y"/"N". For example, spinner position 1 gives "No", which
        // gives "N" in otpEConfirmation.
        Integer EConPosition = spEConfirmation.getSelectedItemPosition();
        String eConfirmationValue =  (String) eConfirmationList.get(EConPosition);
        if (eConfirmationValue.equalsIgnoreCase("Yes")) {
            otpEConfirmation= "Y";
        }else {
            otpEConfirmation= "N";
        }
        // Shows progress and makes the whole window ignore touches. Only enableUI lifts that lock,
        // either when a reply is handled or when an alert's OK is pressed.
        pbRekycEmail.setVisibility(View.VISIBLE);
        disableUII();
         String soapReqStat = "EkycOtp";
        serviceStatus = "start";
        PropertyInfo pc[] = new PropertyInfo[8];
        PropertyInfo p1 = new PropertyInfo();
        p1.setName("tcClientcode");
        p1.setValue(Constants.LD_UID);
        pc[0] = p1;
        PropertyInfo p2 = new PropertyInfo();
        p2.setName("lcFirmnumber");
        p2.setValue(Constants.ConLDFirmNum);
        pc[1] = p2;
        PropertyInfo p3 = new PropertyInfo();
        p3.setName("lcFinancialYear");
        p3.setValue(Constants.ConLDFinYrs);
        pc[2] = p3;
        PropertyInfo p4 = new PropertyInfo();
        p4.setName("lcBranchId");
        p4.setValue(Constants.ConBranchId);
        pc[3] = p4;
        PropertyInfo p5 = new PropertyInfo();
        p5.setName("lcDataString");
        p5.setValue(Constants.LD_ConStr);
        pc[4] = p5;
        // The mobile number is left blank and the option is "EMAIL", so the service sends only an
        // email OTP.
        PropertyInfo p6 = new PropertyInfo();
        p6.setName("tcNewMobile");
        p6.setValue("");
        pc[5] = p6;
        PropertyInfo p7 = new PropertyInfo();
        p7.setName("tcNewEmailid ");
        p7.setValue(etNewEmail.getText().toString().trim());
        pc[6] = p7;
        PropertyInfo p8 = new PropertyInfo();
        p8.setName("tcOption");
        p8.setValue("EMAIL");
        pc[7] = p8;
        initiateSerViceCall(soapReqStat, pc);
    }
    /**
     * Runs after the OTP is confirmed. It submits the new email with flag "E", the client code,
     * RekycAngleSel and selectedFamily for server-side validation. A "99~" reply leads either to
     * the checker path or to ServiceSave.
     */
    private void ServiceEmailMobileFamily() {
        try {
            requestType = "validate";
            // fails early when no family relation is selected
            spFamily.getSelectedItem().toString();

            // Locking starts only after the selected-item check above. A missing selection
            // therefore skips the request with the UI left as it was.
            pbRekycEmail.setVisibility(View.VISIBLE);
            disableUII();
            serviceStatus = "start";
            String soapReqStat = "ValidateEmailMobileFamily";
            PropertyInfo pc[] = new PropertyInfo[9];
            PropertyInfo p1 = new PropertyInfo();
            p1.setName("lcFirmNumber");
            p1.setValue(Constants.ConLDFirmNum);
            pc[0] = p1;
            PropertyInfo p2 = new PropertyInfo();
            p2.setName("lcFinancialYear");
            p2.setValue(Constants.ConLDFinYrs);
            pc[1] = p2;

            PropertyInfo p3 = new PropertyInfo();
            p3.setName("lcBranchId");
            p3.setValue(Constants.ConBranchId);
            pc[2] = p3;

            PropertyInfo p4 = new PropertyInfo();
            p4.setName("lcDataString");
            p4.setValue(Constants.LD_ConStr);
            pc[3] = p4;
            PropertyInfo p5 = new PropertyInfo();
            p5.setName("tnAngleselection");
            p5.setValue(Constants.RekycAngleSel);
            pc[4] = p5;
            PropertyInfo p6 = new PropertyInfo();
            p6.setName("tcClientcode");
            p6.setValue(Constants.LD_UID);
            pc[5] = p6;
            PropertyInfo p7 = new PropertyInfo();
            p7.setName("tcEmailMobileFlag");
            p7.setValue("E");
            pc[6] = p7;
            PropertyInfo p8 = new PropertyInfo();
            p8.setName("tcEmailMobiledata");
            p8.setValue(etNewEmail.getText().toString().trim());
            pc[7] = p8;
            // This sends selectedFamily, the current spinner value. ServiceSave sends saveFamily
            // instead.
            PropertyInfo p9 = new PropertyInfo();
            p9.setName("tcFamily");
            p9.setValue(selectedFamily);
            pc[8] = p9;
            initiateSerViceCall(soapReqStat, pc);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Last step when the checker flag is not "Y": posts UpdateEmail with the new email, saveFamily
     * and saveEConfirmtion. It goes through initiateSerViceCallUpload, which has its own reply
     * handling.
     */
    private void ServiceSave() {
        try {
            pbRekycEmail.setVisibility(View.VISIBLE);
            disableUII();
            // The progress bar and lock are set before this line. A failure to hide the keyboard
            // (no focused view) therefore still leaves the request going ahead with the UI locked.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        serviceStatus = "start";

        // Ten parameters. Either family or e-confirmation value may be "" when the spinner only
        // made its automatic first selection and nothing was stored.
        PropertyInfo pc[] = new PropertyInfo[10];
        PropertyInfo p1 = new PropertyInfo();
        p1.setName("tnAngleselection");
        p1.setValue(Constants.RekycAngleSel);
        pc[0] = p1;
        PropertyInfo p2 = new PropertyInfo();
        p2.setName("lcFirmNumber");
        p2.setValue(Constants.ConLDFirmNum);
        pc[1] = p2;

        PropertyInfo p3 = new PropertyInfo();
        p3.setName("lcFinancialYear");
        p3.setValue(Constants.ConLDFinYrs);
        pc[2] = p3;

        PropertyInfo p4 = new PropertyInfo();
        p4.setName("lcBranchId");
        p4.setValue(Constants.ConBranchId);
        pc[3] = p4;

        PropertyInfo p5 = new PropertyInfo();
        p5.setName("lcClientCode");
        p5.setValue(Constants.LD_UID);
        pc[4] = p5;

        PropertyInfo p6 = new PropertyInfo();
        p6.setName("lcDataString");
        p6.setValue(Constants.LD_ConStr);
        pc[5] = p6;


        PropertyInfo p7 = new PropertyInfo();
        p7.setName("lcEmail");
        p7.setValue(etNewEmail.getText().toString().trim());
        pc[6] = p7;


        // Sends true when Constants.CCMDataString is non-empty and false otherwise. For example,
        // "" gives false.
        PropertyInfo p8 = new PropertyInfo();
        p8.setName("tlLdccmlink");
        if (Constants.CCMDataString.isEmpty()) {
            p8.setValue(false);
        } else {
            p8.setValue(true);
        }
        pc[7] = p8;


        PropertyInfo p9 = new PropertyInfo();
        p9.setName("tcMobilefamily");
        p9.setValue(saveFamily);
        pc[8] = p9;


        PropertyInfo p10 = new PropertyInfo();
        p10.setName("tcEconfirmation ");
        p10.setValue(saveEConfirmtion);
        pc[9] = p10;

        String soapReqStat = "UpdateEmail";
        initiateSerViceCallUpload(soapReqStat, pc);
    }
    /**
     * Builds the view and fills it from the stored record. The saved-instance bundle is not read,
     * so each new view reloads from NewKycActivity.ArryList and Constants.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_r_k_y_c_email, container,
                false);
        try {
            fragmentActivity = getActivity();
            // Stops the window from resizing or panning when the keyboard opens, so the layout
            // stays where it is while typing.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            etCurrentEmail = (EditText) rootView.findViewById(R.id.edtEmail);
            etNewEmail = (EditText) rootView.findViewById(R.id.edtNewEmail);
            edtOTP = (EditText) rootView.findViewById(R.id.edtOtp);
            txtCancel = (TextView) rootView.findViewById(R.id.txtCancel);

            spFamily = (Spinner) rootView.findViewById(R.id.spFamilyDeclaration);
           spEConfirmation= (Spinner) rootView.findViewById(R.id.spEConfirmation);
            layEmailOtp = (LinearLayout) rootView.findViewById(R.id.layoutEmailOtp);
            btnSOTP = (Button) rootView.findViewById(R.id.btnSendOTP);
            btnSave = (Button) rootView.findViewById(R.id.btnSave);
            pbRekycEmail = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
            designSettings();

            pbRekycEmail.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);

            encryption = new Encryption();
            // RkycEmailFlag "1" is set after a validated change that awaits e-sign. In that case
            // the pending email goes back into the new-email field, while the current field shows
            // the stored address passed through encryption.Email.
            if (Constants.RkycEmailFlag.equalsIgnoreCase("1")) {
                etNewEmail.setText(Constants.RkycNewEmail);
                etCurrentEmail.setText(encryption.Email(NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim()));
                etCurrentEmail.setEnabled(false);
            } else {
                // Without that flag the current field shows a pending email if one exists, else
                // the stored one, in both cases passed through encryption.Email. The current field
                // is never editable here.
                String value = Constants.RkycNewEmail;
                if (value.isEmpty()) {
                    value = encryption.Email(NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim());
                } else {
                    value = encryption.Email(value);
                }
                etCurrentEmail.setText(value);
                etCurrentEmail.setEnabled(false);
            }
            // Originals kept for the "no data has been changed" check on Save.
            familyRelation = NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim();
            ogeConfirmation = NewKycActivity.ArryList.get(0).getCECONFIRMATION().trim();


            // An entity flag of "N" disables the five input widgets at load.
            if ( NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")== true) {
                disableUI();
            }

            // Any pending request name containing "email" raises a non-cancelable notice. Its OK
            // disables the inputs, so no second email change can be started while one is in
            // process.
            if (Constants.RekycPendingReqName.toLowerCase().contains("email"))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Email Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        disableUI();
                    }
                });
                alertDialog.show();
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
            }


            // The e-confirmation options are fixed locally rather than fetched. Selecting "Yes"
            // through setSpinText matches index 0.
            eConfirmationList = new ArrayList<>();
            eConfirmationList.add("Yes");
            eConfirmationList.add("No");

            eConfirmationAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, eConfirmationList);
            eConfirmationAdapter.setDropDownViewResource(R.layout.spinner_item);
            spEConfirmation.setAdapter(eConfirmationAdapter);

            String firstItem =  (String) eConfirmationList.get(0);
            setSpinText(spEConfirmation,  firstItem);
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }
    /**
     * Starts the family request first, then attaches the listeners. The family spinner gets its
     * adapter only later, on the main thread, so the listener is in place before its first
     * selection callback.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ServiceCallFamily();
            spFamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Indexes al with the spinner position, which is valid because the spinner's
                    // adapter is built from the same list.
                    selectedFamily = ((LookupGetSet) al.get(arg2)).getName();

                    // When nothing is stored, the first callback is the spinner's automatic
                    // selection and does not count as a choice. For example, with stored "" the
                    // first callback leaves saveFamily "", and a later pick of position 2 sets it
                    // to al[2]'s name. With a stored value every callback, the first included,
                    // copies selectedFamily.
                    if (NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim().isEmpty() && !initialFamilySet) {
                        saveFamily = "";
                        initialFamilySet= true;
                    } else {
                        saveFamily =  selectedFamily;
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            spEConfirmation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    String value = (String) eConfirmationList.get(arg2);

                    // Same rule as the family spinner. With no stored e-confirmation the first
                    // automatic "Yes" leaves saveEConfirmtion "", and any later selection stores
                    // "Y" or "N".
                    if (NewKycActivity.ArryList.get(0).getCECONFIRMATION().trim().isEmpty() && !initialEConfirmationSet) {
                        saveEConfirmtion = "";
                        initialEConfirmationSet= true;
                    } else {
                        if (value.equalsIgnoreCase("Yes")) {
                            saveEConfirmtion = "Y";
                        }else {
                            saveEConfirmtion = "N";
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            // Validates the new email in stages, then refuses unchanged or already-submitted data,
            // and only then calls ServiceCallOTP.
            btnSOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any earlier OTP is cleared, so a new send always needs a freshly typed code.
                    edtOTP.setText("");
                    // Checks run in order: blank, no "@", no ".", then Patterns.EMAIL_ADDRESS. For
                    // example, "a@b" passes the "@" check and fails the "." check.
                    if (etNewEmail.getText().toString().trim().equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Enter a New Email before requesting for OTP");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();

                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                    } else if (!etNewEmail.getText().toString().contains("@")) {
                        // Each rejection dialog's OK hides the progress bar and calls enableUI.
                        // That also re-enables the fields that onCreateView or the entity flag had
                        // disabled.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Enter a Valid Email before requesting for OTP");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                    } else if (!etNewEmail.getText().toString().contains(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Enter a Valid Email before requesting for OTP");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                    } else if (!etNewEmail.getText().toString().trim().isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(etNewEmail.getText().toString().trim()).matches()) {
                        // The non-empty test always holds at this point because blank input was
                        // rejected first, so only the pattern match decides.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Enter a Valid Email before requesting for OTP");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                    }
                    else {

                        try {

                            // Compares against the Save-time snapshots, which start as "". With no
                            // stored relation or e-confirmation and no spinner changes, both save
                            // values are also "". Retyping the stored email then matches on all
                            // three counts and is refused.
                            if (etNewEmail.getText().toString().trim().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim()) && saveConfirmationBtnFamily.equalsIgnoreCase(saveFamily)  && saveConfirmationBtnEConfirmation.equalsIgnoreCase(saveEConfirmtion) )
                            {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("No data has been changed, so cannot proceed");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pbRekycEmail.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                });
                                alertDialog.show();
                                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                                messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                            } else {

                                // Applies only when the checker flag is "Y" and an earlier
                                // validation set RkycEmailFlag "1". The same email, family and
                                // e-confirmation as that submission are refused, and any
                                // difference sends a new OTP.
                                if (Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y") && (Constants.RkycEmailFlag.equalsIgnoreCase("1") && etNewEmail.getText().toString().trim().equalsIgnoreCase(Constants.RkycNewEmail) && Constants.EmailFamily.equalsIgnoreCase(saveFamily) && Constants.EmailEConfirmFamily.equalsIgnoreCase(saveEConfirmtion))) {
                                    alertMsg("Your request has been already submitted");
                                } else {
                                    ServiceCallOTP();
                                }
                            }
                        }catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }


            });

            // Checks that the OTP was requested for exactly what is on screen, refuses unchanged
            // data, and then confirms the OTP.
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                    // Constants.EmailFamily and EmailEConfirmFamily are written from the spinners
                    // before any check. They change even when validation below fails, and the
                    // already-submitted check on the OTP button reads them.
                    Integer itemPosition = spFamily.getSelectedItemPosition();
                    Constants.EmailFamily = ((LookupGetSet) al.get(itemPosition)).getName();
                    Constants.EmailEConfirmFamily = saveEConfirmtion;
                    Integer EConPosition = spEConfirmation.getSelectedItemPosition();
                    String eConfirmationValue =  (String) eConfirmationList.get(EConPosition);
                        if (eConfirmationValue.equalsIgnoreCase("Yes")) {
                            Constants.EmailEConfirmFamily = "Y";
                        }else {
                            Constants.EmailEConfirmFamily = "N";
                        }
                        if (etNewEmail.getText().toString().trim().isEmpty()) {
                        alertMsg("Please enter your new email id");
                    } else if (edtOTP.getText().toString().trim().equals("")) {
                        alertMsg("Please enter your OTP");
                    } else if (!otpEmail.equalsIgnoreCase(etNewEmail.getText().toString().trim())) {
                        // Family and e-confirmation must still equal the values snapshotted in
                        // ServiceCallOTP, so a changed spinner forces a new OTP.
                        alertMsg("Email id is different that was used for sending otp, please enter correct email id");
                    } else if (!otpFamily.equalsIgnoreCase(Constants.EmailFamily)) {
                        alertMsg("Relationship selected is different that was used for sending otp, please enter correct relationship");
                    }
                        else if (!otpEConfirmation.equalsIgnoreCase(Constants.EmailEConfirmFamily)) {
                            alertMsg("E-confirmation selected is different that was used for sending otp, please enter correct e-confirmation");
                        }
                        else if (etNewEmail.getText().toString().trim().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim()) && familyRelation.equalsIgnoreCase(saveFamily)  && ogeConfirmation.equalsIgnoreCase(saveEConfirmtion) )
                    {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No data has been changed, so cannot proceed");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                    }
                    else {
                    // The snapshot is taken just before the confirm request. The OTP button's
                    // no-change check then compares against what was last submitted.
                    saveConfirmationBtnFamily = saveFamily;
                    saveConfirmationBtnEConfirmation = saveEConfirmtion;
                    // The module tag and the blank mobile OTP go to the service as they are. The
                    // typed OTP is passed in the email parameter.
                    confirmOtp("REKYC-EMAiL", "", edtOTP.getText().toString().trim());

                    }
                }catch (Exception e) {
                        e.getMessage();
                }
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // The worker thread checks this flag after its blocking call returns, so a reply that
        // lands after the fragment stops is not shown.
        serviceStatus = "stop";
    }

    /**
     * Runs the SOAP call on a new thread and interprets the reply there. Every UI change is posted
     * to the main looper, because views may only be touched on the main thread.
     */
    private void initiateSerViceCall(final String soapReqStat, final PropertyInfo[] pc) {
        try {
            Thread t = new Thread() {
                public void run() {
                    try {

                        // Blocks this worker thread until the service answers or fails. The result
                        // is then tested with startsWith, so a null result throws into the catch
                        // below.
                        final String result = AndroidUtils.callWebService(soapReqStat, pc);
                        Message myMessage = new Message();

                        if (serviceStatus.equalsIgnoreCase("start")) {
                            String loginExpo = "01~Session Expired, Please Re-login";
                            // A session-expired prefix is handed to AndroidUtils.sessionAlert and
                            // skips all other handling. The progress bar and lock are left for
                            // that alert to deal with.
                            boolean check = result.startsWith(loginExpo);
                            if (check == true) {

                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                myMessage.obj = result;
                                fileHandler(result);
                            }
                        }
                    } catch (Exception e) {
                        // A failure in the call or in the checks above only hides progress and
                        // unlocks after 100 ms, with no message.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }

                        }, 100);
                    }
                }


                // Runs on the worker thread. It sorts the reply into a transport failure, a "99~"
                // success routed by requestType, or any other text, which is shown to the user.
                private void fileHandler(String result) {

                    try {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 50);
                        String errKey = "java.io.IOException: HTTP request failed, HTTP status: 500";
                        // These exact strings, an empty reply, or a hostname-resolution message
                        // count as "could not connect". The alert appears after 1 s, and its OK
                        // unlocks.
                        if (result.trim().equals(errKey) || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") ) {


                            final Handler handler11 = new Handler(Looper.getMainLooper());
                            handler11.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Could not Connect to Server please try Later");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pbRekycEmail.setVisibility(View.INVISIBLE);
                                                    enableUI();
                                                }
                                            });
                                    alertDialog.show();
                                    TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                                    messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                                }
                            }, 1000);
                        } else if (result.trim().startsWith("99~")) {

                            // The limit of -1 keeps trailing empty fields. For a reply of
                            // "99~{...}" the JSON sits at index 1.
                            if (requestType.equals("family")) {
                                requestType="";
                                String[] splitStr = result.split("\\~", -1);
                                String familyListJson = splitStr[1];
                                jsonParsingNationality(familyListJson);
                            } else if (requestType.equals("validate")) {
                                // With the checker flag "Y" the change is not saved here. It is
                                // stored in Constants, with RkycEmailFlag "1" and enableESign
                                // true, for a later e-sign step. Otherwise ServiceSave sends
                                // UpdateEmail.
                                if (Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y"))
                                {
                                    requestType="";
                                    Constants.RkycEmailFlag = "1";
                                    Constants.RkycNewEmail = etNewEmail.getText().toString().trim();
                                    Constants.enableESign= true;

                                // Resets the form on the main thread: clears the OTP and new-email
                                // fields, re-enables both buttons, stops the resend timer and
                                // confirms to the user. The alert's OK then calls enableUI.
                                final Handler handler11 = new Handler(Looper.getMainLooper());
                                handler11.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pbRekycEmail.setVisibility(View.GONE);
                                        Constants.RkycNewEmail = etNewEmail.getText().toString().trim();
                                        encryption.Email(Constants.RkycNewEmail.trim());
                                        edtOTP.setText("");
                                        etNewEmail.setText("");
                                        btnSOTP.setText("Send Otp");
                                        edtOTP.clearFocus();
                                        btnSOTP.setEnabled(true);
                                        btnSave.setEnabled(true);

                                        new NewKycActivity().stopTimer(txtCancel);
                                        alertMsg("Your Email details have been validated and saved successfully. Please proceed to E-sign for confirmation.");

                                    }
                                }, 100);


                                }
                                else {
                                    requestType="";
                                    ServiceSave();
                                }
                            }
                            else if (requestType.equalsIgnoreCase("confirmotp")) {

                                // requestType is not reset here because ServiceEmailMobileFamily
                                // sets it to "validate". That request is started on the main
                                // thread since it reads views.
                                final Handler handler11 = new Handler(Looper.getMainLooper());
                                handler11.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ServiceEmailMobileFamily();
                                    }
                                }, 100);

                            }
                            else if (requestType.equalsIgnoreCase("sendotp")) {
                                // Split without a limit, so trailing empty fields are dropped. A
                                // reply with fewer than three fields throws, and the generic catch
                                // unlocks the UI.
                                requestType="";
                                String[] splitStr = result.split("\\~");
                                String familyListJson = splitStr[1];
                                // The address the server reports, which Save later requires to
                                // equal the typed new email ignoring case.
                                otpEmail = splitStr[2];


                                // After 1 s the button becomes "Resend Otp", a resend timer of
                                // Constants.resendTimer starts on txtCancel and btnSOTP, and the
                                // OTP entry row appears.
                                final Handler handler11 = new Handler(Looper.getMainLooper());
                                handler11.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pbRekycEmail.setVisibility(View.GONE);
                                        btnSOTP.setText("Resend Otp");
                                        new NewKycActivity().startService(Constants.resendTimer, txtCancel, btnSOTP);
                                        layEmailOtp.setVisibility(View.VISIBLE);
                                        Toast.makeText(getContext(), "OTP has been sent successfully to your email", Toast.LENGTH_LONG).show();
                                        enableUI();

                                    }
                                }, 1000);

                            }
                        }
                        else {
                            // Any reply that is neither a transport failure nor "99~" is shown as
                            // trimmed raw text. Its OK unlocks.
                            final Handler handler11 = new Handler(Looper.getMainLooper());
                            handler11.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(result.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pbRekycEmail.setVisibility(View.INVISIBLE);
                                                    enableUI();
                                                }
                                            });
                                    alertDialog.show();

                                    TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                                    messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
                                }
                            }, 1000);
                        }

                    } catch (NullPointerException ne) {
                        // A NullPointerException while sorting the reply only unlocks, without the
                        // toast that the generic catch below shows.
                        final Handler handler11 = new Handler(Looper.getMainLooper());
                        handler11.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);


                    } catch (Exception e) {
                        final Handler handler11 = new Handler(Looper.getMainLooper());
                        handler11.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);

                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            t.start();
        } catch (Exception e) {

            e.getMessage();
        }
    }

    /**
     * Parses the family reply's JSON and fills spFamily. It then selects the stored relation and
     * unlocks the UI, each by a posted runnable.
     */
    private void jsonParsingNationality(String json1) {
        try {
            String json = json1;
            JSONObject jsonObject = new JSONObject(json);
            // Expects an object with array "GT" whose items hold "CFAMILYRELATION". A missing "GT"
            // throws to the outer catch, which only unlocks after 10 ms.
            JSONArray t_data = jsonObject.getJSONArray("GT");

            // A new list on every call, so the spinner adapter and the listener index into the
            // same fresh items.
            al = new ArrayList();


            // An empty array leaves al empty with no adapter set, and the UI is simply unlocked
            // after 1 s.
            if (t_data.length() != 0)
            {


                for (int i = 0; i < t_data.length(); i++) {
                    LookupGetSet bean = new LookupGetSet();
                    JSONObject json_data = t_data.getJSONObject(i);

                    // getString yields the text "null" for a JSON null, so that case and a missing
                    // key both give an empty name.
                    if (json_data.has("CFAMILYRELATION") && !json_data.getString("CFAMILYRELATION").toString().equals("null")) {
                        bean.setName(json_data.getString("CFAMILYRELATION").trim());
                    } else {
                        bean.setName("");
                    }



                    al.add(bean);
                }

                // Adapter work is posted to the main thread with a 1 s delay.
                final Handler handler11 = new Handler(Looper.getMainLooper());
                handler11.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                                CustAdaRekycSpn customSpinAdapter = new CustAdaRekycSpn(getActivity(), al);
                                spFamily.setAdapter(customSpinAdapter);
                                // setSpinText uses contains, and the loop below then selects the
                                // exact, case-insensitive match, which overrides a partial one.
                                // Input is re-enabled once a match is found, unless the entity
                                // flag "N" locks it, or when an error occurs.
                                setSpinText(spFamily, NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim());

                            try {


                                String res = "";

                                res = NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim();

                                if (!res.isEmpty()) {
                                    // Runs only when a relation is stored. Each exact match
                                    // selects its index and posts an unlock after 10 ms; with
                                    // duplicate names the last match stays selected.
                                    for (int j = 0; j <al.size(); j++){
                                        if (((LookupGetSet) al.get(j)).getName().trim().equalsIgnoreCase(res) ) {
                                            spFamily.setSelection(j);

                                        final Handler handler11 = new Handler(Looper.getMainLooper());
                                        handler11.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                                                    enableUI();
                                                }
                                            }
                                        }, 10);

                                    }
                                }
                                }


                            } catch (Exception ce) {
                                ce.getMessage();

                                final Handler handler11 = new Handler(Looper.getMainLooper());
                                handler11.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        enableUI();

                                    }
                                }, 10);
                            }


                        } catch (Exception e) {
                            e.getMessage();

                            final Handler handler11 = new Handler(Looper.getMainLooper());
                            handler11.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enableUI();

                                }
                            }, 10);
                        }
                    }
                }, 1000);


                final Handler handler12 = new Handler(Looper.getMainLooper());
                handler12.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String res = "";
                            res = NewKycActivity.ArryList.get(0).getCNATIONALITY().trim();

                            if (!res.isEmpty()) {
                                for (int j = 0; j <al.size(); j++){
                                    if (((LookupGetSet) al.get(j)).getName().trim().equalsIgnoreCase(res) ) {
                                        spEConfirmation.setSelection(j);
                                        enableUI();

                                    }
                                }
                            }
                        } catch (Exception ce) {
                            ce.getMessage();

                            final Handler handler11 = new Handler(Looper.getMainLooper());
                            handler11.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enableUI();

                                }
                            }, 10);
                        }
                    }
                }, 1000);


            }
            else {

                // Unlocks after 1 s even though the spinner has no items.
                final Handler handler11 = new Handler(Looper.getMainLooper());
                handler11.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        enableUI();
                    }
                }, 1000);


            }
        } catch (Exception e) {
            e.getMessage();

            // Any JSON or list error ends with an unlock after 10 ms, and no message is shown.
            final Handler handler11 = new Handler(Looper.getMainLooper());
            handler11.postDelayed(new Runnable() {
                @Override
                public void run() {

                    enableUI();
                }
            }, 10);

        }
    }
    /**
     * Gives both buttons the light or dark gradient, depending on Constants.isDarkMOdeOn. It needs
     * the buttons already looked up, so onCreateView calls it after findViewById.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(btnSave, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(btnSOTP, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.makeButtonGradient(btnSave, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(btnSOTP, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }
    /**
     * Blocks touches for the whole activity window, not just this fragment. The flag stays set
     * until enableUI clears it.
     */
    public void disableUII() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Re-enables all five widgets, including the current-email field, and clears the window's
     * not-touchable flag. The try/catch covers calls made after the views or activity are gone.
     */
    public void enableUI() {
        try {
            etCurrentEmail.setEnabled(true);
            etNewEmail.setEnabled(true);
            edtOTP.setEnabled(true);
            btnSOTP.setEnabled(true);
            btnSave.setEnabled(true);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Disables only the five widgets and leaves the window touchable. It is the lighter lock used
     * for the entity flag, the pending-request notice and confirmOtp.
     */
    private void disableUI() {
        try {
            etCurrentEmail.setEnabled(false);
            etNewEmail.setEnabled(false);
            edtOTP.setEnabled(false);
            btnSOTP.setEnabled(false);
            btnSave.setEnabled(false);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Blank text selects position 0. Otherwise every item whose text contains the given text is
     * selected in turn, case-sensitively, so the last match wins. For example, "Son" against
     * ["Son", "Son-in-law"] ends on index 1.
     */
    public void setSpinText(Spinner spin, String text)
    {
        try {
            // A null text or a spinner with no adapter throws, and the error is swallowed.
            if(text.trim().equals(""))
            {
                spin.setSelection(0);
            }
            else {
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString().contains(text)) {
                        spin.setSelection(i);
                    }
                }
            }
        }catch (Exception e)
        {
            e.getMessage();
        }
    }
    /**
     * Sends the typed OTP for server confirmation. A "99~" reply continues with
     * ServiceEmailMobileFamily.
     */
    public void confirmOtp(String module, String mobile, String email) {

        serviceStatus = "start";
        disableUI();
        // The reply handler compares this with "confirmotp" ignoring case, so the mixed case still
        // routes correctly.
        requestType="confirmOtp";
        try
        {
            // The OTP is sent encrypted through AESUtils.et and is never sent as plain text.
            String token = AESUtils.et(email);
            email = token;
        }catch (Exception e)
        {
            // the OTP is not sent if encryption fails
            pbRekycEmail.setVisibility(View.INVISIBLE);
            alertMsg("Could not verify OTP. Please try again");
            return;
        }
        // Progress is shown only once encryption has succeeded.
        pbRekycEmail.setVisibility(View.VISIBLE);
        PropertyInfo pc[] = new PropertyInfo[4];
        PropertyInfo p1 = new PropertyInfo();
        p1.setName("tcClientcode");
        p1.setValue(Constants.LD_UID);
        pc[0] = p1;

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("tcOption");
        p2.setValue(module);
        pc[1] = p2;

        PropertyInfo p3 = new PropertyInfo();
        p3.setName("tcEmailOtp");
        p3.setValue(email);
        pc[2] = p3;

        // Called from the Save button with an empty mobile value.
        PropertyInfo p4 = new PropertyInfo();
        p4.setName("tcMobileOTP");
        p4.setValue(mobile);
        pc[3] = p4;


        String soapReqStat = "OTPConfirmation";
        initiateSerViceCall(soapReqStat, pc);
    }
    /**
     * Shows a non-cancelable "Alert" dialog. It must be called on the main thread, which is why
     * worker-thread paths post to the main looper before calling it.
     */
    public void alertMsg(final String msg) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);
            // Every dismissal unlocks the UI 10 ms later. Even a validation refusal therefore
            // leaves the inputs enabled.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    // enableUI is posted 10 ms later rather than called directly from the button
                    // handler.
                    final Handler handler11 = new Handler(Looper.getMainLooper());
                    handler11.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableUI();
                        }
                    }, 10);
                }
            });
            alertDialog.show();
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setTypeface(ResourcesCompat.getFont(fragmentActivity, R.font.times_new_roman));
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Same worker-thread pattern as initiateSerViceCall, with the session check and serviceStatus
     * gate, but its own reply handling. It takes no requestType routing and is used for
     * UpdateEmail.
     */
    public void initiateSerViceCallUpload(final String soapReqStat, final PropertyInfo[] pc) {
        try {
            Thread t = new Thread() {
                public void run() {
                    try {
                        // Blocks the worker thread. An exception from the call or from the checks
                        // lands in the catch, which unlocks after 100 ms.
                        final String result = AndroidUtils.callWebService(soapReqStat, pc);
                        Message myMessage = new Message();

                        // A reply that arrives after onStop is ignored, and the UI stays as it
                        // was.
                        if (serviceStatus.equalsIgnoreCase("start")) {
                            String loginExpo = "01~Session Expired, Please Re-login";
                            boolean check = result.startsWith(loginExpo);
                            if (check == true) {

                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                myMessage.obj = result;
                                fileHandler(result);

                            }
                        }
                    } catch (Exception e) {
                        // Only enableUI is posted here; the progress bar is not hidden in this
                        // path.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {



                                enableUI();
                            }

                        }, 100);
                    }
                }

                // Sorts the save reply: empty means no connection, "99~" means saved, and one
                // known path-not-found error asks for the proof to be re-uploaded. Anything else
                // is shown as is.
                private void fileHandler(String result) {

                    try {
                        // Only an empty reply counts as a connection failure here. Transport
                        // exception texts fall through to the raw-message branch.
                        if (!result.isEmpty()) {



                            // On success the pending email is copied into Constants.RkycNewEmail,
                            // the OTP field is cleared and the button label reset. The success
                            // alert's OK unlocks.
                            if (result.trim().startsWith("99~")) {

                                // Runs on the main thread after 100 ms because it updates views
                                // and shows a dialog.
                                final Handler handler11 = new Handler(Looper.getMainLooper());
                                handler11.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        pbRekycEmail.setVisibility(View.GONE);
                                        Constants.RkycNewEmail = etNewEmail.getText().toString().trim();
                                        encryption.Email(Constants.RkycNewEmail.trim());
                                        edtOTP.setText("");
                                        btnSOTP.setText("Send Otp");
                                        edtOTP.clearFocus();
                                        alertMsg("Your Email details have been validated and saved successfully");
                                    }
                                }, 100);

                            } else {
                                final Handler handler11 = new Handler(Looper.getMainLooper());
                                handler11.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {


                                        // Matched with contains, so any reply carrying this text,
                                        // even with extra wording around it, gets the re-upload
                                        // message instead of the raw text.
                                        String s01EXpFile = "01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'";

                                        boolean finFileExp = result.contains(s01EXpFile);
                                        if (finFileExp == true) {
                                            alertMsg("Some of your proof got corrupt when you change the menu \\n Kinldy re-upload the proof");
                                            pbRekycEmail.setVisibility(View.INVISIBLE);
                                            enableUI();

                                        } else {
                                             alertMsg(result.trim());
                                            pbRekycEmail.setVisibility(View.INVISIBLE);
                                            enableUI();
                                        }
                                    }
                                }, 100);

                            }
                        } else {
                            // An empty reply shows a retry message, hides progress and unlocks at
                            // once.
                            final Handler handler11 = new Handler(Looper.getMainLooper());
                            handler11.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    pbRekycEmail.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);

                        }

                    } catch (Exception e) {
                        // Unlocks on the main thread after 100 ms, then shows a timeout toast
                        // whatever the exception was.
                        final Handler handler11 = new Handler(Looper.getMainLooper());
                        handler11.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbRekycEmail.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }

                }


            };
            t.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Checks the field's untrimmed text against Patterns.EMAIL_ADDRESS and only shows a toast.
     * Surrounding spaces therefore make an otherwise valid address fail.
     */
    public void emailValidator(EditText editText) {
        String email = editText.getText().toString();
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(getContext(), "Enter valid Email address !", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Email Verified !", Toast.LENGTH_SHORT).show();
        }
    }
}
