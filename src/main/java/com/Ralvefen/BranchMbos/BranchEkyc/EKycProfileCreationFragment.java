/*
 * Builds the profile form and loads its lookups through EKycProfileCreationFragment$27 on a worker
 * thread. The form is filled from the first server record (dataBinding) or from this session's
 * saved tilde string (dataViewBinding), both through fill's 40-position order. Lookup replies are
 * parsed on the calling thread into parallel code and name lists, then bound to spinners, dialogs
 * or suggestions on the main looper. Saving collects the fields into instance strings, checks them
 * and sends them through callService. Each later 99~ reply drives the next upload step, and any
 * other reply ends in alertMsg, which clears the loader and touch block.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.CustomsearchDialog;
import com.Ralvefen.Common.EkycLookups;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Profile step: the client's name, parents, nationality, occupation, residence and both
 * addresses with their proofs. The form is saved through UpdateProfileDetails; after that the
 * Aadhaar photo and proof fetched from Digio are uploaded (EKycProfileCreationFragment$44) and the
 * step is marked complete.
 * The address views are static, so the activity can fill them from the Digio reply through any
 * instance.
 */
public class EKycProfileCreationFragment extends Fragment {
    /**
     * Each new onCreateView overwrites these static fields with the newest instance's views.
     */
    public static EditText correspondenceLine1Field, correspondenceLine2Field, correspondenceLine3Field, correspondencePincodeField;
    public static EditText permanentLine1Field, permanentLine2Field, permanentLine3Field, permanentPincodeField;
    public static AutoCompleteTextView correspondenceCountryField, correspondenceStateField, correspondenceCityField;
    public static AutoCompleteTextView permanentCountryField, permanentStateField, permanentCityField;
    public static EditText correspondenceProofField, permanentProofField, edtDocumentExpiry, edtPermaAddDateExpiry;
    public static Spinner genderSpinner;

    public View rootView;
    public EditText firstNameField, secondNameField, lastNameField, nameAsPerPanField, fatherSpouseNameField, motherNameField,
            otherNationalityField, otherOccupationField, contactNumberField, correspondenceRefIdField, correspondenceIssueField,
            permanentRefIdField, permanentIssueField;
    public Spinner prefixSpinner, fatherSpouseSpinner, fatherSpousePrefixSpinner, nationalitySpinner, occupationSpinner,
            residentSpinner, maritalSpinner;
    public CheckBox sameAddressCheck;
    public Button saveButton;
    public ProgressBar progressBar;
    public EkycLookups lookups;

    /**
     * Proof names from the address-proof lookup, read by index alongside that lookup's codes.
     */
    public final ArrayList<String> descriptions = new ArrayList<>();
    /**
     * Rebuilt on each reply. fill reads them to turn saved proof and country codes into names, so
     * they must be loaded before fill runs.
     */
    public ArrayList<LookupGetSet> addressProofList = new ArrayList<>(), countryList = new ArrayList<>();
    public final ArrayList<String> nationalityCodes = new ArrayList<>(), nationalityNames = new ArrayList<>();
    public final ArrayList<String> occupationCodes = new ArrayList<>(), occupationNames = new ArrayList<>();
    public final ArrayList<String> residentCodes = new ArrayList<>(), residentNames = new ArrayList<>();
    public CustomsearchDialog correspondenceProofDialog, permanentProofDialog, correspondenceCountryDialog, permanentCountryDialog;

    /**
     * Serves as both display text and sent value, for both prefix spinners.
     */
    public final String[] prefixes = {"Mr", "Mrs", "Ms"};
    public final String[] fatherSpouseNames = {"Father", "Spouse"}, fatherSpouseCodes = {"F", "S"};
    /**
     * Name and code arrays are parallel: spinner position i sends codes[i], so Female at position
     * 1 sends F.
     */
    public final String[] genderNames = {"Male", "Female", "Transgender"}, genderCodes = {"M", "F", "T"};
    public final String[] maritalNames = {"Married", "Single"}, maritalCodes = {"M", "S"};

    /**
     * Form values as last collected by collectForm. The two proof codes and the two country codes
     * are set instead by fill, the dialogs and the same-address box, because their fields show
     * names.
     */
    public String correspondenceProofName = "", correspondenceProofCode = "", correspondenceProofRefId = "", correspondenceProofIssueDate = "",
            correspondenceProofExpiryDate = "", prefix = "", firstName = "", secondName = "", lastName = "", nameAsPerPan = "",
            fatherSpouseFlag = "", fatherSpousePrefix = "", fatherSpouseName = "", motherName = "", nationalityCode = "",
            otherNationality = "", occupationCode = "", otherOccupation = "", residentStatusCode = "", contactNumber = "", genderCode = "",
            maritalStatusCode = "", permanentLine1 = "", permanentLine2 = "", permanentLine3 = "", permanentCountry = "", permanentState = "",
            permanentCity = "", permanentPincode = "", sameAsCorrespondence = "", correspondenceLine1 = "", correspondenceLine2 = "",
            correspondenceLine3 = "", correspondenceCountry = "", correspondenceState = "", correspondenceCity = "", correspondencePincode = "",
            permanentProofName = "", permanentProofCode = "", permanentProofRefId = "", permanentProofIssueDate = "", permanentProofExpiryDate = "";
    /**
     * The single document uploadDocuments sends; startUploads sets all three before the first
     * upload.
     */
    public String documentType = "", documentBase64 = "", documentFileName = "";
    /**
     * Set once the photo has been encoded for upload.
     */
    public Boolean photoUploaded = Boolean.FALSE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_e_kyc_profile_creation, container, false);
        prefixSpinner = rootView.findViewById(R.id.spnPrefix);
        firstNameField = rootView.findViewById(R.id.edtFirstName);
        secondNameField = rootView.findViewById(R.id.edtSecondName);
        lastNameField = rootView.findViewById(R.id.edtLastName);
        nameAsPerPanField = rootView.findViewById(R.id.edtNameAsPerPan);
        fatherSpouseSpinner = rootView.findViewById(R.id.spFatherSpuseOpt);
        fatherSpousePrefixSpinner = rootView.findViewById(R.id.spFatherCat);
        fatherSpouseNameField = rootView.findViewById(R.id.edtFatherSpouseName);
        motherNameField = rootView.findViewById(R.id.edtMotherName);
        nationalitySpinner = rootView.findViewById(R.id.spNationality);
        otherNationalityField = rootView.findViewById(R.id.edtOtherNationality);
        occupationSpinner = rootView.findViewById(R.id.spJobType);
        otherOccupationField = rootView.findViewById(R.id.edtOtherOccupation);
        residentSpinner = rootView.findViewById(R.id.spResidentStatus);
        contactNumberField = rootView.findViewById(R.id.edtContactNumber);
        genderSpinner = rootView.findViewById(R.id.spGender);
        maritalSpinner = rootView.findViewById(R.id.spMartial);
        correspondenceLine1Field = rootView.findViewById(R.id.edtCorrLine1);
        correspondenceLine2Field = rootView.findViewById(R.id.edtCorrLine2);
        correspondenceLine3Field = rootView.findViewById(R.id.edtCorrLine3);
        correspondenceCountryField = rootView.findViewById(R.id.edtCorrCountry);
        correspondenceStateField = rootView.findViewById(R.id.edtCorrState);
        correspondenceCityField = rootView.findViewById(R.id.edtCorrCity);
        correspondencePincodeField = rootView.findViewById(R.id.edtCorrPincode);
        correspondenceProofField = rootView.findViewById(R.id.edtCorrProof);
        correspondenceRefIdField = rootView.findViewById(R.id.edtCorrRefId);
        correspondenceIssueField = rootView.findViewById(R.id.edtCorrIssueDate);
        edtDocumentExpiry = rootView.findViewById(R.id.edtCorrExpiryDate);
        sameAddressCheck = rootView.findViewById(R.id.chkSameAddress);
        permanentLine1Field = rootView.findViewById(R.id.edtPermLine1);
        permanentLine2Field = rootView.findViewById(R.id.edtPermLine2);
        permanentLine3Field = rootView.findViewById(R.id.edtPermLine3);
        permanentCountryField = rootView.findViewById(R.id.edtPermCountry);
        permanentStateField = rootView.findViewById(R.id.edtPermState);
        permanentCityField = rootView.findViewById(R.id.edtPermCity);
        permanentPincodeField = rootView.findViewById(R.id.edtPermPincode);
        permanentProofField = rootView.findViewById(R.id.edtPermProof);
        permanentRefIdField = rootView.findViewById(R.id.edtPermRefId);
        permanentIssueField = rootView.findViewById(R.id.edtPermIssueDate);
        edtPermaAddDateExpiry = rootView.findViewById(R.id.edtPermExpiryDate);
        saveButton = rootView.findViewById(R.id.btnSave);
        progressBar = rootView.findViewById(R.id.pbProfile);

        // Fixed-list spinners get their adapters here; lookup-driven ones are bound later from the
        // loader's replies.
        prefixSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prefixes));
        fatherSpousePrefixSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prefixes));
        fatherSpouseSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, fatherSpouseNames));
        genderSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, genderNames));
        maritalSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, maritalNames));
        correspondenceProofField.setEnabled(false);
        edtDocumentExpiry.setVisibility(View.GONE);
        edtPermaAddDateExpiry.setVisibility(View.GONE);
        // State and city lookups follow the country and state typed in each address.
        permanentStateField.setOnFocusChangeListener(new EKycProfileCreationFragment$15(this));
        permanentCityField.setOnFocusChangeListener(new EKycProfileCreationFragment$16(this));
        correspondenceStateField.setOnFocusChangeListener(new EKycProfileCreationFragment$18(this));
        correspondenceCityField.setOnFocusChangeListener(new EKycProfileCreationFragment$19(this));
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar shown just before stays visible until a later reply handler hides it.
        new Thread(new EKycProfileCreationFragment$27(this)).start();
        return rootView;
    }

    /**
     * Static entry points for the loader and dialog runnables.
     */
    public static void invokeJsonParsingNationality(EKycProfileCreationFragment fragment, String json) {
        fragment.jsonParsingNationality(json);
    }

    public static void invokeDatabinding(EKycProfileCreationFragment fragment) {
        fragment.dataBinding();
    }

    public static void invokeDataViewBinding(EKycProfileCreationFragment fragment) {
        fragment.dataViewBinding();
    }

    public static void invokeInitializeClickListeners(EKycProfileCreationFragment fragment) {
        fragment.initializeClickListeners();
    }

    public static String encodeFileToBase64(EKycProfileCreationFragment fragment, File file, Uri uri) {
        // Opens the content by uri but sizes the buffer from file.length(), so file must describe
        // the same content. The loop keeps reading because one read may return fewer bytes. A
        // stream that ends early leaves the rest of the buffer zero-filled, and any failure
        // returns "".
        try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(uri)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // NO_WRAP gives a single line of text with no line breaks.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    /**
     * Reads one "GT" lookup into code and name lists; a missing key or the text "null" becomes "".
     */
    private void parseCodes(String json, String codeKey, String nameKey, ArrayList<String> codes, ArrayList<String> names) {
        try {
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // JSONObject.getString returns the text "null" for a JSON null, which is why the
                // value is compared as a string.
                codes.add(row.has(codeKey) && !row.getString(codeKey).equals("null") ? row.getString(codeKey).trim() : "");
                names.add(row.has(nameKey) && !row.getString(nameKey).equals("null") ? row.getString(nameKey).trim() : "");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Posted to the main looper because lookup replies may arrive on a worker thread.
     */
    private void bindSpinner(final Spinner spinner, final ArrayList<String> names) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    spinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, names));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    public void jsonParsing(String json) {
        // Codes stay in residentCodes so that code() and select() can map spinner positions back
        // and forth.
        parseCodes(json, "CRESDSTATUSCODE", "CRESDSTATUSDESC", residentCodes, residentNames);
        bindSpinner(residentSpinner, residentNames);
    }

    private void jsonParsingNationality(String json) {
        parseCodes(json, "CNATIONALITY", "CNATIONALITYDESC", nationalityCodes, nationalityNames);
        bindSpinner(nationalitySpinner, nationalityNames);
    }

    public void jsonParsingOccupation(String json) {
        parseCodes(json, "COCCUPATIONCODE", "COCCUPATIONDESC", occupationCodes, occupationNames);
        bindSpinner(occupationSpinner, occupationNames);
    }

    /**
     * Codes stay local. Each proof keeps its code in ACode and its name in Address, and fill
     * matches them by code.
     */
    public void jsonParsingKraAddress(String json) {
        ArrayList<String> codes = new ArrayList<>();
        parseCodes(json, "CADDRESSPROOFCODE", "CADDRESSPROOFDESC", codes, descriptions);
        addressProofList = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            LookupGetSet item = new LookupGetSet();
            item.setACode(codes.get(i));
            item.setAddress(descriptions.get(i));
            addressProofList.add(item);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new EKycProfileCreationFragment$28(this), 10);
    }

    public void jsonParsingCountry(String json) {
        ArrayList<String> codes = new ArrayList<>(), names = new ArrayList<>();
        parseCodes(json, "CCOUNTRYCODE", "CCOUNTRY", codes, names);
        // Each country keeps its code in Code and its name in Name; the names list is passed to
        // EKycProfileCreationFragment$29.
        countryList = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            LookupGetSet item = new LookupGetSet();
            item.setCode(codes.get(i));
            item.setName(names.get(i));
            countryList.add(item);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new EKycProfileCreationFragment$29(this, names), 10);
    }

    /**
     * State and city replies fill the suggestions of the field they were asked for.
     */
    private void bindSuggestions(String json, String key, final AutoCompleteTextView view) {
        final ArrayList<String> codes = new ArrayList<>(), names = new ArrayList<>();
        // The same key is read as both code and name, so only names is used.
        parseCodes(json, key, key, codes, names);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any state or city reply hides the progress bar, whichever field it was for.
                    progressBar.setVisibility(View.INVISIBLE);
                    view.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, names));
                    if (view.hasFocus()) view.showDropDown();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Fills the permanent state suggestions.
     */
    public void jsonParsingState(String json) {
        bindSuggestions(json, "CSTATE", permanentStateField);
    }

    /**
     * Fills the permanent city suggestions.
     */
    public void jsonParsingCity(String json) {
        bindSuggestions(json, "CCITY", permanentCityField);
    }

    /**
     * Fills the correspondence state suggestions.
     */
    public void jsonParsingPermanantState(String json) {
        bindSuggestions(json, "CSTATE", correspondenceStateField);
    }

    /**
     * Fills the correspondence city suggestions.
     */
    public void jsonParsingPermananetCity(String json) {
        bindSuggestions(json, "CCITY", correspondenceCityField);
    }

    private void select(Spinner spinner, ArrayList<String> codes, String code) {
        // An unknown or null code leaves the spinner where it is.
        if (codes.indexOf(code) >= 0) spinner.setSelection(codes.indexOf(code));
    }

    private void select(Spinner spinner, String[] codes, String code) {
        for (int i = 0; i < codes.length; i++) {
            // Case-insensitive; with duplicate codes the last match wins, and no match leaves the
            // selection unchanged.
            if (codes[i].equalsIgnoreCase(code)) spinner.setSelection(i);
        }
    }

    /**
     * v needs at least 40 entries in the order shared by dataBinding and the saved session string.
     * Positions 0–3 are the correspondence proof, 4–20 the personal details, 21–27 the permanent
     * address, 28 the same-address flag, 29–35 the correspondence address and 36–39 the permanent
     * proof.
     */
    private void fill(String[] v) {
        correspondenceProofCode = v[0];
        correspondenceRefIdField.setText(v[1]);
        correspondenceIssueField.setText(v[2]);
        edtDocumentExpiry.setText(v[3]);
        // Spinner values are codes matched against the code arrays; nationality, occupation and
        // resident status need their lookups loaded first, or the selection is skipped.
        select(prefixSpinner, prefixes, v[4]);
        firstNameField.setText(v[5]);
        secondNameField.setText(v[6]);
        lastNameField.setText(v[7]);
        nameAsPerPanField.setText(v[8]);
        select(fatherSpouseSpinner, fatherSpouseCodes, v[9]);
        select(fatherSpousePrefixSpinner, prefixes, v[10]);
        fatherSpouseNameField.setText(v[11]);
        motherNameField.setText(v[12]);
        select(nationalitySpinner, nationalityCodes, v[13]);
        otherNationalityField.setText(v[14]);
        select(occupationSpinner, occupationCodes, v[15]);
        otherOccupationField.setText(v[16]);
        select(residentSpinner, residentCodes, v[17]);
        contactNumberField.setText(v[18]);
        select(genderSpinner, genderCodes, v[19]);
        select(maritalSpinner, maritalCodes, v[20]);
        permanentLine1Field.setText(v[21]);
        permanentLine2Field.setText(v[22]);
        permanentLine3Field.setText(v[23]);
        // Countries are kept as codes; the visible names are set below from countryList.
        permanentCountry = v[24];
        permanentStateField.setText(v[25]);
        permanentCityField.setText(v[26]);
        permanentPincodeField.setText(v[27]);
        correspondenceLine1Field.setText(v[29]);
        correspondenceLine2Field.setText(v[30]);
        correspondenceLine3Field.setText(v[31]);
        correspondenceCountry = v[32];
        correspondenceStateField.setText(v[33]);
        correspondenceCityField.setText(v[34]);
        correspondencePincodeField.setText(v[35]);
        permanentProofCode = v[36];
        permanentRefIdField.setText(v[37]);
        permanentIssueField.setText(v[38]);
        edtPermaAddDateExpiry.setText(v[39]);
        // Proof names come from addressProofList, so an unloaded list leaves the proof fields and
        // names blank.
        for (LookupGetSet proof : addressProofList) {
            if (proof.getACode().equals(correspondenceProofCode)) correspondenceProofField.setText(correspondenceProofName = proof.getAddress());
            if (proof.getACode().equals(permanentProofCode)) permanentProofField.setText(permanentProofName = proof.getAddress());
        }
        for (LookupGetSet country : countryList) {
            if (country.getCode().equals(correspondenceCountry)) correspondenceCountryField.setText(country.getName());
            if (country.getCode().equals(permanentCountry)) permanentCountryField.setText(country.getName());
        }
        // Last: checking it copies the correspondence address, which must be filled by then.
        sameAddressCheck.setChecked("Y".equalsIgnoreCase(v[28]));
    }

    /**
     * First open of the form in this session: the server's record fills it.
     */
    private void dataBinding() {
        // With no record loaded, the form stays blank.
        if (NewMainClass.arrayEKYCList == null || NewMainClass.arrayEKYCList.isEmpty()) {
            return;
        }
        EKYCAllDataGetSet r = NewMainClass.arrayEKYCList.get(0);
        fill(new String[]{r.getCCORRADDRESSPROOF(), r.getCCORRADDRESSREFID(), r.getDCORRADDRESSPROOFISSUEDT(), r.getDCORRADDRESSPROOFEXPIRYDT(),
                r.getCPREFIX(), r.getCFIRSTNAME(), r.getCSECONDNAME(), r.getCLASTNAME(), r.getCNAMEASPERPAN(), r.getCFATHERSPOUSEFLAG(),
                r.getCFATHERSPOUSEPREFIX(), r.getCFATHERSPOUSENAME(), r.getCMOTHERSNAME(), r.getCNATIONALITY(), r.getCOTHERNATIONALITY(),
                r.getCOCCUPATION(), r.getCOTHEROCCUPATION(), r.getCRESDSTATUSCODE(), r.getCRESPHONENO(), r.getCGENDER(), r.getCMARITALSTATUS(),
                r.getCPERMADDLINE1(), r.getCPERMADDLINE2(), r.getCPERMADDLINE3(), r.getCPERMADDCOUNTRYCODE(), r.getCPERMADDSTATE(),
                r.getCPERMADDCITY(), r.getCPERMADDPIN(), r.getCSAMEASCORRESPONDENCE(), r.getCCORRSADDLINE1(), r.getCCORRSADDLINE2(),
                r.getCCORRSADDLINE3(), r.getCCORRCOUNTRYCODE(), r.getCCORRSADDSTATE(), r.getCCORRSADDCITY(), r.getCCORRSADDPIN(),
                r.getCPFRADDRESSPROOF(), r.getCPFRADDRESSPROOFREFID(), r.getDPFRADDRESSPROOFISSUEDT(), r.getDPFRADDRESSPROOFEXPIRYDT()});
    }

    /**
     * Later opens: the form saved in this session (EKycProfileCreationFragment$44$1's order).
     */
    private void dataViewBinding() {
        String[] v = Constants.EKYCProfileCreationData.split("\\~", -1);
        // A string with fewer pieces is ignored so fill never indexes past the end.
        if (v.length >= 40) {
            fill(v);
        }
    }

    private void pickDate(final EditText field) {
        Calendar c = Calendar.getInstance();
        // Opens on today's date and writes dd/MM/yyyy, correcting the zero-based month.
        new DatePickerDialog(getActivity(), (view, year, month, day) ->
                field.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void initializeClickListeners() {
        // These handlers need the dialogs already built; a tap before that finds them null.
        correspondenceProofField.setOnClickListener(v -> correspondenceProofDialog.showSpinerDialog());
        permanentProofField.setOnClickListener(v -> permanentProofDialog.showSpinerDialog());
        // The dialog built first writes the permanent country (EKycProfileCreationFragment$29),
        // so it opens from the permanent field.
        permanentCountryField.setOnClickListener(v -> correspondenceCountryDialog.showSpinerDialog());
        correspondenceCountryField.setOnClickListener(v -> permanentCountryDialog.showSpinerDialog());
        correspondenceIssueField.setOnClickListener(v -> pickDate(correspondenceIssueField));
        permanentIssueField.setOnClickListener(v -> pickDate(permanentIssueField));
        edtDocumentExpiry.setOnClickListener(v -> pickDate(edtDocumentExpiry));
        edtPermaAddDateExpiry.setOnClickListener(v -> pickDate(edtPermaAddDateExpiry));
        sameAddressCheck.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                // Text is copied once, at the moment of checking; later edits to the
                // correspondence address are not mirrored, and unchecking leaves the copied values
                // in place.
                permanentLine1Field.setText(correspondenceLine1Field.getText());
                permanentLine2Field.setText(correspondenceLine2Field.getText());
                permanentLine3Field.setText(correspondenceLine3Field.getText());
                permanentCountryField.setText(correspondenceCountryField.getText());
                // The hidden country code is copied along with the shown name, since
                // saveValidation checks the code rather than the text.
                permanentCountry = correspondenceCountry;
                permanentStateField.setText(correspondenceStateField.getText());
                permanentCityField.setText(correspondenceCityField.getText());
                permanentPincodeField.setText(correspondencePincodeField.getText());
                // The proof name and proof code are copied together for the same reason.
                permanentProofField.setText(permanentProofName = correspondenceProofName);
                permanentProofCode = correspondenceProofCode;
                permanentRefIdField.setText(correspondenceRefIdField.getText());
                permanentIssueField.setText(correspondenceIssueField.getText());
                edtPermaAddDateExpiry.setText(edtDocumentExpiry.getText());
            }
        });
        saveButton.setOnClickListener(v -> saveValidation());
    }

    private String code(ArrayList<String> codes, Spinner spinner) {
        // Returns "" when nothing is selected (position -1) or when the lookup lists were never
        // filled.
        int i = spinner.getSelectedItemPosition();
        return i >= 0 && i < codes.size() ? codes.get(i) : "";
    }

    private void collectForm() {
        correspondenceProofRefId = AppUtils.trimmedEditText(correspondenceRefIdField);
        correspondenceProofIssueDate = AppUtils.trimmedEditText(correspondenceIssueField);
        correspondenceProofExpiryDate = AppUtils.trimmedEditText(edtDocumentExpiry);
        // These spinners get non-empty fixed adapters in onCreateView, so a selection exists to
        // index the arrays with.
        prefix = prefixes[prefixSpinner.getSelectedItemPosition()];
        firstName = AppUtils.trimmedEditText(firstNameField);
        secondName = AppUtils.trimmedEditText(secondNameField);
        lastName = AppUtils.trimmedEditText(lastNameField);
        nameAsPerPan = AppUtils.trimmedEditText(nameAsPerPanField);
        fatherSpouseFlag = fatherSpouseCodes[fatherSpouseSpinner.getSelectedItemPosition()];
        fatherSpousePrefix = prefixes[fatherSpousePrefixSpinner.getSelectedItemPosition()];
        fatherSpouseName = AppUtils.trimmedEditText(fatherSpouseNameField);
        motherName = AppUtils.trimmedEditText(motherNameField);
        nationalityCode = code(nationalityCodes, nationalitySpinner);
        otherNationality = AppUtils.trimmedEditText(otherNationalityField);
        occupationCode = code(occupationCodes, occupationSpinner);
        otherOccupation = AppUtils.trimmedEditText(otherOccupationField);
        residentStatusCode = code(residentCodes, residentSpinner);
        contactNumber = AppUtils.trimmedEditText(contactNumberField);
        genderCode = genderCodes[genderSpinner.getSelectedItemPosition()];
        maritalStatusCode = maritalCodes[maritalSpinner.getSelectedItemPosition()];
        permanentLine1 = AppUtils.trimmedEditText(permanentLine1Field);
        permanentLine2 = AppUtils.trimmedEditText(permanentLine2Field);
        permanentLine3 = AppUtils.trimmedEditText(permanentLine3Field);
        permanentState = AppUtils.trimmedAutoCompleteText(permanentStateField);
        permanentCity = AppUtils.trimmedAutoCompleteText(permanentCityField);
        permanentPincode = AppUtils.trimmedEditText(permanentPincodeField);
        sameAsCorrespondence = sameAddressCheck.isChecked() ? "Y" : "N";
        correspondenceLine1 = AppUtils.trimmedEditText(correspondenceLine1Field);
        correspondenceLine2 = AppUtils.trimmedEditText(correspondenceLine2Field);
        correspondenceLine3 = AppUtils.trimmedEditText(correspondenceLine3Field);
        correspondenceState = AppUtils.trimmedAutoCompleteText(correspondenceStateField);
        correspondenceCity = AppUtils.trimmedAutoCompleteText(correspondenceCityField);
        correspondencePincode = AppUtils.trimmedEditText(correspondencePincodeField);
        permanentProofRefId = AppUtils.trimmedEditText(permanentRefIdField);
        permanentProofIssueDate = AppUtils.trimmedEditText(permanentIssueField);
        permanentProofExpiryDate = AppUtils.trimmedEditText(edtPermaAddDateExpiry);
    }

    public void saveValidation() {
        collectForm();
        // Checks run in this order and only the first failure is shown; the second name is
        // optional.
        if (firstName.isEmpty() || lastName.isEmpty() || nameAsPerPan.isEmpty()) {
            Toast.makeText(getContext(), "Please enter the client's name", Toast.LENGTH_SHORT).show();
        } else if (fatherSpouseName.isEmpty() || motherName.isEmpty()) {
            Toast.makeText(getContext(), "Please enter father/spouse and mother name", Toast.LENGTH_SHORT).show();
        } else if (correspondenceLine1.isEmpty() || correspondenceCountry.isEmpty() || correspondenceState.isEmpty()
                || correspondenceCity.isEmpty() || correspondencePincode.length() != 6) {
            Toast.makeText(getContext(), "Please enter complete correspondence address", Toast.LENGTH_SHORT).show();
        } else if (permanentLine1.isEmpty() || permanentCountry.isEmpty() || permanentState.isEmpty()
                || permanentCity.isEmpty() || permanentPincode.length() != 6) {
            Toast.makeText(getContext(), "Please enter complete permanent address", Toast.LENGTH_SHORT).show();
        } else if (correspondenceProofCode.isEmpty() || permanentProofCode.isEmpty()) {
            Toast.makeText(getContext(), "Please select address proof", Toast.LENGTH_SHORT).show();
        } else {
            saveProfile();
        }
    }

    /**
     * Touch is blocked here; in this class, only alertMsg clears it.
     */
    private void saveProfile() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            e.getMessage();
        }
        // The values are those collectForm stored just before, sent in this order with the CCM
        // pairs last.
        String[][] values = {{"tcUserName", userName}, {"tcPassword", password}, {"tcFirmNumber", Constants.ConLDFirmNum},
                {"tcFinancialYear", Constants.ConLDFinYrs}, {"tcBranchId", Constants.ConBranchId}, {"tcDataString", Constants.LD_ConStr},
                {"tnAngleselection", "2"}, {"tcFormcode", Constants.eKycFormNumber},
                {"tcCorrAddressProof", correspondenceProofCode}, {"tcCorrAddressRefId", correspondenceProofRefId},
                {"tcCorrProofIssueDate", correspondenceProofIssueDate}, {"tcCorrProofExpiryDate", correspondenceProofExpiryDate},
                {"tcPrefix", prefix}, {"tcFirstName", firstName}, {"tcSecondName", secondName}, {"tcLastName", lastName},
                {"tcNameAsPerPan", nameAsPerPan}, {"tcFatherSpouseFlag", fatherSpouseFlag}, {"tcFatherSpousePrefix", fatherSpousePrefix},
                {"tcFatherSpouseName", fatherSpouseName}, {"tcMotherName", motherName}, {"tcNationality", nationalityCode},
                {"tcOtherNationality", otherNationality}, {"tcOccupation", occupationCode}, {"tcOtherOccupation", otherOccupation},
                {"tcResidentStatus", residentStatusCode}, {"tcResPhoneNo", contactNumber}, {"tcGender", genderCode},
                {"tcMaritalStatus", maritalStatusCode}, {"tcPermAddLine1", permanentLine1}, {"tcPermAddLine2", permanentLine2},
                {"tcPermAddLine3", permanentLine3}, {"tcPermAddCountry", permanentCountry}, {"tcPermAddState", permanentState},
                {"tcPermAddCity", permanentCity}, {"tcPermAddPin", permanentPincode}, {"tcSameAsCorrespondence", sameAsCorrespondence},
                {"tcCorrAddLine1", correspondenceLine1}, {"tcCorrAddLine2", correspondenceLine2}, {"tcCorrAddLine3", correspondenceLine3},
                {"tcCorrAddCountry", correspondenceCountry}, {"tcCorrAddState", correspondenceState}, {"tcCorrAddCity", correspondenceCity},
                {"tcCorrAddPin", correspondencePincode}, {"tcPermAddressProof", permanentProofCode}, {"tcPermAddressRefId", permanentProofRefId},
                {"tcPermProofIssueDate", permanentProofIssueDate}, {"tcPermProofExpiryDate", permanentProofExpiryDate},
                {"lcCCMDataString", Constants.CCMDataString}, {"lcCCMUserName", Constants.CCMUserName}, {"lcCCMPassword", Constants.CCMPassword}};
        callService("UpdateProfileDetails", values);
    }

    /**
     * Runs one profile request off the main thread. A "99~" reply to the form save starts the
     * document uploads; a "99~" reply to an upload goes on through EKycProfileCreationFragment$44.
     */
    private void callService(final String method, String[][] values) {
        // Property order follows values.
        final PropertyInfo[] info = new PropertyInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            info[i] = new PropertyInfo();
            info[i].setName(values[i][0]);
            info[i].setValue(values[i][1]);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = AndroidUtils.callWebService(method, info);
                // Session expiry ends the chain without calling alertMsg, so the loader and touch
                // block stay set.
                if (reply.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(getContext());
                } else if (reply.trim().startsWith("99~")) {
                    if (method.equals("UpdateProfileDetails")) {
                        // startUploads runs on this worker thread, so the photo compression and
                        // the next request start from here.
                        startUploads();
                    } else {
                        // Runs directly on this worker thread rather than being posted to the main
                        // looper.
                        new EKycProfileCreationFragment$44(EKycProfileCreationFragment.this).run();
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // An empty reply means no connection; otherwise the server's own text
                            // is shown.
                            alertMsg(reply.trim().isEmpty() ? "Could not Connect to Server.Please try again Later" : reply.trim());
                        }
                    }, 100);
                }
            }
        }).start();
    }

    /**
     * The Aadhaar photo goes first, then the Aadhaar proof; with no Digio photo the form is
     * finished at once.
     */
    private void startUploads() {
        Bitmap photo = Constants.EkycPhotoBitmap;
        if (photo == null) {
            // As in the photo branch below, a pending proof keeps the type at "photo".
            documentType = Constants.EkycDownloadProofURI == null ? "" : "photo";
            new EKycProfileCreationFragment$44(this).run();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality value of 100 has no effect for PNG, which is lossless.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        // With no proof to follow, the photo's reply finishes the form.
        documentType = Constants.EkycDownloadProofURI == null ? "address" : "photo";
        documentBase64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // The name is built from the current time in day-first order, giving the form Photo
        // 1_ddMMyyyyHHmmss.png.
        documentFileName = "Photo 1_" + new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date()) + ".png";
        photoUploaded = Boolean.TRUE;
        uploadDocuments();
    }

    public void uploadDocuments() {
        // Sends only the base64 data and the file name; unlike the form save, no login header goes
        // with it.
        callService("UploadDocimageData", new String[][]{{"lcBase64", documentBase64}, {"tcFileName", documentFileName}});
    }

    public void alertMsg(String msg) {
        AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert", msg, R.drawable.spam);
        // EKycProfileCreationFragment$52 handles OK. The loader and touch block are cleared as
        // soon as the alert is shown, not when OK is pressed.
        alertDialog.setButton("OK", new EKycProfileCreationFragment$52());
        alertDialog.show();
        progressBar.setVisibility(View.INVISIBLE);
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
