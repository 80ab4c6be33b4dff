/*
 * Collects a user's net worth, net worth date, tax residence, country and city of birth and tax
 * identification, plus one or two proof documents, and uploads them through
 * AndroidUtils.callWebService. onCreateView binds the views, fills them from the first record of
 * NewKycActivity.ArryList, restores earlier input from Constants.FatcIncomeData when present, and
 * may lock the form. onViewCreated starts a country lookup on a worker thread; a reply starting
 * "99~" is parsed by jsonParsing, which builds the two country search dialogs. Save validates the
 * fields and calls ServiceUpload. A "99~" upload reply writes the joined values back to
 * Constants.FatcIncomeData and sets the e-sign flags. Replies are handled only while requestState
 * is "start"; onStop sets it to "stop".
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
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.Ralvefen.Common.CustomsearchDialog;
import com.Ralvefen.Common.OnSpinerItemClick;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Most state sits in public fields because anonymous listeners and worker-thread runnables read
 * and write it after onCreateView has returned.
 */
public class RKYCFatcaFrag extends Fragment {
    /**
     * Static so the static nested SelectDateFragment can write the picked date. It points at the
     * view of the fragment instance that was inflated most recently.
     */
    public static EditText edtNetWorthDate;
    public View rootView;
    public ProgressBar progressBar;
    /**
     * Stays null until the first lookup reply is parsed. The two field click handlers open a
     * search dialog only when this list is non-null and non-empty; otherwise they let the user
     * type.
     */
    public ArrayList countryNames;
    /**
     * Gets one entry per JSON row, including an empty-named entry for rows without a usable
     * CCOUNTRY, so its length can exceed that of countryNames.
     */
    public List<LookupGetSet> arryLook;
    /**
     * jsonParsing reads CCOUNTRY only when this equals "country", so ServiceCallCountry sets it
     * before starting the call.
     */
    public String lookupType = "";
    /**
     * Set to "start" just before each service call and to "stop" in onStop. The worker threads act
     * on a reply only while it still reads "start".
     */
    public String requestState = "";
    /**
     * Both dialogs exist only after a non-empty lookup reply has been parsed, and both are built
     * over the same countryNames list.
     */
    public CustomsearchDialog countrySearchDialog;
    public CustomsearchDialog taxResidenceSearchDialog;
    /**
     * Captured in onCreateView and used as the context for loading the dialog font in callbacks
     * that run later.
     */
    public FragmentActivity hostActivity;
    public EditText edtFirstName,edtNetWorth;
    public AutoCompleteTextView taxResidenceField,countryOfBirthField,cityOfBirthField;
    public EditText edtTaxIdentification;
    public Button saveButton,browseButton;
    /**
     * Filled from the inputs on Save or in diableUI. The upload success handler reads them to
     * build Constants.FatcIncomeData, so they must be set before the upload reply arrives.
     */
    public String netWorthValue,netWorthDateValue,taxResidenceValue,countryOfBirthValue,cityOfBirthValue,taxIdentificationValue;
    /**
     * Labels for the selected documents. Their order matches Constants.fatcaDocuments: filename1
     * names index 0 and filename2 names index 1.
     */
    public TextView filename1,filename2;

    public RKYCFatcaFrag(){
    }

    /**
     * Shows the spinner, hides the keyboard, then joins up to two documents and their names with
     * "~" and starts the upload. It relies on Constants.fatcaDocuments holding at least one entry;
     * the Save handler checks this before calling it.
     */
    private void ServiceUpload(){
        try{
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus. The resulting exception is
            // caught here, and the spinner is already visible by then.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception ex){
            ex.getMessage();
        }

        try{
            String lcBase64docs="";
            String lcFilenames="";

            // Two or more documents send only the first two. For example, documents A and B with
            // names "a.pdf" and "b.pdf" give "A~B" and "a.pdf~b.pdf"; a single document is sent
            // without a separator.
            if(Constants.fatcaDocuments.size()>1){
                lcBase64docs=Constants.fatcaDocuments.get(0) + "~" + Constants.fatcaDocuments.get(1);
                lcFilenames=filename1.getText().toString() + "~" + filename2.getText().toString();
            }
            else{
                lcBase64docs=Constants.fatcaDocuments.get(0);
                lcFilenames=filename1.getText().toString();
            }

            // The names are stored before the call so that restoreSavedData can show them again
            // when the fragment is recreated.
            Constants.RKYCFatcaFileName=lcFilenames;

            requestState = "start";
            // Two named parameters carry the joined Base64 text and the joined file names, in that
            // order.
            PropertyInfo[] propertyInfos= new PropertyInfo[2];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i]=new PropertyInfo();
            }
            propertyInfos[0].setName("lcBase64");
            propertyInfos[0].setValue(lcBase64docs);
            propertyInfos[1].setName("tcFileName");
            propertyInfos[1].setValue(lcFilenames);

            initiateSerViceCallUpload("UploadDocimageData", propertyInfos);
        }
        catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Inflates the layout, binds and styles the views, fills them, wires the listeners, restores
     * saved input and possibly locks the form. All of this runs in one try, so an exception part
     * way through skips the remaining setup, but rootView is still returned.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_r_k_y_c_fatca, container, false);
        try {
            hostActivity=getActivity();

            Constants.fragmentName="fatca";

            // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard appears.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            edtFirstName=rootView.findViewById(R.id.edtFirstName);
            edtNetWorth=rootView.findViewById(R.id.edtNetWorth);
            edtNetWorthDate=rootView.findViewById(R.id.edtNetWorthDate);
            taxResidenceField=rootView.findViewById(R.id.edtctyofJurisdiction);
            edtTaxIdentification=rootView.findViewById(R.id.edtTaxIdentification);
            saveButton=rootView.findViewById(R.id.btnSave);
            countryOfBirthField=rootView.findViewById(R.id.edtAddCountry);
            cityOfBirthField=rootView.findViewById(R.id.edtCityofBirth);
            browseButton=rootView.findViewById(R.id.btnDocumentBrowse);

            // designSettings and validation use the bound views, so they must run after the
            // findViewById calls above.
            designSettings();

            validation();

            // These prefill values come from the first server record. restoreSavedData runs later
            // and overwrites them when saved input exists, so the order of these two steps decides
            // which values are shown.
            edtFirstName.setText(NewKycActivity.ArryList.get(0).getCFIRSTNAME());
            edtNetWorth.setText(NewKycActivity.ArryList.get(0).getNNETWORTH());
            edtNetWorthDate.setText(NewKycActivity.ArryList.get(0).getDNETWORTHDT());
            edtTaxIdentification.setText(NewKycActivity.ArryList.get(0).getCFATCAIDNUMBER());
            countryOfBirthField.setText(NewKycActivity.ArryList.get(0).getCCOUNTRYOFBIRTH());
            cityOfBirthField.setText(NewKycActivity.ArryList.get(0).getCCITYOFBIRTH());

             countryOfBirthField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a loaded country list the field falls back to manual entry
                    if (countryNames != null && countryNames.size() != 0) {
                        countrySearchDialog.showSpinerDialog();
                    } else {
                        countryOfBirthField.setEnabled(true);
                        countryOfBirthField.setFocusableInTouchMode(true);
                        countryOfBirthField.requestFocus();
                        showSoftKeyboard(countryOfBirthField);
                    }
                }
            });

            // Same fallback as the country field: a loaded list opens the search dialog, otherwise
            // the field becomes editable and the keyboard is shown.
            taxResidenceField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countryNames != null && countryNames.size() != 0) {
                        taxResidenceSearchDialog.showSpinerDialog();
                    }
                    else{
                        taxResidenceField.setEnabled(true);
                        taxResidenceField.setFocusableInTouchMode(true);
                        taxResidenceField.requestFocus();
                        showSoftKeyboard(taxResidenceField);
                    }
                }
            });

            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Caps the selection at two documents. Choosing a file is handed to showDialog
                    // on a new NewKycActivity object, which is passed this host activity.
                    if (Constants.fatcaDocuments.size() == 2) {
                        Toast.makeText(getContext(),
                                "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        NewKycActivity objBrowseDocument = new NewKycActivity();
                        objBrowseDocument.showDialog(getActivity());
                    }
                }
            });

            filename1 = rootView.findViewById(R.id.txtDpFileName1);
            filename2 = rootView.findViewById(R.id.txtDpFileName2);

            // Both labels stay hidden until restoreSavedData gives them text.
            filename1.setVisibility(View.GONE);
            filename2.setVisibility(View.GONE);

            // Tapping a file name removes that document from the selection
            filename1.setOnClickListener(new View.OnClickListener() {
                 // Example: documents [A, B] with labels "a" and "b". Tapping filename1 removes A,
                 // moves "b" into filename1 and hides filename2. With only [A], the list becomes
                 // empty and filename1 is hidden as well.
                 public void onClick(View v) {
                     filename2.setVisibility(View.GONE);
                     if(Constants.fatcaDocuments.size()>0){
                         Constants.fatcaDocuments.remove(0);
                         String lcFileName2=filename2.getText().toString().trim();
                         filename1.setText(lcFileName2);

                         if(Constants.fatcaDocuments.size()==0){
                             filename1.setVisibility(View.GONE);
                         }
                     }
                }
            });

            filename2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    filename2.setVisibility(View.GONE);
                    // Removes the second document and hides its label; the label text itself is
                    // left in place.
                    Constants.fatcaDocuments.remove(1);
                }
            });

            // Bound here, before any network call. ServiceCallCountry, which runs from
            // onViewCreated, shows this bar at once.
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            // MULTIPLY tints the spinner's indeterminate drawable with the given RGB color.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),
                    PorterDuff.Mode.MULTIPLY);

            edtNetWorthDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog writes the chosen date straight into the static edtNetWorthDate.
                    DialogFragment newFragment = new SelectDateFragment();
                    newFragment.show(getFragmentManager(), "DatePicker");
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Values are stored in fields rather than locals because the upload reply
                    // handler reads them later to build the saved data string.
                    netWorthValue=AppUtils.trimmedEditText(edtNetWorth);
                    netWorthDateValue=AppUtils.trimmedEditText(edtNetWorthDate);
                    taxResidenceValue=AppUtils.trimmedAutoCompleteText(taxResidenceField);
                    countryOfBirthValue=AppUtils.trimmedAutoCompleteText(countryOfBirthField);
                    cityOfBirthValue=AppUtils.trimmedAutoCompleteText(cityOfBirthField);
                    taxIdentificationValue=AppUtils.trimmedEditText(edtTaxIdentification);

                    // The checks run in order, and the first empty field shows its toast and stops
                    // the save. For example, a filled net worth with an empty date shows only the
                    // date message. The tax identification value is not checked.
                    if(netWorthValue.isEmpty()){
                        Toast.makeText(getContext(), "Net Worth Income cannot be empty", Toast.LENGTH_LONG).show();
                    }
                    else if(netWorthDateValue.isEmpty()){
                        Toast.makeText(getContext(), "Net Worth Date cannot be empty", Toast.LENGTH_LONG).show();
                    }
                    else if(countryOfBirthValue.isEmpty()){
                        Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_LONG).show();
                    }
                    else if(cityOfBirthValue.isEmpty()){
                        Toast.makeText(getContext(), "City of Birth cannot be empty", Toast.LENGTH_LONG).show();
                    }
                    else if(taxResidenceValue.isEmpty()){
                        Toast.makeText(getContext(), "Tax Residence cannot be empty", Toast.LENGTH_LONG).show();
                    }
                    else if(Constants.fatcaDocuments.isEmpty()){
                        Toast.makeText(getContext(), "Please upload proof", Toast.LENGTH_LONG).show();
                    }
                    else {
                         ServiceUpload();
                    }
                }
            });

            // Saved input from an earlier successful upload is restored. When there is none, the
            // document list is cleared so the form starts with no proofs selected.
            if (!Constants.FatcIncomeData.isEmpty()) {
                restoreSavedData();
            } else {
                Constants.fatcaDocuments.clear();
            }

            // A pending request whose name contains "fatca", in any letter case, shows an alert
            // that cannot be cancelled. Pressing OK locks the form.
            if(Constants.RekycPendingReqName.toLowerCase().contains("fatca")){
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Fatca Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        diableUI();
                    }
                });
                alertDialog.show();
                // The message view can be looked up only after show() has built the dialog, so the
                // font is set after that call.
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
            }

            // An entity flag of "N" on the first record locks the form without showing any alert.
            if(NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")){
                diableUI();
            }
        }
        catch (Exception e){
            e.getMessage();
        }

        return rootView;
    }

    /**
     * Chooses the light or dark gradient colors from Constants.isDarkMOdeOn and applies them to
     * both buttons.
     */
    private void designSettings(){
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton,Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton,Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        else{
            AndroidUtils.makeButtonGradient(saveButton,Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton,Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Copies the trimmed text of the inputs into the value fields, then disables the inputs and
     * both buttons so the form is read-only. edtFirstName is not changed here.
     */
    private void diableUI(){

        try{
            netWorthValue=edtNetWorth.getText().toString().trim();
            netWorthDateValue=edtNetWorthDate.getText().toString().trim();
            taxResidenceValue=taxResidenceField.getText().toString().trim();
            countryOfBirthValue=countryOfBirthField.getText().toString().trim();
            cityOfBirthValue=cityOfBirthField.getText().toString().trim();
            taxIdentificationValue=edtTaxIdentification.getText().toString().trim();

            edtNetWorth.setEnabled(false);
            edtNetWorthDate.setEnabled(false);
            taxResidenceField.setEnabled(false);
            countryOfBirthField.setEnabled(false);
            cityOfBirthField.setEnabled(false);
            edtTaxIdentification.setEnabled(false);
            browseButton.setEnabled(false);
            saveButton.setEnabled(false);
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Constants.FatcIncomeData holds six "~"-separated fields in this order: tax identification,
     * tax residence, country of birth, city of birth, net worth and net worth date. This is the
     * same order the upload success handler writes them in.
     */
    private void restoreSavedData() {
        try{
            // The limit of -1 keeps trailing empty fields. "T1~A~B~C~500~" therefore gives six
            // entries, the last one empty; without it only five entries would remain and reading
            // lcData[5] would throw.
            String lcData[] = Constants.FatcIncomeData.split("\\~",-1);

            edtTaxIdentification.setText(lcData[0]);
            taxResidenceField.setText(lcData[1]);
            countryOfBirthField.setText(lcData[2]);
            cityOfBirthField.setText(lcData[3]);
            edtNetWorth.setText(lcData[4]);
            edtNetWorthDate.setText(lcData[5]);

            // A "~" means two stored file names, which fill both labels. Otherwise the whole
            // string is the single name shown in filename1.
            if(Constants.RKYCFatcaFileName.contains("~")){
                String lcFileNames[] = Constants.RKYCFatcaFileName.split("\\~",-1);
                filename1.setText(lcFileNames[0]);
                filename2.setText(lcFileNames[1]);
                filename1.setVisibility(View.VISIBLE);
                filename2.setVisibility(View.VISIBLE);
            }
            else{
                filename1.setText(Constants.RKYCFatcaFileName);
                filename1.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Forces uppercase input and caps the length: 50 characters for tax residence and country of
     * birth, 20 for city of birth and tax identification.
     */
    private void validation(){
        try {
            taxResidenceField.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(50)});
            countryOfBirthField.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(50)});
            cityOfBirthField.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(20)});
            edtTaxIdentification.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(20)});
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Starts the country lookup once the view exists, so progressBar and the other views are
     * already bound.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            ServiceCallCountry();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends four parameters taken from Constants to the country lookup. lookupType must be set
     * before the call so that jsonParsing reads the CCOUNTRY key.
     */
    public void ServiceCallCountry(){
        lookupType="country";
        progressBar.setVisibility(View.VISIBLE);

        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        requestState = "start";
        String lcFirmNumber = Constants.ConLDFirmNum;
        String lcFinancialYear = Constants.ConLDFinYrs;
        String lcBranchId=Constants.ConBranchId;
        String LD_ConStr = Constants.LD_ConStr;

        PropertyInfo[] propertyInfos= new PropertyInfo[4];
        for (int i=0; i < propertyInfos.length; i++) {
            propertyInfos[i]=new PropertyInfo();
        }

        propertyInfos[0].setName("lcFirmNumber");
        propertyInfos[0].setValue(lcFirmNumber);
        propertyInfos[1].setName("lcFinancialYear");
        propertyInfos[1].setValue(lcFinancialYear);
        propertyInfos[2].setName("lcBranchId");
        propertyInfos[2].setValue(lcBranchId);
        propertyInfos[3].setName("lcDataString");
        propertyInfos[3].setValue(LD_ConStr);

        initiateSerViceCallLookup("getCountrymasterdetails", propertyInfos);
    }

    public void alertMsg(String messege) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(messege);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the web-service call on a new thread. The reply is classified on that same thread, and
     * any UI work is posted to the main looper.
     */
    public void initiateSerViceCallLookup(final String lcMethodName, final PropertyInfo[] propertyInfo) {
        Thread myThread;
        final Runnable myRunnableThread = new Runnable() {
            public void run() {
                try {
                    String response = "";
                    response = AndroidUtils.callWebService(lcMethodName, propertyInfo);
                    // A reply that arrives after onStop has set requestState to "stop" is ignored.
                    if (requestState.equalsIgnoreCase("start")) {
                        // A session-expired reply goes to AndroidUtils.sessionAlert instead of the
                        // normal handling.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the call only hides the spinner, posted to the main
                    // thread after 100 ms.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }

            // Known connection-failure texts or an empty reply show a generic alert. A reply
            // starting with "99~" is parsed as JSON, and any other reply is shown as it was
            // received. The alerts are posted with a 1000 ms delay, and the spinner is hidden only
            // when OK is pressed.
            public void fileHandler(String lcResponse) {
                try {
                    if (lcResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || lcResponse.trim().equals("")  || lcResponse.trim().equals("java.net.SocketTimeoutException") || lcResponse.trim().contains("No address associated with hostname")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                            }
                        }, 1000);
                    } else if (lcResponse.trim().startsWith("99~")) {
                        // split("\\~") breaks at every "~", so only the text between the first and
                        // second separator is passed. For "99~{...}" that is the JSON object.
                        jsonParsing(lcResponse.split("\\~")[1]);
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                                alertDialog.setMessage(lcResponse.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                    Toast.makeText(getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        };
        myThread = new Thread(myRunnableThread);
        myThread.start();
    }

    /**
     * Uses the same worker-thread and requestState pattern as the lookup, but sends the reply to
     * its own handler, which stores the input on success.
     */
    public void initiateSerViceCallUpload(final String lcMethodName, final PropertyInfo[] propertyInfo) {
        Thread myThread;
        try {
            final Runnable myRunnableThread = new Runnable() {
                public void run() {
                    try {
                        String response = "";
                        response = AndroidUtils.callWebService(lcMethodName, propertyInfo);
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
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }

                public void fileHandler(String lcResponse) {
                    try {
                        // An empty reply shows a could-not-connect alert and hides the spinner.
                        if (!lcResponse.isEmpty()) {
                            // On success, work on the main thread sets the e-sign flags and stores
                            // the input. For example, the values T1, A, B, C, 500 and D become
                            // "T1~A~B~C~500~D", the layout restoreSavedData expects.
                            if (lcResponse.trim().startsWith("99~")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);

                                        Constants.enableESign=true;
                                        Constants.RkycFatcaFlag="1";

                                        Constants.FatcIncomeData=taxIdentificationValue+"~"+taxResidenceValue+"~"+countryOfBirthValue+"~"
                                                +cityOfBirthValue+"~"+netWorthValue+"~"+netWorthDateValue;

                                        alertMsg("Your details have been validated successfully.Please proceed to Esign for confirmation.");
                                    }
                                }, 100);
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The server reports a missing upload folder when earlier proofs were lost
                                        if (lcResponse.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'")) {
                                            alertMsg("Some of your proof got corrupt when you change the menu \\n Kinldy re-upload the proof");
                                            progressBar.setVisibility(View.INVISIBLE);
                                        } else {
                                            // Any other reply is shown as its trimmed text in an
                                            // alert.
                                            alertMsg(lcResponse.trim());
                                            alertMsg(lcResponse.trim());
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }, 100);
                            }
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            myThread = new Thread(myRunnableThread);
            myThread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Expects a JSON object with a "GT" array. Each row adds one LookupGetSet to arryLook, but
     * only rows with a CCOUNTRY value other than the text "null" add a name to countryNames. For
     * example, rows [{"CCOUNTRY":"A"},{}] give two entries in arryLook and one in countryNames.
     */
    public void jsonParsing(String lcRegHolderData){
        try {
            JSONObject object = new JSONObject(lcRegHolderData);
            JSONArray array = object.getJSONArray("GT");

            arryLook = new ArrayList<LookupGetSet>();
            countryNames = new ArrayList();

            if(array.length()!=0){
                for (int i = 0; i < array.length(); i++) {
                    LookupGetSet lookUp = new LookupGetSet();
                    JSONObject jsonObject = array.getJSONObject(i);
                    if(lookupType.trim().equals("country")) {
                        // JSONObject.getString returns the text "null" for a JSON null, so that
                        // text is treated as a missing value.
                        if (jsonObject.has("CCOUNTRY") && !jsonObject.getString("CCOUNTRY").equals("null")) {
                            lookUp.setName(jsonObject.getString("CCOUNTRY").trim());
                            countryNames.add(jsonObject.getString("CCOUNTRY").trim());
                        }
                        else {
                            lookUp.setName("");
                        }
                    }
                    arryLook.add(lookUp);
                }
                // The dialogs are created on the main thread after 1000 ms, since jsonParsing runs
                // on the worker thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            countrySearchDialog = new CustomsearchDialog(getActivity(),countryNames,"Select or Search Country","Close");
                            countrySearchDialog.setCancellable(true);
                            countrySearchDialog.setShowKeyboard(false);
                            countrySearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    // The selected item is used directly. Positions in arryLook can
                                    // differ from countryNames, since rows without a CCOUNTRY value
                                    // add an empty entry to arryLook but nothing to countryNames.
                                    countryOfBirthField.setText(item);
                                }
                            });

                            taxResidenceSearchDialog = new CustomsearchDialog(getActivity(),countryNames,"Select or Search Tax Residence","Close");
                            taxResidenceSearchDialog.setCancellable(true);
                            taxResidenceSearchDialog.setShowKeyboard(false);
                            taxResidenceSearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    taxResidenceField.setText(item);
                                }
                            });
                        }
                        catch (Exception ex){
                            ex.getMessage();
                        }
                    }
                }, 1000);
            }
            else {
                // An empty "GT" array only hides the spinner. countryNames stays an empty list, so
                // both fields keep falling back to manual typing.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Marking the request as stopped makes any reply still in flight be dropped. The next service
     * call sets the state back to "start".
     */
    @Override
    public void onStop() {
        super.onStop();
        requestState = "stop";
    }

    /**
     * The keyboard is requested only when the view actually takes focus.
     */
    public void showSoftKeyboard(View view) {
        FragmentActivity lcActivity = getActivity();
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) lcActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The date dialog opens at today's date. Its minimum date is 12 months before now, and
     * AppUtils.limitToToday is also applied to the picker.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this, year, month, day);

            Calendar minCal = Calendar.getInstance();
            minCal.setTime(new Date());
            minCal.add(Calendar.MONTH, -12);
            dialog.getDatePicker().setMinDate(minCal.getTimeInMillis());

            AppUtils.limitToToday(dialog.getDatePicker());
            return dialog;
        }

        /**
         * DatePicker months start at zero, so 1 is added before formatting.
         */
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            populateSetDate(yy, mm + 1, dd);
        }
        /**
         * Formats the date as dd/MM/ followed by the year, padding day and month with a leading
         * zero when below 10. For example, day 5 and month 3 give "05/03/", and day 12 and month 3
         * give "12/03/".
         */
        public void populateSetDate(int year, int month, int day) {
            if(day<10 && month<10) AppUtils.appendAndShow(AppUtils.builderWithInts("0",day,"/0",month,"/"),year,edtNetWorthDate);
            else if(day>=10 && month<10) edtNetWorthDate.setText(AppUtils.joinInts(day,"/0",month,"/",year));
            else if(day<10 && month>=10) AppUtils.appendAndShow(AppUtils.builderWithInts("0",day,"/",month,"/"),year,edtNetWorthDate);
            else edtNetWorthDate.setText(AppUtils.joinInts(day,"/",month,"/", year));
        }
    }
}
