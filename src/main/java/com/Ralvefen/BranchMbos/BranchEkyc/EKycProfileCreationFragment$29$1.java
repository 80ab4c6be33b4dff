/*
 * Country click handler that puts the name of countryList entry i into permanentCountryField and
 * stores that entry's code in permanentCountry, so the field shows the name while the code is the
 * value joined into the saved profile string.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.OnSpinerItemClick;

class EKycProfileCreationFragment$29$1 implements OnSpinerItemClick {
    public final EKycProfileCreationFragment$29 setup;

    public EKycProfileCreationFragment$29$1(EKycProfileCreationFragment$29 setup) {
        this.setup = setup;
    }

    @Override // com.Ralvefen.Common.OnSpinerItemClick
    public void onClick(String item, int i) {
        EKycProfileCreationFragment fragment = this.setup.fragment;
        EKycProfileCreationFragment.permanentCountryField.setText(fragment.countryList.get(i).getName());
        fragment.permanentCountry = fragment.countryList.get(i).getCode();
    }
}
