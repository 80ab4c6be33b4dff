package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.AsteriskPasswordTransformationMethod;
import com.Ralvefen.Common.Constants;

/**
 * On the main looper, fills the lookup widgets, then restores earlier bank and income data into
 * the form.
 */
class LoadLookupsUiRunnable implements Runnable {
    private final LoadLookupsRunnable loader;

    LoadLookupsUiRunnable(LoadLookupsRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            EKycBankFragment context = loader.fragment;
            EKycBankFragment context2 = loader.fragment;
            // Lookups are bound before any saved values, so restored selections have populated
            // lists to match against.
            EKycBankFragment.callJsonParsingIncome(context, context.pendingText5);
            EKycBankFragment.callJsonParsingAddressType(context2, context2.pendingText4);
            EKycBankFragment.callJsonParsingPolitical(context2, context2.pendingText3);
            EKycBankFragment.callJsonDocuments(context2, context2.pendingText2);
            EKycBankFragment.callJsonEducation(context2, context2.pendingText1);

            // If the completed flag is not the text "null", data comes from the fetched lists;
            // otherwise it comes from the locally saved "~" record.
            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {

                if (context2.bankDataList.size() > 0) {
                    EKYCAllDataGetSet clsEkycGetSet = (EKYCAllDataGetSet) context2.bankDataList.get(0);

                    // Joined with "|" in a fixed order: IFSC, MICR, bank, branch, account type,
                    // cheque name, account number.
                    String bankDataString = clsEkycGetSet.getCBANKIFSCCODE() + "|" + clsEkycGetSet.getCBANKMICRCODE() + "|" + clsEkycGetSet.getCBANKNAME() + "|" + clsEkycGetSet.getCBRANCHNAME() + "|"
                            + clsEkycGetSet.getCBANKACTYPE() + "|" + clsEkycGetSet.getCCHQPRINTNAME() + "|" + clsEkycGetSet.getCBANKACNUMBER();

                    context2.bankCode = clsEkycGetSet.getCBANKCODE();
                    EKycBankFragment.callBindDataToView(context2, bankDataString);

                    if (NewMainClass.arrayEKYCList.size() > 0) {
                        EKYCAllDataGetSet clsEkycIncomeGetSet = NewMainClass.arrayEKYCList.get(0);

                        context2.bindDataString = clsEkycIncomeGetSet.getCANNUALINCOME() + "|" + clsEkycIncomeGetSet.getNNETWORTH() + "|" + clsEkycIncomeGetSet.getDNETWORTHDATE()
                                + "|" + clsEkycIncomeGetSet.getCCORRESADDRESSTYPEFLAG() + "|" + clsEkycIncomeGetSet.getCPERMADDRESSTYPEFLAG()
                                + "|" + clsEkycIncomeGetSet.getDDECLARATIONDATE() + "|" + clsEkycIncomeGetSet.getCDECLARATIONPLACE() + "|" + clsEkycIncomeGetSet.getCDOCSUBMISSIONDESC()
                                + "|" + clsEkycIncomeGetSet.getCGSTNUMBER() + "|" + clsEkycIncomeGetSet.getCEDUCATION() + "|" + clsEkycIncomeGetSet.getCAUTHORIZATIONTYPE()
                                + "|" + clsEkycIncomeGetSet.getCPRIOREXPERIENCEFLAG() + "|" + clsEkycIncomeGetSet.getNYEARSINCOMMODITIES() + "|" + clsEkycIncomeGetSet.getNYEARSINOTHERINVESTMENT()
                                + "|" + clsEkycIncomeGetSet.getCPEPSTATUSDESC();
                        EKycBankFragment.callBindToView(context2, context2.bindDataString);
                    }
                }
            } else {

                if (!Constants.EkycBankFragment.isEmpty()) {
                    // The -1 limit keeps trailing empty fields, so indices up to 22 still exist
                    // when the last values are blank.
                    String[] textValues = Constants.EkycBankFragment.split("\\~", -1);

                    context2.ifscInput.setText(textValues[0]);
                    context2.micrInput.setText(textValues[1]);
                    context2.bankNameInput.setText(textValues[2]);
                    context2.branchNameInput.setText(textValues[3]);
                    context2.chequeNameInput.setText(textValues[5]);

                    if (Constants.EKyc_MaskBankAcNo.equalsIgnoreCase("1")) {
                        context2.accountNoInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        context2.reAccountNoInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    }

                    context2.accountNoInput.setText(textValues[6]);
                    context2.reAccountNoInput.setText(textValues[7]);

                    try {
                        String bankShortName = textValues[4];
                        for (int i = 0; i < context2.accountTypes.size(); i++) {
                            // Any account type containing "S" selects the first spinner entry; all
                            // others select the second.
                            if (bankShortName.contains("S"))
                                context2.accountTypeSpinner.setSelection(0);
                            else
                                context2.accountTypeSpinner.setSelection(1);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    context2.netWorthInput.setText(textValues[9]);
                    EKycBankFragment.edtNtWorthDt.setText(textValues[10]);
                    EKycBankFragment.edtDeclareDate.setText(textValues[13]);
                    context2.declarationPlaceInput.setText(textValues[14]);
                    context2.gstInput.setText(textValues[16]);

                    // Expects arrayEKYCList to be non-empty here; Y restores the year fields and N
                    // clears them.
                    if (NewMainClass.arrayEKYCList.get(0).getCPRIOREXPERIENCEFLAG().equalsIgnoreCase("Y")) {
                        context2.yearsCommInput.setText(textValues[21]);
                        context2.yearsOtherInput.setText(textValues[22]);
                    } else if (NewMainClass.arrayEKYCList.get(0).getCPRIOREXPERIENCEFLAG().equalsIgnoreCase("N")) {
                        context2.yearsCommInput.setText("");
                        context2.yearsOtherInput.setText("");
                    }

                }
            }

            // Runs for both branches, after all fields are filled.
            EKycBankFragment.callLookupIncomeServiceCall(context2);
        } catch (Exception e) {
            // Any exception skips the rest of binding, including the final service call.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new NoOpRunnable27(), 10);
        }
    }
}
