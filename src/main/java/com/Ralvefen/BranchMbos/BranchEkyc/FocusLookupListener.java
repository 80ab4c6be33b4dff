/*
 * When the country field gains focus and holds non-blank text, it shows the progress bar and
 * starts a background thread running LookupServiceTask. The network call therefore stays off the
 * UI thread that delivers focus events.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class FocusLookupListener implements View.OnFocusChangeListener {
    final EKYCNomineeTab1 tab;

    public FocusLookupListener(EKYCNomineeTab1 tab) {
        this.tab = tab;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String countryId = AppUtils.trimmedEditText(this.tab.country);
            // Text that is blank after trimming starts no lookup, and losing focus never starts
            // one.
            if (!countryId.equals("")) {
                this.tab.progressBar.setVisibility(View.VISIBLE);
                (new Thread(new LookupServiceTask(this, countryId))).start();
            }
        }
    }
}
