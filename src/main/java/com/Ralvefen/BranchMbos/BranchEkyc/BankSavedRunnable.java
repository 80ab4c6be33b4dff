/*
 * Runs on the main looper after UpdateBankIncomeDetails returns a reply starting with 99~. It
 * hides the progress bar, records the form's current values as one string in shared constants and
 * confirms the save to the user.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.Common.Constants;

class BankSavedRunnable implements Runnable {
    private final BankServiceCallRunnable call;

    public BankSavedRunnable(BankServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
        // Joins 23 fragment values with ~ in a fixed order and stores the same string in both
        // constants. LoadLookupsUiRunnable reads EkycBankFragment back by index (0 IFSC, 1 MICR, 6
        // and 7 account numbers, 21 and 22 years), so reordering fields here shifts that restore.
        // A null field becomes the text null, and a value that itself contains ~ moves every later
        // index.
        Constants.EkycBankIncomeCompleted = Constants.EkycBankFragment = call.fragment.ifscCode + "~" + call.fragment.micrCode + "~" + call.fragment.bankNameText + "~" +
                call.fragment.branchNameText + "~" + call.fragment.accountTypeText + "~" + call.fragment.chequeNameText + "~" +
                call.fragment.accountNumber + "~" + call.fragment.reAccountNumber + "~" + call.fragment.annualIncomeName + "~" +
                call.fragment.netWorthText + "~" + call.fragment.netWorthDateText + "~" + call.fragment.corrAddressName + "~" +
                call.fragment.permAddressName + "~" + call.fragment.declarationDateText + "~" + call.fragment.declarationPlaceText + "~" +
                call.fragment.docSubmissionName + "~" + call.fragment.gstNumberText + "~" + call.fragment.politicalName + "~" +
                call.fragment.educationName + "~" + call.fragment.authTypeText + "~" + call.fragment.priorExpAnswer + "~" +
                call.fragment.yearsCommText + "~" + call.fragment.yearsOtherText;
        call.fragment.alertMsg("Your details have been saved successfully.");
    }
}
