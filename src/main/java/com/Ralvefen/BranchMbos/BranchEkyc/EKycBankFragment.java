/*
 * Collects a client's bank account and income details for an eKYC form, fills them from the server
 * and sends them back. Once the view exists, a getEkycData call runs on a worker thread.
 * fileHandler takes its reply and jsonParsingBankData stores the bank rows in bankDataList, starts
 * the lookup loads that fill the spinners and restore saved choices, and then attaches every
 * listener through clickevents. A save copies the inputs into the String fields and checks them in
 * a fixed order. It can then verify the bank account (getbankresponce) and the GST number
 * (validategstno), and always ends in makebankdata followed by makeServiceCall, which sends
 * UpdateBankIncomeDetails. Spinner listeners keep the chosen names and codes in fields that the
 * save reads, and the two date inputs are static so the nested date dialogs can write to them.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.AsteriskPasswordTransformationMethod;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaRekycSpn;
import com.Ralvefen.CustomAdapter.DecimalDigitsInputFilter;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Form state lives in fields that more than one thread touches. jsonParsingIncome, for example,
 * builds incomeOptions on the worker thread started by LookupOthersServiceCall and posts only its
 * spinner work to the main looper. Lists such as bankDataList, incomeOptions and authTypes stay
 * null until their loader runs. Code that reads them earlier throws inside a try block and that
 * step is skipped.
 */
public class EKycBankFragment extends Fragment {

    public View rootView;
    public EditText bankNameInput, ifscInput, micrInput, accountNoInput,
            reAccountNoInput, chequeNameInput, branchNameInput, netWorthInput,
            declarationPlaceInput, gstInput, yearsCommInput, yearsOtherInput;
    /**
     * These two are static because SelectDateFragment and SelectDateFragment2 are static nested
     * classes with no reference to a fragment instance, so this is how they reach the inputs they
     * fill. Each onCreateView reassigns them to the newest view.
     */
    public static EditText edtDeclareDate, edtNtWorthDt;
    public Spinner accountTypeSpinner, annualIncomeSpinner, corrAddressSpinner,
            permAddressSpinner, docSubmissionSpinner, politicalSpinner,
            educationSpinner, authTypeSpinner, priorExpSpinner;
    public Button saveButton;
    public ProgressBar progressBar;
    /**
     * Form values are copied here from the inputs and spinners. They start as empty strings rather
     * than null, so the isEmpty() and equalsIgnoreCase checks in the save path and in
     * makeServiceCall work before any listener has fired. For example, priorExpFlag stays "" until
     * the prior-experience spinner first reports a selection.
     */
    public String ifscCode = "", micrCode = "", bankNameText = "", branchNameText = "",
            accountTypeText = "", chequeNameText = "", accountNumber = "", reAccountNumber = "",
            annualIncomeName = "", netWorthText = "", netWorthDateText = "", corrAddressName = "",
            permAddressName = "", declarationDateText = "", declarationPlaceText = "", docSubmissionName = "",
            gstNumberText = "", politicalName = "", educationName = "", authTypeText = "",
            priorExpAnswer = "", yearsCommText = "", yearsOtherText = "", priorExpFlag = "",
            educationCode = "", politicalCode = "", docSubmissionCode = "", permAddressCode = "",
            corrAddressCode = "", annualIncomeCode = "", bankCode = "", monthText = "", dayText = "",
            bankDataTail = "", verifiedBankId = "", verifiedAt = "", beneficiaryName = "",
            responseCode = "", responseMessage = "", networkResponseMessage = "";
    /**
     * Option lists behind the plain-text spinners, created in LookupIncomeServiceCall. Index 0 of
     * accountTypes is Savings and index 0 of priorExpOptions is Yes. The code that turns stored
     * flags into positions relies on that order.
     */
    public ArrayList<String> accountTypes, authTypes, priorExpOptions;
    /**
     * Bank rows parsed from the getEkycData reply; only the first row is read when filling the
     * form. The list is null until jsonParsingBankData runs, and that method replaces it with a
     * new list each time, empty when the reply has no rows.
     */
    public ArrayList<EKYCAllDataGetSet> bankDataList;
    /**
     * Code/description pairs for the lookup spinners. Saved values from NewMainClass.arrayEKYCList
     * are matched against getCode(), and those from the tilde-separated Constants.EkycBankFragment
     * string against getName(). Political status and document submission are the exception: they
     * match on names in both cases.
     */
    public ArrayList<LookupGetSet> incomeOptions, addressOptions, docOptions,
            educationOptions, politicalOptions;
    /**
     * Today's date, read once in onCreateView. month keeps Calendar's zero-based value, so January
     * is 0.
     */
    private int day, month, year;
    private Calendar mCalen;
    public int monthNumber = 0;
    public ArrayAdapter accountTypeAdapter, authTypeAdapter, priorExpAdapter;
    /**
     * spinnerAdapter is reassigned by jsonParsingAddress, jsonParsingIncome and
     * jsonParsingPolitical. After all three have run it refers to whichever was built last, while
     * each spinner keeps the adapter it was given.
     */
    public CustAdaRekycSpn spinnerAdapter;
    /**
     * gstRequired starts true and only conditionUI clears it. While it is false, the save path
     * skips validategstno even when a GST number has been typed.
     */
    public Boolean gstRequired = true;
    /**
     * The pattern "#" prints no fraction digits, so a save rounds net worth to a whole number
     * using DecimalFormat's default HALF_EVEN rounding. For example, 1234.56 becomes "1235" and
     * 2.5 becomes "2".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("#");
    public String pendingText1 = "", pendingText2 = "", pendingText3 = "",
            pendingText4 = "", pendingText5 = "", bindDataString = "";
    public String bankVerifyStatus = "";

    /**
     * Static entry points for the lookup, IFSC and bank-call runnables.
     */
    public static void callJsonParsingIncome(EKycBankFragment fragment, String json) {
        fragment.jsonParsingIncome(json);
    }

    /**
     * jsonParsingAddress builds its list on the calling thread and posts all view work to the main
     * looper, so a worker thread may call this.
     */
    public static void callJsonParsingAddressType(EKycBankFragment fragment, String json) {
        fragment.jsonParsingAddress(json);
    }

    public static void callJsonParsingPolitical(EKycBankFragment fragment, String json) {
        fragment.jsonParsingPolitical(json);
    }

    public static void callJsonDocuments(EKycBankFragment fragment, String json) {
        fragment.jsonDocuments(json);
    }

    public static void callJsonEducation(EKycBankFragment fragment, String json) {
        fragment.jsonEducation(json);
    }

    /**
     * bindDataToView sets view text directly, so it must be reached from the main thread.
     */
    public static void callBindDataToView(EKycBankFragment fragment, String data) {
        fragment.bindDataToView(data);
    }

    public static void callBindToView(EKycBankFragment fragment, String data) {
        fragment.bindToView(data);
    }

    public static void callLookupIncomeServiceCall(EKycBankFragment fragment) {
        fragment.LookupIncomeServiceCall();
    }

    /**
     * jsonParsingBankIfsc posts each row's view update to the main looper, so it may be called
     * from a worker thread.
     */
    public static void callParseBankIfsc(EKycBankFragment fragment, String json) {
        fragment.jsonParsingBankIfsc(json);
    }

    /**
     * jsonParsingPenny does more than parse. Depending on the reply it goes on to makeServiceCall
     * or ServiceCallVerifyGst, so calling it continues the save.
     */
    public static void callJsonParsingPenny(EKycBankFragment fragment, String json) {
        fragment.jsonParsingPenny(json);
    }

    /**
     * makeServiceCall shows the progress bar before starting its own thread, so it needs the main
     * thread.
     */
    public static void callMakeServiceCall(EKycBankFragment fragment) {
        fragment.makeServiceCall();
    }

    /**
     * Binds views, applies the theme and input limits, prefills both date fields with today's date
     * and applies the firm-specific rules. No network call starts here; loading begins in
     * onViewCreated once this view has been returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_e_kyc_bank, container,
                false);
        bankNameInput = rootView.findViewById(R.id.edtBankName);
        ifscInput = rootView.findViewById(R.id.edtBankIfscCode);
        micrInput = rootView.findViewById(R.id.edtBankMICR);
        accountNoInput = rootView.findViewById(R.id.edtBankAccNo);
        reAccountNoInput = rootView.findViewById(R.id.edtReBankAccNo);
        chequeNameInput = rootView.findViewById(R.id.edtBankChequeName);
        branchNameInput = rootView.findViewById(R.id.edtBankBranchName);
        netWorthInput = rootView.findViewById(R.id.edtNetAmount);
        edtNtWorthDt = rootView.findViewById(R.id.edtNtWorthDt);
        edtDeclareDate = rootView.findViewById(R.id.edtDeclarationDt);
        declarationPlaceInput = rootView.findViewById(R.id.edtDeclarationPlace);
        gstInput = rootView.findViewById(R.id.edtGstNumber);
        yearsCommInput = rootView.findViewById(R.id.edtYearComm);
        yearsOtherInput = rootView.findViewById(R.id.edtOtherInvestment);

        accountTypeSpinner = rootView.findViewById(R.id.spnBankAccountType);
        annualIncomeSpinner = rootView.findViewById(R.id.spnAnnualIncome);
        corrAddressSpinner = rootView.findViewById(R.id.spnCorrAddType);
        permAddressSpinner = rootView.findViewById(R.id.spnPermAddType);
        docSubmissionSpinner = rootView.findViewById(R.id.spnDocSubProof);
        politicalSpinner = rootView.findViewById(R.id.spPolitical);
        educationSpinner = rootView.findViewById(R.id.spnEducation);
        authTypeSpinner = rootView.findViewById(R.id.spAuthType);
        priorExpSpinner = rootView.findViewById(R.id.spnedtPriorExp);

        saveButton = rootView.findViewById(R.id.btnBankSave);
        progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
        // Tints the indeterminate indicator by multiplying its colours with the given RGB value.
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        // defining currentDate
        mCalen = Calendar.getInstance();
        // Today's day, month and year are read once, so the prefilled dates stay as they are if
        // the screen is left open past midnight.
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);

        // designSettings and validation use the views found above, so they must follow the
        // findViewById calls.
        designSettings();
        validation();

        // Builds dd/MM/yyyy for today by zero-padding day and month. Calendar.MONTH is zero-based,
        // hence month + 1. Day 5 with month index 2 takes the third branch and gives "05/03/"
        // followed by the year. Day 21 with month index 10 takes the second branch and gives
        // "21/11/" followed by the year.
        if (month + 1 < 10 && day > 9) {
            monthText = "0" + Integer.toString(month + 1);

            edtDeclareDate.setText(day + "/" + monthText + "/" + year);
            edtNtWorthDt.setText(day + "/" + monthText + "/" + year);
        } else if (month + 1 >= 10 && day > 9) {
            monthNumber = (month + 1);

            edtDeclareDate.setText(day + "/" + monthNumber + "/" + year);
            edtNtWorthDt.setText(day + "/" + monthNumber + "/" + year);
        } else if (month + 1 < 10 && day <= 9) {
            monthText = "0" + Integer.toString(month + 1);
            dayText = "0" + Integer.toString(day);

            edtDeclareDate.setText(dayText + "/" + monthText + "/" + year);
            edtNtWorthDt.setText(dayText + "/" + monthText + "/" + year);
        } else if (month + 1 >= 10 && day <= 9) {
            dayText = "0" + Integer.toString(day);
            monthNumber = (month + 1);

            edtDeclareDate.setText(dayText + "/" + monthNumber + "/" + year);
            edtNtWorthDt.setText(dayText + "/" + monthNumber + "/" + year);
        }
        // conditionUI runs after the date prefill. For the listed firms it replaces the cheque
        // name with ".".
        conditionUI();

        return rootView;
    }

    /**
     * Starts the getEkycData load, then forces the declaration place to
     * Constants.EkycClientLocation and locks it. The masking set here is applied whatever
     * EKyc_MaskBankAcNo says; bindDataToView sets it again only when that flag is "1".
     */
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // ServiceCallGetEkycData makes the activity window ignore touches before its call goes
            // out, so the whole form stays inert while the reply is pending.
            ServiceCallGetEkycData();

            declarationPlaceInput.setText(Constants.EkycClientLocation);
            declarationPlaceInput.setEnabled(false);

            // Masking changes only how the digits are drawn. getText() still returns the real
            // account number that the save reads.
            accountNoInput
                    .setTransformationMethod(new AsteriskPasswordTransformationMethod());
            reAccountNoInput
                    .setTransformationMethod(new AsteriskPasswordTransformationMethod());
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Each time the tab becomes visible, databinding refills the inputs from bankDataList and
     * NewMainClass.arrayEKYCList. If the getEkycData reply has not been parsed yet, bankDataList
     * is null. The access then throws inside databinding, and its catch hides the progress bar
     * while the load is still running.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refresh tab data:
            databinding();
        }
    }

    /**
     * Picks the light or dark gradient set for the save button from Constants.isDarkMOdeOn; both
     * sets of colours come from Constants.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * For the listed firm codes, in either the equity or the commodity slot, GST entry is disabled
     * and GST verification is skipped by clearing gstRequired. The cheque-name input is hidden and
     * set to ".", which is what a save then puts into Constants.bankData. bindDataToView can later
     * overwrite it with the stored cheque name.
     */
    private void conditionUI() {
        if (Constants.CEQUITYFIRM.equals("APX-000001") ||
                Constants.CCOMMODITYFIRM.equals("APX-000001") ||
                Constants.CEQUITYFIRM.equals("TSS-000002") ||
                Constants.CCOMMODITYFIRM.equals("TSS-000002")
        ) {
            gstInput.setEnabled(false);
            chequeNameInput.setVisibility(View.GONE);
            chequeNameInput.setText(".");

            gstRequired = false;
        }
    }

    /**
     * Each setFilters call replaces any filters the input already had. AllCaps upper-cases letters
     * as they are entered or set, so IFSC, MICR and GST values read later are already upper-case.
     * The years inputs accept at most two characters each.
     */
    private void validation() {

        ifscInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
        micrInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(9)});
        bankNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        branchNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        chequeNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(70)});
        accountNoInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(25)});
        reAccountNoInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(25)});
        netWorthInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(17, 2)});
        declarationPlaceInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
        gstInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        yearsCommInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});
        yearsOtherInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});

    }

    /**
     * Builds pipe-joined strings from the first bank row and the first personal record, then hands
     * them to bindDataToView and bindToView, which split them again and read fields by position.
     * The field order here must match the indices those readers use. A getter that returns null is
     * joined as the text "null", and a value that itself contains "|" shifts every later field by
     * one.
     */
    private void databinding() {
        try {
            if (bankDataList.size() > 0) {
                EKYCAllDataGetSet bankData = bankDataList.get(0);

                String bankDataString = bankData.getCBANKIFSCCODE() + "|" + bankData.getCBANKMICRCODE()
                        + "|" + bankData.getCBANKNAME() + "|" +
                        bankData.getCBRANCHNAME() + "|" + bankData.getCBANKACTYPE() + "|"
                        + bankData.getCCHQPRINTNAME() + "|" +
                        bankData.getCBANKACNUMBER();
                // bankCode is not shown in the form. It is kept so makebankdata can put it first
                // in Constants.bankData, and an IFSC lookup that returns a branch later replaces
                // it with that row's BANKCODE.
                bankCode = bankData.getCBANKCODE();

                bindDataToView(bankDataString);
            }


            // The personal record comes from NewMainClass.arrayEKYCList, which is filled outside
            // this class; only its first element is used.
            if (NewMainClass.arrayEKYCList.size() > 0) {
                EKYCAllDataGetSet personalData = NewMainClass.arrayEKYCList.get(0);

                // Positions after the split: 0 income code, 1 net worth, 2 net-worth date, 3
                // correspondence address flag, 4 permanent address flag, 5 declaration date, 6
                // declaration place, 7 document submission description, 8 GST, 9 education code,
                // 10 authorization type, 11 prior-experience flag, 12 years in commodities, 13
                // years in other investment, 14 PEP status description.
                bindDataString = personalData.getCANNUALINCOME() + "|"
                        + personalData.getNNETWORTH() + "|"
                        + personalData.getDNETWORTHDATE() + "|"
                        + personalData.getCCORRESADDRESSTYPEFLAG() + "|"
                        + personalData.getCPERMADDRESSTYPEFLAG() + "|"
                        + personalData.getDDECLARATIONDATE() + "|"
                        + personalData.getCDECLARATIONPLACE() + "|"
                        + personalData.getCDOCSUBMISSIONDESC() + "|"
                        + personalData.getCGSTNUMBER() + "|"
                        + personalData.getCEDUCATION() + "|"
                        + personalData.getCAUTHORIZATIONTYPE() + "|"
                        + personalData.getCPRIOREXPERIENCEFLAG() + "|"
                        + personalData.getNYEARSINCOMMODITIES() + "|"
                        + personalData.getNYEARSINOTHERINVESTMENT() + "|" +
                        personalData.getCPEPSTATUSDESC();
                bindToView(bindDataString);

            }
        } catch (Exception ex) {
            ex.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    // Bank details: IFSC|MICR|bank name|branch|account type|cheque name|account number
    private void bindDataToView(String bankDataString) {
        // The split uses limit -1 so trailing empty fields are kept. "A|B|" gives three entries
        // rather than two, so bankarr[6] exists even when the account number is empty. The same
        // account number goes into both account inputs, so a restored form already has the
        // re-entered number filled in.
        try {
            String[] bankarr = bankDataString.split("\\|", -1);
            ifscInput.setText(bankarr[0]);
            micrInput.setText(bankarr[1]);
            bankNameInput.setText(bankarr[2]);
            branchNameInput.setText(bankarr[3]);
            chequeNameInput.setText(bankarr[5]);
            // Masking is only ever added here, never removed. onViewCreated has already installed
            // it on both inputs.
            if (Constants.EKyc_MaskBankAcNo.equalsIgnoreCase("1")) {
                accountNoInput
                        .setTransformationMethod(new AsteriskPasswordTransformationMethod());
                reAccountNoInput
                        .setTransformationMethod(new AsteriskPasswordTransformationMethod());
            }

            accountNoInput.setText(bankarr[6]);
            reAccountNoInput.setText(bankarr[6]);

            try {
                // The stored type is mapped by letter. Any value containing an upper-case "S",
                // such as "SB", selects index 0 (Savings). Anything else, "CA" or an empty string
                // included, selects index 1 (Current). The loop repeats that same choice once per
                // option, and it throws and is skipped while accountTypes is still null.
                String bankAccountType = bankarr[4];
                for (int i = 0; i < accountTypes.size(); i++) {
                    if (bankAccountType.contains("S")) {
                        accountTypeSpinner.setSelection(0);
                    } else
                        accountTypeSpinner.setSelection(1);
                }
            } catch (Exception ed) {
                ed.getMessage();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // Income and other details built in databinding()
    private void bindToView(String dataString) {
        // Text inputs are set first. Each spinner is then matched inside its own try block, so a
        // lookup list that is still null, or an array that is too short, skips only that spinner.
        // The match loops do not break, so the last matching option is the one that stays
        // selected.
        try {
            String[] commondata = dataString.split("\\|", -1);
            netWorthInput.setText(commondata[1]);
            edtNtWorthDt.setText(commondata[2]);
            edtDeclareDate.setText(commondata[5]);
            declarationPlaceInput.setText(commondata[6]);
            gstInput.setText(commondata[8]);

            // The years are copied only when the stored flag is Y and cleared when it is N; any
            // other flag leaves both inputs as they were. The flag is read again from
            // NewMainClass.arrayEKYCList rather than from commondata[11].
            if (NewMainClass.arrayEKYCList.get(0).getCPRIOREXPERIENCEFLAG().equalsIgnoreCase("Y")) {
                yearsCommInput.setText(commondata[12]);
                yearsOtherInput.setText(commondata[13]);
            } else if (NewMainClass.arrayEKYCList.get(0).getCPRIOREXPERIENCEFLAG().equalsIgnoreCase("N")) {
                yearsCommInput.setText("");
                yearsOtherInput.setText("");
            }

            try {
                // An empty code skips matching and leaves the spinner where it is. incomeOptions
                // is null until jsonParsingIncome has run; until then this loop throws and the
                // income spinner is left unchanged.
                String annualIncome = commondata[0];
                if (annualIncome.isEmpty()) {
                } else {
                    for (int i = 0; i < incomeOptions.size(); i++) {
                        if (incomeOptions.get(i).getCode()
                                .equalsIgnoreCase(annualIncome)) {
                            annualIncomeSpinner.setSelection(i, true);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                String corrAddressType = commondata[3];
                if (corrAddressType.isEmpty()) {
                } else {
                    for (int i = 0; i < addressOptions.size(); i++) {
                        if (addressOptions.get(i).getCode()
                                .equalsIgnoreCase(corrAddressType)) {
                            corrAddressSpinner.setSelection(i, true);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // Only the option code is trimmed before comparing, so a stored value with spaces
                // around it finds no match.
                String permAddressType = commondata[4];
                if (permAddressType.isEmpty()) {
                } else {
                    for (int i = 0; i < addressOptions.size(); i++) {
                        if (addressOptions.get(i).getCode().trim()
                                .equalsIgnoreCase(permAddressType)) {
                            permAddressSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // After the description match, setNewSpinText selects again by substring over the
                // adapter items' toString(). That second pass can move the selection to a later
                // item whose text contains this one.
                String docSubmission = commondata[7];
                if (docSubmission.isEmpty()) {
                } else {
                    for (int i = 0; i < docOptions.size(); i++) {
                        if (docOptions.get(i).getName().trim()
                                .equalsIgnoreCase(docSubmission)) {
                            docSubmissionSpinner.setSelection(i);
                            String value = docOptions.get(i).getName();
                            setNewSpinText(docSubmissionSpinner, value);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                String education = commondata[9];
                if (education.isEmpty()) {
                } else {
                    for (int i = 0; i < educationOptions.size(); i++) {
                        if (educationOptions.get(i).getCode().trim()
                                .equalsIgnoreCase(education)) {
                            educationSpinner.setSelection(i);
                            String value = educationOptions.get(i).getName();
                            setNewSpinText(educationSpinner, value);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                String politicalStatus = commondata[14];
                if (politicalStatus.isEmpty()) {
                } else {
                    for (int i = 0; i < politicalOptions.size(); i++) {
                        if (politicalOptions.get(i).getName().trim()
                                .equalsIgnoreCase(politicalStatus)) {
                            politicalSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // authTypes is copied to an array and compared with exact, case-sensitive equals,
                // unlike the other spinners. A stored "daily" would not select "Daily".
                String[] documentType = authTypes.toArray(new String[authTypes.size()]);
                String authType = commondata[10];
                for (int i = 0; i < authTypes.size(); i++) {
                    if (documentType[i].equals(authType)) {
                        authTypeSpinner.setSelection(i);
                    }
                }
            } catch (Exception ed) {
                ed.getMessage();
            }
            try {
                // Any flag containing an upper-case Y selects Yes at index 0; anything else
                // selects No. Once clickevents has attached the prior-experience listener,
                // selecting No clears and disables both years inputs.
                String priorExperience = commondata[11];
                for (int i = 0; i < priorExpOptions.size(); i++) {
                    if (priorExperience.contains("Y")) {
                        priorExpSpinner.setSelection(0);
                    } else
                        priorExpSpinner.setSelection(1);
                }
            } catch (Exception ed) {
                ed.getMessage();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills the whole form from the tilde-separated Constants.EkycBankFragment instead of the
     * server records. Positions used: 0 IFSC, 1 MICR, 2 bank name, 3 branch, 4 account type, 5
     * cheque name, 6 account number, 7 re-entered account number, 8 income description, 9 net
     * worth, 10 net-worth date, 11 and 12 correspondence and permanent address descriptions, 13
     * declaration date, 14 declaration place, 15 document submission, 16 GST, 17 PEP status, 19
     * authorization type, 20 prior-experience flag, 21 and 22 years in commodities and other
     * investment.
     */
    private void dataViewBinding() {
        try {
            String dataString = Constants.EkycBankFragment;

            String[] bankarr = dataString.split("\\~", -1);

            // Bank Details Data Binding
            String BANKIFSCCODE = bankarr[0];
            ifscInput.setText(BANKIFSCCODE);
            String BANKMICRCODE = bankarr[1];
            micrInput.setText(BANKMICRCODE);
            String BANKNAME = bankarr[2];
            bankNameInput.setText(BANKNAME);
            String BRANCHNAME = bankarr[3];
            branchNameInput.setText(BRANCHNAME);
            String CHQPRINTNAME = bankarr[5];
            chequeNameInput.setText(CHQPRINTNAME);
            if (Constants.EKyc_MaskBankAcNo.equalsIgnoreCase("1")) {
                accountNoInput
                        .setTransformationMethod(new AsteriskPasswordTransformationMethod());
                reAccountNoInput
                        .setTransformationMethod(new AsteriskPasswordTransformationMethod());
            }

            String BANKACNUMBER = bankarr[6];
            accountNoInput.setText(BANKACNUMBER);
            String BANKACNUMBERre = bankarr[7];
            reAccountNoInput.setText(BANKACNUMBERre);

            try {
                String bankAccountType = bankarr[4];
                for (int i = 0; i < accountTypes.size(); i++) {
                    if (bankAccountType.contains("S")) {
                        accountTypeSpinner.setSelection(0);
                    } else
                        accountTypeSpinner.setSelection(1);
                }
            } catch (Exception ed) {
                ed.getMessage();
            }

            // Other Details Data Binding
            String NNETWORTH = bankarr[9];
            netWorthInput.setText(NNETWORTH);
            String DNETWORTHDATE = bankarr[10];
            edtNtWorthDt.setText(DNETWORTHDATE);
            String DDECLARATIONDATE = bankarr[13];
            edtDeclareDate.setText(DDECLARATIONDATE);
            String CDECLARATIONPLACE = bankarr[14];
            declarationPlaceInput.setText(CDECLARATIONPLACE);
            String CGSTNUMBER = bankarr[16];
            gstInput.setText(CGSTNUMBER);

            // This uses the priorExpFlag field, set by the spinner listener, not position 20 of
            // the string. While that listener has not fired, the flag is "" and the years inputs
            // are left alone.
            if (priorExpFlag.equalsIgnoreCase("Y")) {
                String NYEARSINCOMMODITIES = bankarr[21];
                yearsCommInput.setText(NYEARSINCOMMODITIES);
                String NYEARSINOTHERINVESTMENT = bankarr[22];
                yearsOtherInput.setText(NYEARSINOTHERINVESTMENT);
            } else if (priorExpFlag.equalsIgnoreCase("N")) {
                yearsCommInput.setText("");
                yearsOtherInput.setText("");
            }

            // Spinner Bind
            try {
                String annualIncome = bankarr[8];
                Toast.makeText(getContext(), annualIncome, Toast.LENGTH_SHORT).show();
                if (annualIncome.isEmpty()) {
                } else {
                    // The stored income here is a description, so it is compared with getName(),
                    // whereas databinding's path compares codes.
                    for (int i = 0; i < incomeOptions.size(); i++) {
                        if (incomeOptions.get(i).getName().trim()
                                .equalsIgnoreCase(annualIncome)) {
                            annualIncomeSpinner.setSelection(i);
                            Toast.makeText(getContext(), String.valueOf(i), Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            } catch (Exception ex) {
                ex.getMessage();
            }

            try {
                String corrAddressType = bankarr[11];

                if (corrAddressType.isEmpty()) {
                } else {
                    for (int i = 0; i < addressOptions.size(); i++) {
                        if (addressOptions.get(i).getName().trim()
                                .equalsIgnoreCase(corrAddressType)) {
                            corrAddressSpinner.setSelection(i);
                        }
                    }

                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                String permAddressType = bankarr[12];

                if (permAddressType.isEmpty()) {
                } else {

                    for (int i = 0; i < addressOptions.size(); i++) {
                        if (addressOptions.get(i).getName().trim()
                                .equalsIgnoreCase(permAddressType)) {
                            permAddressSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                String politicalStatus = bankarr[17];

                if (politicalStatus.isEmpty()) {
                } else {
                    for (int i = 0; i < politicalOptions.size(); i++) {
                        if (politicalOptions.get(i).getName().trim()
                                .equalsIgnoreCase(politicalStatus)) {
                            politicalSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                String docSubmission = bankarr[15];

                // If the previously saved value is matched in the Spinner
                if (docSubmission.isEmpty()) {
                } else {
                    for (int i = 0; i < docOptions.size(); i++) {
                        if (docOptions.get(i).getName().trim()
                                .equalsIgnoreCase(docSubmission)) {
                            docSubmissionSpinner.setSelection(i);
                            String value = docOptions.get(i).getName();
                            setNewSpinText(educationSpinner, value);
                        }
                    }

                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Maps by letter to the order of the three-option list: D selects 0 (Daily), M selects
            // 1 (Monthly), and anything else selects 2 (Quarterly). A value containing both
            // letters counts as D because that test runs first.
            try {
                String authType = bankarr[19];
                for (int i = 0; i < authTypes.size(); i++) {
                    if (authType.contains("D")) {
                        authTypeSpinner.setSelection(0);
                    } else if (authType.contains("M")) {
                        authTypeSpinner.setSelection(1);
                    } else {
                        authTypeSpinner.setSelection(2);
                    }
                }
            } catch (Exception ed) {
                ed.getMessage();
            }
            try {
                String priorExperience = bankarr[20];
                for (int i = 0; i < priorExpOptions.size(); i++) {
                    if (priorExperience.contains("Y")) {
                        priorExpSpinner.setSelection(0);
                    } else
                        priorExpSpinner.setSelection(1);
                }
            } catch (Exception ed) {
                ed.getMessage();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sets up the three spinners whose options are fixed in code (prior experience, account type
     * and authorization type), then restores their saved values. Each restore runs only when
     * Constants.EkycBankIncomeCompleted is not the text "null". It reads the server records when
     * Constants.EkycBankFragment is empty and the tilde string otherwise.
     */
    private void LookupIncomeServiceCall() {

        priorExpOptions = new ArrayList<>();
        priorExpOptions.add("Yes");
        priorExpOptions.add("No");
        // Adapters are built with getContext(), so this has to run while the fragment is attached.
        priorExpAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, priorExpOptions);
        priorExpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priorExpSpinner.setAdapter(priorExpAdapter);
        if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {
            if (Constants.EkycBankFragment.isEmpty()) {
                if (NewMainClass.arrayEKYCList.size() > 0) {
                    EKYCAllDataGetSet fData = NewMainClass.arrayEKYCList.get(0);
                    try {
                        String priorExperience = fData.getCPRIOREXPERIENCEFLAG();
                        if (priorExperience.isEmpty()) {
                        } else {
                            for (int i = 0; i < priorExpOptions.size(); i++) {
                                if (priorExperience.contains("Y")) {
                                    priorExpSpinner.setSelection(0);
                                } else
                                    priorExpSpinner.setSelection(1);
                            }
                        }
                    } catch (Exception ed) {
                        ed.getMessage();
                    }
                }
            } else {
                String dataString = Constants.EkycBankFragment;

                String[] commondata = dataString.split("\\~", -1);
                try {
                    String priorExperience = commondata[20];
                    for (int i = 0; i < priorExpOptions.size(); i++) {
                        if (priorExperience.contains("Y")) {
                            priorExpSpinner.setSelection(0);
                        } else
                            priorExpSpinner.setSelection(1);
                    }
                } catch (Exception ed) {
                    ed.getMessage();
                }
            }
        }

        accountTypes = new ArrayList<>();

        accountTypes.add("Savings");
        accountTypes.add("Current");
        accountTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, accountTypes);
        accountTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountTypeSpinner.setAdapter(accountTypeAdapter);
        if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {
            if (Constants.EkycBankFragment.isEmpty()) {
                // This reads the first bank row, so it expects bankDataList to have been set by
                // jsonParsingBankData.
                if (bankDataList.size() > 0) {
                    EKYCAllDataGetSet bankData = bankDataList.get(0);
                    try {
                        String bankAccountType = bankData.getCBANKACTYPE();

                        if (bankAccountType.isEmpty()) {
                        } else {
                            for (int i = 0; i < accountTypes.size(); i++) {
                                if (bankAccountType.contains("S")) {
                                    accountTypeSpinner.setSelection(0);
                                } else
                                    accountTypeSpinner.setSelection(1);
                            }
                        }
                    } catch (Exception ed) {
                        ed.getMessage();
                    }
                }
            } else {
                String dataString = Constants.EkycBankFragment;
                String[] commondata = dataString.split("\\~", -1);

                try {
                    String bankAccountType = commondata[4];
                    for (int i = 0; i < accountTypes.size(); i++) {
                        if (bankAccountType.contains("S")) {
                            accountTypeSpinner.setSelection(0);
                        } else
                            accountTypeSpinner.setSelection(1);
                    }
                } catch (Exception ed) {
                    ed.getMessage();
                }
            }
        }
        // Scans the default-value rows from EKycOpenAccount to decide which authorization options
        // the spinner offers.
        if (EKycOpenAccount.arrayDefaultValuesList.size() > 0) {

            for (int i = 0; i < EKycOpenAccount.arrayDefaultValuesList.size(); i++) {

                if (EKycOpenAccount.arrayDefaultValuesList != null) {
                    // A CAUTHORIZATIONTYPE row limits the list to its single default value, while
                    // a row of any field whose default is empty gives the three fixed choices.
                    // Each match rebuilds authTypes and its adapter, so the last matching row in
                    // list order decides. For example, a CAUTHORIZATIONTYPE row followed by any
                    // row with an empty default leaves Daily, Monthly and Quarterly. When no row
                    // matches, authTypes keeps its earlier value, which is null on the first load.
                    if (EKycOpenAccount.arrayDefaultValuesList.get(i).getCFIELDNAME().equalsIgnoreCase("CAUTHORIZATIONTYPE")) {
                        authTypes = new ArrayList<>();
                        authTypes.add(EKycOpenAccount.arrayDefaultValuesList.get(i).getCDEFAULTDATA());
                        authTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, authTypes);
                        authTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        authTypeSpinner.setAdapter(authTypeAdapter);

                    } else if (EKycOpenAccount.arrayDefaultValuesList.get(i).getCDEFAULTDATA().equals("")) {
                        authTypes = new ArrayList<>();
                        authTypes.add("Daily");
                        authTypes.add("Monthly");
                        authTypes.add("Quarterly");
                        authTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, authTypes);
                        authTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        authTypeSpinner.setAdapter(authTypeAdapter);
                    }
                }
            }
        }

        // Restores the authorization type by exact text match against whichever list was just
        // built. A stored value that is not in a single-default list changes nothing.
        if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {
            if (Constants.EkycBankFragment.isEmpty()) {
                if (NewMainClass.arrayEKYCList.size() > 0) {
                    EKYCAllDataGetSet fData = NewMainClass.arrayEKYCList.get(0);
                    String getCAuthType;
                    try {
                        getCAuthType = fData.getCAUTHORIZATIONTYPE();

                        if (getCAuthType.isEmpty()) {
                        } else {
                            String[] documentType = authTypes.toArray(new String[authTypes.size()]);
                            for (int i = 0; i < authTypes.size(); i++) {
                                if (documentType[i].equals(getCAuthType)) {
                                    authTypeSpinner.setSelection(i);
                                }
                            }
                        }
                    } catch (Exception ed) {
                        ed.getMessage();
                    }
                }

            } else {
                String dataString = Constants.EkycBankFragment;
                String[] commondata = dataString.split("\\~", -1);
                String getAuthtype;
                try {
                    getAuthtype = commondata[19];
                    String[] documentType = authTypes.toArray(new String[authTypes.size()]);
                    for (int i = 0; i < authTypes.size(); i++) {
                        if (documentType[i].equals(getAuthtype)) {
                            authTypeSpinner.setSelection(i);
                        }
                    }
                } catch (Exception ed) {
                    ed.getMessage();
                }
            }
        }
    }

    /**
     * Fetches the income lookup from GetLookupMasterData on a new thread and passes the reply
     * straight to jsonParsingIncome on that same thread. Any exception from the call is caught and
     * dropped without a message.
     */
    private void LookupOthersServiceCall() {

        Thread serviceTread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // For Income
                    String reqString = "1~9999|Select|SELECT|";

                    // Login context as six values, each followed by "|": Constants.LD_UID, LD_PWD,
                    // ConLDFirmNum, ConLDFinYrs, ConBranchId and LD_ConStr. The IFSC lookup builds
                    // the same layout.
                    String dataString = Constants.LD_UID + "|"
                            + Constants.LD_PWD + "|"
                            + Constants.ConLDFirmNum + "|"
                            + Constants.ConLDFinYrs + "|"
                            + Constants.ConBranchId + "|"
                            + Constants.LD_ConStr + "|";

                    // Nine slots are created but only the first six get a name and value. v ends
                    // at 6, and the last three are passed to the call as created.
                    PropertyInfo[] propertyInfoArray = {
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo()
                    };

                    // Function name which is to be called
                    String function_name = "GetLookupMasterData";

                    // Each pair names slot v and then fills it through v++, so the name and value
                    // land in the same slot and v advances once per parameter. Reordering the
                    // pairs changes the order in which parameters are sent.
                    int v = 0;
                    propertyInfoArray[v].setName("tcDatastring");
                    propertyInfoArray[v++].setValue(dataString);

                    propertyInfoArray[v].setName("tcRequeststring");
                    propertyInfoArray[v++].setValue(reqString);

                    propertyInfoArray[v].setName("tcStatus");
                    propertyInfoArray[v++].setValue("1");

                    propertyInfoArray[v].setName("lcCCMDataString");
                    propertyInfoArray[v++].setValue(Constants.CCMDataString);

                    propertyInfoArray[v].setName("lcCCMUserName");
                    propertyInfoArray[v++].setValue(Constants.CCMUserName);

                    propertyInfoArray[v].setName("lcCCMPassword");
                    propertyInfoArray[v++].setValue(Constants.CCMPassword);

                    // The reply is handed on without checking for the session-expired text;
                    // jsonParsingIncome catches the failure when the reply is not JSON with a GT
                    // array.
                    String json = AndroidUtils.callWebService(function_name, propertyInfoArray);

                    jsonParsingIncome(json);
                } catch (final Exception ex) {

                }
            }
        });
        serviceTread.start();
    }

    /**
     * Attaches every listener of the form. It is called only from jsonParsingBankData, one second
     * after the bank reply is parsed, so until then the save button and the spinners react to
     * nothing. The spinner listeners copy the chosen option's name and code into fields, and
     * makeServiceCall sends the codes.
     */
    private void clickevents() {
        try {
            accountTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // accountTypeText is set here, but the save handler recomputes it from the
                        // selected position before using it.
                        accountTypeText = accountTypes.get(position);

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            annualIncomeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes incomeOptions, the same list the adapter was built from
                    // in jsonParsingIncome, so the name and code come from the chosen row.
                    annualIncomeName = incomeOptions.get(position).getName();
                    annualIncomeCode = incomeOptions.get(position).getCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            corrAddressSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Both address spinners share one adapter over addressOptions, so a given
                    // position maps to the same code in either spinner.
                    corrAddressName = addressOptions.get(position).getName();
                    corrAddressCode = addressOptions.get(position).getCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            permAddressSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    permAddressName = addressOptions.get(position).getName();
                    permAddressCode = addressOptions.get(position).getCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            docSubmissionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    docSubmissionName = docOptions.get(position).getName();
                    docSubmissionCode = docOptions.get(position).getCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            politicalSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // politicalCode is what makeServiceCall sends as tcPepstatus.
                    politicalCode = politicalOptions.get(position).getCode();
                    politicalName = politicalOptions.get(position).getName();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            educationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // educationCode is what makeServiceCall sends as tcEducation.
                    educationName = educationOptions.get(position).getName();
                    educationCode = educationOptions.get(position).getCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            authTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    authTypeText = authTypes.get(position);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            priorExpSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Turns the Yes/No choice into the Y/N flag read by both the save checks and
                    // makeServiceCall. Choosing No clears both years inputs, so switching back to
                    // Yes starts them empty; while No stays selected, makeServiceCall sends "0"
                    // for both.
                    priorExpAnswer = priorExpOptions.get(position);
                    if (priorExpAnswer.equalsIgnoreCase("Yes")) {
                        priorExpFlag = "Y";
                        yearsCommInput.setEnabled(true);
                        yearsOtherInput.setEnabled(true);
                    } else {
                        priorExpFlag = "N";
                        yearsCommInput.setEnabled(false);
                        yearsCommInput.setText("");
                        yearsOtherInput.setEnabled(false);
                        yearsOtherInput.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            try {
                ifscInput
                        .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            public void onFocusChange(View v,
                                                      boolean hasFocus) {
                                // Runs when the IFSC input loses focus. The code is trimmed and
                                // upper-cased, so " abcd0001234 " becomes "ABCD0001234". An empty
                                // value only shows a toast and no lookup is sent.
                                if (hasFocus == false) {
                                    ifscCode = ifscInput
                                            .getText().toString().trim().toUpperCase();
                                    if (ifscCode.isEmpty()) {
                                        Toast.makeText(getContext(), "Please Enter IFSC Code", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            // For the code "ABCD0001234" the request becomes
                                            // "1~9999|IFSCCODE|getipvresponsedetails|ABCD0001234|||0".
                                            String reqString = "1~9999|IFSCCODE|getipvresponsedetails|" + ifscCode + "|" + "|" + "|" + "0";

                                            String dataString = Constants.LD_UID + "|"
                                                    + Constants.LD_PWD + "|"
                                                    + Constants.ConLDFirmNum + "|"
                                                    + Constants.ConLDFinYrs + "|"
                                                    + Constants.ConBranchId + "|"
                                                    + Constants.LD_ConStr + "|";

                                            PropertyInfo[] propertyInfoArray = {
                                                    new PropertyInfo(),
                                                    new PropertyInfo(),
                                                    new PropertyInfo(),
                                                    new PropertyInfo(),
                                                    new PropertyInfo(),
                                                    new PropertyInfo(),
                                                    new PropertyInfo(),
                                                    new PropertyInfo(),
                                                    new PropertyInfo()
                                            };

                                            // Function name which is to be called
                                            String function_name = "GetLookupMasterData";

                                            int i = 0;

                                            propertyInfoArray[i].setName("tcDatastring");
                                            propertyInfoArray[i++].setValue(dataString);

                                            propertyInfoArray[i].setName("tcRequeststring");
                                            propertyInfoArray[i++].setValue(reqString);

                                            propertyInfoArray[i].setName("tcStatus");
                                            propertyInfoArray[i++].setValue("1");

                                            propertyInfoArray[i].setName("lcCCMDataString");
                                            propertyInfoArray[i++].setValue(Constants.CCMDataString);

                                            propertyInfoArray[i].setName("lcCCMUserName");
                                            propertyInfoArray[i++].setValue(Constants.CCMUserName);

                                            propertyInfoArray[i].setName("lcCCMPassword");
                                            propertyInfoArray[i++].setValue(Constants.CCMPassword);

                                            String strJsonCommonMessage = AndroidUtils.callWebService(function_name, propertyInfoArray);
                                            // A reply with no bank for the code, or none, goes on to the IFSC master lookup (IfscFocusListener), which tells the user.
                                            if (!strJsonCommonMessage.contains("BANKNAME")) new IfscFocusListener(EKycBankFragment.this).onFocusChange(v, hasFocus);

                                            // jsonParsingBankIfsc runs on this reply whether or
                                            // not BANKNAME was found. When GT has no rows it
                                            // changes nothing; when the reply is not JSON it
                                            // throws and the catch there ends it.
                                            jsonParsingBankIfsc(strJsonCommonMessage);
                                        } catch (Exception ex) {

                                            ex.getMessage();
                                        }
                                    }
                                }
                            }
                        });
                gstInput
                        .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            public void onFocusChange(View v,
                                                      boolean hasFocus) {
                                if (hasFocus == false) {
                                }
                            }
                        });
                // Each date input opens its own dialog class, and the dialog writes the chosen
                // date back through the static edtDeclareDate or edtNtWorthDt.
                edtDeclareDate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment newFragment = new SelectDateFragment();
                        newFragment.show(getFragmentManager(), "DatePicker");
                    }
                });
                edtNtWorthDt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment newFragment = new SelectDateFragment2();
                        newFragment.show(getFragmentManager(), "DatePicker2");
                    }
                });
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Reads every input, then checks them in a fixed order and stops at the first empty
            // one with a toast. The cheque name, the GST number and the spinner values are not
            // among these checks.
            saveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Values are trimmed but not upper-cased here; the AllCaps filters have
                        // already upper-cased letters in the inputs that carry one.
                        ifscCode = ifscInput.getText().toString().trim();
                        micrCode = micrInput.getText().toString().trim();
                        bankNameText = bankNameInput.getText().toString().trim();
                        branchNameText = branchNameInput.getText().toString().trim();
                        chequeNameText = chequeNameInput.getText().toString().trim();
                        accountNumber = accountNoInput.getText().toString().trim();
                        reAccountNumber = reAccountNoInput.getText().toString().trim();
                        reAccountNumber = reAccountNoInput.getText().toString().trim();
                        // Net worth is parsed and reformatted with amountFormat, so "1234.56" is
                        // saved as "1235". Text that is not a number, such as ".", makes
                        // parseDouble throw, and the catch below ends the click without any
                        // message.
                        if (netWorthInput.getText().toString().trim().isEmpty()) {
                            netWorthText = "";
                        } else {
                            netWorthText = amountFormat.format(Double.parseDouble(netWorthInput.getText().toString().trim()));
                        }
                        netWorthDateText = edtNtWorthDt.getText().toString().trim();
                        declarationDateText = edtDeclareDate.getText().toString().trim();
                        declarationPlaceText = declarationPlaceInput.getText().toString().trim();
                        gstNumberText = gstInput.getText().toString().trim();
                        yearsCommText = yearsCommInput.getText().toString().trim();
                        yearsOtherText = yearsOtherInput.getText().toString().trim();
                        // The account type is taken from the selected position, where index 0
                        // means Savings, and overrides whatever the listener stored.
                        if (accountTypeSpinner.getSelectedItemPosition() == 0) {
                            accountTypeText = "Savings";
                        } else {
                            accountTypeText = "Current";
                        }

                        if (ifscCode.isEmpty()) {
                            Toast.makeText(getContext(), "IFSC Code Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (micrCode.isEmpty()) {
                            Toast.makeText(getContext(), "MICR Code Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (bankNameText.isEmpty()) {
                            Toast.makeText(getContext(), "Bank Name Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (branchNameText.isEmpty()) {
                            Toast.makeText(getContext(), "Branch Name Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (accountNumber.isEmpty()) {
                            Toast.makeText(getContext(), "Account No. Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (reAccountNumber.isEmpty()) {
                            Toast.makeText(getContext(), "Re-Entered Account No. Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (netWorthText.isEmpty()) {
                            Toast.makeText(getContext(), "Net Worth Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (netWorthDateText.isEmpty()) {
                            Toast.makeText(getContext(), "Net Worth date Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (declarationDateText.isEmpty()) {
                            Toast.makeText(getContext(), "Declaration date Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (declarationPlaceText.isEmpty()) {
                            Toast.makeText(getContext(), "Declaration place Can not be empty", Toast.LENGTH_SHORT).show();
                        } else if (priorExpFlag.equalsIgnoreCase("Y")) {
                            // With prior experience Y, both years fields must be non-empty before
                            // any call is made. With any other flag they are not checked.
                            if (yearsCommText.isEmpty()) {
                                Toast.makeText(getContext(), "Years in Commodities Can not be empty", Toast.LENGTH_SHORT).show();
                            } else if (yearsOtherText.isEmpty()) {
                                Toast.makeText(getContext(), "Years in Others Can not be empty", Toast.LENGTH_SHORT).show();
                            } else {
                                // Once the checks pass, EKyc_PennyDrop "1" verifies the bank first
                                // and continues in jsonParsingPenny. Otherwise a typed GST number
                                // is verified through validategstno when gstRequired is true. In
                                // every other case makebankdata builds Constants.bankData and
                                // makeServiceCall saves at once. makebankdata must run before
                                // makeServiceCall, which sends Constants.bankData as
                                // tcBankdetails.
                                if (Constants.EKyc_PennyDrop.equalsIgnoreCase("1")) {
                                    pennydropmethod();
                                } else if (gstRequired) {
                                    if (gstInput.getText().toString().trim().isEmpty()) {
                                        makebankdata();
                                        makeServiceCall();

                                    } else {
                                        makebankdata();
                                        ServiceCallVerifyGst();
                                    }
                                } else {
                                    makebankdata();
                                    makeServiceCall();
                                }

                            }
                        } else {
                            // Same routing as the Y branch, without the years checks.
                            if (Constants.EKyc_PennyDrop.equalsIgnoreCase("1")) {
                                pennydropmethod();
                            } else if (gstRequired) {
                                if (gstInput.getText().toString().trim().isEmpty()) {
                                    makebankdata();
                                    makeServiceCall();

                                } else {
                                    makebankdata();
                                    ServiceCallVerifyGst();
                                }
                            } else {
                                makebankdata();
                                makeServiceCall();
                            }
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Date picker for the declaration date, opened on today's date. As a static nested class it
     * has no fragment instance, so it writes to the static edtDeclareDate.
     */
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this,
                    year, month, day);

            // Allow only dates up to yesterday.
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.DAY_OF_YEAR, -1); // Subtract 1 day from today's date
            Date yesterday = c1.getTime();
            dpd.getDatePicker().setMaxDate(yesterday.getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker reports months zero-based, so month + 1 turns January's 0 into 1 before
            // formatting.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Writes dd/MM/yyyy by zero-padding any day or month below 10. Day 7, month 11 gives
         * "07/11/" followed by the year; day 25, month 3 gives "25/03/" followed by the year.
         */
        public void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edtDeclareDate.setText("0" + day + "/0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtDeclareDate.setText(day + "/0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtDeclareDate.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtDeclareDate.setText(day + "/" + month + "/" + year);
            }
        }
    }

    /**
     * Date picker for the net-worth date, opened on today. The earliest selectable day is twelve
     * months back, and AppUtils.limitToToday applies its own limit to the same picker. Formatting
     * matches SelectDateFragment, but the result goes to edtNtWorthDt.
     */
    public static class SelectDateFragment2 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(new Date());
            // Going back twelve months lands on the same month a year earlier; from February 29,
            // Calendar clamps to February 28.
            c1.add(Calendar.MONTH, -12);
            dpd.getDatePicker().setMinDate(c1.getTimeInMillis());
            AppUtils.limitToToday(dpd.getDatePicker());
            return dpd;


        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }

        public void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edtNtWorthDt.setText("0" + day + "/0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtNtWorthDt.setText(day + "/0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtNtWorthDt.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtNtWorthDt.setText(day + "/" + month + "/" + year);
            }
        }
    }

    /**
     * Selects by substring: every item whose toString() contains the text is selected in turn, and
     * the last one stays. With items "Passport" and "Passport Copy" and the text "Passport", index
     * 1 ends up selected. Blank text selects index 0. A null text throws, and the catch leaves the
     * spinner as it was.
     */
    public void setNewSpinText(Spinner spin, String text) {
        try {
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {

                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString()
                            .contains(text)) {
                        spin.setSelection(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same scan but with case-insensitive whole-text equality. With the items above it keeps index
     * 0, and "passport" would match as well.
     */
    public void setSpinText(Spinner spin, String text) {
        try {
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString()
                            .equalsIgnoreCase(text)) {
                        spin.setSelection(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void setDocSpinText(Spinner spin, String text) {
        try {
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    spin.setSelection((Integer) spin.getAdapter().getItem(i));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * The save handler calls this only when EKyc_PennyDrop is "1". The outcome depends on
     * EKyc_PennyDrop alone, not on EsignMethod: "0" saves directly, and any other value starts the
     * getbankresponce call.
     */
    public void pennydropmethod() {


            if (Constants.EsignMethod.equalsIgnoreCase("nsdl")) {
                if (Constants.EKyc_PennyDrop.equalsIgnoreCase("0")) {
                    makebankdata();
                    makeServiceCall();


                } else {
                    getBankResponseService();
                }

            } else {

                if (Constants.EKyc_PennyDrop.equalsIgnoreCase("0")) {
                    makebankdata();
                    makeServiceCall();
                } else {
                    getBankResponseService();
                }
            }
        }

    /**
     * Sends UpdateBankIncomeDetails with the values the save handler and the spinner listeners
     * stored, plus Constants.bankData from makebankdata. All 34 slots are filled in order, so
     * adding a parameter means enlarging the array. The call runs through initiateSerViceCall.
     */
    private void makeServiceCall() {

        progressBar.setVisibility(View.VISIBLE);
        String uId = null;
        String pwd = null;
        try {
            // The login values pass through AESUtils.et and are then trimmed. If either step
            // throws, the value stays null and is sent as null.
            uId = AESUtils.et(Constants.LD_UID);
            uId = uId.trim();
        } catch (Exception ex) {

        }
        try {
            pwd = AESUtils.et(Constants.LD_PWD);
            pwd = pwd.trim();
        } catch (Exception ex) {

        }

        String function_name = "UpdateBankIncomeDetails";
        PropertyInfo[] propertyInfoArray = new PropertyInfo[34];
        for (int i = 0; i < propertyInfoArray.length; i++) {
            propertyInfoArray[i] = new PropertyInfo();
        }

        int v = 0;
        propertyInfoArray[v].setName("tcUserName");
        propertyInfoArray[v++].setValue(uId);

        propertyInfoArray[v].setName("tcPassword");
        propertyInfoArray[v++].setValue(pwd);

        propertyInfoArray[v].setName("tcFirmNumber");
        propertyInfoArray[v++].setValue(Constants.ConLDFirmNum);

        propertyInfoArray[v].setName("tcFinancialYear");
        propertyInfoArray[v++].setValue(Constants.ConLDFinYrs);

        propertyInfoArray[v].setName("tcBranchId");
        propertyInfoArray[v++].setValue(Constants.ConBranchId);

        propertyInfoArray[v].setName("tcDataString");
        propertyInfoArray[v++].setValue(Constants.LD_ConStr);

        // tnAngleselection is sent as "2", the same value ServiceCallGetEkycData sends.
        propertyInfoArray[v].setName("tnAngleselection");
        propertyInfoArray[v++].setValue("2");

        propertyInfoArray[v].setName("tcFormcode");
        propertyInfoArray[v++].setValue(Constants.eKycFormNumber);

        propertyInfoArray[v].setName("tcGstnumber");
        propertyInfoArray[v++].setValue(gstNumberText);

        propertyInfoArray[v].setName("tcAuthorizationtype");
        propertyInfoArray[v++].setValue(authTypeText);

        // Fixed values follow: an empty authorization date, "N" for tcDocipvcode, and empty IPV
        // date, person, designation and organisation.
        propertyInfoArray[v].setName("tdAuthorizationdate");
        propertyInfoArray[v++].setValue("");

        propertyInfoArray[v].setName("tcPepstatus");
        propertyInfoArray[v++].setValue(politicalCode);

        propertyInfoArray[v].setName("tcEducation");
        propertyInfoArray[v++].setValue(educationCode);

        propertyInfoArray[v].setName("tcAnnualincome");
        propertyInfoArray[v++].setValue(annualIncomeCode);

        propertyInfoArray[v].setName("tnNetworth");
        propertyInfoArray[v++].setValue(netWorthText);

        propertyInfoArray[v].setName("tdNetworthdate");
        propertyInfoArray[v++].setValue(netWorthDateText);

        propertyInfoArray[v].setName("tcPermaddresstypeflag");
        propertyInfoArray[v++].setValue(permAddressCode);

        propertyInfoArray[v].setName("tcCorresaddresstypeflag");
        propertyInfoArray[v++].setValue(corrAddressCode);

        propertyInfoArray[v].setName("tdDeclarationdate");
        propertyInfoArray[v++].setValue(declarationDateText);

        propertyInfoArray[v].setName("tcDeclarationplace");
        propertyInfoArray[v++].setValue(declarationPlaceText);

        propertyInfoArray[v].setName("tcDocipvcode");
        propertyInfoArray[v++].setValue("N");

        propertyInfoArray[v].setName("tdDocipvdate");
        propertyInfoArray[v++].setValue("");

        propertyInfoArray[v].setName("tcNameofpersondoingipv");
        propertyInfoArray[v++].setValue("");

        propertyInfoArray[v].setName("tcIpvpersondesignation");
        propertyInfoArray[v++].setValue("");

        propertyInfoArray[v].setName("tcOrgpersonipv");
        propertyInfoArray[v++].setValue("");

        propertyInfoArray[v].setName("tcPriorexperienceflag");
        propertyInfoArray[v++].setValue(priorExpFlag);

        // When priorExpFlag is Y the typed years are sent, and N sends "0". Any other flag, such
        // as "" before the spinner listener has fired, leaves the slot with a name but no value. v
        // is advanced outside the if so the slot is used either way.
        propertyInfoArray[v].setName("tnYearsincommodities");
        if (priorExpFlag.equalsIgnoreCase("Y")) {
            propertyInfoArray[v].setValue(yearsCommText);
        } else if (priorExpFlag.equalsIgnoreCase("N")) {
            propertyInfoArray[v].setValue("0");
        }
        v++;

        propertyInfoArray[v].setName("tnYearsinotherinvestment");
        if (priorExpFlag.equalsIgnoreCase("Y")) {
            propertyInfoArray[v].setValue(yearsOtherText);
        } else if (priorExpFlag.equalsIgnoreCase("N")) {
            propertyInfoArray[v].setValue("0");
        }
        v++;

        propertyInfoArray[v].setName("tcDocsubmissioncode");
        propertyInfoArray[v++].setValue(docSubmissionCode);

        // tnUpdateBank "1" goes with tcBankdetails, the string that makebankdata left in
        // Constants.bankData.
        propertyInfoArray[v].setName("tnUpdateBank");
        propertyInfoArray[v++].setValue("1");

        propertyInfoArray[v].setName("tcBankdetails");
        propertyInfoArray[v++].setValue(Constants.bankData);

        propertyInfoArray[v].setName("lcCCMDataString");
        propertyInfoArray[v++].setValue(Constants.CCMDataString);

        propertyInfoArray[v].setName("lcCCMUserName");
        propertyInfoArray[v++].setValue(Constants.CCMUserName);

        propertyInfoArray[v].setName("lcCCMPassword");
        propertyInfoArray[v++].setValue(Constants.CCMPassword);

        initiateSerViceCall(function_name, propertyInfoArray);
    }

    /**
     * Builds the tilde-separated bank record in the shared Constants.bankData: bank code, bank
     * name, MICR, IFSC, branch, account number, account type, cheque name, two slots, a
     * verification value, the beneficiary name and a final "Y|". With penny drop "0", the two
     * slots are empty and the verification value is verifiedBankId. Otherwise the slots hold
     * today's dd/MM/yyyy date and verifiedAt, and the verification value is bankDataTail.
     */
    public void makebankdata() {
        Encryption encryption = new Encryption();
        // verifiedAt is overwritten with RekycBankDate's result for its current value and the two
        // patterns given, before it goes into the record.
        verifiedAt = encryption.RekycBankDate(verifiedAt, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String formattedDate = df.format(new Date());
        Constants.bankData = "";

        if (Constants.EKyc_PennyDrop.equalsIgnoreCase("0")) {

            // Constants.bankData is rebuilt on every save, so edited bank details are sent.
            if (Constants.bankData.isEmpty()) {
                // For example, bank code "B1", bank "XBANK", MICR "123456789", IFSC "ABCD0001234",
                // branch "MAIN", account "001", Savings, cheque name "NAME", id "v1" and
                // beneficiary "NAME" give
                // "B1~XBANK~123456789~ABCD0001234~MAIN~001~Savings~NAME~~~v1~NAME~Y|".
                Constants.bankData = bankCode + "~" + bankNameText + "~"
                        + micrCode + "~" + ifscCode
                        + "~" + branchNameText + "~" + accountNumber + "~"
                        + accountTypeText + "~" + chequeNameText + "~" + "" + "~" + "" + "~"
                        + verifiedBankId + "~" + beneficiaryName + "~Y|";
            }
        } else {

            if (Constants.bankData.isEmpty()) {
                // Same thirteen positions as the branch above. Only the two slots and the
                // verification value differ, holding the date, verifiedAt and bankDataTail.
                Constants.bankData = bankCode + "~" + bankNameText + "~"
                        + micrCode + "~" + ifscCode
                        + "~" + branchNameText + "~" + accountNumber + "~"
                        + accountTypeText + "~" + chequeNameText + "~"
                        + formattedDate + "~" + verifiedAt + "~" + bankDataTail + "~" + beneficiaryName + "~Y|";
            }

        }
    }

    /**
     * Runs the web call on a new thread. Every reply except the session-expired one goes to
     * BankServiceCallRunnable with the method name and parameters, transport failure strings
     * included. Exceptions thrown on the thread are caught and dropped without a message.
     */
    public void initiateSerViceCall(final String function_name, final PropertyInfo[] propertyInfograb) {

        Thread serviceTread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = AndroidUtils.callWebService(function_name, propertyInfograb);

                    // The session-expired reply is recognised by its prefix only; nothing after it
                    // is read.
                    if (json.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = json;
                        // The penny drop's and the save's replies are routed by method name
                        // (BankServiceCallRunnable), so the bank-data reader does not take every "99~" reply.
                        new BankServiceCallRunnable(EKycBankFragment.this, function_name, propertyInfograb).fileHandler(json);
                    }
                } catch (final Exception ex) {

                }
            }
        });
        serviceTread.start();
    }

    // Handling the responses of webservice calls
    private void fileHandler(final String json, final String functionName) {
        // Runs on the worker thread of initiateServiceCall, so each outcome posts its view changes
        // to the main looper after a short delay rather than touching views directly.
        try {
            // Transport failures come back as plain strings rather than exceptions: a socket
            // timeout, a DNS failure, an empty body or an HTTP 500. Each of these hides the
            // progress bar, lets the window accept touches again and shows a connection message.
            if (json.equals("java.net.SocketTimeoutException")
                    || json.trim().contains("No address associated with hostname")
                    || json.trim().equals("")
                    || json
                    .trim()
                    .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || json.trim().equals("")
                    || json.trim().equals("java.net.SocketTimeoutException")
                    || json.trim().contains("No address associated with hostname")) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                alertMsg("Could Not Connect To Server"
                                        + "\n Please Try Again");
                            }
                        }, 50);
                return;
            } else {
                // A reply that starts with "99~" carries JSON after the first tilde, and only that
                // reply goes to the bank-data parser. Every other reply is shown to the user as
                // raw text. This handles the getEkycData call sent through initiateServiceCall.
                if (json.trim().startsWith("99~")) {
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // For example, "99~{"GT":[...]}" splits into "99" and the
                                    // JSON, and the second part goes to jsonParsingBankData.
                                    String[] bankdataArray = json.split("\\~");
                                    String clientJson = bankdataArray[1]
                                            .trim();
                                    jsonParsingBankData(clientJson);
                                }
                            }, 50);

                } else {
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    alertMsg(json);
                                }
                            }, 50);
                }
            }
        } catch (final Exception ex) {
            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }

    // Giving Alerts
    public void alertMsg(String msg) {
        // Shows msg in a dialog that cannot be cancelled and whose only button, OK, just closes
        // it. A dialog must be created on a thread with a looper, so callers on worker threads
        // post to the main looper first, as the ones here do.
        AlertDialog.Builder alertdialogue = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
        alertdialogue.setTitle("Alert");
        alertdialogue.setCancelable(false);
        alertdialogue.setMessage(msg);
        alertdialogue.setIcon(R.drawable.spam);
        AlertDialog alert = alertdialogue.create();
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alert.show();
    }

    /**
     * Starts the bank account check, getbankresponce, with the login values, the account number,
     * IFSC, mobile, email and client name; all eleven slots are filled. It reads accountNumber and
     * ifscCode, so the save handler must have copied them from the inputs first.
     */
    public void getBankResponseService() {

        progressBar.setVisibility(View.VISIBLE);

        try {
            // getCurrentFocus() returns null when no view has focus, so hiding the keyboard then
            // throws. The catch keeps that from stopping the call.
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception ex) {
            ex.getMessage();
        }

        String uId = null;
        String pwd = null;
        try {
            uId = AESUtils.et(Constants.LD_UID);
            uId = uId.trim();
        } catch (Exception ex) {

        }
        try {
            pwd = AESUtils.et(Constants.LD_PWD);
            pwd = pwd.trim();
        } catch (Exception ex) {

        }
        String function_name = "getbankresponce";
        PropertyInfo[] infoArray = {
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo()};

        int i = 0;
        infoArray[i].setName("lcUserName");
        infoArray[i++].setValue(uId);

        infoArray[i].setName("lcPassword");
        infoArray[i++].setValue(pwd);

        infoArray[i].setName("lcFirmNumber");
        infoArray[i++].setValue(Constants.ConLDFirmNum);

        infoArray[i].setName("lcFinancialYear");
        infoArray[i++].setValue(Constants.ConLDFinYrs);

        infoArray[i].setName("lcBranchId");
        infoArray[i++].setValue(Constants.ConBranchId);

        infoArray[i].setName("lcDataString");
        infoArray[i++].setValue(Constants.LD_ConStr);


        infoArray[i].setName("tcBankacnumber");
        infoArray[i++].setValue(accountNumber);

        infoArray[i].setName("tcIfsccode");
        infoArray[i++].setValue(ifscCode);

        infoArray[i].setName("tcMobile");
        infoArray[i++].setValue(Constants.UserMobileNo);

        infoArray[i].setName("tcEmaild");
        infoArray[i++].setValue(Constants.UserEmailId);

        infoArray[i].setName("tcClientname");
        infoArray[i++].setValue(Constants.EkycClientName);

        initiateSerViceCall(function_name, infoArray);
    }

    // parsing JSON for Bank Data
    private void jsonParsingBankData(String json) {
        // Turns the GT array of the getEkycData reply into a new bankDataList. Each field is
        // copied trimmed, and a missing key or the literal text "null" becomes an empty string.
        // With or without rows, it then starts the income lookup and LoadLookupsRunnable on the
        // main looper, and a second later attaches the listeners and hides the progress bar. If
        // the JSON cannot be parsed, none of these steps run and the form gets no listeners.
        try {
            JSONObject bankdataObj;
            JSONArray bankdataArray;
            EKYCAllDataGetSet options;
            String value;
            bankdataObj = new JSONObject(json);
            bankdataArray = bankdataObj.getJSONArray("GT");
            bankDataList = new ArrayList<>();
            if (bankdataArray.length() == 0) {

                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    LookupOthersServiceCall();
                                    // The other lookups and the refill of the saved data (LoadLookupsRunnable).
                                    new Thread(new LoadLookupsRunnable(EKycBankFragment.this)).start();
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 10);
            } else {
                for (int i = 0; i < bankdataArray.length(); i++) {
                    // Each row gets its own EKYCAllDataGetSet. databinding and
                    // LookupIncomeServiceCall read only index 0.
                    options = new EKYCAllDataGetSet();

                    JSONObject object = bankdataArray.getJSONObject(i);


                    if (object.has("CFORMCODE") && !object.getString("CFORMCODE").equals("null")) {
                        value = object.getString("CFORMCODE").trim();
                        options.setCFORMCODE(value);
                    } else {
                        value = "";
                        options.setCFORMCODE(value);
                    }
                    if (object.has("CBANKCODE") && !object.getString("CBANKCODE").equals("null")) {
                        value = object.getString("CBANKCODE").trim();
                        options.setCBANKCODE(value);
                    } else {
                        value = "";
                        options.setCBANKCODE(value);
                    }
                    if (object.has("CBANKNAME") && !object.getString("CBANKNAME").equals("null")) {
                        value = object.getString("CBANKNAME").trim();
                        options.setCBANKNAME(value);
                    } else {
                        value = "";
                        options.setCBANKNAME(value);
                    }
                    if (object.has("CBRANCHNAME") && !object.getString("CBRANCHNAME").equals("null")) {
                        value = object.getString("CBRANCHNAME").trim();
                        options.setCBRANCHNAME(value);
                    } else {
                        value = "";
                        options.setCBRANCHNAME(value);
                    }
                    if (object.has("CBANKIFSCCODE") && !object.getString("CBANKIFSCCODE").equals("null")) {
                        value = object.getString("CBANKIFSCCODE")
                                .trim();
                        options.setCBANKIFSCCODE(value);
                    } else {
                        value = "";
                        options.setCBANKIFSCCODE(value);
                    }
                    if (object.has("CBANKMICRCODE") && !object.getString("CBANKMICRCODE").equals("null")) {
                        value = object.getString("CBANKMICRCODE")
                                .trim();
                        options.setCBANKMICRCODE(value);
                    } else {
                        value = "";
                        options.setCBANKMICRCODE(value);
                    }
                    // Both NBANKACTYPE and CBANKACTYPE are kept; the form reads only CBANKACTYPE
                    // when choosing between Savings and Current.
                    if (object.has("NBANKACTYPE") && !object.getString("NBANKACTYPE").equals("null")) {
                        value = object.getString("NBANKACTYPE").trim();
                        options.setNBANKACTYPE(value);
                    } else {
                        value = "";
                        options.setNBANKACTYPE(value);
                    }
                    if (object.has("CBANKACTYPE") && !object.getString("CBANKACTYPE").equals("null")) {
                        value = object.getString("CBANKACTYPE").trim();
                        options.setCBANKACTYPE(value);
                    } else {
                        value = "";
                        options.setCBANKACTYPE(value);
                    }
                    if (object.has("CBANKACTYPE") && !object.getString("CBANKACTYPE").equals("null")) {
                        value = object.getString("CBANKACTYPE").trim();
                        options.setCBANKACTYPE(value);
                    } else {
                        value = "";
                        options.setCBANKACTYPE(value);
                    }
                    if (object.has("CBANKACNUMBER") && !object.getString("CBANKACNUMBER").equals("null")) {
                        value = object.getString("CBANKACNUMBER").trim();
                        options.setCBANKACNUMBER(value);
                    } else {
                        value = "";
                        options.setCBANKACNUMBER(value);
                    }
                    if (object.has("CCHQPRINTNAME") && !object.getString("CCHQPRINTNAME").equals("null")) {
                        value = object.getString("CCHQPRINTNAME")
                                .trim();
                        options.setCCHQPRINTNAME(value);
                    } else {
                        value = "";
                        options.setCCHQPRINTNAME(value);
                    }
                    if (object.has("CDEFAULTBANK") && !object.getString("CDEFAULTBANK").equals("null")) {
                        value = object.getString("CDEFAULTBANK").trim();
                        options.setCDEFAULTBANK(value);
                    } else {
                        value = "";
                        options.setCDEFAULTBANK(value);
                    }
                    if (object.has("DAPIVERIFICATIONSTART") && !object.getString("DAPIVERIFICATIONSTART").equals("null")) {
                        value = object.getString("DAPIVERIFICATIONSTART").trim();
                        options.setDAPIVERIFICATIONSTART(value);
                    } else {
                        value = "";
                        options.setDAPIVERIFICATIONSTART(value);
                    }
                    if (object.has("DAPIRESPONCERECD") && !object.getString("DAPIRESPONCERECD").equals("null")) {
                        value = object.getString("DAPIRESPONCERECD").trim();
                        options.setDAPIRESPONCERECD(value);
                    } else {
                        value = "";
                        options.setDAPIRESPONCERECD(value);
                    }
                    if (object.has("CAPIRESPONCEID") && !object.getString("CAPIRESPONCEID").equals("null")) {
                        value = object.getString("CAPIRESPONCEID").trim();
                        options.setCAPIRESPONCEID(value);
                    } else {
                        value = "";
                        options.setCAPIRESPONCEID(value);
                    }
                    if (object.has("CNAMEASPERRESPONCE") && !object.getString("CNAMEASPERRESPONCE").equals("null")) {
                        value = object.getString("CNAMEASPERRESPONCE").trim();
                        options.setCNAMEASPERRESPONCE(value);
                    } else {
                        value = "";
                        options.setCNAMEASPERRESPONCE(value);
                    }
                    if (object.has("PENNYDROPFLAG") && !object.getString("PENNYDROPFLAG").equals("null")) {
                        value = object.getString("PENNYDROPFLAG").trim();
                        options.setPENNYDROPFLAG(value);
                    } else {
                        value = "";
                        options.setPENNYDROPFLAG(value);
                    }


                    bankDataList.add(options);

                }

                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    LookupOthersServiceCall();
                                    // The other lookups and the refill of the saved data (LoadLookupsRunnable).
                                    new Thread(new LoadLookupsRunnable(EKycBankFragment.this)).start();
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 10);
            }

            // The one-second delay is measured from here. It does not wait for the lookup threads
            // started above, so clickevents can run before every spinner has its adapter.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            clickevents();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
        } catch (Exception ex) {
            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    () -> {
                    }, 10);
        }
    }

    // parsing JSON for Address Types
    private void jsonParsingAddress(String json) {
        // Builds addressOptions from CADDRESSTYPEDESC and CADDRESSTYPECODE. On the main looper it
        // then gives both address spinners one shared adapter and restores their saved values.
        // When GT is empty, addressOptions stays an empty list and no adapter is set.
        try {
            JSONObject personalObj;
            JSONArray personalArray;
            LookupGetSet options;
            String value;
            personalObj = new JSONObject(json);
            personalArray = personalObj.getJSONArray("GT");
            addressOptions = new ArrayList<>();
            if (personalArray.length() == 0) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        () -> {

                        }, 1000);
            } else {
                for (int i = 0; i < personalArray.length(); i++) {
                    options = new LookupGetSet();
                    JSONObject object = personalArray.getJSONObject(i);
                    if (object.has("CADDRESSTYPEDESC") && !object.getString("CADDRESSTYPEDESC").equals(
                            "null")) {
                        value = object.getString("CADDRESSTYPEDESC")
                                .trim();
                        options.setName(value);
                    } else {
                        value = "";
                        options.setName(value);
                    }
                    if (object.has("CADDRESSTYPECODE") && !object.getString("CADDRESSTYPECODE").equals(
                            "null")) {
                        value = object.getString("CADDRESSTYPECODE")
                                .trim();
                        options.setCode(value);
                    } else {
                        value = "";
                        options.setCode(value);
                    }
                    addressOptions.add(options);
                }
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    spinnerAdapter = new CustAdaRekycSpn(
                                            getActivity(),
                                            addressOptions);


                                    corrAddressSpinner
                                            .setAdapter(spinnerAdapter);
                                    permAddressSpinner
                                            .setAdapter(spinnerAdapter);

                                    // Restoring runs only when EkycBankIncomeCompleted is not the
                                    // text "null". Otherwise both spinners show their first
                                    // option.
                                    if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {

                                        if (Constants.EkycBankFragment.isEmpty()) {
                                            if (NewMainClass.arrayEKYCList.size() > 0) {
                                                EKYCAllDataGetSet fData = NewMainClass.arrayEKYCList.get(0);
                                                try {
                                                    String corrAddressType = fData.getCCORRESADDRESSTYPEFLAG();
                                                    if (corrAddressType.isEmpty()) {
                                                    } else {
                                                        // Server-record path: the saved values are codes,
                                                        // matched against getCode(). The permanent-address
                                                        // match trims the option code first; this one does
                                                        // not.
                                                        for (int i = 0; i < addressOptions.size(); i++) {
                                                            if (addressOptions.get(i).getCode()
                                                                    .equalsIgnoreCase(corrAddressType)) {
                                                                corrAddressSpinner.setSelection(i, true);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    ex.getMessage();
                                                }
                                                try {
                                                    String permAddressType = fData.getCPERMADDRESSTYPEFLAG();
                                                    if (permAddressType.isEmpty()) {
                                                    } else {
                                                        for (int i = 0; i < addressOptions.size(); i++) {
                                                            if (addressOptions.get(i).getCode().trim()
                                                                    .equalsIgnoreCase(permAddressType)) {
                                                                permAddressSpinner.setSelection(i);
                                                            }
                                                        }

                                                    }
                                                } catch (Exception ex) {
                                                    ex.getMessage();
                                                }
                                            }

                                        } else {
                                            String dataString = Constants.EkycBankFragment;
                                            String[] commondata = dataString.split("\\~", -1);

                                            try {
                                                // Tilde-string path: positions 11 and 12 hold
                                                // descriptions, matched against trimmed names.
                                                String corrAddressType = commondata[11];

                                                if (corrAddressType.isEmpty()) {
                                                } else {
                                                    for (int i = 0; i < addressOptions.size(); i++) {
                                                        if (addressOptions.get(i).getName().trim()
                                                                .equalsIgnoreCase(corrAddressType)) {
                                                            corrAddressSpinner.setSelection(i);
                                                        }
                                                    }

                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }


                                            try {
                                                String permAddressType = commondata[12];

                                                if (permAddressType.isEmpty()) {
                                                } else {

                                                    for (int i = 0; i < addressOptions.size(); i++) {
                                                        if (addressOptions.get(i).getName().trim()
                                                                .equalsIgnoreCase(permAddressType)) {
                                                            permAddressSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 100);

            }
        } catch (Exception ex) {
            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    () -> {

                    }, 10);
        }
    }

    // parsing JSON for Income
    private void jsonParsingIncome(String json) {
        // Runs on LookupOthersServiceCall's thread. Builds incomeOptions and, one second later on
        // the main looper, sets the income spinner's adapter and restores the saved income. The
        // saved value is matched by code when it comes from the server record and by name when it
        // comes from position 8 of the tilde string.
        try {
            JSONObject personalObj;
            JSONArray personalArray;
            LookupGetSet options;
            String value;
            personalObj = new JSONObject(json);
            personalArray = personalObj.getJSONArray("GT");
            incomeOptions = new ArrayList<>();
            if (personalArray.length() == 0) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 1000);
            } else {
                for (int i = 0; i < personalArray.length(); i++) {
                    options = new LookupGetSet();
                    JSONObject object = personalArray.getJSONObject(i);
                    // A description of exactly one space is rejected before trimming. Longer blank
                    // strings trim to "" anyway, so every blank description ends up as an empty
                    // name.
                    if (object.has("CAIDESC") && !object.getString("CAIDESC").equals("null")
                            && !object.getString("CAIDESC").equalsIgnoreCase(" ")) {
                        value = object.getString("CAIDESC").trim();
                        options.setName(value);
                    } else {
                        value = "";
                        options.setName(value);
                    }
                    if (object.has("CAICODE") && !object.getString("CAICODE").equals("null")) {
                        value = object.getString("CAICODE").trim();
                        options.setCode(value);
                    } else {
                        value = "";
                        options.setCode(value);
                    }

                    incomeOptions.add(options);
                }
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    spinnerAdapter = new CustAdaRekycSpn(
                                            getActivity(),
                                            incomeOptions);

                                    annualIncomeSpinner
                                            .setAdapter(spinnerAdapter);

                                    if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {
                                        if (Constants.EkycBankFragment.isEmpty()) {
                                            if (NewMainClass.arrayEKYCList.size() > 0) {
                                                EKYCAllDataGetSet fData = NewMainClass.arrayEKYCList.get(0);
                                                try {
                                                    String annualIncome = fData.getCANNUALINCOME();


                                                    if (annualIncome.isEmpty()) {
                                                    } else {

                                                        for (int i = 0; i < incomeOptions.size(); i++) {
                                                            if (incomeOptions.get(i).getCode()
                                                                    .equalsIgnoreCase(annualIncome)) {
                                                                annualIncomeSpinner.setSelection(i, true);
                                                            }
                                                        }

                                                    }
                                                } catch (Exception ex) {
                                                    ex.getMessage();
                                                }
                                            }

                                        } else {
                                            String dataString = Constants.EkycBankFragment;
                                            String[] commondata = dataString.split("\\~", -1);

                                            try {
                                                String annualIncome = commondata[8];
                                                Toast.makeText(getContext(), annualIncome, Toast.LENGTH_SHORT).show();


                                                if (annualIncome.isEmpty()) {
                                                } else {

                                                    for (int i = 0; i < incomeOptions.size(); i++) {
                                                        if (incomeOptions.get(i).getName().trim()
                                                                .equalsIgnoreCase(annualIncome)) {
                                                            annualIncomeSpinner.setSelection(i);
                                                            Toast.makeText(getContext(), String.valueOf(i), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }
                                        }

                                    }
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {
                                            }, 10);
                                }
                            }
                        }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    () -> {
                    }, 10);
        }
    }

    // parsing JSON for Political status
    private void jsonParsingPolitical(String json) {
        // Builds politicalOptions from CPEPSTATUSDESC and CPEPSTATUSCODE and, one second later on
        // the main looper, sets the political spinner's adapter. The saved status is a description
        // on both paths, taken from the server record's CPEPSTATUSDESC or from position 17 of the
        // tilde string.
        try {
            JSONObject personalObj;
            JSONArray personalArray;
            LookupGetSet options;

            String value;
            personalObj = new JSONObject(json);
            personalArray = personalObj.getJSONArray("GT");
            politicalOptions = new ArrayList<>();
            if (personalArray.length() == 0) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 1000);
            } else {
                for (int i = 0; i < personalArray.length(); i++) {
                    options = new LookupGetSet();

                    JSONObject object = personalArray.getJSONObject(i);
                    if (object.has("CPEPSTATUSDESC") && !object.getString("CPEPSTATUSDESC").equals(
                            "null")) {
                        value = object.getString("CPEPSTATUSDESC")
                                .trim();
                        options.setName(value);

                    } else {
                        value = "";
                        options.setName(value);
                    }
                    if (object.has("CPEPSTATUSCODE") && !object.getString("CPEPSTATUSCODE").equals(
                            "null")) {
                        value = object.getString("CPEPSTATUSCODE")
                                .trim();
                        options.setCode(value);
                    } else {
                        value = "";
                        options.setCode(value);
                    }
                    politicalOptions.add(options);
                }
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    spinnerAdapter = new CustAdaRekycSpn(
                                            getActivity(),
                                            politicalOptions);

                                    politicalSpinner
                                            .setAdapter(spinnerAdapter);
                                    if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {
                                        if (Constants.EkycBankFragment.isEmpty()) {
                                            if (NewMainClass.arrayEKYCList.size() > 0) {
                                                EKYCAllDataGetSet fData = NewMainClass.arrayEKYCList.get(0);
                                                try {
                                                    String politicalStatus = fData.getCPEPSTATUSDESC();

                                                    if (politicalStatus.isEmpty()) {
                                                    } else {
                                                        for (int i = 0; i < politicalOptions.size(); i++) {
                                                            if (politicalOptions.get(i).getName().trim()
                                                                    .equalsIgnoreCase(politicalStatus)) {
                                                                politicalSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    ex.getMessage();
                                                }
                                            }

                                        } else {
                                            String dataString = Constants.EkycBankFragment;
                                            String[] commondata = dataString.split("\\~", -1);

                                            try {
                                                String politicalStatus = commondata[17];

                                                if (politicalStatus.isEmpty()) {
                                                } else {
                                                    for (int i = 0; i < politicalOptions.size(); i++) {
                                                        if (politicalOptions.get(i).getName().trim()
                                                                .equalsIgnoreCase(politicalStatus)) {
                                                            politicalSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }
                                        }

                                    }


                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 1000);
            }
        } catch (Exception ex) {

            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    () -> {
                    }, 10);
        }
    }

    // parsing JSON for Documents
    private void jsonDocuments(String json) {
        // Builds docOptions from CDOCSUBMISSIONDESC and CDOCSUBMISSIONCODE and gives the spinner
        // its own adapter rather than spinnerAdapter. Restoring matches the saved description,
        // from the server record or from position 15 of the tilde string, then selects again by
        // substring through setNewSpinText.
        try {
            JSONObject personalObj;
            JSONArray personalArray;
            LookupGetSet options;
            String value;
            personalObj = new JSONObject(json);
            personalArray = personalObj.getJSONArray("GT");
            docOptions = new ArrayList<>();
            if (personalArray.length() == 0) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 1000);
            } else {
                for (int i = 0; i < personalArray.length(); i++) {
                    options = new LookupGetSet();

                    JSONObject object = personalArray.getJSONObject(i);
                    if (object.has("CDOCSUBMISSIONDESC") && !object.getString("CDOCSUBMISSIONDESC").equals(
                            "null")) {
                        value = object.getString("CDOCSUBMISSIONDESC")
                                .trim();
                        options.setName(value);
                    } else {
                        value = "";
                        options.setName(value);
                    }
                    if (object.has("CDOCSUBMISSIONCODE") && !object.getString("CDOCSUBMISSIONCODE").equals(
                            "null")) {
                        value = object.getString("CDOCSUBMISSIONCODE")
                                .trim();
                        options.setCode(value);
                    } else {
                        value = "";
                        options.setCode(value);
                    }

                    docOptions.add(options);
                }
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CustAdaRekycSpn docAdapter = new CustAdaRekycSpn(
                                            getActivity(),
                                            docOptions);
                                    docSubmissionSpinner
                                            .setAdapter(docAdapter);


                                    if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {
                                        if (Constants.EkycBankFragment.isEmpty()) {
                                            if (NewMainClass.arrayEKYCList.size() > 0) {
                                                EKYCAllDataGetSet fData = NewMainClass.arrayEKYCList.get(0);
                                                try {

                                                    String docSubmission = fData.getCDOCSUBMISSIONDESC();

                                                    // If the previously saved value is matched in the Spinner
                                                    if (docSubmission.isEmpty()) {
                                                    } else {
                                                        for (int i = 0; i < docOptions.size(); i++) {
                                                            if (docOptions.get(i).getName().trim()
                                                                    .equalsIgnoreCase(docSubmission)) {
                                                                docSubmissionSpinner.setSelection(i);
                                                                String value = docOptions.get(i).getName();
                                                                setNewSpinText(docSubmissionSpinner, value);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        } else {
                                            String dataString = Constants.EkycBankFragment;
                                            String[] commondata = dataString.split("\\~", -1);

                                            try {

                                                String docSubmission = commondata[15];

                                                // If the previously saved value is matched in the Spinner
                                                if (docSubmission.isEmpty()) {
                                                } else {
                                                    for (int i = 0; i < docOptions.size(); i++) {
                                                        if (docOptions.get(i).getName().trim()
                                                                .equalsIgnoreCase(docSubmission)) {
                                                            docSubmissionSpinner.setSelection(i);
                                                            String value = docOptions.get(i).getName();
                                                            setNewSpinText(docSubmissionSpinner, value);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }


                                    }


                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    () -> {

                    }, 10);
        }
    }

    // parsing JSON for Education
    private void jsonEducation(String json) {
        // Builds educationOptions from CCUSTOMEREDUCATION and CCUSTOMEREDUCATIONCODE with a
        // dedicated adapter. The server record stores the education code, compared with trimmed
        // option codes. The tilde string stores the description at position 18, compared with
        // names and then passed to setNewSpinText.
        try {
            JSONObject personalObj;
            JSONArray personalArray;
            LookupGetSet options;
            String value;
            personalObj = new JSONObject(json);
            personalArray = personalObj.getJSONArray("GT");
            educationOptions = new ArrayList<>();
            if (personalArray.length() == 0) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                } catch (Exception ex) {
                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 1000);
            } else {
                for (int i = 0; i < personalArray.length(); i++) {
                    options = new LookupGetSet();

                    JSONObject object = personalArray.getJSONObject(i);
                    if (object.has("CCUSTOMEREDUCATION") && !object.getString("CCUSTOMEREDUCATION").equals(
                            "null")) {
                        value = object.getString("CCUSTOMEREDUCATION")
                                .trim();
                        options.setName(value);

                    } else {
                        value = "";
                        options.setName(value);
                    }
                    if (object.has("CCUSTOMEREDUCATIONCODE") && !object.getString("CCUSTOMEREDUCATIONCODE").equals(
                            "null")) {
                        value = object.getString("CCUSTOMEREDUCATIONCODE")
                                .trim();
                        options.setCode(value);
                    } else {
                        value = "";
                        options.setCode(value);
                    }

                    educationOptions.add(options);
                }
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CustAdaRekycSpn educationAdapter = new CustAdaRekycSpn(
                                            getActivity(),
                                            educationOptions);
                                    educationSpinner
                                            .setAdapter(educationAdapter);


                                    if (!(Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null"))) {
                                        if (Constants.EkycBankFragment.isEmpty()) {
                                            if (NewMainClass.arrayEKYCList.size() > 0) {
                                                EKYCAllDataGetSet fData = NewMainClass.arrayEKYCList.get(0);
                                                try {
                                                    String education = fData.getCEDUCATION();
                                                    if (education.isEmpty()) {
                                                    } else {
                                                        for (int i = 0; i < educationOptions.size(); i++) {
                                                            if (educationOptions.get(i).getCode().trim()
                                                                    .equalsIgnoreCase(education)) {
                                                                educationSpinner.setSelection(i);
                                                            }
                                                        }

                                                    }
                                                } catch (Exception ex) {
                                                    ex.getMessage();
                                                }
                                            }

                                        } else {
                                            String dataString = Constants.EkycBankFragment;
                                            String[] commondata = dataString.split("\\~", -1);

                                            try {
                                                String education = commondata[18];


                                                if (education.isEmpty()) {
                                                } else {

                                                    for (int i = 0; i < educationOptions.size(); i++) {
                                                        if (educationOptions.get(i).getName().trim()
                                                                .equalsIgnoreCase(education)) {
                                                            educationSpinner.setSelection(i);
                                                            String value = educationOptions.get(i).getName();
                                                            setNewSpinText(educationSpinner, value);
                                                        }
                                                    }

                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }
                                        }


                                    }

                                } catch (Exception ex) {

                                    ex.getMessage();
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            () -> {

                                            }, 10);
                                }
                            }
                        }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    () -> {

                    }, 10);
        }
    }

    // parsing JSON for IFSC Code
    private void jsonParsingBankIfsc(String json) {
        // Fills bank name, branch and MICR from each GT row, upper-cased, 100 ms later on the main
        // looper. When a key is absent, its input keeps its text; the literal "null" clears it.
        // With several rows, each posts its own update, so the last row's values remain.
        try {
            JSONObject bankObj;
            JSONArray bankArray;
            bankObj = new JSONObject(json);
            bankArray = bankObj.getJSONArray("GT");
            if (bankArray.length() == 0) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        () -> {

                        }, 1000);
            } else {
                for (int i = 0; i < bankArray.length(); i++) {

                    final JSONObject object = bankArray.getJSONObject(i);
                    // A row of the IFSC master (IfscFocusListener's lookup) is filled by EKycBankFragment$28.
                    if (object.has("CIFSCCODE")) { new android.os.Handler(Looper.getMainLooper()).postDelayed(new EKycBankFragment$28(EKycBankFragment.this, object), 100); continue; }
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        if (object.has("BANKNAME")) {
                                            if (!object.getString("BANKNAME").equals(
                                                    "null")) {
                                                bankNameInput.setText((object.getString(
                                                        "BANKNAME").trim()).toUpperCase());
                                            } else {
                                                bankNameInput.setText("");
                                            }
                                        }
                                        if (object.has("BRANCH")) {
                                            if (!object.getString("BRANCH").equals(
                                                    "null")) {
                                                branchNameInput.setText((object
                                                        .getString("BRANCH").trim())
                                                        .toUpperCase());
                                                // BANKCODE is read only when BRANCH has a value. If
                                                // BANKCODE is absent, getString throws, the catch
                                                // ends this row's update and MICR is not filled.
                                                bankCode = object
                                                        .getString("BANKCODE").trim();
                                            } else {
                                                branchNameInput.setText("");
                                            }
                                        }
                                        if (object.has("MICRCODE")) {
                                            if (!object.getString("MICRCODE").equals(
                                                    "null")) {
                                                micrInput.setText((object.getString(
                                                        "MICRCODE").trim()).toUpperCase());
                                            } else {
                                                micrInput.setText("");
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                                () -> {

                                                }, 10);
                                    }
                                }
                            }, 100);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    () -> {
                    }, 10);
        }
    }

    // parsing JSON for penny drop verification
    private void jsonParsingPenny(String json) {
        // Reads the verification reply's GT rows into verifiedBankId, verifiedAt, beneficiaryName,
        // responseCode and the two messages; with several rows, later rows overwrite earlier ones.
        // An empty GT array, or JSON that fails to parse, stops here with nothing shown and no
        // save.
        try {
            JSONObject penyObj;
            JSONArray bennyArray;
            penyObj = new JSONObject(json);
            bennyArray = penyObj.getJSONArray("GT");
            if (bennyArray.length() == 0) {
            } else {
                for (int i = 0; i < bennyArray.length(); i++) {

                    JSONObject object = bennyArray.getJSONObject(i);
                    if (object.has("id")) {
                        verifiedBankId = object.getString("id");

                    }
                    if (object.has("verified")) {
                        object.getString("verified");
                    }
                    if (object.has("verified_at")) {
                        verifiedAt = object.getString("verified_at");
                    }
                    if (object.has("beneficiary_name_with_bank")) {
                        beneficiaryName = object
                                .getString("beneficiary_name_with_bank");
                    }
                    // When both keys are present, c_name wins because it is read second.
                    if (object.has("c_name")) {
                        beneficiaryName = object
                                .getString("c_name");
                    }
                    if (object.has("respcode")) {
                        responseCode = object.getString("respcode");
                    }
                    if (object.has("nwrespmessg")) {
                        networkResponseMessage = object.getString("nwrespmessg");
                    }
                    if (object.has("response")) {
                        responseMessage = object.getString("response");
                    }
                }

                // With PennydropotherthanEsignmethod "Y", only respcode "00" lets the save
                // continue, and any other code shows the failure messages. With any other setting
                // the save continues whatever the code. responseCode keeps the value from an
                // earlier check when the new rows carry no respcode.
                if (Constants.PennydropotherthanEsignmethod.equalsIgnoreCase("Y")) {
                    if (responseCode.equalsIgnoreCase("00")) {
                        if (gstRequired) {

                            if (gstInput.getText().toString().trim().isEmpty()) {
                                makebankdata();
                                makeServiceCall();

                            } else {
                                makebankdata();
                                ServiceCallVerifyGst();
                            }
                        } else {
                            makebankdata();
                            makeServiceCall();
                        }
                    } else {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        // Shows both the network message and the response text
                                        // from the reply, then hides the progress bar; no save is
                                        // sent.
                                        alertMsg("Could not verify your Bank" + "\n" +
                                                networkResponseMessage + "\n" +
                                                responseMessage);
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 10);
                    }
                } else {
                    if (gstRequired) {
                        if (gstInput.getText().toString().trim().isEmpty()) {
                            makebankdata();
                            makeServiceCall();

                        } else {
                            makebankdata();
                            ServiceCallVerifyGst();
                        }
                    } else {
                        makebankdata();
                        makeServiceCall();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends validategstno with the typed GST number, Constants.EkycPannumber and a fixed state
     * value; all nine slots are filled. The save is not sent from here: jsonparsingGstno decides
     * whether makebankdata and makeServiceCall run. In the save paths, makebankdata has already
     * run once before this call and runs again on success.
     */
    public void ServiceCallVerifyGst() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception ex) {

        }

        String function_name = "validategstno";

        PropertyInfo[] propertyInfoArray = {
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };

        int i = 0;
        propertyInfoArray[i].setName("tcFirmnumber");
        propertyInfoArray[i++].setValue(Constants.ConLDFirmNum);

        propertyInfoArray[i].setName("tcFinancialYear");
        propertyInfoArray[i++].setValue(Constants.ConLDFinYrs);

        propertyInfoArray[i].setName("tcBranchId");
        propertyInfoArray[i++].setValue(Constants.ConBranchId);

        propertyInfoArray[i].setName("tcGSTno");
        propertyInfoArray[i++].setValue(gstInput.getText().toString().trim());

        propertyInfoArray[i].setName("tcPANno");
        propertyInfoArray[i++].setValue(Constants.EkycPannumber);

        propertyInfoArray[i].setName("tcstate");
        propertyInfoArray[i++].setValue("Maharashtra");

        propertyInfoArray[i].setName("lcCCMDataString");
        propertyInfoArray[i++].setValue(Constants.CCMDataString);

        propertyInfoArray[i].setName("lcCCMUserName");
        propertyInfoArray[i++].setValue(Constants.CCMUserName);

        propertyInfoArray[i].setName("lcCCMPassword");
        propertyInfoArray[i++].setValue(Constants.CCMPassword);

        servicecall(function_name, propertyInfoArray);
    }

    /**
     * Runs the GST call on a new thread and parses the reply there. jsonparsingGstno catches its
     * own errors, so the connection alert, built from the exception message on the main looper,
     * appears only when callWebService itself throws.
     */
    private void servicecall(String function_name, PropertyInfo[] propertyInfoArray) {

        Thread serviceTread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = AndroidUtils.callWebService(function_name,
                            propertyInfoArray);
                    jsonparsingGstno(json);
                } catch (Exception e) {
                    final Exception ex = e;
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    progressBar.setVisibility(View.INVISIBLE);
                                    alertMsg(ex.getMessage()
                                            + "\n Could Not Connect To Server"
                                            + "\n Please Try Again");
                                }
                            }, 0);
                    return;
                }
            }
        });
        serviceTread.start();
    }

    /**
     * Outcome per GT row: a Responsemessage of "OK" (trimmed, any case) saves at once. Any other
     * non-null message shows the row's Description. A literal "null" or a missing key asks whether
     * to continue, and Yes saves. Each row posts its own runnable, so a reply with two OK rows
     * sends the save twice. An empty GT array stops without a message.
     */
    private void jsonparsingGstno(String json) {
        try {
            JSONObject gstObj;
            JSONArray gstArray;
            gstObj = new JSONObject(json);
            gstArray = gstObj.getJSONArray("GT");
            if (gstArray.length() == 0) {
            } else {
                for (int i = 0; i < gstArray.length(); i++) {

                    JSONObject object = gstArray.getJSONObject(i);

                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (object.has("Responsemessage")) {
                                            if (!object.getString("Responsemessage").equals(
                                                    "null")) {
                                                if (object.getString("Responsemessage").trim().equalsIgnoreCase("OK")) {
                                                    progressBar.setVisibility(View.INVISIBLE);

                                                    makebankdata();
                                                    makeServiceCall();

                                                } else {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    AlertDialog.Builder alertdialogue = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                                    alertdialogue.setTitle("Alert");
                                                    alertdialogue.setCancelable(false);
                                                    // If Description is missing, getString throws, the
                                                    // catch swallows it and no dialog appears; the
                                                    // progress bar has already been hidden.
                                                    alertdialogue.setMessage(object
                                                            .getString("Description").trim());
                                                    alertdialogue.setIcon(R.drawable.info);
                                                    AlertDialog alert = alertdialogue.create();
                                                    alert.setButton("OK",
                                                            (dialog, which) -> {
                                                            });
                                                    alert.show();
                                                }

                                            } else {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                AlertDialog.Builder alertdialogue = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                                alertdialogue.setTitle("Alert");
                                                alertdialogue.setCancelable(false);
                                                alertdialogue.setMessage("Can not validate your GST No at the movement, continue kyc?");
                                                alertdialogue.setIcon(R.drawable.info);
                                                AlertDialog alert = alertdialogue.create();
                                                // Yes runs makebankdata and makeServiceCall; No only
                                                // closes the dialog, leaving the form ready for
                                                // another save.
                                                alert.setButton("Yes",
                                                        (dialog, which) -> {
                                                            makebankdata();
                                                            makeServiceCall();
                                                        });
                                                alert.setButton2("No",
                                                        (dialog, which) -> {
                                                        });
                                                alert.show();
                                                return;
                                            }
                                        } else {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            AlertDialog.Builder alertdialogue = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                            alertdialogue.setTitle("Alert");
                                            alertdialogue.setCancelable(false);
                                            alertdialogue.setMessage("Can not validate your GST No at the movement, continue kyc?");
                                            alertdialogue.setIcon(R.drawable.info);
                                            AlertDialog alert = alertdialogue.create();
                                            alert.setButton("Yes",
                                                    (dialog, which) -> {
                                                        makebankdata();
                                                        makeServiceCall();
                                                    });
                                            alert.setButton2("No",
                                                    (dialog, which) -> {
                                                    });
                                            alert.show();
                                            return;
                                        }
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                    }
                                }
                            }, 10);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests the client's saved eKYC data, getEkycData, for Constants.eKycFormNumber, with
     * tnoption "2" and tnNomineeno "0"; all sixteen slots are filled. This is the only method here
     * that sets FLAG_NOT_TOUCHABLE and uses initiateServiceCall, so its reply is the one
     * fileHandler receives.
     */
    private void ServiceCallGetEkycData() {

        progressBar.setVisibility(View.VISIBLE);

        String uId = null;
        String pwd = null;
        try {
            uId = AESUtils.et(Constants.LD_UID);
            uId = uId.trim();
        } catch (Exception ex) {

        }
        try {
            pwd = AESUtils.et(Constants.LD_PWD);
            pwd = pwd.trim();
        } catch (Exception ex) {

        }
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception ex) {
            ex.getMessage();
        }
        // This blocks all touches on the activity window until a reply is handled. It is cleared
        // when fileHandler handles the reply or throws.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String function_name = "getEkycData";
        PropertyInfo[] infoArray = {new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo()};

        int i = 0;

        infoArray[i].setName("tcUserName");
        infoArray[i++].setValue(uId);

        infoArray[i].setName("tcPassword");
        infoArray[i++].setValue(pwd);

        infoArray[i].setName("tcFirmNumber");
        infoArray[i++].setValue(Constants.ConLDFirmNum);

        infoArray[i].setName("tcFinancialYear");
        infoArray[i++].setValue(Constants.ConLDFinYrs);

        infoArray[i].setName("tcBranchId");
        infoArray[i++].setValue(Constants.ConBranchId.trim());

        infoArray[i].setName("tcDataString");
        infoArray[i++].setValue(Constants.LD_ConStr);

        infoArray[i].setName("tnAngleselection");
        infoArray[i++].setValue("2");

        infoArray[i].setName("tnoption");
        infoArray[i++].setValue("2");

        infoArray[i].setName("tcUserid");
        infoArray[i++].setValue(Constants.EkycAssignedUser);

        infoArray[i].setName("tcClientstatus");
        infoArray[i++].setValue(Constants.EkycUserStatus);

        infoArray[i].setName("tcFormcode");
        infoArray[i++].setValue(Constants.eKycFormNumber);

        infoArray[i].setName("tnNomineeno");
        infoArray[i++].setValue("0");

        infoArray[i].setName("tlDashBoard");
        infoArray[i++].setValue("false");

        infoArray[i].setName("lcCCMDataString");
        infoArray[i++].setValue(Constants.CCMDataString);

        infoArray[i].setName("lcCCMUserName");
        infoArray[i++].setValue(Constants.CCMUserName);

        infoArray[i].setName("lcCCMPassword");
        infoArray[i++].setValue(Constants.CCMPassword);

        initiateServiceCall(function_name, infoArray);
    }

    /**
     * This is the worker for getEkycData; its reply goes to fileHandler, while the verification
     * and save calls go through initiateSerViceCall's BankServiceCallRunnable.
     */
    private void initiateServiceCall(final String function_name, final PropertyInfo[] propertyInfOgrab) {
        // A reply that starts with the session-expired text goes to AndroidUtils.sessionAlert and
        // never reaches fileHandler. fileHandler's clearing of FLAG_NOT_TOUCHABLE and its hiding
        // of the progress bar do not happen on that path.
        try {
            Thread serviceTread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = AndroidUtils.callWebService(function_name,
                            propertyInfOgrab);

                    // Only the prefix is compared, so any text after the session-expired message
                    // is ignored.
                    if (json.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = json;
                        fileHandler(json, function_name);
                    }
                }
            });

            serviceTread.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
