/*
 * Shows the stored permanent and correspondence addresses, lets the user edit one of them with
 * address-proof and signature attachments, and sends them to named web methods as ksoap2
 * PropertyInfo parameters. onCreateView binds the views and listeners and starts the country and
 * proof-type lookups on worker threads. Their JSON results build search dialogs on the main thread
 * after a one-second delay. The edit links set in onActivityCreated choose addressType and fill
 * the form from '~'-separated records in Constants. Save validates the form, then ServiceUpload
 * and initiateSerViceCallUpload set completion flags in Constants, may chain a signature upload,
 * and re-check the other address in NewKycActivity.ArryList. Static lists and flags in Constants,
 * plus the serviceStatus and serviceType fields, carry state between these steps.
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
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.CustomInputFilterNoEmoji;
import com.Ralvefen.Common.CustomsearchDialog;
import com.Ralvefen.Common.LookUpServiceCall;
import com.Ralvefen.Common.OnSpinerItemClick;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * View references and form values are kept in fields so that the listeners, the worker-thread
 * callbacks and the main-thread tasks posted from them can all reach the same objects after
 * onCreateView returns.
 */
public class RKYCAddressFrag extends Fragment {

    /**
     * These view fields are static, so they can be reached without a fragment reference. Each
     * onCreateView overwrites them, so they refer to the views of the most recently created
     * instance.
     */
    public static AutoCompleteTextView edtAddStateField, edtAddCountryField, edtAddCityField;
    public static EditText edtAddPincode, edtAddLine1Field, edtAddLine2Field, edtAddLine3Field;
    /**
     * Written by the static SelectDateFragment as zero-padded day/month/year text. It can reach
     * this field only because the field is static.
     */
    public static EditText edtDocumentIssue;

    /**
     * Written by the static SelectDateFragment2 in the same day/month/year form.
     */
    public static EditText edtDocumentExpiry;
    public AutoCompleteTextView residentField;
    public EditText proofField, documentIdField;

    public ProgressBar progressBar;
    /**
     * Set to "start" before each service call and to "stop" in onStop. It is read only when a
     * response is turned away, to decide whether that response is still handed on.
     */
    public String serviceStatus = "";
    public LinearLayout dataAddressLayout,signatureLayout, editAddressLayout, sameAddressLayout;
    public TextView fullAddressText, pincodeText, stateText, countryText, cityText;
    public TextView coAddressText, coPinCodeText, coStateText,Signaturefilename, coCountryText, coCityText, filename1, filename2;
    public TextView editPermanentText, editCorrespondenceText;
    /**
     * addressProofType holds the trimmed proof name read from proofField when Save is tapped, and
     * the Passport, Driving License and Aadhaar checks compare against it.
     */
    public String addressProofType, addressProof;
    public CheckBox sameAddressCheckBox;
    public Button saveButton,signatureBrowseButton, documentBrowseButton;
    /**
     * proofLookupList is rebuilt by jsonParsing and countryLookupList by jsonParsingCountry, once
     * per successful lookup response.
     */
    public ArrayList<LookupGetSet> proofLookupList, countryLookupList;
    /**
     * Final, so the proof dialog built in jsonParsing gets this same list object; it is cleared
     * and refilled in place rather than replaced.
     */
    public final ArrayList<String> proofDescriptions = new ArrayList<>();
    /**
     * Both start true in the constructor. Focusing the state or city field sets the matching flag
     * false. Save sets it true again when the typed name matches a lookup entry, or when the
     * country is not INDIA.
     */
    public Boolean stateValid, cityValid;
    /**
     * serviceType is "proof" or "signature" and picks the branch that handles the upload response.
     * addressType is "permanent" or "correspondence" and is set only by the edit links in
     * onActivityCreated.
     */
    public String serviceType = "", addressType, addressLine1, addressLine2, addressLine3, stateName, cityName, countryName, documentIssueDate,documentExpiryDate;
    public String documentNumber, pincode;
    public String unusedAddressValue = "";
    public ImageView closeImage;
    /**
     * Both stay null until their lookup response has been parsed and the delayed main-thread task
     * has run. The country click handler checks for null; the proof handler does not.
     */
    public CustomsearchDialog countrySpinerDialog,stateSpinerDialog;
    public View rootView;
    /**
     * Captured in onCreateView and used to load the alert font. Alerts built after the fragment
     * has been recreated still use the activity captured here.
     */
    public FragmentActivity hostActivity;

    /**
     * Both flags start true, so save passes the state and city check until the user focuses one of
     * those fields.
     */
    public RKYCAddressFrag() {
        stateValid = true;
        cityValid = true;
    }

    /**
     * Builds the address-proof upload from the document list for the current addressType. The
     * matching file-name text is sent with it, '~'-joined when there are two entries. Save calls
     * this only after checking that the list is not empty. If that list were empty, get(0) would
     * throw here.
     */
    private void ServiceUpload() {
        String documentsToUpload = "";
        String documentNamesToUpload = "";

        try {
            serviceType = "proof";
            progressBar.setVisibility(View.VISIBLE);
            // getCurrentFocus returns null when no view has focus, which would throw here; the try
            // keeps that from stopping the upload.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // addressType must already be set by one of the edit links; a null value throws here,
        // outside the try above.
        if (addressType.equals("permanent")) {
            // With two entries, the base64 values and the file names are joined pairwise. For
            // example, documents d0, d1 and names n1, n2 are sent as "d0~d1" and "n1~n2".
            if (Constants.addressDocuments.size() > 1) {
                documentsToUpload = Constants.addressDocuments.get(0) + "~" + Constants.addressDocuments.get(1);
                documentNamesToUpload = filename1.getText().toString() + "~" + filename2.getText().toString();
            } else {
                documentsToUpload = Constants.addressDocuments.get(0);
                documentNamesToUpload = filename1.getText().toString();
            }
            // The joined names are recorded so the permanent edit link can show the same file
            // labels again when the form is reopened.
            Constants.RKYCADDRESSFILENAME = documentNamesToUpload;
        } else {
            if (Constants.CoaddressDocuments.size() > 1) {
                documentsToUpload = Constants.CoaddressDocuments.get(0) + "~" + Constants.CoaddressDocuments.get(1);
                documentNamesToUpload = filename1.getText().toString() + "~" + filename2.getText().toString();
            } else {
                documentsToUpload = Constants.CoaddressDocuments.get(0);
                documentNamesToUpload = filename1.getText().toString();
            }
            // A correspondence upload records its names under both keys, so the permanent
            // file-name record is overwritten as well.
            Constants.RKYCCORRESADDRESSFILENAME = documentNamesToUpload;
            Constants.RKYCADDRESSFILENAME = documentNamesToUpload;
        }
        // Marks the call as live, so a rejected upload response is still handed on unless onStop
        // runs first.
        serviceStatus = "start";
        PropertyInfo[] paramProperty = new PropertyInfo[2];

        PropertyInfo param1 = new PropertyInfo();
        PropertyInfo param2 = new PropertyInfo();
        paramProperty[0] = param1;
        paramProperty[1] = param2;

        // The server receives the payload as lcBase64 and the names as tcFileName; the signature
        // upload uses the same two names.
        param1.setName("lcBase64");
        param1.setValue(documentsToUpload);

        param2.setName("tcFileName");
        param2.setValue(documentNamesToUpload);

        // Address proofs and the signature both go to UploadDocimageData. Only serviceType tells
        // their responses apart.
        String webMethodUpload = "UploadDocimageData";
        initiateSerViceCallUpload(webMethodUpload, paramProperty);
    }

    /**
     * Fills the read-only summary labels from the two '~'-separated records. Fields 0 to 2 are
     * address lines, then city, pincode, state and country. It then drops picked documents for any
     * address whose flag is "0".
     */
    private void dataBinding() {
        try {
            // The -1 limit keeps trailing empty fields. For example, "L1~L2~L3~C~P~S~N" splits
            // into seven parts, and the labels get "L1 L2 L3", C, P, S and N.
            String[] addressParts = Constants.addressData.split("\\~", -1);
            fullAddressText.setText(addressParts[0] + " " + addressParts[1] + " " + addressParts[2]);
            cityText.setText(addressParts[3]);
            pincodeText.setText(addressParts[4]);
            stateText.setText(addressParts[5]);
            countryText.setText(addressParts[6]);

            String[] coAddressParts = Constants.CoaddressData.split("\\~", -1);
            coAddressText.setText(coAddressParts[0] + " " + coAddressParts[1] + " " + coAddressParts[2]);
            coCityText.setText(coAddressParts[3]);
            coStateText.setText(coAddressParts[5]);
            coPinCodeText.setText(coAddressParts[4]);
            coCountryText.setText(coAddressParts[6]);
            // A flag of "0" means no upload has been recorded for that address, so any documents
            // left from an earlier edit are discarded.
            if (Constants.CorressAddressFlag.equals("0")) {
                Constants.CoaddressDocuments.clear();
            }
            if (Constants.AddressFlag.equals("0")) {
                Constants.addressDocuments.clear();
            }

        } catch (Exception e) {
            // A record with fewer than seven fields throws partway through. Labels set before the
            // failing index keep their new text, and the later labels and the list clearing are
            // skipped.
            e.getMessage();
        }
    }

    /**
     * Applies the light or dark gradient to the save and both browse buttons, chosen by the global
     * dark-mode flag.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(documentBrowseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(signatureBrowseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(documentBrowseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(signatureBrowseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }


    }

    /**
     * Uploads the single picked signature image through the same upload path. Setting serviceType
     * to "signature" makes the response show only the signature success or failure alert.
     */
    private void signatureServiceUpload() {
        String documentsToUpload = "";
        String documentNamesToUpload = "";

        try {
            serviceType = "signature";
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Only the first entry is sent; the signature browse button refuses to add a second one.
        documentsToUpload = Constants.signatureDocuments.get(0);
        documentNamesToUpload =  Signaturefilename.getText().toString();
       // The recorded name later hides the signature section in onCreateView, when the record's
       // signature field is not "N".
       Constants.RKYCSignatureFileName =  Signaturefilename.getText().toString();
        serviceStatus = "start";
        PropertyInfo[] paramProperty = new PropertyInfo[2];

        PropertyInfo param1 = new PropertyInfo();
        PropertyInfo param2 = new PropertyInfo();
        paramProperty[0] = param1;
        paramProperty[1] = param2;

        param1.setName("lcBase64");
        param1.setValue(documentsToUpload);

        param2.setName("tcFileName");
        param2.setValue(documentNamesToUpload);

        String webMethodUpload = "UploadDocimageData";
        initiateSerViceCallUpload(webMethodUpload, paramProperty);
    }

    /**
     * Runs after a permanent-address upload. It checks the correspondence record of the first
     * NewKycActivity.ArryList entry and shows the message for the first failing check. Only when
     * every check passes does it set AddressCompletedFlag and enableESign.
     */
    private void validateCorrespondingAddress() {
        if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().isEmpty()) {
            String title = "Validation successful for Permanent Address. Address 1 is empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2())) {
            String title = "Validation successful for Permanent Address. Address Line 1 and 2 cannot be same in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3())) {
            String title = "Validation successful for Permanent Address. Address Line 2 and 3 cannot be same in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3())) {
            String title = "Validation successful for Permanent Address. Address Line 1 and 3 cannot be same in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getNCORRPIN().isEmpty()) {
            String title = "Validation successful for Permanent Address. Pincode cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getNCORRPIN().trim().length() > 6) {
            String title = "Validation successful for Permanent Address. Pincode must be 6 digit in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCCORRCOUNTRY().isEmpty()) {
            String title = "Validation successful for Permanent Address. Country cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCCORRSTATE().isEmpty()) {
            String title = "Validation successful for Permanent Address. State cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSCITY().isEmpty()) {
            String title = "Validation successful for Permanent Address. City cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification";
            alertMsg(title);
        } else {
            String title = "Your details have been validated sucessfully.Please proceed to Esign for confirmation.";
            alertMsg(title);

            Constants.AddressCompletedFlag = true;
            Constants.enableESign = true;
        }
        // Runs whatever the outcome: it returns to the summary view through the close listener and
        // then refreshes the summary labels.
        closeImage.callOnClick();
        dataBinding();

    }

    /**
     * Mirror of validateCorrespondingAddress for the permanent record, run after a correspondence
     * upload. It adds two more checks at the end: the proof type and the issue-date field of the
     * record.
     */
    private void validatePermanantAddress() {
        if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().isEmpty()) {
            String title = "Validation successful for Corressponding Address. Address 1 is empty in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2())) {
            String title = "Validation successful for Corressponding Address. Address Line 1 and 2 cannot be same in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3())) {
            String title = "Validation successful for Corressponding Address. Address Line 2 and 3 cannot be same in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3())) {
            String title = "Validation successful for Corressponding Address. Address Line 1 and 3 cannot be same in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getNPFRPIN().isEmpty()) {
            String title = "Validation successful for Corressponding Address. Pincode cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getNPFRPIN().trim().length() > 6) {
            String title = "Validation successful for Corressponding Address. Pincode must be 6 digit in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCPFRCOUNTRY().isEmpty()) {
            String title = "Validation successful for Corressponding Address. Country cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCPFRSTATE().isEmpty()) {
            String title = "Validation successful for Corressponding Address. State cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSCITY().isEmpty()) {
            String title = "Validation successful for Corressponding Address. City cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        }else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSPROOF().isEmpty()) {
            String title = "Validation successful for Corressponding Address. Please select type of address proof in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else if (NewKycActivity.ArryList.get(0).getDPFRADDRESSPROOFISSUEDT().isEmpty()) {
            String title = "Validation successful for Corressponding Address. Please enter the document Number in Permanent Address. Please validate Permanent Address to complete your Address Modification";
            alertMsg(title);
        } else {
            String title = "Your details have been validated sucessfully.Please proceed to Esign for confirmation.";
            alertMsg(title);

            Constants.AddressCompletedFlag = true;
            Constants.enableESign = true;
        }
        closeImage.callOnClick();
        dataBinding();
    }

    /**
     * Forces upper case on the address, country, city and state fields. The address lines also
     * pass through CustomInputFilterNoEmoji, built with 55.
     */
    private void validation() {
        edtAddLine1Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        edtAddLine2Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        edtAddLine3Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        edtAddCountryField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtAddCityField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtAddStateField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

    }

    /**
     * Binds the views, wires the listeners, starts the country and proof lookups and fills the
     * summary. The edit links are wired later, in onActivityCreated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_r_k_y_c_address, container, false);
        hostActivity = getActivity();
        // ADJUST_PAN makes the window pan rather than resize when the keyboard opens over the form
        // fields.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        edtAddStateField = rootView.findViewById(R.id.edtAddState);
        edtAddCountryField = rootView.findViewById(R.id.edtAddCountry);
        edtAddPincode = rootView.findViewById(R.id.edtAddPincode);
        residentField = rootView.findViewById(R.id.edtAddResident);
        proofField = rootView.findViewById(R.id.edtAddProof);
        closeImage = rootView.findViewById(R.id.imgclose);
        fullAddressText = rootView.findViewById(R.id.txtFullAddress);
        cityText = rootView.findViewById(R.id.txtCity);
        stateText = rootView.findViewById(R.id.txtState);
        pincodeText = rootView.findViewById(R.id.txtPincode);
        countryText = rootView.findViewById(R.id.txtCountry);
        coAddressText = rootView.findViewById(R.id.txtCoAddress);
        coCityText = rootView.findViewById(R.id.txtCoCity);
        coStateText = rootView.findViewById(R.id.txtCoState);
        coPinCodeText = rootView.findViewById(R.id.txtCoPinCode);
        coCountryText = rootView.findViewById(R.id.txtCoCountry);
        editPermanentText = rootView.findViewById(R.id.txtEditPermanent);
        editCorrespondenceText = rootView.findViewById(R.id.txtEditCorrespondence);
        dataAddressLayout = rootView.findViewById(R.id.lldataAddress);
        editAddressLayout = rootView.findViewById(R.id.llEditAddress);
        sameAddressLayout = rootView.findViewById(R.id.llchkSameAddress);
        edtAddLine1Field = rootView.findViewById(R.id.edtAddLine1);
        edtAddLine2Field = rootView.findViewById(R.id.edtAddLine2);
        edtAddLine3Field = rootView.findViewById(R.id.edtAddLine3);
        edtAddCityField = rootView.findViewById(R.id.edtAddCity);
        documentIdField = rootView.findViewById(R.id.edtAddDoucmentId);
        edtDocumentIssue = rootView.findViewById(R.id.edtAddDateIssue);
        edtDocumentExpiry = rootView.findViewById(R.id.edtAddDateExpiry);
        sameAddressCheckBox = rootView.findViewById(R.id.chkGCEntExch);
        saveButton = rootView.findViewById(R.id.btnAddressSave);
        documentBrowseButton = rootView.findViewById(R.id.btnDocumentBrowse);
        signatureBrowseButton = rootView.findViewById(R.id.btnSignatureDocumentBrowse);
        signatureLayout = rootView.findViewById(R.id.layoutSignature);
        Signaturefilename = rootView.findViewById(R.id.txtSignatureFileName1);
        filename1 = rootView.findViewById(R.id.txtDpFileName1);
        filename2 = rootView.findViewById(R.id.txtDpFileName2);

        // Must run after the three buttons have been looked up above, because it styles them
        // directly.
        designSettings();

        // File-name labels start hidden. They are shown only when an edit link restores recorded
        // names, or when the signature check below finds a picked image.
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);
        Signaturefilename.setVisibility(View.GONE);

        try {
            // The signature section is hidden only when the record's signature field is not "N"
            // and a signature file name is already recorded. Otherwise it is shown, with the
            // camera file name if an image is already picked.
            if (!NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.RKYCSignatureFileName.isEmpty()) {
                signatureLayout.setVisibility(View.GONE);
                Signaturefilename.setVisibility(View.GONE);
            } else {
                signatureLayout.setVisibility(View.VISIBLE);
                if(Constants.signatureDocuments.size() > 0 ){
                    Signaturefilename.setVisibility(View.VISIBLE);
                    Signaturefilename.setText(Constants.CameraFileName);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // singleUse makes the library show this hint once per key "addresschange", even across
        // fragment restarts. The one-second delay lets the target view lay out first.
        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(editCorrespondenceText)
                .setDismissText("GOT IT")
                .setDismissOnTouch(true)
                .setContentText("Tap on above icon to change your Corresponding address details.")
                .singleUse("addresschange")
                .setDelay(1000)
                .show();

        validation();

        filename1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the first label removes the first document and shifts the second label's
                // text into it. For example, with d0 and d1 named n1 and n2, the list becomes [d1]
                // and this label reads n2, while the second label is hidden.
                filename2.setVisibility(View.GONE);

                if (addressType.equals("permanent")) {
                    if (Constants.addressDocuments.size() > 0) {
                        Constants.addressDocuments.remove(0);
                        String name = filename2.getText().toString().trim();
                        filename1.setText(name);
                        // When no documents remain, the label is hidden; its text is now whatever
                        // the second label held.
                        if (Constants.addressDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (Constants.CoaddressDocuments.size() > 0) {
                        Constants.CoaddressDocuments.remove(0);
                        String name = filename2.getText().toString().trim();
                        filename1.setText(name);
                        if (Constants.CoaddressDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }

                    }

                }


            }
        });

        filename2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the document at index 1, so it relies on a second entry existing for the
                // current addressType.
                filename2.setVisibility(View.GONE);
                if (addressType.equals("permanent")) {
                    Constants.addressDocuments.remove(1);
                } else {
                    Constants.CoaddressDocuments.remove(1);
                }

            }
        });

        Signaturefilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the signature also clears the recorded camera file name and the
                // uploaded flag. Save will then ask for a signature again when the record's
                // signature field is "N".
                Signaturefilename.setVisibility(View.GONE);
                Constants.signatureDocuments.remove(0);
                Constants.CameraFileName = "";
                Constants.signatureProofUploaded = false;
            }
        });

        documentBrowseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragmentName records which list the file chooser should fill. The limit is two
                // documents per address type.
                if (addressType.equals("permanent")) {
                    Constants.fragmentName = "permanentaddress";

                    if (Constants.addressDocuments.size() == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        // The chooser is opened through a new NewKycActivity object, passing the
                        // real host activity to showDialog.
                        NewKycActivity mNewKycActivity = new NewKycActivity();
                        mNewKycActivity.showDialog(getActivity());
                    }

                } else {
                    Constants.fragmentName = "correspondenceaddress";

                    if (Constants.CoaddressDocuments.size() == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        NewKycActivity mNewKycActivity = new NewKycActivity();
                        mNewKycActivity.showDialog(getActivity());
                    }

                }


            }
        });

        signatureBrowseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The signature list holds at most one entry; a second pick is refused with a
                    // toast.
                    if (Constants.signatureDocuments.size() == 1) {
                        Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        Constants.fragmentName = "signature address";
                        NewKycActivity mNewKycActivity = new NewKycActivity();
                        mNewKycActivity.SignatureshowDialog(getActivity());
                    }



            }
        });

        edtDocumentIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The issue-date picker allows no date after today. The expiry picker below allows
                // no date before today.
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        edtDocumentExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new SelectDateFragment2();
                newFragment.show(getFragmentManager(), "DatePicker2");
            }
        });

        // progressBar is assigned here, before ServiceCallCountry and ServiceCallKra at the end of
        // this method, because both use it straight away.
        progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
        // The indeterminate spinner is tinted with a MULTIPLY colour filter.
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        // The form and the same-address checkbox stay hidden until an edit link is tapped.
        editAddressLayout.setVisibility(View.GONE);
        sameAddressLayout.setVisibility(View.GONE);


        // Reads every field, checks them in a fixed order and shows a toast for the first failure
        // only. ServiceUpload runs when all checks pass. Any exception, for example a null
        // addressType, is swallowed and nothing is sent.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addressLine1 = edtAddLine1Field.getText().toString().trim();
                    addressLine2 = edtAddLine2Field.getText().toString().trim();
                    addressLine3 = edtAddLine3Field.getText().toString().trim();
                    stateName = edtAddStateField.getText().toString().trim();
                    countryName = edtAddCountryField.getText().toString().trim();
                    pincode = edtAddPincode.getText().toString().trim();
                    cityName = edtAddCityField.getText().toString().trim();
                    addressProofType = proofField.getText().toString().trim();
                    documentNumber = documentIdField.getText().toString().trim();
                    documentIssueDate = edtDocumentIssue.getText().toString().trim();
                    documentExpiryDate = edtDocumentExpiry.getText().toString().trim();

                    // For INDIA the state and city names are compared, ignoring case, with the
                    // lookup lists. A match only sets a flag to true; a name that matches nothing
                    // leaves the flag as the focus listener left it.
                    if (countryName.equalsIgnoreCase("INDIA")) {
                        if (Constants.stateLookup.size() > 0) {

                            for (int i = 0; i < Constants.stateLookup.size(); i++) {
                                if (stateName.equalsIgnoreCase(Constants.stateLookup.get(i).getName())) {

                                    stateValid = true;

                                }
                            }

                        }
                        if (Constants.cityLookup.size() > 0) {

                            for (int i = 0; i < Constants.cityLookup.size(); i++) {
                                if (cityName.equalsIgnoreCase(Constants.cityLookup.get(i).getName())) {

                                    cityValid = true;

                                }
                            }

                        }
                    } else {
                        // Outside INDIA the state and city are free text and are not checked
                        // against lookups.
                        cityValid = true;
                        stateValid = true;
                    }


                    // The checks form one else-if chain, so the first failing rule stops the rest.
                    if (addressLine1.isEmpty()) {
                        Toast.makeText(getContext(), "Address Line 1 cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.trim().matches("[0-9]+")) {
                        Toast.makeText(getContext(), "Address Line 1 must be alphanumeric", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.trim().length() < 5) {
                        Toast.makeText(getContext(), "Address Line 1 must contain atleast 5 characters", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.equalsIgnoreCase(addressLine2)) {
                        Toast.makeText(getContext(), "Address Line 1 and 2 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (addressLine2.equalsIgnoreCase(addressLine3) && addressLine2.trim().length() > 1 && addressLine3.trim().length() > 1)  {
                        Toast.makeText(getContext(), "Address Line 2 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.equalsIgnoreCase(addressLine3)) {
                        Toast.makeText(getContext(), "Address Line 1 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (pincode.isEmpty()) {
                        Toast.makeText(getContext(), "Pincode cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (countryName.isEmpty()) {
                        Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (stateName.isEmpty()) {
                        Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (cityName.isEmpty()) {
                        Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (addressProofType.isEmpty()) {
                        Toast.makeText(getContext(), "Please select type of address proof", Toast.LENGTH_SHORT).show();
                    } else if (documentNumber.isEmpty()) {
                        Toast.makeText(getContext(), "Please enter the document Number", Toast.LENGTH_SHORT).show();
                    } else if (documentIssueDate.isEmpty()) {
                        Toast.makeText(getContext(), "Please select document Issue Date", Toast.LENGTH_SHORT).show();
                    }else if (addressType.equals("permanent") && Constants.addressDocuments.size() <= 0) {
                            Toast.makeText(getContext(), "Please upload atleast one Address proof", Toast.LENGTH_SHORT).show();

                    } else if (addressType.equals("correspondence") && Constants.CoaddressDocuments.size() <= 0) {
                        Toast.makeText(getContext(), "Please upload atleast one Address proof", Toast.LENGTH_SHORT).show();

                    } else if(Constants.signatureDocuments.size() < 1 && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.signatureProofUploaded) {
                        Toast.makeText(getContext(), "Please upload signature proof", Toast.LENGTH_SHORT).show();
                    }else if (addressProofType.equalsIgnoreCase("Passport") && edtDocumentExpiry.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "Please enter expiry date", Toast.LENGTH_SHORT).show();
                    }else if (addressProofType.equalsIgnoreCase("Driving License") && edtDocumentExpiry.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "Please enter expiry date", Toast.LENGTH_SHORT).show();
                    }else if (addressProofType.equalsIgnoreCase("Aadhaar") && (documentIdField.getText().toString().length() > 12)){
                        Toast.makeText(getActivity(), "Aadhar card number cannot be greater than 12 digits", Toast.LENGTH_SHORT).show();
                    }
                    else if (countryName.equalsIgnoreCase("INDIA")) {
                        if (stateValid && cityValid) {
                            ServiceUpload();
                        } else {
                            Toast.makeText(getContext(), "City / State is incorrect \nPlease select value from the dropdown", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ServiceUpload();
                    }



                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        // Returns from the form to the summary view and hides the file labels. The picked
        // documents stay in their lists.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataAddressLayout.setVisibility(View.VISIBLE);
                editAddressLayout.setVisibility(View.GONE);
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);


            }
        });

        // Gaining focus marks the state as unverified and empties the old state lookup. A new
        // lookup is requested only when a country has been entered, and its results are tied to
        // the state field.
        edtAddStateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stateValid = false;
                    Constants.stateLookup.clear();
                    String countryValue = edtAddCountryField.getText().toString().trim();
                    if (!countryValue.equals("")) {
                        LookUpServiceCall mLookupServiceCall =
                                new LookUpServiceCall(getActivity(), progressBar, edtAddStateField);
                        mLookupServiceCall.ServiceCallState(countryValue);
                    }

                }
            }
        });

        // Same pattern for the city, but the lookup needs both a country and a state. Without them
        // cityValid stays false, and for INDIA save will refuse.
        edtAddCityField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cityValid = false;
                    Constants.cityLookup.clear();
                    String countryValue = edtAddCountryField.getText().toString().trim();
                    String stateValue = edtAddStateField.getText().toString().trim();

                    if (!countryValue.equals("") && !stateValue.equals("")) {
                        LookUpServiceCall mLookupServiceCall =
                                new LookUpServiceCall(getActivity(), progressBar, edtAddCityField);
                        mLookupServiceCall.ServiceCallCity(countryValue, stateValue);
                    }

                }
            }
        });

        // Checked copies the correspondence record into the form and unchecked restores the
        // permanent record. Index 7 is skipped; indexes 8 to 10 fill the document number, issue
        // date and expiry date.
        sameAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (sameAddressCheckBox.isChecked()) {
                    try {
                        String[] coAddressParts = Constants.CoaddressData.split("\\~", -1);
                        edtAddLine1Field.setText(coAddressParts[0]);
                        edtAddLine2Field.setText(coAddressParts[1]);
                        edtAddLine3Field.setText(coAddressParts[2]);
                        edtAddCityField.setText(coAddressParts[3]);
                        edtAddPincode.setText(coAddressParts[4]);
                        edtAddStateField.setText(coAddressParts[5]);
                        edtAddCountryField.setText(coAddressParts[6]);
                        documentIdField.setText(coAddressParts[8]);
                        edtDocumentIssue.setText(coAddressParts[9]);
                        edtDocumentExpiry.setText(coAddressParts[10]);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    try {
                        String[] addressParts = Constants.addressData.split("\\~", -1);
                        edtAddLine1Field.setText(addressParts[0]);
                        edtAddLine2Field.setText(addressParts[1]);
                        edtAddLine3Field.setText(addressParts[2]);
                        edtAddCityField.setText(addressParts[3]);
                        edtAddPincode.setText(addressParts[4]);
                        edtAddStateField.setText(addressParts[5]);
                        edtAddCountryField.setText(addressParts[6]);
                        documentIdField.setText(addressParts[8]);
                        edtDocumentIssue.setText(addressParts[9]);
                        edtDocumentExpiry.setText(addressParts[10]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });

        // Focusing the resident field also requests the state lookup for the entered country, with
        // the results tied to the state field.
        residentField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String countryValue = edtAddCountryField.getText().toString().trim();
                    if (!countryValue.equals("")) {
                        LookUpServiceCall mLookupServiceCall =
                                new LookUpServiceCall(getActivity(), progressBar, edtAddStateField);
                        mLookupServiceCall.ServiceCallState(countryValue);
                    }

                }
            }
        });

        // stateSpinerDialog is built in jsonParsing and lists address-proof types. It is null
        // until that response has been handled.
        proofField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateSpinerDialog.showSpinerDialog();
            }
        });

        // Starts the country lookup. The country dialog becomes usable only after
        // jsonParsingCountry's delayed task has run.
        ServiceCallCountry();

        edtAddCountryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countrySpinerDialog != null) {
                    countrySpinerDialog.showSpinerDialog();
                }
            }
        });

        // Fills the summary labels from Constants. This runs on the main thread, before either
        // lookup has had time to return.
        dataBinding();

        // Requests the address-proof types. The proof field is then disabled, so it can only be
        // filled through the dialog.
        ServiceCallKra();
        proofField.setEnabled(false);

        // A pending request whose name contains "address", ignoring case, triggers an alert. The
        // form stays usable after the alert is closed.
        if(Constants.RekycPendingReqName.toLowerCase().contains("address")){
            String title = "Your Address Modification Request is in process. Please wait till the requested modification is completed.";
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
            AlertDialog alertDialog = alertDialogBuilder.setTitle("Alert").setCancelable(false)
                    .setMessage(title).setIcon(R.drawable.spam).create();
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Only closes the dialog
                }
            });

            alertDialog.show();
            // The message view is looked up after show(), because the dialog builds its content
            // then; before that the lookup finds nothing.
            TextView alertMessageTextView = alertDialog.findViewById(android.R.id.message);
            alertMessageTextView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
        }


        return rootView;
    }

    /**
     * Expiry-date picker. It opens on today, with today as the earliest allowed date, and writes
     * into the static expiry field.
     */
    public static class SelectDateFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // setMinDate with the current time stops an expiry date before today from being
            // picked.
            dateDialog.getDatePicker().setMinDate(new Date().getTime());
            return dateDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so one is added before formatting.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Pads day and month below 10 with a leading zero. For example, day 7 in month 11 becomes
         * "07/11/" followed by the year, and day 15 in month 3 becomes "15/03/" followed by the
         * year.
         */
        public void populateSetDate(int year, int month, int day) {

            if ((day < 10) && (month < 10)) {

                edtDocumentExpiry.setText("0" + day + "/0" + month + "/" + year);

            } else if ((day >= 10) && (month < 10)) {
                edtDocumentExpiry.setText(day + "/0" + month + "/" + year);

            } else if ((day < 10) && (month >= 10)) {
                edtDocumentExpiry.setText("0" + day + "/" + month + "/" + year);

            } else {
                edtDocumentExpiry.setText(day + "/" + month + "/" + year);

            }
        }
    }

    /**
     * Issue-date picker. It opens on today, with today as the latest allowed date, and writes into
     * the static issue field.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // setMaxDate with the current time stops an issue date in the future from being
            // picked.
            dateDialog.getDatePicker().setMaxDate(new Date().getTime());
            return dateDialog;


        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }

        /**
         * Same zero-padding rules as SelectDateFragment2, writing into edtDocumentIssue instead.
         */
        public void populateSetDate(int year, int month, int day) {

            if ((day < 10) && (month < 10)) {

                edtDocumentIssue.setText("0" + day + "/0" + month + "/" + year);

            } else if ((day >= 10) && (month < 10)) {
                edtDocumentIssue.setText(day + "/0" + month + "/" + year);

            } else if ((day < 10) && (month >= 10)) {
                edtDocumentIssue.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtDocumentIssue.setText(day + "/" + month + "/" + year);

            }

        }
    }

    /**
     * Sends the four session values from Constants to getCountrymasterdetails through the lookup
     * path. Its accepted response goes to jsonParsingCountry.
     */
    public void ServiceCallCountry() {
        progressBar.setVisibility(View.VISIBLE);

        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Marks the call as live, so a rejected response is passed on unless onStop runs first.
        serviceStatus = "start";
        PropertyInfo[] paramProperty = new PropertyInfo[4];

        PropertyInfo param1 = new PropertyInfo();
        PropertyInfo param2 = new PropertyInfo();
        PropertyInfo param3 = new PropertyInfo();
        PropertyInfo param4 = new PropertyInfo();
        paramProperty[0] = param1;
        paramProperty[1] = param2;
        paramProperty[2] = param3;
        paramProperty[3] = param4;

        // Firm number, financial year, branch id and data string all come from global Constants,
        // which must be filled before this fragment is created.
        param1.setName("lcFirmNumber");
        param1.setValue(Constants.ConLDFirmNum);

        param2.setName("lcFinancialYear");
        param2.setValue(Constants.ConLDFinYrs);

        param3.setName("lcBranchId");
        param3.setValue(Constants.ConBranchId);

        param4.setName("lcDataString");
        param4.setValue(Constants.LD_ConStr);

        String webMethodLookup = "getCountrymasterdetails";
        initiateSerViceCallLookup(webMethodLookup, paramProperty);


    }

    /**
     * Sends the same four parameters to getKraAddressProof. Its accepted response goes to
     * jsonParsing, which builds the proof-type dialog. Unlike the country call, it leaves the
     * progress bar hidden.
     */
    public void ServiceCallKra() {
        progressBar.setVisibility(View.INVISIBLE);

        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        serviceStatus = "start";
        PropertyInfo[] paramProperty = new PropertyInfo[4];

        PropertyInfo param1 = new PropertyInfo();
        PropertyInfo param2 = new PropertyInfo();
        PropertyInfo param3 = new PropertyInfo();
        PropertyInfo param4 = new PropertyInfo();
        paramProperty[0] = param1;
        paramProperty[1] = param2;
        paramProperty[2] = param3;
        paramProperty[3] = param4;

        param1.setName("lcFirmNumber");
        param1.setValue(Constants.ConLDFirmNum);

        param2.setName("lcFinancialYear");
        param2.setValue(Constants.ConLDFinYrs);

        param3.setName("lcBranchId");
        param3.setValue(Constants.ConBranchId);

        param4.setName("lcDataString");
        param4.setValue(Constants.LD_ConStr);

        String webMethod = "getKraAddressProof";

        initiateSerViceCall(webMethod, paramProperty);

    }

    /**
     * The web service is called on a worker thread because network access is not allowed on the
     * main thread. A response the check turns away (one of the listed error markers, a failed
     * call, the main service's "99~"/"01~" form) goes on as RKYCAddressFrag$15 reads it.
     */
    public void initiateSerViceCall(final String MethodName, final PropertyInfo[] paramProperty) {
        //Creating a new thread as ServiceCall method is Asynchronous
        Thread serviceCall = new Thread(new Runnable() {
            @Override
            public void run() {
                //Calling NetworkUtil class. Pass method name and list of parameters as arguments
                NetworkUtil mNetworkUtil = new NetworkUtil(MethodName, paramProperty, progressBar);
                //Invoke Common_WebserviceCall() method in NetworkUtil class
                String response = mNetworkUtil.Common_WebserviceCall();

                try {
                    //Parse only valid responses
                    if (!((!mNetworkUtil.call_status) || (response.contains("<ERRMSG>")) ||
                            (response.contains("<CURSOR>")) || response.contains("CANNOT CONVERT COLUMN") || (response.contains("Response from the Server is not in Json")))) {
                        jsonParsing(response);
                    } else if (serviceStatus.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) AndroidUtils.sessionAlert(getContext());
                        else new RKYCAddressFrag$15(RKYCAddressFrag.this, MethodName, paramProperty).fileHandler(response);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        serviceCall.start();
    }

    /**
     * Same filtering as initiateSerViceCall, but accepted responses go to jsonParsingCountry. A
     * turned-away response is handed to RKYCAddressFrag$22.
     */
    public void initiateSerViceCallLookup(final String MethodName, final PropertyInfo[] paramProperty) {
        //Creating a new thread as ServiceCall method is Asynchronous
        Thread serviceCall = new Thread(new Runnable() {
            @Override
            public void run() {
                //Calling NetworkUtil class. Pass method name and list of parameters as arguments
                NetworkUtil mNetworkUtil = new NetworkUtil(MethodName, paramProperty, progressBar);
                //Invoke Common_WebserviceCall() method in NetworkUtil class
                String response = mNetworkUtil.Common_WebserviceCall();

                try {
                    //Parse only valid responses
                    if (!((!mNetworkUtil.call_status) || (response.contains("<ERRMSG>")) ||
                            (response.contains("<CURSOR>")) || response.contains("CANNOT CONVERT COLUMN") || (response.contains("Response from the Server is not in Json")))) {
                        jsonParsingCountry(response);
                    } else if (serviceStatus.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) AndroidUtils.sessionAlert(getContext());
                        else new RKYCAddressFrag$22(RKYCAddressFrag.this, MethodName, paramProperty).fileHandler(response);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        serviceCall.start();
    }

    /**
     * For uploads, only accepted responses reach the main-thread handler. A rejected response
     * goes on as AddressSubmitTask reads it.
     */
    public void initiateSerViceCallUpload(final String MethodName, final PropertyInfo[] paramProperty) {
        //Creating a new thread as ServiceCall method is Asynchronous
        Thread serviceCall = new Thread(new Runnable() {
            @Override
            public void run() {
                //Calling NetworkUtil class. Pass method name and list of parameters as arguments
                final NetworkUtil mNetworkUtil = new NetworkUtil(MethodName, paramProperty, progressBar);
                //Invoke Common_WebserviceCall() method in NetworkUtil class
                final String response = mNetworkUtil.Common_WebserviceCall();

                try {
                    //Handle only valid responses
                    if (!((!mNetworkUtil.call_status) || (response.contains("<ERRMSG>")) ||
                            (response.contains("<CURSOR>")) || response.contains("CANNOT CONVERT COLUMN") || (response.contains("Response from the Server is not in Json")))) {
                        // Views and dialogs must be touched on the main thread
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    // serviceType was set by the upload that made this call. A
                                    // signature upload shows only the success or failure alert and
                                    // stops there.
                                    if (serviceType.equalsIgnoreCase("signature")) {
                                        // Only a response of exactly "1" counts as success for a
                                        // signature; any other text shows the failure alert.
                                        if (response.equalsIgnoreCase("1")) {
                                            String title = "Signature uploaded successfully";
                                            alertMsg(title);

                                        }else{
                                            String title = "Signature upload failed.";
                                            alertMsg(title);
                                        }
                                    } else {
                                        // "1" and "2" mark the permanent address as uploaded, and
                                        // "3" marks the correspondence address. "1" also marks
                                        // correspondence when the form was for that type. Any
                                        // other value sets no flags but still shows the success
                                        // alert below.
                                        if (response.equals("1")) {
                                            Constants.AddressFlag = "1";
                                            Constants.enableESign = true;
                                            Constants.AddressCompletedFlagRekyc = true;
                                            Constants.AddressCompletedFlag = true;
                                            Constants.addressDocuments.clear();

                                            // For a correspondence upload answered with "1", the
                                            // permanent document list is cleared, while the
                                            // correspondence list keeps its entries.
                                            if (!addressType.equals("permanent")) {
                                                Constants.CorressAddressFlag = "1";
                                            }
                                        } else if (response.equals("2")) {
                                            Constants.AddressFlag = "1";
                                            Constants.enableESign = true;
                                            Constants.AddressCompletedFlagRekyc = true;
                                            Constants.AddressCompletedFlag = true;
                                            Constants.addressDocuments.clear();
                                        } else if (response.equals("3")) {
                                            Constants.CorressAddressFlag = "1";
                                            Constants.enableESign = true;
                                            Constants.AddressCompletedFlagRekyc = true;
                                            Constants.AddressCompletedFlag = true;
                                            Constants.CoaddressDocuments.clear();
                                        }
                                        // Chains the signature upload when an image is picked.
                                        // This changes serviceType to "signature", so that
                                        // response takes the signature branch above.
                                        if (Constants.signatureDocuments.size() > 0) {
                                            signatureServiceUpload();
                                        }
                                        // The OK button checks the other address type, so
                                        // finishing one address prompts the user about the other
                                        // one.
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                        final AlertDialog alertDialog = alertDialogBuilder.setTitle("Alert").setCancelable(false)
                                                .setMessage("Address Modification Success. Please click on OK to re-validate Address")
                                                .setIcon(R.drawable.spam).create();
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // addressType is read when OK is tapped, not when
                                                // the response arrived.
                                                if (addressType.equals("permanent")) {
                                                    validateCorrespondingAddress();
                                                } else {
                                                    validatePermanantAddress();
                                                }
                                            }
                                        });
                                        alertDialog.show();
                                        TextView alertMessageTextView = alertDialog.findViewById(android.R.id.message);
                                        alertMessageTextView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        });
                    } else if (serviceStatus.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) AndroidUtils.sessionAlert(getContext());
                        else new AddressSubmitTask(RKYCAddressFrag.this, MethodName, paramProperty).fileHandler(response);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        serviceCall.start();
    }

    /**
     * Static entry points that run the private validation and signature-upload methods on a given
     * fragment, for callers that hold only a fragment reference.
     */
    public static void triggerCorrespondenceValidation(RKYCAddressFrag fragment) {
        fragment.validateCorrespondingAddress();
    }

    public static void triggerPermanentValidation(RKYCAddressFrag fragment) {
        fragment.validatePermanantAddress();
    }

    public static void triggerSignatureUpload(RKYCAddressFrag fragment) {
        fragment.signatureServiceUpload();
    }

    /**
     * Reads the "GT" array of proof rows. A missing field, or one holding the text "null", becomes
     * an empty code or description. This runs on the calling worker thread; only the posted tasks
     * touch views.
     */
    public void jsonParsing(String response) {
        try {
            JSONObject JObject = new JSONObject(response);

            JSONArray JsonArray = JObject.getJSONArray("GT");

            // The proof list is rebuilt on each response, and proofDescriptions is cleared first,
            // so list positions keep matching proofLookupList.
            proofLookupList = new ArrayList<LookupGetSet>();
            proofDescriptions.clear();


            if (JsonArray.length() != 0) {
                for (int i = 0; i < JsonArray.length(); i++) {
                    LookupGetSet mLookupGetSet = new LookupGetSet();

                    JSONObject jsonIndex = JsonArray.getJSONObject(i);

                    // org.json returns a JSON null as the text "null", so that text is treated as
                    // no value.
                    if (jsonIndex.has("CADDRESSPROOFCODE") && !jsonIndex.getString("CADDRESSPROOFCODE").equals("null")) {
                        mLookupGetSet.setACode(jsonIndex.getString("CADDRESSPROOFCODE").trim());

                    } else {

                        mLookupGetSet.setACode("");

                    }

                    if (jsonIndex.has("CADDRESSPROOFDESC") && !jsonIndex.getString("CADDRESSPROOFDESC").equals("null")) {
                        mLookupGetSet.setAddress(jsonIndex.getString("CADDRESSPROOFDESC").trim());
                        proofDescriptions.add(jsonIndex.getString("CADDRESSPROOFDESC").trim());


                    } else {
                        mLookupGetSet.setAddress("");
                        proofDescriptions.add("");

                    }
                    proofLookupList.add(mLookupGetSet);
                }

            } else {
                // With no rows, only the progress bar is hidden, after one second. No proof dialog
                // is built, so stateSpinerDialog keeps its previous value.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
                return;
            }
            // The dialog is built on the main thread after one second, using the shared
            // proofDescriptions list filled above.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    stateSpinerDialog = new CustomsearchDialog(getActivity(), proofDescriptions,
                            "Select or Search Proof", "Close");

                    stateSpinerDialog.setCancellable(true);
                    stateSpinerDialog.setShowKeyboard(false);

                    stateSpinerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                        @Override
                        public void onClick(String item, int position) {
                            // The position selects from proofLookupList, whose order matches the
                            // list shown in the dialog.
                            proofField.setText(proofLookupList.get(position).getAddress());

                        }
                    });


                }
            }, 1000);
            // A second task, RKYCAddressFrag$16, is posted with the same one-second delay as the
            // dialog task above it.
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$16(this), 1000);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Reads the "GT" array of country rows into countryLookupList and a display list. The search
     * dialog is built on the main thread one second later, and only when rows were returned.
     */
    public void jsonParsingCountry(String response) {
        try {
            JSONObject JObject = new JSONObject(response);

            JSONArray JsonArray = JObject.getJSONArray("GT");

            countryLookupList = new ArrayList<LookupGetSet>();
            final ArrayList<String> lstItem = new ArrayList<String>();


            if (JsonArray.length() != 0) {
                for (int i = 0; i < JsonArray.length(); i++) {
                    LookupGetSet mLookupGetSet = new LookupGetSet();

                    JSONObject jsonIndex = JsonArray.getJSONObject(i);

                    // Countries with no name are added to countryLookupList but not to lstItem,
                    // so the dialog's picked item is used rather than its position.
                    if (jsonIndex.has("CCOUNTRY") && !jsonIndex.getString("CCOUNTRY").equals("null")) {
                        mLookupGetSet.setName(jsonIndex.getString("CCOUNTRY").trim());
                        lstItem.add(jsonIndex.getString("CCOUNTRY").trim());


                    } else {
                        mLookupGetSet.setName("");

                    }
                    countryLookupList.add(mLookupGetSet);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            countrySpinerDialog = new CustomsearchDialog(getActivity(), lstItem,
                                    "Select or Search Country", "Close");

                            countrySpinerDialog.setCancellable(true);
                            countrySpinerDialog.setShowKeyboard(false);

                            countrySpinerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    // Writes the picked country name into the country field;
                                    // countryLookupList is not used for the choice.
                                    edtAddCountryField.setText(item);

                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }


                    }
                }, 1000);

            } else {
                // With no rows, only the progress bar is hidden, and countrySpinerDialog keeps its
                // previous value, which may be null.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Shows a non-cancellable alert whose only button closes it, then sets the message font. It
     * must run on the main thread; every call here comes from a click handler or a posted task.
     */
    public void alertMsg(String Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = alertDialogBuilder.setTitle("Alert").setCancelable(false)
                .setMessage(Message).setIcon(R.drawable.spam).create();
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only closes the dialog
            }
        });
        alertDialog.show();
        TextView alertMessageTextView = alertDialog.findViewById(android.R.id.message);
        alertMessageTextView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
    }

    /**
     * Setting "stop" makes worker threads still running drop rejected responses instead of handing
     * them on. Accepted responses are still processed.
     */
    @Override
    public void onStop() {
        super.onStop();
        serviceStatus = "stop";
    }

    /**
     * The edit links are wired here, after onCreateView has already assigned every view they use.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Switches to the form for the permanent address and fills it from the permanent record.
        // It also restores the recorded file labels when a name and at least one document exist.
        editPermanentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.fragmentName = "permanentaddress";
                // This is where addressType is first set, and the browse, file-label and save
                // handlers depend on it.
                addressType = "permanent";
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
                dataAddressLayout.setVisibility(View.GONE);
                editAddressLayout.setVisibility(View.VISIBLE);
                // The same-address checkbox is shown only for the permanent form, since it copies
                // the correspondence record into that form.
                sameAddressLayout.setVisibility(View.VISIBLE);
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);


                try {
                    String[] addressParts = Constants.addressData.split("\\~", -1);
                    edtAddLine1Field.setText(addressParts[0]);
                    edtAddLine2Field.setText(addressParts[1]);
                    edtAddLine3Field.setText(addressParts[2]);
                    edtAddCityField.setText(addressParts[3]);
                    edtAddPincode.setText(addressParts[4]);
                    edtAddStateField.setText(addressParts[5]);
                    edtAddCountryField.setText(addressParts[6]);
                    documentIdField.setText(addressParts[8]);
                    edtDocumentIssue.setText(addressParts[9]);
                    edtDocumentExpiry.setText(addressParts[10]);

                    // Labels are restored only when a file name is recorded and the list is not
                    // empty. A recorded "n1~n2" fills both labels, while a single name fills only
                    // the first.
                    if ((Constants.RKYCADDRESSFILENAME.isEmpty()) || (Constants.addressDocuments.size() < 1)) {

                    } else {
                        if (Constants.RKYCADDRESSFILENAME.contains("~")) {
                            String[] fname = Constants.RKYCADDRESSFILENAME.split("\\~", -1);
                            filename1.setText(fname[0]);
                            filename2.setText(fname[1]);
                            filename1.setVisibility(View.VISIBLE);
                            filename2.setVisibility(View.VISIBLE);

                        } else {
                            filename1.setText(Constants.RKYCADDRESSFILENAME);
                            filename1.setVisibility(View.VISIBLE);
                        }


                    }

                } catch (Exception e) {
                    e.getMessage();
                }


            }
        });

        // Same flow as the permanent link, but for the correspondence record and its own document
        // list and file-name record.
        editCorrespondenceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.fragmentName = "correspondenceaddress";
                addressType = "correspondence";
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
                dataAddressLayout.setVisibility(View.GONE);
                editAddressLayout.setVisibility(View.VISIBLE);
                // The same-address checkbox is hidden in the correspondence form.
                sameAddressLayout.setVisibility(View.GONE);
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);


                try {
                    // Same field layout as the permanent record. The sample values in this comment
                    // set are illustrative only: for a record
                    // "A~B~C~CITY~123456~ST~INDIA~X~DOC1~01/01/2020~", coAddressParts[8] is "DOC1" and
                    // coAddressParts[10] is the empty expiry field kept by the -1 limit.
                    String[] coAddressParts = Constants.CoaddressData.split("\\~", -1);
                    edtAddLine1Field.setText(coAddressParts[0]);
                    edtAddLine2Field.setText(coAddressParts[1]);
                    edtAddLine3Field.setText(coAddressParts[2]);
                    edtAddCityField.setText(coAddressParts[3]);
                    edtAddPincode.setText(coAddressParts[4]);
                    edtAddStateField.setText(coAddressParts[5]);
                    edtAddCountryField.setText(coAddressParts[6]);
                    documentIdField.setText(coAddressParts[8]);
                    edtDocumentIssue.setText(coAddressParts[9]);
                    edtDocumentExpiry.setText(coAddressParts[10]);
                    // Uses the correspondence file-name record and list. A correspondence upload
                    // also writes the permanent record, so both links can show the same names.
                    if ((Constants.RKYCCORRESADDRESSFILENAME.isEmpty()) || (Constants.CoaddressDocuments.size() < 1)) {

                    } else {
                        if (Constants.RKYCCORRESADDRESSFILENAME.contains("~")) {
                            String[] fname = Constants.RKYCCORRESADDRESSFILENAME.split("\\~", -1);
                            filename1.setText(fname[0]);
                            filename2.setText(fname[1]);
                            filename1.setVisibility(View.VISIBLE);
                            filename2.setVisibility(View.VISIBLE);

                        } else {
                            filename1.setText(Constants.RKYCCORRESADDRESSFILENAME);
                            filename1.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.getMessage();
                }


            }
        });
    }


}
