/*
 * Focus listener for the guardian city lookup. When focus arrives it reads the trimmed guardian
 * state and country. If at least one is non-empty, it shows the progress bar and runs $8$1 on a
 * new thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab2$8 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 tab;

    public EKYCNomineeTab2$8(EKYCNomineeTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final String state = AppUtils.trimmedAutoCompleteText(this.tab.guardianState);
            final String country = AppUtils.trimmedEditText(this.tab.guardianCountry);
            // Both values are passed even when one is blank, for example an empty state with a
            // country set.
            if (!state.isEmpty() || !country.isEmpty()) {
                this.tab.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab2$8$1(this, country, state)).start();
            }
        }
    }
}
