/*
 * Focus listener on the tab's country field. When the field gains focus with non-blank trimmed
 * text, it shows the progress bar and starts a new thread for the lookup. Each focus gain starts a
 * separate thread, while losing focus or empty text does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab2$4 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 tab;

    public EKYCNomineeTab2$4(EKYCNomineeTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String value = AppUtils.trimmedEditText(tab.edtCountry);
            if (!value.equals("")) {
                tab.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab2$4$1(this,value)).start();
            }

        }
    }
}
