/*
 * Shows and edits a client's "other" KYC details: date of birth, unique ID number, education,
 * internet trading choice and DP fee plan, plus up to two proof documents. On view creation the
 * fields are filled from the first record of NewKycActivity.ArryList, then overwritten from the
 * tilde-separated string in Constants.OtherDetails when one was saved earlier. Education and DP
 * fee lookups come from SOAP calls run on background threads, chained one after the other, with
 * parsed results pushed back to the main looper. Saving validates the form, uploads the joined
 * documents, and on a "99~" reply stores the new values in Constants.OtherDetails and turns on
 * e-sign. State is shared through static Constants fields and two static edit texts; serviceType
 * picks the reply parser, and serviceStatus set to "stop" in onStop makes late replies be ignored.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaRekycSpn;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class RKYCOthersDetail extends Fragment {

    public View rootView;
    public Spinner educationSpinner, internetTradingSpinner, dpFeesSpinner;
    /**
     * Static so the static nested SelectDateFragment can write the picked date into the field
     * without a reference to this fragment.
     */
    public static EditText edtDob,edtAadharNo;
    public ProgressBar progressBar;
    public Button saveButton,browseButton;
    /**
     * Raw lists: educationList and dpFeesList hold LookupGetSet rows from the lookup replies, and
     * yesNoList holds the two strings shown in the internet trading spinner.
     */
    public ArrayList educationList,dpFeesList,yesNoList;
    /**
     * Codes chosen in the spinners and the internet trading flag, either "Y" or "N"; these three
     * are written into Constants.OtherDetails after a successful upload.
     */
    public String educationCode = "",dpFeesCode = "", internetTradingFlag;
    public Encryption encryption;
    public FragmentActivity activity;
    /**
     * serviceType tells the reply handler which parser to run; serviceStatus must be "start" for a
     * background reply to be acted on.
     */
    public String serviceType,serviceStatus = "";
    private static final int DATE_PICKER_ID = 0;
    private Calendar mCalen;
    private int day, year, month;
    public TextView fileName1View, fileName2View;
    public ArrayAdapter yesNoAdapter;

    public RKYCOthersDetail() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_r_k_y_c_others_detail, container, false);
        try {
            activity = getActivity();
            // Keeps the window from resizing when the keyboard opens, so the form layout stays
            // fixed.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            edtDob = (EditText) rootView.findViewById(R.id.edtMotherName);
            edtAadharNo = (EditText) rootView.findViewById(R.id.edtAadharNo);
            educationSpinner = (Spinner) rootView.findViewById(R.id.spEducation);
            internetTradingSpinner = (Spinner) rootView.findViewById(R.id.spInternetTrading);
            dpFeesSpinner = (Spinner) rootView.findViewById(R.id.spDPFees);
            progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
            // Tints the indeterminate spinner drawable by multiplying its pixels with the given
            // colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            saveButton = (Button) rootView.findViewById(R.id.btnSave);
            browseButton = (Button) rootView.findViewById(R.id.btnDocumentBrowse);
            fileName1View = (TextView) rootView.findViewById(R.id.txtDpFileName1);
            fileName2View = (TextView) rootView.findViewById(R.id.txtDpFileName2);

            //-------------------mange Design Here------------------
            designSettings();
            // The file name labels stay hidden until documents are restored from earlier saved
            // data or picked again.
            fileName1View.setVisibility(View.GONE);
            fileName2View.setVisibility(View.GONE);
            
            mCalen = Calendar.getInstance();
            day = mCalen.get(Calendar.DAY_OF_MONTH);
            month = mCalen.get(Calendar.MONTH);
            year = mCalen.get(Calendar.YEAR);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any web service reply that arrives after this point is dropped, because the worker
        // threads check for "start" before touching the UI.
        serviceStatus = "stop";
    }
// Now this method is used after onCreateView and onCreate method.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A pending request whose name contains "other" locks the form once the user taps OK,
            // so a second change cannot be sent while the first is still in process.
            if (Constants.RekycPendingReqName.toLowerCase().contains("other")) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your others modification request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        diableUI();

                    }
                });
                alertDialog.show();
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                // The message view only exists after show(), so the font is set here and not on
                // the builder.
                textView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
            }

            // An entity flag of "N" on the loaded record also locks every input.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                diableUI();
            }
            
            // Any value other than "1" starts the education lookup, which in turn starts the DP
            // fee lookup; "1" leaves both lookup spinners disabled, so save then skips them.
            if (!Constants.RekycAngleSel.equals("1")) {
                ServiceCallEducation();
            } else if (Constants.RekycAngleSel.equals("1")) {
                educationSpinner.setEnabled(false);
                dpFeesSpinner.setEnabled(false);
            } else if (Constants.RkycDepository.equals("")) {
                educationSpinner.setEnabled(false);
                dpFeesSpinner.setEnabled(false);
            } else {
                ServiceCallEducation();
            }
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Two documents is the limit; the picker only opens below that count, tagged
                    // with fragmentName "others" so picked files go into this fragment's list.
                    if(Constants.othersDocuments.size() == 2){
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    }else {
                        Constants.fragmentName = "others";
                        NewKycActivity newKycActivity = new NewKycActivity();
                        newKycActivity.showDialog(getActivity());
                    }
                }
            });

            fileName1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fileName2View.setVisibility(View.GONE);
                    // Removing index 0 shifts the second document down, so the second label's text
                    // moves into the first label. Example: documents [A, B] become [B], and the
                    // first label then shows B's name.
                    if (Constants.othersDocuments.size() > 0) {
                        Constants.othersDocuments.remove(0);
                        String secondFileName = fileName2View.getText().toString().trim();
                        fileName1View.setText(secondFileName);
                        if(Constants.othersDocuments.size() == 0){
                            fileName1View.setVisibility(View.GONE);
                        }
                    }
                }
            });
            fileName2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fileName2View.setVisibility(View.GONE);
                    // Removes the second document; the first label and document stay as they are.
                    Constants.othersDocuments.remove(1);
                }
            });

            edtDob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragment newFragment = new SelectDateFragment();
                    newFragment.show(getFragmentManager(), "DatePicker");
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String education = "", dpFees = "";
                        // A disabled spinner leaves its value empty. Education is compared by its
                        // display name and the DP fee plan by its code, matching how the record
                        // stores them.
                        if (educationSpinner.isEnabled()) {
                            Integer sid = educationSpinner.getSelectedItemPosition();
                            education = ((LookupGetSet) educationList.get(sid)).getName();
                        }
                        if (dpFeesSpinner.isEnabled()) {
                            Integer sid = dpFeesSpinner.getSelectedItemPosition();
                            dpFees = ((LookupGetSet) dpFeesList.get(sid)).getCode();
                        }
                        // Save is refused when DOB, internet flag, fee code and education all
                        // equal the loaded record, ignoring case. For example, the same DOB with
                        // "Y" against a record value of "Y" and unchanged spinners gives "Please
                        // modify some data".
                        if (NewKycActivity.ArryList.get(0).getDDATEOFBIRTH().trim().equalsIgnoreCase(edtDob.getText().toString().trim())
                                && internetTradingFlag.equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim())
                                && NewKycActivity.ArryList.get(0).getCDPFEES().trim().equalsIgnoreCase(dpFees)
                                && NewKycActivity.ArryList.get(0).getcEducation().trim().equalsIgnoreCase(education)) {
                            Toast.makeText(getContext(), "Please modify some data", Toast.LENGTH_SHORT).show();
                        } else if (!edtDob.getText().toString().trim().isEmpty()  && !edtAadharNo.getText().toString().trim().isEmpty()) {
                            // Checks run in order: DOB and ID present, at least one proof, ID at
                            // least 12 characters, then education when RekycAngleSel is "2" and a
                            // depository is set; only then does the upload start.
                            if(Constants.othersDocuments.size() == 0){
                                Toast.makeText(getContext(), "Please upload proof", Toast.LENGTH_SHORT).show();
                            }else if (edtAadharNo.getText().toString().trim().length() < 12) {
                                Toast.makeText(getContext(), "Please enter valid aadhar number", Toast.LENGTH_SHORT).show();
                            } else if (Constants.RekycAngleSel.equals("2") && (!Constants.RkycDepository.isEmpty() && education.isEmpty())) {
                                alertMsg("Education cannot be blank");
                            } else {
                                ServiceUpload();
                            }
                        } else {
                            Toast.makeText(getContext(), "Please enter all details", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        ex.getMessage();
                    }
                }
            });
            educationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long l) {
                    educationCode = ((LookupGetSet) educationList.get(position)).getCode();
                    // The lookup can hold the literal text "null", which is turned into an empty
                    // code here.
                    if (educationCode.equals("null") || educationCode == null) {
                        educationCode = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            dpFeesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long l) {
                    dpFeesCode = ((LookupGetSet) dpFeesList.get(position)).getCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            yesNoList = new ArrayList(); // loading spinner
            yesNoList.add("Yes");
            yesNoList.add("No");
            yesNoAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, yesNoList);
            yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
            internetTradingSpinner.setAdapter(yesNoAdapter);
            // Starts on "Yes"; the listener below turns the chosen label into the "Y" or "N" flag
            // that save compares with the record.
            setSpinText(internetTradingSpinner, (String) yesNoList.get(0));
            internetTradingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    internetTradingFlag = (String) yesNoList.get(position);
                    // Any label containing "Yes" gives "Y", and every other label gives "N".
                    if (internetTradingFlag.contains("Yes")) {
                        internetTradingFlag = "Y";
                    } else {
                        internetTradingFlag = "N";
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Record values are bound first, then saved data, when present, overwrites them;
            // without saved data, documents left over in the shared list are cleared so they are
            // not uploaded.
            dataBinding();
            if (!Constants.OtherDetails.isEmpty()) {
                restoreSavedData();
            } else {
                Constants.othersDocuments.clear();
                
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Date dialog opened from the DOB field; it writes its result straight into the static edtDob.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today's date.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

            AppUtils.limitToToday(dialog.getDatePicker());

            return dialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so one is added to get the month shown in the text.
            populateSetDate(year, month + 1, day);
        }

        public void populateSetDate(int year, int month, int day)     {

            // cal is today minus 18 years; a chosen date after it means the person is under 18, so
            // a toast is shown and the field is not changed.
            GregorianCalendar gst = new GregorianCalendar(year, month, day);
            Calendar cal = new GregorianCalendar();
            cal.add( Calendar.YEAR, -18 );
            if ( cal.before( gst ) ) {
                Toast.makeText(getContext(), "Date of birth cannot be less than 18 years", Toast.LENGTH_SHORT).show();
            }
            else if (day < 10 && month < 10) {
                edtDob.setText("0" + day + "/" + "0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtDob.setText(day + "/" + "0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtDob.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtDob.setText(day + "/" + month + "/" + year);
            }
        }

    }

    private void ServiceCallDpFees() {
        try {
            // Marks the pending call so the reply handler runs jsonParsingDpFees.
            serviceType = "dpfees";
            try {
                // Hiding the keyboard may fail when no view has focus; that failure is caught so
                // the request still goes out.
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow
                        (getActivity().getCurrentFocus().getWindowToken(),
                                0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Set before the thread starts, so its reply is not ignored.
            serviceStatus = "start";
            PropertyInfo[] propertyInfo = new PropertyInfo[6];
            {
                propertyInfo[0] = new PropertyInfo();
                propertyInfo[1] = new PropertyInfo();
                propertyInfo[2] = new PropertyInfo();
                propertyInfo[3] = new PropertyInfo();
                propertyInfo[4] = new PropertyInfo();
                propertyInfo[5] = new PropertyInfo();
            }
            propertyInfo[0].setName("lcCCMDataString");
            propertyInfo[0].setValue(Constants.CCMDataString);

            propertyInfo[1].setName("lcCCMUserName");
            propertyInfo[1].setValue(Constants.CCMUserName);

            propertyInfo[2].setName("lcCCMPassword");
            propertyInfo[2].setValue(Constants.CCMPassword);

            propertyInfo[3].setName("tcDepository");
            propertyInfo[3].setValue(Constants.RkycDepository);

            propertyInfo[4].setName("tnDpfirmnumber");
            // The firm number follows the depository text: a value containing "CDSL" is checked
            // first, then "NSDL", and any other depository sends an empty firm number.
            if (Constants.RkycDepository.contains("CDSL")) {
                propertyInfo[4].setValue(Constants.ConCDSLFirmNo);
            } else if (Constants.RkycDepository.contains("NSDL")) {
                propertyInfo[4].setValue(Constants.ConNSDLFirmNo);
            } else {
                propertyInfo[4].setValue("");
            }
            propertyInfo[5].setName("tcFeescode");
            // An empty fee code asks for the fee plans to choose from.
            propertyInfo[5].setValue("");

            initiateSerViceCall("getDPfeesdetails", propertyInfo);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    private void ServiceCallEducation() {
        try {
            // Marks the pending call so the reply handler runs jsonParsingNationality.
            serviceType = "education";
            try {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow
                        (getActivity().getCurrentFocus().getWindowToken(),
                                0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            serviceStatus = "start";
            PropertyInfo[] propertyInfo = new PropertyInfo[5];
            {
                propertyInfo[0] = new PropertyInfo();
                propertyInfo[1] = new PropertyInfo();
                propertyInfo[2] = new PropertyInfo();
                propertyInfo[3] = new PropertyInfo();
                propertyInfo[4] = new PropertyInfo();
            }
            propertyInfo[0].setName("lcFirmNumber");
            propertyInfo[0].setValue(Constants.ConLDFirmNum);

            propertyInfo[1].setName("lcFinancialYear");
            propertyInfo[1].setValue(Constants.ConLDFinYrs);

            propertyInfo[2].setName("lcBranchId");
            propertyInfo[2].setValue(Constants.ConBranchId);

            propertyInfo[3].setName("lcDataString");
            propertyInfo[3].setValue(Constants.LD_ConStr);

            propertyInfo[4].setName("lcEducationcode");
            // An empty education code asks for the education entries to choose from.
            propertyInfo[4].setValue("");

            initiateSerViceCall("getEducationcode", propertyInfo);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    private void ServiceUpload() {
        try {
            // Shown until the upload reply handler hides it.
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.getMessage();
        }
        try {
            String uploadImage = "", fileName="";
            // Two documents are joined with "~", and their labels are joined the same way.
            // Example: documents [D1, D2] with labels "a.pdf" and "b.pdf" send "D1~D2" and
            // "a.pdf~b.pdf". Save only calls this with at least one document, so index 0 exists.
            if (Constants.othersDocuments.size() > 1) {
                uploadImage = Constants.othersDocuments.get(0) + "~" + Constants.othersDocuments.get(1);
                fileName = fileName1View.getText().toString() + "~" + fileName2View.getText().toString();
            } else {
                uploadImage = Constants.othersDocuments.get(0);
                fileName = fileName1View.getText().toString();
            }
            // Kept so restoreSavedData can split it on "~" and show the labels again.
            Constants.RKYCOtherDetailsFileName = fileName;
            serviceStatus = "start";
            
            PropertyInfo[] propertyInfo = new PropertyInfo[2];
            {
                propertyInfo[0] = new PropertyInfo();
                propertyInfo[1] = new PropertyInfo();
            }
            propertyInfo[0].setName("lcBase64");
            propertyInfo[0].setValue(uploadImage);

            propertyInfo[1].setName("tcFileName");
            propertyInfo[1].setValue(fileName);
            
            initiateSerViceCallUpload("UploadDocimageData", propertyInfo);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    
    private void dataBinding() {
        try {
            // The DOB text is shown as stored in the record.
            edtDob.setText(NewKycActivity.ArryList.get(0).getDDATEOFBIRTH().trim());
            Encryption encryption = new Encryption();
            // A stored unique ID is shown through Encryption.aadhar and the field is locked; with
            // no stored ID the field stays empty and editable.
            if(!NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim().isEmpty()) {
                String aadhar = encryption.aadhar(NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim());
                edtAadharNo.setText(aadhar);
                edtAadharNo.setEnabled(false);
            }else{
                edtAadharNo.setText("");
            }
            if (!NewKycActivity.ArryList.get(0).getcEducation().trim().isEmpty()) {
                setSpinText(educationSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getcEducation().trim().isEmpty()));
            }
            if (!NewKycActivity.ArryList.get(0).getCDPFEES().trim().isEmpty()) {
                setSpinText(dpFeesSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getCDPFEES().trim().isEmpty()));
            }
            if (!NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim().isEmpty()) {
                // Any record value containing "Y" selects "Yes"; every other non-empty value
                // selects "No".
                if (NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim().contains("Y")) {
                    setSpinText(internetTradingSpinner, "Yes");
                } else {
                    setSpinText(internetTradingSpinner, "No");
                }
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
    public void setSpinText(Spinner spin, String text) {
        try {
            // Empty text selects the first item. Otherwise every item whose string contains the
            // text is selected in turn, so the last match wins. Example: "N" against ["Yes", "No"]
            // matches only "No", at index 1.
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString().contains(text)) {
                        spin.setSelection(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    private void designSettings() {
        // Both buttons get the light or dark gradient colours from Constants, depending on the
        // dark mode flag.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }
    /**
     * Disables every input and both buttons; nothing in the shown code enables them again.
     */
    private void diableUI() {
        try {
            edtDob.setEnabled(false);
            edtAadharNo.setEnabled(false);
            educationSpinner.setEnabled(false);
            internetTradingSpinner.setEnabled(false);
            dpFeesSpinner.setEnabled(false);
            progressBar.setEnabled(false);
            saveButton.setEnabled(false);
            browseButton.setEnabled(false);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    /**
     * Runs the SOAP call on a new thread; the UI changes it makes are posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] food) {
        try {
            Thread mythread = new Thread(new Runnable() {
                public void run() {
                    try {
                        String response = AndroidUtils.callWebService(methodName, food);
                        // Replies are only handled while serviceStatus is "start", so after onStop
                        // they are dropped.
                        if (serviceStatus.equalsIgnoreCase("start")) {
                            // A session-expired reply goes to AndroidUtils.sessionAlert and is not
                            // parsed.
                            if (response.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = response;
                                fileHandler(response);
                            }
                        }
                    } catch (Exception ex) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
                private void fileHandler(final String response) {
                    try {
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 50);
                        // Known transport failures (HTTP 500, an empty reply, a socket timeout, an
                        // unresolved host) show nothing to the user.
                        if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                                response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") ||
                                response.trim().contains("No address associated with hostname")) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 1000);
                        } else if (response.trim().startsWith("99~")) {
                            if (serviceType.equals("education")) {
                                // serviceType is cleared before parsing so a later reply cannot
                                // run the same parser again.
                                serviceType = "";
                                jsonParsingNationality(response.split("\\~", -1)[1]);
                            } else if (serviceType.equals("validate")) {
                                serviceType = "";
                            } else if (serviceType.equals("dpfees")) {
                                serviceType = "";
                                jsonParsingDpFees(response.split("\\~", -1)[1]);
                            }
                        } else {
                            // Any other reply text is shown as a non-cancelable alert after one
                            // second; its OK button hides the progress bar.
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog alertDialog = AppUtils.createTitleDialog(
                                                    new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Alert",false);
                                            alertDialog.setMessage(response.trim());
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            textView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                                        }
                                    }, 1000);
                        }
                    } catch (NullPointerException e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    } catch (Exception ex) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mythread.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    private void jsonParsingDpFees(String response) {
        try {
            // The payload must be an object holding a "GT" array; each entry gives a fee
            // description as the name and a fee code as the code.
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("GT");
            dpFeesList = new ArrayList();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet gsObj = new LookupGetSet();
                    object = jsonArray.getJSONObject(i);
                    // A missing field or the literal text "null" becomes an empty string.
                    if (object.has("CFEESMAINDESCRIPTION") && !object.getString("CFEESMAINDESCRIPTION").equals("null")) {
                        gsObj.setName(object.getString("CFEESMAINDESCRIPTION").trim());
                    } else {
                        gsObj.setName("");
                    }
                    if (object.has("CFEESMAINCODE") && !object.getString("CFEESMAINCODE").equals("null")) {
                        gsObj.setCode(object.getString("CFEESMAINCODE").trim());
                    } else {
                        gsObj.setCode("");
                    }
                    dpFeesList.add(gsObj);
                }
                // Parsing runs on the worker thread, so the adapter is built on the main looper,
                // one second later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustAdaRekycSpn customAdapter = new CustAdaRekycSpn(getActivity(), dpFeesList);
                            dpFeesSpinner.setAdapter(customAdapter);
                            // Selection is applied three times, each overriding the one before:
                            // text match, then a match on the record's fee code, then the code
                            // saved at index 4 of Constants.OtherDetails.
                            setSpinText(dpFeesSpinner, NewKycActivity.ArryList.get(0).getCDPFEES().trim());
                            try {
                                String feeCode = NewKycActivity.ArryList.get(0).getCDPFEES().trim();
                                if (!feeCode.isEmpty()) {
                                    for (int i = 0; i < dpFeesList.size(); i++) {
                                        if (((LookupGetSet) dpFeesList.get(i)).getCode().trim().equalsIgnoreCase(feeCode)) {
                                            dpFeesSpinner.setSelection(i);
                                        }
                                    }
                                }
                                selectSavedCode(dpFeesSpinner, dpFeesList, 4);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private void jsonParsingNationality(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Same layout as the fee reply: a "GT" array whose entries give an education name and
            // an education code.
            JSONArray jsonArray = object.getJSONArray("GT");
            educationList = new ArrayList();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet gsObj = new LookupGetSet();
                    object = jsonArray.getJSONObject(i);
                    if (object.has("CCUSTOMEREDUCATION") && !object.getString("CCUSTOMEREDUCATION").equals("null")) {
                        gsObj.setName(object.getString("CCUSTOMEREDUCATION").trim());
                    } else {
                        gsObj.setName("");
                    }
                    if (object.has("CCUSTOMEREDUCATIONCODE") && !object.getString("CCUSTOMEREDUCATIONCODE").equals("null")) {
                        gsObj.setCode(object.getString("CCUSTOMEREDUCATIONCODE").trim());
                    } else {
                        gsObj.setCode("");
                    }
                    educationList.add(gsObj);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustAdaRekycSpn customAdapter = new CustAdaRekycSpn(getActivity(), educationList);
                            educationSpinner.setAdapter(customAdapter);
                            // The record stores education by name, so it is matched against entry
                            // names; the saved code at index 2 of Constants.OtherDetails is
                            // applied last and overrides that match.
                            setSpinText(educationSpinner, NewKycActivity.ArryList.get(0).getcEducation().trim());
                            try {
                                String edCode = NewKycActivity.ArryList.get(0).getcEducation().trim();
                                if (!edCode.isEmpty()) {
                                    for (int i = 0; i < educationList.size(); i++) {
                                        if (((LookupGetSet) educationList.get(i)).getName().trim().equalsIgnoreCase(edCode)) {
                                            educationSpinner.setSelection(i);
                                        }
                                    }
                                }
                                selectSavedCode(educationSpinner, educationList, 2);
                                // The DP fee lookup starts only after education has loaded, since
                                // both use the single serviceType field; when RekycAngleSel is "1"
                                // or no depository is set, both spinners are disabled instead.
                                if (Constants.RekycAngleSel.equals("1")) {
                                    educationSpinner.setEnabled(false);
                                    dpFeesSpinner.setEnabled(false);
                                } else if (Constants.RkycDepository.equals("")) {
                                    educationSpinner.setEnabled(false);
                                    dpFeesSpinner.setEnabled(false);
                                } else {
                                    ServiceCallDpFees();
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    private void restoreSavedData() {
        try {
            encryption = new Encryption();
            //each data in array is seperated by - ~
            String[] savedArray = Constants.OtherDetails.split("\\~", -1);
            // Saved fields in order: DOB, unique ID, education code, internet flag ("Y" or "N"),
            // fee code, then the IBT details added at upload. A non-empty ID is shown through
            // Encryption.aadhar and locked.
            edtDob.setText(savedArray[0]);
            if (!savedArray[1].isEmpty()) {
                String enterPan = encryption.aadhar(savedArray[1]);
                edtAadharNo.setText(enterPan);
                edtAadharNo.setEnabled(false);
            } else {
                edtAadharNo.setText("");
            }
            setSpinText(educationSpinner, savedArray[2]);
            // "Y" or "N" picks "Yes" or "No" through setSpinText's substring match.
            setSpinText(internetTradingSpinner, savedArray[3]);
            setSpinText(internetTradingSpinner, savedArray[3]);
            // The education and fee lists may still be loading here; their saved codes are applied
            // again by selectSavedCode once they arrive.
            setSpinText(dpFeesSpinner, savedArray[4]);
            // With two documents the stored label string is split on "~" into two labels;
            // otherwise the whole string is shown in the first label.
            if(Constants.othersDocuments.size() > 1) {
                String[] fileNameArray = Constants.RKYCOtherDetailsFileName.split("\\~", -1);
                fileName1View.setText(fileNameArray[0]);
                fileName2View.setText(fileNameArray[1]);
                fileName1View.setVisibility(View.VISIBLE);
                fileName2View.setVisibility(View.VISIBLE);
            }else{
                fileName1View.setText(Constants.RKYCOtherDetailsFileName);
                fileName1View.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
    /**
     * Once a lookup list is loaded, selects the code saved at the given position of
     * Constants.OtherDetails, so saved choices take priority over the fetched record.
     */
    private void selectSavedCode(Spinner spin, ArrayList list, int index) {
        // Needs a saved string with at least index + 1 fields. An empty saved code leaves the
        // current selection; when several rows share the code, the last one is selected.
        if (Constants.OtherDetails.isEmpty()) return;
        String savedCode = Constants.OtherDetails.split("\\~", -1)[index].trim();
        if (savedCode.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (((LookupGetSet) list.get(i)).getCode().trim().equalsIgnoreCase(savedCode)) {
                spin.setSelection(i);
            }
        }
    }
    /**
     * Same thread pattern as initiateSerViceCall, but the reply means the upload was accepted or
     * refused, not lookup data.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] food) {
        try {
            Thread mythread = new Thread(new Runnable() {
                public void run() {
                    try {
                        String response = AndroidUtils.callWebService(methodName, food);
                        // Replies after onStop are dropped, so the progress bar and the saved
                        // details stay as they were.
                        if (serviceStatus.equalsIgnoreCase("start")) {
                            if (response.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = response;
                                fileHandler(response);
                            }
                        }
                    } catch (Exception ex) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }
                public void fileHandler(final String response) {
                    try {
                        // An empty reply is shown as a connection failure.
                        if (!response.isEmpty()) {
                            if (response.trim().startsWith("99~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        // Allows the e-sign step to go ahead.
                                        Constants.enableESign = true;

                                        // Builds the tilde string that restoreSavedData reads
                                        // back. When the ID field text contains "*", the record's
                                        // own value is stored in place of the displayed text.
                                        // Example:
                                        // "05/03/1990~<id>~<educationCode>~Y~<feeCode>~<IBT
                                        // details>".
                                        Constants.OtherDetails = AppUtils.trimmedEditText(edtDob) + "~" + (edtAadharNo.getText().toString().trim().contains("*") ?
                                                NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim() : AppUtils.trimmedEditText(edtAadharNo)) + "~" + educationCode + "~" + internetTradingFlag + "~" + dpFeesCode + "~" + Constants.IBTdetails;
                                        // Marks this section as submitted in the shared flags.
                                        Constants.rkycOthersFlag = "1";
                                        alertMsg("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");
                                    }
                                }, 100);
                            } else {
                                // Any other reply text is shown to the user as the reason the
                                // upload was refused.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertMsg(response.trim());
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    } catch (Exception ex) {
                        // A failure while handling the reply hides the progress bar.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mythread.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    public void alertMsg(String msg) {
        try {
            // Shows a non-cancelable alert whose OK button only closes it; it is used for
            // validation messages and upload results.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialog.show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            // Set after show(), once the message view exists.
            textView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
