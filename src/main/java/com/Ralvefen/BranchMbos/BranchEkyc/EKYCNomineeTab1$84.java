/*
 * Hides layoutShowNominee, a static view on the fragment class, with GONE so it also takes no
 * layout space.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKYCNomineeTab1$84 implements Runnable {
    @Override
    public void run() {
        EKYCNomineeTab1.layoutShowNominee.setVisibility(View.GONE);
    }

    public EKYCNomineeTab1$84() {
    }
}
