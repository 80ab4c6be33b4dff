package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.EkycLookups;
import com.Ralvefen.CustomAdapter.CustAdaRekycSpn;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fields are public and written from listeners, worker threads and main-thread runnables; most
 * string fields start as "" and are filled only once the matching listener or button click has
 * run.
 */
public class EKycCheckFragment extends Fragment {
    public View rootView;
    /**
     * Static so the static nested SelectDateFragment can write the picked date into it; it refers
     * to the view of whichever instance last ran onCreateView.
     */
    public static EditText edtDob;
    public EditText edtCityBirth, edtPanNumber, edtMobileNo, edtEmailId, edtNameMobileFamily,
            edtNameEmailFamily;
    public Spinner spUsCitizen, spnFamilyMobile, spnFamilyEmail;
    /**
     * Holds LookupGetSet items from jsonParsing; both family spinners share one adapter built from
     * this list, so a spinner position is also an index into it. It stays null until the lookup
     * response is parsed.
     */
    public ArrayList familyRelations;
    /**
     * Relation names picked in the two family spinners; sent as tcMobileFamily and tcEmailFamily,
     * and used by the Open Account checks to decide whether a family-member name is required.
     */
    public String mobileFamilyRelation = "", emailFamilyRelation = "";
    public ProgressBar pbNSDLFinStat;
    /**
     * pendingAction names the chain step in flight ("mobile", "email" or "save") and is read by
     * the success handler in initiateSerViceCall to choose the next call; clientNameText starts
     * empty so the file reader can append to it.
     */
    public String pendingAction = "", clientNameFileUrl = "", clientNameText = "";

    public URL clientNameUrl;
    public TextView txtDescription;
    public CustAdaRekycSpn familyAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_e_kyc_check, container,
                false);

        edtDob = (EditText) rootView.findViewById(R.id.edtFullName);
        edtCityBirth = (EditText) rootView.findViewById(R.id.edtCityBirth);
        edtPanNumber = (EditText) rootView.findViewById(R.id.edtPanNumber);
        edtMobileNo = (EditText) rootView.findViewById(R.id.edtMobileNo);
        edtNameMobileFamily = (EditText) rootView.findViewById(R.id.edtNameMobileFamily);
        edtNameEmailFamily = (EditText) rootView.findViewById(R.id.edtNameEmailFamily);
        edtEmailId = (EditText) rootView.findViewById(R.id.edtEmailId);
        spUsCitizen = (Spinner) rootView.findViewById(R.id.spGender);
        spnFamilyMobile = (Spinner) rootView.findViewById(R.id.spnFamilyMobile);
        spnFamilyEmail = (Spinner) rootView.findViewById(R.id.spnFamilyEmail);
        chkTermsConditions = (CheckBox) rootView.findViewById(R.id.chkTermsConditions);
        chkAuthInterExchange = (CheckBox) rootView.findViewById(R.id.chkAuthInterExchange);
        chkEConfirmation = (CheckBox) rootView.findViewById(R.id.chkEConfirmation);
        chkFundService = (CheckBox) rootView.findViewById(R.id.chkFundService);
        llEmailFamily = (LinearLayout) rootView.findViewById(R.id.llEmailFamily);
        llMobileFamily = (LinearLayout) rootView.findViewById(R.id.llMobileFamily);
        btnOpenAccount = (Button) rootView.findViewById(R.id.btnOpenAccount);
        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
        // The file name is appended to the Constants.Ekycdocument prefix; webView opens the
        // resulting URL on its worker thread.
        clientNameFileUrl = Constants.Ekycdocument + "ClientName.txt";
        pbNSDLFinStat = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
        // The setup steps share one try, so an exception in any step skips the steps after it,
        // while the view is still returned. hardoceinitializer fills yesNoList synchronously here,
        // before the prefill that jsonParsing posts with a 1000 ms delay reads it.
        try {
            designSettings();
            validation();
            LookupServiceCall();
            hardoceinitializer();
            webView();
            trustConditions();
            // The message goes through alertMsg, so its OK button also hides the progress bar and
            // clears the no-touch flag, even though no call is running yet.
            if (Constants.EkycUserStatus.equalsIgnoreCase("Rejected")) {
                alertMsg("Some of your forms are Rejected, Please check Form Status");
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * For the listed firm codes, matched on either the equity or the commodity firm, this ticks
     * all four consent boxes and disables both family-name fields. It then re-enables a field when
     * the current mobile relation is Spouse or Dependent Parents or Dependent Children, or when
     * the first record of NewMainClass.arrayEKYCList holds the compared values. That list must
     * hold at least one record when a listed firm matches, because get(0) otherwise throws into
     * the catch in onCreateView.
     */
    private void trustConditions() {
        if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001")
                || Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) {
            // These boxes are ticked before clickevents attaches listeners, so the Y/N consent
            // fields do not change here; the Open Account click recomputes them from isChecked.
            chkFundService.setChecked(true);
            chkTermsConditions.setChecked(true);
            chkEConfirmation.setChecked(true);
            chkAuthInterExchange.setChecked(true);
        }
        if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001")
                || Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) {
            edtNameEmailFamily.setEnabled(false);
            edtNameMobileFamily.setEnabled(false);

        }

        if ((Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001")
                || Constants.CCOMMODITYFIRM.equals("TSS-000002") || Constants.CEQUITYFIRM.equals("TSS-000002")) && (mobileFamilyRelation.equals("Spouse") || mobileFamilyRelation.equals("Dependent Parents") || mobileFamilyRelation.equals("Dependent Children"))) {

            edtNameMobileFamily.setEnabled(true);

        }
        if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001")
                || Constants.CCOMMODITYFIRM.equals("TSS-000002") || Constants.CEQUITYFIRM.equals("TSS-000002")) {
            // Reads the first stored e-KYC record, so the list must not be empty at this point.
            if (NewMainClass.arrayEKYCList.get(0).getCMOBILEFAMILY().equals("AOP")) {

                edtNameMobileFamily.setEnabled(true);

            }
            if (NewMainClass.arrayEKYCList.get(0).getCEMAILFAMILY().equals("APO")) {
                edtNameEmailFamily.setEnabled(true);
            }
        }
    }

    public ArrayList yesNoList;
    public ArrayAdapter yesNoAdapter;
    public CheckBox chkEConfirmation, chkFundService, chkAuthInterExchange, chkTermsConditions;
    public String econfirmation = "",
            authFundSecurities = "", termsAccepted = "";
    public LinearLayout llMobileFamily, llEmailFamily;
    public Button btnOpenAccount;

    /**
     * The list order fixes the mapping used elsewhere: position 0 is "No" and stands for "N",
     * position 1 is "Yes" and stands for "Y". The mobile number and email come from Constants and
     * their fields are disabled, so the values that get validated and saved are the prefilled
     * ones.
     */
    private void hardoceinitializer() {
        try {
            yesNoList = new ArrayList();
            yesNoList.add("No");
            yesNoList.add("Yes");

            yesNoAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, yesNoList);
            yesNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUsCitizen.setAdapter(yesNoAdapter);
            edtMobileNo.setText(Constants.EkycMobileNumber);
            edtEmailId.setText(Constants.EkycEmailId);

            edtEmailId.setEnabled(false);
            edtMobileNo.setEnabled(false);

        } catch (Exception e) {
            e.getMessage();

        }

    }

    /**
     * Final step of the chain, started only when the email validation returns a "99~" response. It
     * sets pendingAction to "save" so that the next "99~" response stores the entered values,
     * blocks touches, and sends 26 named properties to UpdateKYCCheckDetails.
     */
    private void makeServiceCall() {
        String UserName = null, Password = null;
        pbNSDLFinStat.setVisibility(View.VISIBLE);
        try {

            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e)
        {

        }
        // PAN and date of birth go into Constants before the request is sent, so they hold the
        // entered values even when the save fails.
        Constants.EkycPannumber = AppUtils.trimmedEditText(edtPanNumber);
        Constants.EkycDob = AppUtils.trimmedEditText(edtDob);

        // If either call throws, the name or password stays null and is sent in the request as
        // null.
        try {
            UserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            Password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        pendingAction = "save";
        // The length must match the indices 0 to 25 set below, and every slot gets its own
        // PropertyInfo before its name is set.
        PropertyInfo[] info = new PropertyInfo[26];
        for (int i = 0; i < info.length; i++)
            info[i] = new PropertyInfo();

        info[0].setName("tcUserName");
        info[0].setValue(UserName);
        info[1].setName("tcPassword");
        info[1].setValue(Password);
        info[2].setName("tcFirmNumber");
        info[2].setValue(Constants.ConLDFirmNum);
        info[3].setName("tcFinancialYear");
        info[3].setValue(Constants.ConLDFinYrs);
        info[4].setName("tcBranchId");
        info[4].setValue(Constants.ConBranchId);
        info[5].setName("tcDataString");
        info[5].setValue(Constants.LD_ConStr);
        info[6].setName("tnAngleselection");
        info[6].setValue("2");
        info[7].setName("tcFormcode");
        info[7].setValue(Constants.eKycFormNumber);
        info[8].setName("tcPannumber");
        info[8].setValue(edtPanNumber.getText().toString().trim());
        info[9].setName("tcBirthdate");
        info[9].setValue(edtDob.getText().toString().trim());
        info[10].setName("tcIsUSCitizen");
        // UsCitizen and the consent flags below were refreshed from the widgets by the Open
        // Account click, which always comes before this step in the chain; termsAccepted is not
        // part of this request.
        info[10].setValue(UsCitizen);
        info[11].setName("tcIsKRAVerified");
        info[11].setValue("");
        info[12].setName("tcKraresponse");
        info[12].setValue("");

        info[13].setName("tcMobileFamily");
        info[13].setValue(mobileFamilyRelation);
        info[14].setName("tcEmailFamily");
        info[14].setValue(emailFamilyRelation);
        info[15].setName("tcConsentforEsign");
        // The consent flag is always "1", and the consent sentence at index 16 is sent word for
        // word.
        info[15].setValue("1");

        info[16].setName("tcConsentline");
        info[16].setValue("I hereby give my consent to use my Aadhar / Virtual ID details (as applicable) for the purpose of e-Signing my account opening form.");

        info[17].setName("tcMobileFamilypername");
        if (edtNameMobileFamily.getText().toString().trim().isEmpty())
            info[17].setValue("");
        else
            info[17].setValue(edtNameMobileFamily.getText().toString().trim());
        info[18].setName("tcEmailFamilypername");
        if (edtNameEmailFamily.getText().toString().trim().isEmpty())
            info[18].setValue("");
        else
            info[18].setValue(edtNameEmailFamily.getText().toString().trim());
        info[19].setName("tcCityofbirth");
        info[19].setValue(edtCityBirth.getText().toString().trim());

        info[20].setName("tcAuthforInterExch");
        info[20].setValue(authInterExch);
        info[21].setName("tcEconfirmation");
        info[21].setValue(econfirmation);
        info[22].setName("tcAuthforFundSecurities");
        info[22].setValue(authFundSecurities);

        info[23].setName("lcCCMDataString");
        info[23].setValue(Constants.CCMDataString);
        info[24].setName("lcCCMUserName");
        info[24].setValue(Constants.CCMUserName);
        info[25].setName("lcCCMPassword");
        info[25].setValue(Constants.CCMPassword);

        // Goes through initiateSerViceCall, which checks for the session-expired prefix and uses
        // pendingAction to pick what follows.
        initiateSerViceCall("UpdateKYCCheckDetails", info);
    }

    /**
     * Runs the named call on a new thread without the session-expired check. fileHandler then
     * sorts the reply: an empty reply shows a connection alert, a reply starting "99~" continues
     * the flow, and any other reply is shown as the alert text. Only the name "VerifyPanNumber"
     * has its own success branch; ServiceCallPanCheckApi passes "pancheckwithAPI", so its success
     * goes straight to ValidateMobieFamily.
     */
    private void servicecall(String name, PropertyInfo[] info) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String responce = AndroidUtils.callWebService(name, info);

                    Message msg = new Message();
                    msg.obj = responce;
                    fileHandler(responce);
                } catch (Exception e) {
                    // The call threw: after 100 ms on the main thread the progress bar is hidden
                    // and touches are allowed again, and no message is shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                            try {
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();

                            }
                        }
                    }, 100);

                }


            }

            private void fileHandler(String responce) {
                try {
                    // A null reply makes isEmpty throw, which lands in the catch below.
                    if (responce.isEmpty()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                alertMsg("Could not Connect to Server.Please try again Later");
                            }
                        }, 100);


                    } else if (responce.trim().startsWith("99~")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // For VerifyPanNumber the PAN is marked as checked in Constants,
                                // and the second PAN check runs only when EKyc_ValidatePanWithApi
                                // is "1"; otherwise the mobile validation follows.
                                if (name.equalsIgnoreCase("VerifyPanNumber")) {

                                    pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                    Constants.KycPanCheck = "Y";
                                    Constants.DigioPanVerify = true;

                                    if (Constants.EKyc_ValidatePanWithApi.equalsIgnoreCase("1")) {
                                        ServiceCallPanCheckApi();
                                    } else {
                                        ValidateMobieFamily();
                                    }
                                } else {
                                    ValidateMobieFamily();
                                }

                            }
                        }, 100);


                    } else {
                        // Any other non-empty reply is treated as a message and shown trimmed; the
                        // no-touch flag stays set until the alert's OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                alertMsg(responce.trim());
                            }
                        }, 100);

                    }
                } catch (Exception e) {
                    // This catch runs on the worker thread, so the progress bar is hidden through
                    // a main-thread handler.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                        }
                    }, 100);

                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        thread.start();
    }

    /**
     * Expects a JSON object with a "GT" array and rebuilds familyRelations from scratch. Each
     * element's CFAMILYRELATION, trimmed, becomes one item; a missing key or the text "null" gives
     * an empty name. Example: {"GT":[{"CFAMILYRELATION":"Self "},{}]} yields the names "Self" and
     * "". A non-empty list is bound to the spinners and prefilled on the main thread after 1000
     * ms; an empty array binds nothing.
     */
    private void jsonParsing(String split) {

        try {
            JSONArray jsonArray = new JSONObject(split).getJSONArray("GT");
            familyRelations = new ArrayList();
            if (jsonArray.length() != 0) {
                for (int size = 0; size < jsonArray.length(); size++) {
                    LookupGetSet item = new LookupGetSet();
                    JSONObject object = jsonArray.getJSONObject(size);
                    // org.json returns the text "null" for a JSON null value, which is why that
                    // string is compared here.
                    if (object.has("CFAMILYRELATION") && !object.getString("CFAMILYRELATION").equals("null")) {
                        item.setName(object.getString("CFAMILYRELATION").trim());
                    } else {
                        item.setName("");
                    }
                    familyRelations.add(item);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // One adapter instance serves both spinners, so the same position
                            // means the same relation in either spinner.
                            familyAdapter = new CustAdaRekycSpn(getActivity(), familyRelations);
                            spnFamilyEmail.setAdapter(familyAdapter);
                            spnFamilyMobile.setAdapter(familyAdapter);
                            // Prefill is skipped when EkycCheckCompleted holds the text "null" in
                            // any case; otherwise a saved tilde string in EkycCheckFragment wins
                            // over the server record that dataBinding reads.
                            if (!(Constants.EkycCheckCompleted.equalsIgnoreCase("null"))) {
                                if (Constants.EkycCheckFragment.isEmpty()) {
                                    dataBinding();
                                } else {
                                    dataViewbinding();
                                }
                            }


                        } catch (Exception e) {
                            e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 10);

                        }
                    }
                }, 1000);

            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 10);

            }
        } catch (Exception e) {
            e.getMessage();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {


                }
            }, 10);

        }
    }

    /**
     * The lookup reply is split on "~" and its second field parsed as JSON, so a non-empty reply
     * needs at least one "~"; for example "X~{json}" gives "{json}". clickevents runs on this
     * thread once jsonParsing has returned, whether or not the reply was empty.
     */
    private void LookupServiceCall() {


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String dataList = new EkycLookups(getActivity()).ServiceMobileCallFamily();
                if (!dataList.isEmpty()) {
                    String[] data = dataList.split("\\~");
                    jsonParsing(data[1]);
                }
                clickevents();
            }
        });
        thread.start();
    }

    /**
     * Date dialog for the static edtDob field. It opens on today's date with a capped maximum,
     * converts the picked month to 1-based, checks the 18-year limit again, and writes the date as
     * dd/MM/yyyy with zero padding.
     */
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year,
                    month, day);
            // latest selectable date lies about 18 years back
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 568025136000L);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker reports months from 0, so +1 turns them into calendar months before
            // formatting.
            populateSetDate(year, month + 1, day);
        }

        public void populateSetDate(int year, int month, int day) {
            // month is 1-based here, the calendar expects it 0-based
            GregorianCalendar selectedDate = new GregorianCalendar(year, month - 1, day);
            GregorianCalendar maximumDate = new GregorianCalendar();
            maximumDate.add(Calendar.YEAR, -18);
            // maximumDate is now minus 18 years, time of day included; a picked date after it
            // means the person is under 18 and nothing is written. Today's day and month 18 years
            // back is midnight, not after maximumDate, and so it is accepted.
            if (maximumDate.before(selectedDate)) {
                Toast.makeText(getContext(), "Please enter age atleast 18 years and above "
                        , (Toast.LENGTH_SHORT)).show();
            } else if (day < 10 && month < 10) {
                AppUtils.appendAndShow(new StringBuilder("0" + day + "/0" + month + "/"), year, edtDob);

            } else if (day >= 10 && month < 10) {
                edtDob.setText(AppUtils.joinInts(day, "/0", month, "/", year));
            } else if (day < 10 && (month >= 10)) {
                AppUtils.appendAndShow(new StringBuilder("0" + day + "/" + month + "/"), year, edtDob);
            } else {
                edtDob.setText(AppUtils.joinInts(day, "/", month, "/", year));
            }
        }
    }


    /**
     * Attaches every listener; it runs on the lookup worker thread after the lookup reply has been
     * handled. The checkbox listeners mirror each box into a "Y"/"N" field, and each field stays
     * "" until its box changes or Open Account is pressed.
     */
    private void clickevents() {
        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog fragment is shown on every tap; it writes straight into the static
                // edtDob.
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });


        chkEConfirmation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    econfirmation = "Y";
                } else {
                    econfirmation = "N";
                }
            }
        });

        chkAuthInterExchange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    authInterExch = "Y";
                } else {
                    authInterExch = "N";
                }
            }
        });

        chkFundService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    authFundSecurities = "Y";
                } else {
                    authFundSecurities = "N";
                }
            }
        });

        chkTermsConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    termsAccepted = "Y";
                } else {
                    termsAccepted = "N";
                }
            }
        });

        spUsCitizen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of yesNoList; any other position leaves UsCitizen as
                // it was.
                switch (position) {

                    case 0:

                        UsCitizen = "N";

                        break;

                    case 1:

                        UsCitizen = "Y";

                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        spnFamilyEmail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes familyRelations because the shared adapter was built from
                // that list. "self" (in any case) clears and hides the family-name row; any other
                // relation shows the row and enables the field, which overrides the disabling done
                // in trustConditions.
                if (((LookupGetSet) familyRelations.get(position)).getName().equalsIgnoreCase("self")) {
                    edtNameEmailFamily.setText("");
                    llEmailFamily.setVisibility(View.GONE);
                    emailFamilyRelation = ((LookupGetSet) familyRelations.get(position)).getName();
                } else {
                    llEmailFamily.setVisibility(View.VISIBLE);
                    emailFamilyRelation = ((LookupGetSet) familyRelations.get(position)).getName();
                    edtNameEmailFamily.setEnabled(true);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnFamilyMobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same rule as the email spinner, applied to the mobile family row and
                // mobileFamilyRelation.
                if (((LookupGetSet) familyRelations.get(position)).getName().equalsIgnoreCase("self")) {
                    edtNameMobileFamily.setText("");
                    llMobileFamily.setVisibility(View.GONE);
                    mobileFamilyRelation = ((LookupGetSet) familyRelations.get(position)).getName();
                } else {
                    llMobileFamily.setVisibility(View.VISIBLE);
                    mobileFamilyRelation = ((LookupGetSet) familyRelations.get(position)).getName();
                    edtNameMobileFamily.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Snapshots every field into the string members that the save handler later joins,
        // refreshes the US-citizen and consent flags from the widgets, and runs the checks in a
        // fixed order. The first failing check shows its message and stops; passing all of them
        // starts the validation chain.
        btnOpenAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dob = AppUtils.trimmedEditText(edtDob);
                cityOfBirth = AppUtils.trimmedEditText(edtCityBirth);

                panNumber = AppUtils.trimmedEditText(edtPanNumber);
                mobileNumber = AppUtils.trimmedEditText(edtMobileNo);
                emailId = AppUtils.trimmedEditText(edtEmailId);
                mobileFamilyName = AppUtils.trimmedEditText(edtNameMobileFamily);
                emailFamilyName = AppUtils.trimmedEditText(edtNameEmailFamily);

                if (spUsCitizen.getSelectedItemPosition() == 0) {
                    UsCitizen = "N";
                } else {
                    UsCitizen = "Y";
                }
                if (chkEConfirmation.isChecked()) {
                    econfirmation = "Y";
                } else {
                    econfirmation = "N";
                }
                if (chkAuthInterExchange.isChecked()) {
                    authInterExch = "Y";
                } else {
                    authInterExch = "N";
                }
                if (chkFundService.isChecked()) {
                    authFundSecurities = "Y";
                } else {
                    authFundSecurities = "N";
                }

                if (chkTermsConditions.isChecked()) {
                    termsAccepted = "Y";
                } else {
                    termsAccepted = "N";
                }
                // Order of checks: empty PAN, email, mobile, date of birth and city; PAN format;
                // all four consent boxes; a family name when the relation is Spouse, Dependent
                // Children or Dependent Parents (exact case); finally "@" and "." in the email.
                if (panNumber.isEmpty()) {
                    Toast.makeText(getContext(), "Pan Number can not be empty", (Toast.LENGTH_SHORT)).show();
                } else
                if (emailId.isEmpty()) {
                    Toast.makeText(getContext(), "Email id can not be empty", (Toast.LENGTH_SHORT)).show();
                } else if (mobileNumber.isEmpty()) {
                    Toast.makeText(getContext(), "Mobile Number can not be empty", (Toast.LENGTH_SHORT)).show();

                } else if (dob.isEmpty()) {
                    Toast.makeText(getContext(), "Date of birth can not be empty", (Toast.LENGTH_SHORT)).show();
                } else if (cityOfBirth.isEmpty()) {
                    Toast.makeText(getContext(), "City of DOB can not be empty", (Toast.LENGTH_SHORT)).show();
                } else if (!(isValidPan(panNumber))) {
                    Toast.makeText(getContext(), "Please enter valid PAN Number", (Toast.LENGTH_SHORT)).show();
                } else if (!(chkTermsConditions.isChecked() && chkFundService.isChecked() && chkAuthInterExchange.isChecked() && chkEConfirmation.isChecked())) {
                    Toast.makeText(getContext(), "Please accept terms and conditions", (Toast.LENGTH_SHORT)).show();

                } else if ((emailFamilyRelation.equals("Spouse") || emailFamilyRelation.equals("Dependent Children") || emailFamilyRelation.equals("Dependent Parents")) && edtNameEmailFamily.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter email family name", (Toast.LENGTH_SHORT)).show();
                } else if ((mobileFamilyRelation.equals("Spouse") || mobileFamilyRelation.equals("Dependent Children") || mobileFamilyRelation.equals("Dependent Parents")) && edtNameMobileFamily.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter mobile family name", (Toast.LENGTH_SHORT)).show();
                } else if (!(edtEmailId.getText().toString().contains("@"))) {

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                    AlertDialog alertErrorChecking = builder.setTitle("Alert")
                            .setCancelable(false)
                            .setMessage("Please Enter a Valid Email before requesting for OTP")
                            .setIcon(R.drawable.spam)
                            .create();
                    alertErrorChecking.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                        }
                    });
                    alertErrorChecking.show();


                } else if (!(edtEmailId.getText().toString().contains("."))) {

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                    AlertDialog alertErrorChecking = builder.setTitle("Alert")
                            .setCancelable(false)
                            .setMessage("Please Enter a Valid Email before requesting for OTP")
                            .setIcon(R.drawable.spam)
                            .create();
                    alertErrorChecking.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                        }
                    });
                    alertErrorChecking.show();


                } else {


                    ValidateMobieFamily();
                }


            }

        });
    }

    /**
     * Input filters force capitals and cap lengths: city 50, PAN 10 (the length isValidPan
     * requires), mobile family name 20, email family name 80. setFilters replaces any filters the
     * layout set on these fields.
     */
    private void validation() {
        edtCityBirth.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
        edtPanNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        edtNameMobileFamily.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        edtNameEmailFamily.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(80)});

    }


    /**
     * The whole string must match: five capitals, four digits, one capital. "ABCDE1234F" passes,
     * while "ABCD1234F" and lowercase input fail; the AllCaps filter on the PAN field uppercases
     * typed text.
     */
    private boolean isValidPan(String pan) {
        String expression = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(pan);
        if (matcher.matches()) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Written by the Open Account click and read by the "save" success handler, which joins them
     * with the relation fields into the stored tilde string.
     */
    public String authInterExch = "";
    public String UsCitizen = "";
    public String dob = "", cityOfBirth = "", panNumber = "", mobileNumber = "", emailId = "", mobileFamilyName = "", emailFamilyName = "";

    /**
     * Picks the light or the dark set of Constants gradient colours for the Open Account button
     * according to Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(btnOpenAccount, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

} else {

            AndroidUtils.makeButtonGradient(btnOpenAccount, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }

    }

    /**
     * Restores the form from the tilde string that a successful save stored in
     * Constants.EkycCheckFragment. split with -1 keeps trailing empty fields, so a string such as
     * "D~C~P~M~E~Self~~Self~~N~Y~Y~Y~Y" gives indices 0 to 13 in the order the save handler writes
     * them. Fewer fields throw into the catch, leaving the later widgets unset.
     */
    private void dataViewbinding() {

        try {
            String[] Name = (Constants.EkycCheckFragment.split("\\~", -1));

            edtDob.setText(Name[0]);

            edtCityBirth.setText(Name[1].trim());
            edtPanNumber.setText(Name[2]);
            edtMobileNo.setText(Name[3]);
            edtEmailId.setText(Name[4]);


            String familyMobile = Name[5];
            // List names are trimmed and compared case-insensitively with the stored value; the
            // loop does not stop early, so the last match is the one selected.
            for (int i = 0; i < familyRelations.size(); i++) {
                if (((LookupGetSet) familyRelations.get(i)).getName().trim().equalsIgnoreCase(familyMobile)) {
                    spnFamilyMobile.setSelection(i);
                }
            }
            edtNameMobileFamily.setText(Name[6]);


            String familyEmail = Name[7];
            for (int i = 0; i < familyRelations.size(); i++) {
                if (((LookupGetSet) familyRelations.get(i)).getName().trim().equalsIgnoreCase(familyEmail)) {
                    spnFamilyEmail.setSelection(i);
                }
            }
            edtNameEmailFamily.setText(Name[8]);

            String usCitizen = Name[9];

            // "Y" in any case selects position 1 ("Yes") and anything else position 0; setSpinText
            // then selects the item whose text contains the label.
            for (int i = 0; i < yesNoList.size(); i++) {

                if (usCitizen.equalsIgnoreCase("Y")) {
                    spUsCitizen.setSelection(1);
                    setSpinText(spUsCitizen, "Yes");
                } else {
                    spUsCitizen.setSelection(0);
                    setSpinText(spUsCitizen, "No");
                }
            }


            // Fields 10 to 13 are the "Y"/"N" flags in the order authInterExch, econfirmation,
            // authFundSecurities, termsAccepted, matching the save handler.
            if (Name[10].equalsIgnoreCase("Y")) {
                chkAuthInterExchange.setChecked(true);
            } else {
                chkAuthInterExchange.setChecked(false);
            }

            if (Name[11].equalsIgnoreCase("Y")) {
                chkEConfirmation.setChecked(true);
            } else {
                chkEConfirmation.setChecked(false);
            }

            if (Name[12].equalsIgnoreCase("Y")) {
                chkFundService.setChecked(true);
            } else {
                chkFundService.setChecked(false);
            }

            if (Name[13].equalsIgnoreCase("Y")) {
                chkTermsConditions.setChecked(true);
            } else {
                chkTermsConditions.setChecked(false);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a pipe-joined string from the first server record and passes it to bindDataToView; an
     * empty list leaves the form as it is. The field order matches the saved tilde string, except
     * that field 0 is the raw birth-date text and field 13 is the consent line rather than a flag.
     * A value that itself contains "|" would shift every later field.
     */
    private void dataBinding() {
        try {
            if (NewMainClass.arrayEKYCList.size() > 0) {
                EKYCAllDataGetSet eKYCtData = NewMainClass.arrayEKYCList.get(0);
                String text = eKYCtData.getDDATEOFBIRTH() + "|" + eKYCtData.getCCITYOFBIRTH() + "|" + eKYCtData.getCPANNUMBER() + "|" +
                        eKYCtData.getCMOBILENUMBER() + "|" + eKYCtData.getCEMAILID() + "|"

                        + eKYCtData.getCMOBILEFAMILY() + "|" + eKYCtData.getCMOBILEFAMILYPERNAME()
                        + "|" + eKYCtData.getCEMAILFAMILY() + "|" + eKYCtData.getCEMAILFAMILYPERNAME()
                        + "|" + eKYCtData.getCISUSCITIZEN() + "|"
                        + eKYCtData.getCAUTHFORINTEREXCH() + "|" + eKYCtData.getCECONFIRMATION() + "|" + eKYCtData.getCAUTHFORFUNDSECURITIES() + "|" + eKYCtData.getCCONSENTLINE();

                bindDataToView(text);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Field 0 is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and rewritten as dd/MM/yyyy; text
     * that does not fit the pattern leaves edtDob unchanged, and the other fields are still bound.
     */
    private void bindDataToView(String text) {
        try {
            String[] arrCustInfo = text.split("\\|", -1);
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                Date date = format.parse(arrCustInfo[0]);

                edtDob.setText(format1.format(date));
            } catch (ParseException e) {

            }


            edtCityBirth.setText(arrCustInfo[1].trim());
            edtPanNumber.setText(arrCustInfo[2]);
            edtMobileNo.setText(arrCustInfo[3]);
            edtEmailId.setText(arrCustInfo[4]);


            String familyMobile = arrCustInfo[5];
            for (int i = 0; i < familyRelations.size(); i++) {
                if (((LookupGetSet) familyRelations.get(i)).getName().trim().equalsIgnoreCase(familyMobile)) {
                    spnFamilyMobile.setSelection(i);
                    // After selecting the match, setSpinText scans the adapter items by their
                    // toString text for the relation name.
                    setSpinText(spnFamilyMobile, familyMobile);
                }
            }
            edtNameMobileFamily.setText(arrCustInfo[6]);


            String familyEmail = arrCustInfo[7];
            for (int i = 0; i < familyRelations.size(); i++) {
                if (((LookupGetSet) familyRelations.get(i)).getName().trim().equalsIgnoreCase(familyEmail)) {
                    spnFamilyEmail.setSelection(i);
                    setSpinText(spnFamilyEmail, familyEmail);
                }
            }
            edtNameEmailFamily.setText(arrCustInfo[8]);
            String usCitizen = arrCustInfo[9];

            // "Y" in any case selects Yes, anything else No, as in dataViewbinding.
            for (int i = 0; i < yesNoList.size(); i++) {

                if (usCitizen.equalsIgnoreCase("Y")) {
                    spUsCitizen.setSelection(1);
                    setSpinText(spUsCitizen, "Yes");
                } else {
                    spUsCitizen.setSelection(0);
                    setSpinText(spUsCitizen, "No");
                }
            }


            if (arrCustInfo[10].equalsIgnoreCase("Y")) {
                chkAuthInterExchange.setChecked(true);
            } else {
                chkAuthInterExchange.setChecked(false);
            }

            if (arrCustInfo[11].equalsIgnoreCase("Y")) {
                chkEConfirmation.setChecked(true);
            } else {
                chkEConfirmation.setChecked(false);
            }

            if (arrCustInfo[12].equalsIgnoreCase("Y")) {
                chkFundService.setChecked(true);
            } else {
                chkFundService.setChecked(false);
            }

            // Field 13 holds the stored consent line, so any non-empty line ticks the terms box.
            if (!(arrCustInfo[13].isEmpty())) {
                chkTermsConditions.setChecked(true);
            } else {
                chkTermsConditions.setChecked(false);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * First step of the chain, started by Open Account or by a successful PAN check. It sets
     * pendingAction to "mobile", hides the keyboard, blocks touches and sends 12 properties with
     * flag "M" and the mobile number to ValidateEmailMobileFamily; a "99~" reply then starts
     * ValidateEmailFamily.
     */
    public void ValidateMobieFamily() {

        pbNSDLFinStat.setVisibility(View.VISIBLE);
        pendingAction = "mobile";
        try {
            // With no focused view getCurrentFocus returns null and this block throws before
            // setFlags, so in that case touches are not blocked during the call.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e) {
            e.getMessage();

        }

        PropertyInfo[] info = new PropertyInfo[12];
        for (int i = 0; i < info.length; i++)
            info[i] = new PropertyInfo();
        info[0].setName("tcFirmnumber");
        info[0].setValue(Constants.ConLDFirmNum);
        info[1].setName("tcFinancialYear");
        info[1].setValue(Constants.ConLDFinYrs);
        info[2].setName("tcBranchId");
        info[2].setValue(Constants.ConBranchId.trim());
        info[3].setName("tnAngleselection");
        info[3].setValue("2");
        info[4].setName("tcFormcode");
        info[4].setValue(Constants.eKycFormNumber);
        info[5].setName("tcPannumber");
        info[5].setValue(edtPanNumber.getText().toString().trim());
        info[6].setName("tcEmailMobileFlag");
        info[6].setValue("M");
        info[7].setName("tcEmailMobiledata");
        info[7].setValue(edtMobileNo.getText().toString().trim());
        info[8].setName("tcFamily");
        // tcFamily carries the name of the family member the mobile number belongs to, when one
        // is given.
        if (!(edtNameMobileFamily.getText().toString().isEmpty())) {
            info[8].setValue(edtNameMobileFamily.getText().toString());

        } else {
            info[8].setValue("");
        }
        info[9].setName("lcCCMDataString");
        info[9].setValue(Constants.CCMDataString);
        info[10].setName("lcCCMUserName");
        info[10].setValue(Constants.CCMUserName);
        info[11].setName("lcCCMPassword");
        info[11].setValue(Constants.CCMPassword);


        initiateSerViceCall("ValidateEmailMobileFamily", info);
    }

    /**
     * Second step, started by the success handler when pendingAction is "mobile". It sends the
     * same request shape with flag "E", the email and the email family name, and sets
     * pendingAction to "email" so that a "99~" reply starts makeServiceCall.
     */
    public void ValidateEmailFamily() {

        pbNSDLFinStat.setVisibility(View.VISIBLE);
        pendingAction = "email";
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }

        PropertyInfo[] info = new PropertyInfo[12];
        for (int i = 0; i < info.length; i++)
            info[i] = new PropertyInfo();

        info[0].setName("tcFirmnumber");
        info[0].setValue(Constants.ConLDFirmNum);
        info[1].setName("tcFinancialYear");
        info[1].setValue(Constants.ConLDFinYrs);
        info[2].setName("tcBranchId");
        info[2].setValue(Constants.ConBranchId.trim());
        info[3].setName("tnAngleselection");
        info[3].setValue("2");
        info[4].setName("tcFormcode");
        info[4].setValue(Constants.eKycFormNumber);
        info[5].setName("tcPannumber");
        info[5].setValue(edtPanNumber.getText().toString().trim());
        info[6].setName("tcEmailMobileFlag");
        info[6].setValue("E");
        info[7].setName("tcEmailMobiledata");
        info[7].setValue(edtEmailId.getText().toString().trim());
        info[8].setName("tcFamily");
        if (!(edtNameEmailFamily.getText().toString().isEmpty())) {
            info[8].setValue(edtNameEmailFamily.getText().toString());
        } else {
            info[8].setValue("");
        }
        info[9].setName("lcCCMDataString");
        info[9].setValue(Constants.CCMDataString);
        info[10].setName("lcCCMUserName");
        info[10].setValue(Constants.CCMUserName);
        info[11].setName("lcCCMPassword");
        info[11].setValue(Constants.CCMPassword);


        initiateSerViceCall("ValidateEmailMobileFamily", info);


    }


    /**
     * Sends 9 properties to pancheckwithAPI through servicecall, so pendingAction is left
     * unchanged and the reply is not checked for the session-expired prefix; a "99~" reply leads
     * to ValidateMobieFamily.
     */
    public void ServiceCallPanCheckApi() {

        pbNSDLFinStat.setVisibility(View.VISIBLE);

        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e) {
        }
        PropertyInfo[] info = new PropertyInfo[9];
        for (int i = 0; i < info.length; i++)
            info[i] = new PropertyInfo();
        info[0].setName("tcFirmnumber");
        info[0].setValue(Constants.ConLDFirmNum);
        info[1].setName("tcFinancialYear");
        info[1].setValue(Constants.ConLDFinYrs);
        info[2].setName("tcBranchId");
        info[2].setValue(Constants.ConBranchId.trim());
        info[3].setName("tnAngleselection");
        info[3].setValue("2");
        info[4].setName("tcPannumber");
        info[4].setValue(edtPanNumber.getText().toString().trim());
        // The flag is sent as the text "false", not as a boolean.
        info[5].setName("lbCalledfromccm");
        info[5].setValue("false");
        info[6].setName("lcCCMDataString");
        info[6].setValue(Constants.CCMDataString);
        info[7].setName("lcCCMUserName");
        info[7].setValue(Constants.CCMUserName);
        info[8].setName("lcCCMPassword");
        info[8].setValue(Constants.CCMPassword);
        servicecall("pancheckwithAPI", info);
    }


    /**
     * Shows a modal alert that cannot be cancelled, so OK is the only way out; OK hides the
     * progress bar and clears FLAG_NOT_TOUCHABLE, which is how the window accepts touches again
     * after most call outcomes. Every caller in this class runs it on the main thread, either from
     * onCreateView or through a main-looper handler.
     */
    public void alertMsg(String msg) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
        AlertDialog alertErrorChecking = builder.setTitle("Alert")
                .setCancelable(false)
                .setMessage(msg)
                .setIcon(R.drawable.spam)
                .create();
        alertErrorChecking.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                pbNSDLFinStat.setVisibility(View.INVISIBLE);
                try {
                 getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                    e.getMessage();

                }
            }
        });
        alertErrorChecking.show();


    }

    /**
     * Runs the named call on a new thread. A reply starting with the session-expired text goes to
     * AndroidUtils.sessionAlert; any other reply goes to fileHandler, where an empty reply shows a
     * connection alert, "99~" moves the chain on by pendingAction, and any other text is shown as
     * the alert.
     */
    public void initiateSerViceCall(String name, PropertyInfo[] info) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String responce = AndroidUtils.callWebService(name, info);
                    // This prefix is matched on the untrimmed reply, while the "99~" check below
                    // trims first.
                    if (responce.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = responce;

                        fileHandler(responce);
                    }

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                            try {
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();

                            }
                        }
                    }, 100);

                }


            }

            private void fileHandler(String responce) {
                try {
                    if (responce.isEmpty()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                alertMsg("Could not Connect to Server.Please try again Later");
                            }
                        }, 100);

                    } else if (responce.trim().startsWith("99~")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // pendingAction is read on the main thread when the runnable runs;
                                // each step sets it before starting its call, so it names the step
                                // that just succeeded.
                                if (pendingAction.equalsIgnoreCase("mobile")) {
                                    ValidateEmailFamily();
                                } else if (pendingAction.equalsIgnoreCase("email")) {
                                    makeServiceCall();
                                } else if (pendingAction.equalsIgnoreCase("save")) {
                                    // Both Constants fields get the same 14-field tilde string, in
                                    // the order dataViewbinding reads it; empty family names
                                    // produce adjacent tildes, which split(-1) keeps. The progress
                                    // bar stays visible until the success alert's OK is pressed.
                                    Constants.EkycCheckCompleted =
                                            Constants.EkycCheckFragment = dob + "~" + cityOfBirth + "~" + panNumber + "~"
                                                    + mobileNumber + "~" + emailId + "~" + mobileFamilyRelation + "~" + mobileFamilyName + "~" + emailFamilyRelation
                                                    + "~" + emailFamilyName + "~" + UsCitizen + "~" + authInterExch + "~" + econfirmation + "~" + authFundSecurities + "~" + termsAccepted;

                                    alertMsg("Your data has been saved successfully");
                                }
                            }
                        }, 100);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                alertMsg(responce.trim());
                            }
                        }, 100);

                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                            try {
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();

                            }
                        }
                    }, 100);
                    // Reached only when handling the reply throws; the progress bar and the
                    // no-touch flag are reset through the main-thread handler above.
                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        thread.start();
    }

    // Reads the client name file and fills the description text with the firm name
    private void webView() {



        //Creation of an empty VM policy
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();

        //Applying the policy defined
        StrictMode.setVmPolicy(policy);

        // Reads the file at clientNameFileUrl line by line into clientNameText with the line
        // breaks dropped, so lines "A" and "B" give "AB". On success it posts the description text
        // to the main thread; an IOException posts nothing and the description keeps its layout
        // text.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // MalformedURLException is a subclass of IOException, so a bad prefix in
                    // Constants.Ekycdocument ends in the catch below.
                    clientNameUrl = new URL(clientNameFileUrl);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(clientNameUrl.openStream()));

                    String line;

                    while ((line = reader.readLine()) != null) {

                        clientNameText += line;

                    }

                    reader.close();

                    System.out.println(clientNameText);


                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                // Both spans cover the whole firm name, so it shows in bold yellow
                                // between the str1 and str2 resources; the description is built
                                // from Constants.FirmName and those resources.
                                SpannableString FirmNameSpanable = new SpannableString(Constants.FirmName);
                                FirmNameSpanable.setSpan(
                                        new ForegroundColorSpan(Color.YELLOW),
                                        0,
                                        Constants.FirmName.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                FirmNameSpanable.setSpan(
                                        new StyleSpan(Typeface.BOLD),
                                        0,
                                        Constants.FirmName.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // getText needs the fragment to be attached; if it is not, the
                                // exception is caught and the description is left as it was.
                                CharSequence cs3 = TextUtils.concat(getText(R.string.str1), FirmNameSpanable, getText(R.string.str2));
                                txtDescription.setText(cs3);

                            } catch (Exception ee) {
                                ee.getMessage();
                            }

                        }
                    }, 10);

                } catch (IOException e) {
                }
            }
        });

        thread.start();


    }

    /**
     * Blank text selects position 0. Otherwise every item whose toString contains the text,
     * case-sensitively, is selected in turn, so the last match wins; for example "No" matches only
     * "No" in the yes/no list, but a relation name would also match any longer name containing it.
     */
    public void setSpinText(Spinner spin, String text) {
        try {
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString().contains(text)) {
                        spin.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Errors are reported in a long toast that includes the exception message, and the
            // selection is left as it was.
            Toast.makeText(getContext(), "Spinner Name " + " spin Error is " + e.getMessage(), (Toast.LENGTH_LONG)).show();
        }
    }

}
