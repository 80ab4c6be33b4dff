/*
 * Step that hides the progress bar, re-enables correspondenceProofField and builds two searchable
 * dialogs over the fragment's descriptions list, one for correspondence address proof and one for
 * permanent address proof. Each dialog is cancellable, opens without the keyboard, and gets its
 * own click handler that writes the chosen proof's name and code back to the fragment. Any
 * exception while building them is caught and dropped, leaving whichever dialog fields were
 * already assigned.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.CustomsearchDialog;
import android.view.View;

class EKycProfileCreationFragment$28 implements Runnable {
    public final EKycProfileCreationFragment fragment;

    public EKycProfileCreationFragment$28(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment fragment = this.fragment;
        try {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            EKycProfileCreationFragment.correspondenceProofField.setEnabled(true);
            fragment.correspondenceProofDialog = new CustomsearchDialog(fragment.getActivity(), fragment.descriptions, "Select or Search Address Proof", "Close");
            fragment.correspondenceProofDialog.setCancellable(true);
            fragment.correspondenceProofDialog.setShowKeyboard(false);
            fragment.correspondenceProofDialog.bindOnSpinerListener(new EKycProfileCreationFragment$28$1(this));
            fragment.permanentProofDialog = new CustomsearchDialog(fragment.getActivity(), fragment.descriptions, "Select or Search Address Proof", "Close");
            fragment.permanentProofDialog.setCancellable(true);
            fragment.permanentProofDialog.setShowKeyboard(false);
            fragment.permanentProofDialog.bindOnSpinerListener(new EKycProfileCreationFragment$28$2(this));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
