/*
 * Holds what every nominee page shares: finding its views, picking the date of birth, deciding
 * whether a guardian is needed, binding city suggestions and building request properties. A page
 * inflates rootView, then calls findCommonViews, and wires pickDob to the date field. Each date
 * pick shows or hides the guardian block through isMinor. A save goes through saveValidation,
 * which reads the global opt-in flag and the share, runs the checks in a fixed order and hands off
 * to the page through saveChecked. Requests are assembled from header() and the page's values
 * through properties(), with lockScreen blocking touch meanwhile.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * What the three nominee pages share: the nominee and guardian fields, the date of birth and the
 * minor check, state/city suggestions, the request header of this nominee and the checks before a
 * save. Each page keeps its layout fields of its own names, its nominee number and its save.
 */
public abstract class EKYCNomineeTabBase extends Fragment implements EkycDocsListAdapter.EkycDocsAdapterListener {
    /**
     * Must be set by the page before findCommonViews runs, since every lookup there goes through
     * it.
     */
    public View rootView;
    public EditText nomineeName, sharePercent, nomineeDob, nomineeAddress, nomineePincode, nomineeMobile, nomineeEmail,
            guardianName, guardianAddress, guardianPincode;
    public AutoCompleteTextView nomineeCity, guardianCity;
    public Spinner relationSpinner, guardianRelationSpinner;
    public LinearLayout guardianLayout;
    public Button uploadButton, saveButton;
    public ProgressBar progressBar;
    /**
     * Parallel lists, so index i of one matches index i of the other; this class never fills them.
     */
    public final ArrayList<String> relationCodes = new ArrayList<>(), relationNames = new ArrayList<>();

    /**
     * This page's nominee number, sent as tnNomineeno.
     */
    abstract String nomineeNo();

    /**
     * Reached only through saveChecked, after saveValidation's checks pass; share is the parsed
     * percentage, or 0 when the field could not be parsed.
     */
    abstract void saveNominee(boolean optIn, int share);

    /**
     * Needs rootView inflated first; an ID missing from the page's layout leaves its field null
     * and makes later calls on it fail.
     */
    void findCommonViews() {
        guardianLayout = rootView.findViewById(R.id.layGuardian);
        nomineeName = rootView.findViewById(R.id.edtNomineeName);
        relationSpinner = rootView.findViewById(R.id.spnRelationship);
        sharePercent = rootView.findViewById(R.id.edtSharePercent);
        nomineeDob = rootView.findViewById(R.id.edtNomineeDob);
        nomineeAddress = rootView.findViewById(R.id.edtNomineeAddress);
        nomineeCity = rootView.findViewById(R.id.edtNomineeCity);
        nomineePincode = rootView.findViewById(R.id.edtNomineePincode);
        nomineeMobile = rootView.findViewById(R.id.edtNomineeMobile);
        nomineeEmail = rootView.findViewById(R.id.edtNomineeEmail);
        guardianName = rootView.findViewById(R.id.edtGuardianName);
        guardianRelationSpinner = rootView.findViewById(R.id.spnRelationshipG);
        guardianAddress = rootView.findViewById(R.id.edtGuardianAddress);
        guardianCity = rootView.findViewById(R.id.edtGuardianCity);
        guardianPincode = rootView.findViewById(R.id.edtGuardianPincode);
        uploadButton = rootView.findViewById(R.id.btnUploadProof);
        saveButton = rootView.findViewById(R.id.btnSaveNominee);
        progressBar = rootView.findViewById(R.id.pbNominee);
    }

    void pickDob() {
        Calendar c = Calendar.getInstance();
        // The dialog opens on today's date. The picker's month is zero-based, hence month + 1, so
        // the fifth day of the third month is written as 05/03 followed by the year, the
        // dd/MM/yyyy form that isMinor parses.
        DatePickerDialog picker = new DatePickerDialog(getActivity(), (view, year, month, day) -> {
            nomineeDob.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year));
            // Rechecked on every pick so the guardian block follows the new date at once.
            guardianLayout.setVisibility(isMinor() ? View.VISIBLE : View.GONE);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        AppUtils.limitToToday(picker.getDatePicker());
        picker.show();
    }

    /**
     * A nominee under 18 on today's date needs a guardian.
     */
    public boolean isMinor() {
        try {
            Calendar dob = Calendar.getInstance();
            // Any parse failure, including a blank or partly typed field, lands in the catch and
            // counts as an adult.
            dob.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(AppUtils.trimmedEditText(nomineeDob)));
            // Adds 18 years to the birth date and asks whether that moment is still ahead. A birth
            // 17 years ago gives a moment one year from now, so minor. On the 18th birthday the
            // parsed midnight is already past, so adult.
            dob.add(Calendar.YEAR, 18);
            return dob.after(Calendar.getInstance());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parsing runs on the calling thread and only the adapter swap is posted to the main looper. A
     * bad reply leaves an empty list, which still replaces the old suggestions and hides the
     * progress bar.
     */
    void bindSuggestions(String json, String key, final AutoCompleteTextView view) {
        final ArrayList<String> names = new ArrayList<>();
        try {
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                // optString gives "" for a missing key, so such a row still adds an empty
                // suggestion.
                names.add(rows.getJSONObject(i).optString(key).trim());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                progressBar.setVisibility(View.INVISIBLE);
                view.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, names));
                // The dropdown opens only if the user is still in the field when the reply lands.
                if (view.hasFocus()) view.showDropDown();
            } catch (Exception e) {
                e.getMessage();
            }
        });
    }

    /**
     * Both city replies read the CCITY key and differ only in which field receives the
     * suggestions.
     */
    public void jsonParsingCity(String json) {
        bindSuggestions(json, "CCITY", nomineeCity);
    }

    public void jsonParsingGuardianCity(String json) {
        bindSuggestions(json, "CCITY", guardianCity);
    }

    /**
     * tnNomineeno comes from the page, so one header serves every nominee. If decryption throws,
     * the user name and password go out as null.
     */
    String[][] header() {
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            e.getMessage();
        }
        return new String[][]{{"tcUserName", userName}, {"tcPassword", password}, {"tcFirmNumber", Constants.ConLDFirmNum},
                {"tcFinancialYear", Constants.ConLDFinYrs}, {"tcBranchId", Constants.ConBranchId.trim()}, {"tcDataString", Constants.LD_ConStr},
                {"tnAngleselection", "2"}, {"tcFormcode", Constants.eKycFormNumber}, {"tnNomineeno", nomineeNo()}};
    }

    /**
     * Lays out head, then values, then the three CCM pairs, in one array of length head.length +
     * values.length + 3. With 9 header pairs and 12 values, indices 0–8 hold the header, 9–20 the
     * values and 21–23 the CCM pairs.
     */
    static PropertyInfo[] properties(String[][] head, String[][] values) {
        PropertyInfo[] info = new PropertyInfo[head.length + values.length + 3];
        String[][] ccm = {{"lcCCMDataString", Constants.CCMDataString}, {"lcCCMUserName", Constants.CCMUserName}, {"lcCCMPassword", Constants.CCMPassword}};
        for (int i = 0; i < info.length; i++) {
            // The chained conditional picks the source array by index and subtracts the lengths in
            // front of it to index into that array.
            String[] pair = i < head.length ? head[i] : i < head.length + values.length ? values[i - head.length] : ccm[i - head.length - values.length];
            info[i] = new PropertyInfo();
            info[i].setName(pair[0]);
            info[i].setValue(pair[1]);
        }
        return info;
    }

    /**
     * This class never clears FLAG_NOT_TOUCHABLE; touch stays blocked until other code clears it.
     */
    void lockScreen() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void viewSelectedFile(int position, String fileName) {
        // Builds the file location by appending fileName to Constants.EkycFilePath and hands it to
        // any app that can view it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.EkycFilePath + fileName)));
    }

    /**
     * Checks the page and saves it; with the nominee opted out only the opt-out is saved.
     */
    public void saveValidation() {
        // Opt-in comes from a global flag rather than this page. Any value other than Y or y means
        // opted out, and then every check below is skipped.
        boolean optIn = Constants.NomineeOptIn.equalsIgnoreCase("Y");
        int share = 0;
        try {
            // An empty or non-numeric share leaves 0, which fails the 1–100 check when the client
            // has opted in.
            share = Integer.parseInt(AppUtils.trimmedEditText(sharePercent));
        } catch (Exception e) {
            e.getMessage();
        }
        // getSelectedItemPosition is -1 when the spinner has no selection, so an unloaded relation
        // list blocks the save.
        if (optIn && (AppUtils.trimmedEditText(nomineeName).isEmpty() || relationSpinner.getSelectedItemPosition() < 0)) {
            Toast.makeText(getContext(), "Please enter nominee name and relation", Toast.LENGTH_SHORT).show();
        } else if (optIn && (share < 1 || share > 100)) {
            Toast.makeText(getContext(), "Please enter share % between 1 and 100", Toast.LENGTH_SHORT).show();
        } else if (optIn && (AppUtils.trimmedEditText(nomineeAddress).isEmpty() || AppUtils.trimmedEditText(nomineePincode).length() != 6)) {
            Toast.makeText(getContext(), "Please enter nominee address", Toast.LENGTH_SHORT).show();
        } else if (optIn && isMinor() && AppUtils.trimmedEditText(guardianName).isEmpty()) {
            Toast.makeText(getContext(), "Please enter guardian details for a minor nominee", Toast.LENGTH_SHORT).show();
        } else {
            saveChecked(optIn, share);
        }
    }

    /** Saves a page that passed saveValidation's checks. */
    void saveChecked(boolean optIn, int share) {
        saveNominee(optIn, share);
    }
}
