/*
 * Focus listener that reads the correspondence country field when its view gains focus; if it has
 * text, it makes the progress bar visible and runs the state lookup on a new thread, so the lookup
 * call does not run on the listener's thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKycProfileCreationFragment$18 implements View.OnFocusChangeListener {
    public final EKycProfileCreationFragment fragment;

    public EKycProfileCreationFragment$18(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String country = AppUtils.trimmedAutoCompleteText(EKycProfileCreationFragment.correspondenceCountryField);
            // Empty text starts no thread.
            if (!country.equals("")) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKycProfileCreationFragment$18$1(this, country)).start();
            }
        }
    }
}
