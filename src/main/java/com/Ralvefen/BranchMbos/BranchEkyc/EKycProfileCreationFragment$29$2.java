/*
 * Country click handler that puts the name of countryList entry i into correspondenceCountryField
 * and keeps that entry's code in correspondenceCountry, the value later joined into the saved
 * profile string.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.OnSpinerItemClick;

class EKycProfileCreationFragment$29$2 implements OnSpinerItemClick {
    public final EKycProfileCreationFragment$29 setup;

    public EKycProfileCreationFragment$29$2(EKycProfileCreationFragment$29 setup) {
        this.setup = setup;
    }

    @Override // com.Ralvefen.Common.OnSpinerItemClick
    public void onClick(String item, int i) {
        EKycProfileCreationFragment fragment = this.setup.fragment;
        EKycProfileCreationFragment.correspondenceCountryField.setText(fragment.countryList.get(i).getName());
        fragment.correspondenceCountry = fragment.countryList.get(i).getCode();
    }
}
