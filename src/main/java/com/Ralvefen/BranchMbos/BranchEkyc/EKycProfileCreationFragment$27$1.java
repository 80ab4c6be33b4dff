/*
 * Runs on the main thread once the lookups finish and chooses how to fill the form: nothing
 * happens when EkycProfileCompleted equals "null" ignoring case; otherwise an empty
 * EKYCProfileCreationData calls invokeDatabinding and any other value calls invokeDataViewBinding.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class EKycProfileCreationFragment$27$1 implements Runnable {
    public final EKycProfileCreationFragment$27 loader;

    public EKycProfileCreationFragment$27$1(EKycProfileCreationFragment$27 loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!Constants.EkycProfileCompleted.equalsIgnoreCase("null")) {
            if (Constants.EKYCProfileCreationData.isEmpty()) {
                EKycProfileCreationFragment.invokeDatabinding(this.loader.fragment);
            } else {
                EKycProfileCreationFragment.invokeDataViewBinding(this.loader.fragment);
            }
        }
    }
}
