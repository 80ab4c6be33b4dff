/*
 * Does the main-thread half of the lookup load. It parses the five pending JSON strings into the
 * form's choices, fills the form, and finally starts the income lookup call. If
 * Constants.EkycBankIncomeCompleted is anything other than the text null (ignoring case), the form
 * is filled from the first entries of bankDataList and NewMainClass.arrayEKYCList. If it is the
 * text null, the form is restored from the ~-joined Constants.EkycBankFragment. Any exception
 * skips the rest, including the income lookup, and only posts an empty step.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.AsteriskPasswordTransformationMethod;
import com.Ralvefen.Common.Constants;

class LoadLookupsUiRunnable implements Runnable {
    private final LoadLookupsRunnable loader;

    LoadLookupsUiRunnable(LoadLookupsRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            EKycBankFragment fragment = loader.fragment;
            // Each parser gets whatever the background step left, so a lookup that failed passes
            // the field's earlier value.
            EKycBankFragment.callJsonParsingIncome(fragment, fragment.pendingText5);
            EKycBankFragment.callJsonParsingAddressType(fragment, fragment.pendingText4);
            EKycBankFragment.callJsonParsingPolitical(fragment, fragment.pendingText3);
            EKycBankFragment.callJsonDocuments(fragment, fragment.pendingText2);
            EKycBankFragment.callJsonEducation(fragment, fragment.pendingText1);

            // This compares against the text null, not a null reference; a real null here throws
            // and goes to the catch.
            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {

                if (fragment.bankDataList.size() > 0) {
                    EKYCAllDataGetSet clsEkycGetSet = fragment.bankDataList.get(0);

                    // Seven bank fields from the first record are joined with | in this order:
                    // IFSC, MICR, bank name, branch, account type, cheque print name and account
                    // number.
                    String bankDataString = clsEkycGetSet.getCBANKIFSCCODE() + "|" + clsEkycGetSet.getCBANKMICRCODE() + "|" + clsEkycGetSet.getCBANKNAME() + "|" + clsEkycGetSet.getCBRANCHNAME() + "|"
                            + clsEkycGetSet.getCBANKACTYPE() + "|" + clsEkycGetSet.getCCHQPRINTNAME() + "|" + clsEkycGetSet.getCBANKACNUMBER();

                    // bankCode is taken from the same first record and set before the bind.
                    fragment.bankCode = clsEkycGetSet.getCBANKCODE();
                    EKycBankFragment.callBindDataToView(fragment, bankDataString);

                    if (NewMainClass.arrayEKYCList.size() > 0) {
                        EKYCAllDataGetSet clsEkycIncomeGetSet = NewMainClass.arrayEKYCList.get(0);

                        // Fifteen income and profile fields are joined with |, with the PEP status
                        // last, unlike its position in the ~ string. The result is kept on the
                        // fragment as bindDataString and also passed to callBindToView.
                        fragment.bindDataString = clsEkycIncomeGetSet.getCANNUALINCOME() + "|" + clsEkycIncomeGetSet.getNNETWORTH() + "|" + clsEkycIncomeGetSet.getDNETWORTHDATE()
                                + "|" + clsEkycIncomeGetSet.getCCORRESADDRESSTYPEFLAG() + "|" + clsEkycIncomeGetSet.getCPERMADDRESSTYPEFLAG()
                                + "|" + clsEkycIncomeGetSet.getDDECLARATIONDATE() + "|" + clsEkycIncomeGetSet.getCDECLARATIONPLACE() + "|" + clsEkycIncomeGetSet.getCDOCSUBMISSIONDESC()
                                + "|" + clsEkycIncomeGetSet.getCGSTNUMBER() + "|" + clsEkycIncomeGetSet.getCEDUCATION() + "|" + clsEkycIncomeGetSet.getCAUTHORIZATIONTYPE()
                                + "|" + clsEkycIncomeGetSet.getCPRIOREXPERIENCEFLAG() + "|" + clsEkycIncomeGetSet.getNYEARSINCOMMODITIES() + "|" + clsEkycIncomeGetSet.getNYEARSINOTHERINVESTMENT()
                                + "|" + clsEkycIncomeGetSet.getCPEPSTATUSDESC();
                        EKycBankFragment.callBindToView(fragment, fragment.bindDataString);
                    }
                }
            } else {

                // An empty saved string leaves the form as the parsers set it.
                if (!Constants.EkycBankFragment.isEmpty()) {
                    // The -1 limit keeps trailing empty values. A string saved by
                    // BankSavedRunnable with blank years still splits into 23 entries, so indices
                    // 21 and 22 exist; for example, a~b~ splits into a, b and an empty string.
                    String[] textValues = Constants.EkycBankFragment.split("\\~", -1);

                    fragment.ifscInput.setText(textValues[0]);
                    fragment.micrInput.setText(textValues[1]);
                    fragment.bankNameInput.setText(textValues[2]);
                    fragment.branchNameInput.setText(textValues[3]);
                    fragment.chequeNameInput.setText(textValues[5]);

                    // When EKyc_MaskBankAcNo is 1, both account fields show asterisks; the
                    // transformation is set before their text.
                    if (Constants.EKyc_MaskBankAcNo.equalsIgnoreCase("1")) {
                        fragment.accountNoInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        fragment.reAccountNoInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    }

                    fragment.accountNoInput.setText(textValues[6]);
                    fragment.reAccountNoInput.setText(textValues[7]);

                    try {
                        String bankShortName = textValues[4];
                        // Every pass sets the same selection: an S anywhere in the saved type
                        // picks position 0, otherwise position 1. With an empty accountTypes list
                        // nothing is selected.
                        for (int i = 0; i < fragment.accountTypes.size(); i++) {
                            if (bankShortName.contains("S"))
                                fragment.accountTypeSpinner.setSelection(0);
                            else
                                fragment.accountTypeSpinner.setSelection(1);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Indices 8, 11, 12, 15 and 17 to 20 are not written back here.
                    fragment.netWorthInput.setText(textValues[9]);
                    EKycBankFragment.edtNtWorthDt.setText(textValues[10]);
                    EKycBankFragment.edtDeclareDate.setText(textValues[13]);
                    fragment.declarationPlaceInput.setText(textValues[14]);
                    fragment.gstInput.setText(textValues[16]);

                    // The year fields follow the prior experience flag of the first loaded record,
                    // not index 20 of the saved string. With an empty list, get(0) throws into the
                    // catch, and a flag other than Y or N leaves both fields untouched.
                    if (NewMainClass.arrayEKYCList.get(0).getCPRIOREXPERIENCEFLAG().equalsIgnoreCase("Y")) {
                        fragment.yearsCommInput.setText(textValues[21]);
                        fragment.yearsOtherInput.setText(textValues[22]);
                    } else if (NewMainClass.arrayEKYCList.get(0).getCPRIOREXPERIENCEFLAG().equalsIgnoreCase("N")) {
                        fragment.yearsCommInput.setText("");
                        fragment.yearsOtherInput.setText("");
                    }

                }
            }

            // Runs after either branch, once the form is filled.
            EKycBankFragment.callLookupIncomeServiceCall(fragment);
        } catch (Exception e) {
            e.getMessage();
            // The posted step does nothing, so a failure here leaves the form partly filled and
            // shows no message.
            new Handler(Looper.getMainLooper()).postDelayed(new NoOpRunnable27(), 10);
        }
    }
}
