/*
 * Step that hides the progress bar and builds two searchable country dialogs over the countries
 * list it was given, stored as correspondenceCountryDialog and permanentCountryDialog, each
 * cancellable and opening without the keyboard. The click handlers bound to them read countryList
 * by the clicked index, so countries and countryList need matching order. Only after both dialogs
 * exist does it call invokeInitializeClickListeners. An exception before that point skips the call
 * and is dropped.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.CustomsearchDialog;

import java.util.ArrayList;
import android.view.View;

class EKycProfileCreationFragment$29 implements Runnable {
    public final EKycProfileCreationFragment fragment;
    public final ArrayList countries;

    public EKycProfileCreationFragment$29(EKycProfileCreationFragment fragment, ArrayList countries) {
        this.fragment = fragment;
        this.countries = countries;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArrayList countries = this.countries;
        EKycProfileCreationFragment fragment = this.fragment;
        try {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.correspondenceCountryDialog = new CustomsearchDialog(fragment.getActivity(), countries, "Select or Search Country", "Close");
            fragment.correspondenceCountryDialog.setCancellable(true);
            fragment.correspondenceCountryDialog.setShowKeyboard(false);
            fragment.correspondenceCountryDialog.bindOnSpinerListener(new EKycProfileCreationFragment$29$1(this));
            fragment.permanentCountryDialog = new CustomsearchDialog(fragment.getActivity(), countries, "Select or Search Country", "Close");
            fragment.permanentCountryDialog.setCancellable(true);
            fragment.permanentCountryDialog.setShowKeyboard(false);
            fragment.permanentCountryDialog.bindOnSpinerListener(new EKycProfileCreationFragment$29$2(this));
            EKycProfileCreationFragment.invokeInitializeClickListeners(fragment);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
