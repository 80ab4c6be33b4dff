/*
 * Focus listener that starts a nominee city lookup. On gaining focus it reads the trimmed nominee
 * state and country. If either is non-empty, it shows the progress bar and starts a new thread
 * running $5$1 with both values.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab2$5 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 tab;

    public EKYCNomineeTab2$5(EKYCNomineeTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final String state = AppUtils.trimmedAutoCompleteText(this.tab.nomineeState);
            final String country = AppUtils.trimmedEditText(this.tab.edtCountry);
            // Losing focus, or both fields being blank, starts no lookup.
            if (!state.isEmpty() || !country.isEmpty()) {
                this.tab.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab2$5$1(this, country, state)).start();
            }
        }
    }
}
