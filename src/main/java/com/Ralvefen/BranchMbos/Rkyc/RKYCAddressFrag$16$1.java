package com.Ralvefen.BranchMbos.Rkyc;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.Ralvefen.Common.AlphaNumericInputFilter;
import com.Ralvefen.Common.OnSpinerItemClick;

/**
 * Applies the chosen proof type to the document fields and clears any earlier input, so old values
 * never carry over to a new type.
 */
class RKYCAddressFrag$16$1 implements OnSpinerItemClick {
    public final RKYCAddressFrag$16 outer;

    public RKYCAddressFrag$16$1(RKYCAddressFrag$16 RKYCAddressFrag$16) {
        outer = RKYCAddressFrag$16;
    }
    @Override
    public void onClick(String s, int i)
    {
        outer.frag.addressProofType = outer.frag.proofLookupList.get(i).getAddress();
        outer.frag.unusedAddressValue = outer.frag.proofLookupList.get(i).getACode();
        outer.frag.proofField.setText(outer.frag.addressProofType);
        // Passport, Driving License and Voter Identity Card show both date fields and take
        // uppercase alphanumerics of up to 100 characters.
        if(outer.frag.addressProofType.equalsIgnoreCase("Passport") ||
                outer.frag.addressProofType.equalsIgnoreCase("Driving License")
                || outer.frag.addressProofType.equalsIgnoreCase("Voter Identity Card")){

            RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.VISIBLE);
            RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);

            outer.frag.documentIdField.setText("");
            RKYCAddressFrag.edtDocumentIssue.setText("");
            RKYCAddressFrag.edtDocumentExpiry.setText("");
            outer.frag.documentIdField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            outer.frag.documentIdField.setFilters(new InputFilter[] { new InputFilter.AllCaps(),new AlphaNumericInputFilter(100) });
        }else {
            // Aadhaar takes at most 12 digits. Every other type takes plain text with no filters.
            if(outer.frag.addressProofType.equalsIgnoreCase("Aadhaar")){
                outer.frag.documentIdField.setFilters(new InputFilter[] {new InputFilter.AllCaps(),  new InputFilter.LengthFilter(12) });
                outer.frag.documentIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
            } else {
                outer.frag.documentIdField.setFilters(new InputFilter[0]);
                outer.frag.documentIdField.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Non-expiring types always hide the expiry field and show the issue field.
            RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.GONE);

            RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
            outer.frag.documentIdField.setText("");
            RKYCAddressFrag.edtDocumentIssue.setText("");
            RKYCAddressFrag.edtDocumentExpiry.setText("");
        }
    }
}
