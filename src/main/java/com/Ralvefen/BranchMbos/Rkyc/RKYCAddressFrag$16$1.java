/*
 * Handles a pick in the address-proof search dialog. It stores the chosen entry's address text in
 * addressProofType and its code in unusedAddressValue, and shows the text in proofField. It then
 * reconfigures the document-ID, issue-date and expiry-date fields for that proof type. Every
 * branch clears the ID and both dates, so nothing typed for the previous type carries over.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.Ralvefen.Common.AlphaNumericInputFilter;
import com.Ralvefen.Common.OnSpinerItemClick;

class RKYCAddressFrag$16$1 implements OnSpinerItemClick {
    public final RKYCAddressFrag$16 task;

    public RKYCAddressFrag$16$1(RKYCAddressFrag$16 task) {
        this.task = task;
    }
    @Override
    public void onClick(String s, int i)
    {
        // The index i is applied to proofLookupList, while the dialog lists proofDescriptions, so
        // both lists must share one order for the stored code to match the picked text.
        task.frag.addressProofType = task.frag.proofLookupList.get(i).getAddress();
        task.frag.unusedAddressValue = task.frag.proofLookupList.get(i).getACode();
        task.frag.proofField.setText(task.frag.addressProofType);
        // Passport, driving license and voter identity card show both date fields and take an
        // upper-cased ID through AlphaNumericInputFilter(100).
        if(task.frag.addressProofType.equalsIgnoreCase("Passport") ||
                task.frag.addressProofType.equalsIgnoreCase("Driving License")
                || task.frag.addressProofType.equalsIgnoreCase("Voter Identity Card")){

            RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.VISIBLE);
            RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);

            task.frag.documentIdField.setText("");
            RKYCAddressFrag.edtDocumentIssue.setText("");
            RKYCAddressFrag.edtDocumentExpiry.setText("");
            task.frag.documentIdField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            task.frag.documentIdField.setFilters(new InputFilter[] { new InputFilter.AllCaps(),new AlphaNumericInputFilter(100) });
        }else {
            // Aadhaar takes at most 12 digits. Every other type takes plain text with no filters.
            if(task.frag.addressProofType.equalsIgnoreCase("Aadhaar")){
                task.frag.documentIdField.setFilters(new InputFilter[] {new InputFilter.AllCaps(),  new InputFilter.LengthFilter(12) });
                task.frag.documentIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
            } else {
                task.frag.documentIdField.setFilters(new InputFilter[0]);
                task.frag.documentIdField.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Expiry is hidden for every type in this branch while issue stays visible, so an
            // Aadhaar pick ends with only the issue date shown.
            RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.GONE);

            RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
            task.frag.documentIdField.setText("");
            RKYCAddressFrag.edtDocumentIssue.setText("");
            RKYCAddressFrag.edtDocumentExpiry.setText("");
        }
    }
}
