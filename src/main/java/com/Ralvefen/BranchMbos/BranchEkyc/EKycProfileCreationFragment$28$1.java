/*
 * Item-click handler for the correspondence address proof dialog: it takes the proof at the
 * clicked index from addressProofList, stores its address name and code on the fragment, and shows
 * the name in correspondenceProofField. It reveals edtDocumentExpiry only when that name is
 * Passport or Driving License, ignoring case, and hides it for any other proof.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.OnSpinerItemClick;
import android.view.View;

class EKycProfileCreationFragment$28$1 implements OnSpinerItemClick {
    public final EKycProfileCreationFragment$28 setup;

    public EKycProfileCreationFragment$28$1(EKycProfileCreationFragment$28 setup) {
        this.setup = setup;
    }

    @Override // com.Ralvefen.Common.OnSpinerItemClick
    public void onClick(String item, int i) {
        EKycProfileCreationFragment fragment = this.setup.fragment;
        // The index i is read from addressProofList, so the dialog's item list and
        // addressProofList need the same order.
        fragment.correspondenceProofName = fragment.addressProofList.get(i).getAddress();
        fragment.correspondenceProofCode = fragment.addressProofList.get(i).getACode();
        EKycProfileCreationFragment.correspondenceProofField.setText(fragment.correspondenceProofName);
        if (fragment.correspondenceProofName.equalsIgnoreCase("Passport") || fragment.correspondenceProofName.equalsIgnoreCase("Driving License")) {
            EKycProfileCreationFragment.edtDocumentExpiry.setVisibility(View.VISIBLE);
        } else {
            EKycProfileCreationFragment.edtDocumentExpiry.setVisibility(View.GONE);
        }
    }
}
