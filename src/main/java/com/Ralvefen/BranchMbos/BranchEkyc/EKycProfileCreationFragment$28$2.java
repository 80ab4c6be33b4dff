/*
 * Item-click handler for the permanent address proof dialog: it copies the clicked proof's address
 * name and code from addressProofList onto the fragment and shows the name in permanentProofField.
 * It shows edtPermaAddDateExpiry only for Passport or Driving License, case ignored, and hides it
 * otherwise.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.OnSpinerItemClick;
import android.view.View;
import android.widget.Toast;

class EKycProfileCreationFragment$28$2 implements OnSpinerItemClick {
    public final EKycProfileCreationFragment$28 setup;

    public EKycProfileCreationFragment$28$2(EKycProfileCreationFragment$28 setup) {
        this.setup = setup;
    }

    @Override // com.Ralvefen.Common.OnSpinerItemClick
    public void onClick(String item, int i) {
        try {
            EKycProfileCreationFragment fragment = this.setup.fragment;
            fragment.permanentProofName = fragment.addressProofList.get(i).getAddress();
            fragment.permanentProofCode = fragment.addressProofList.get(i).getACode();
            EKycProfileCreationFragment.permanentProofField.setText(fragment.permanentProofName);
            if (fragment.permanentProofName.equalsIgnoreCase("Passport") || fragment.permanentProofName.equalsIgnoreCase("Driving License")) {
                EKycProfileCreationFragment.edtPermaAddDateExpiry.setVisibility(View.VISIBLE);
            } else {
                EKycProfileCreationFragment.edtPermaAddDateExpiry.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getMessage();
            AppUtils.showErrorToast(e, this.setup.fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
