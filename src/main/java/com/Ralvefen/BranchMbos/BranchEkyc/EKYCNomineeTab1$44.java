/*
 * Rebuilds the document grid on the main thread with a new EkycDocsListAdapter over docList in a
 * two-column GridLayoutManager, then dismisses loadingDialog, restores touch and clears
 * docDataList and documentNames. When action is savedata, as $42 sets it before reloading,
 * saveValidation runs once and action is reset.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$44 implements Runnable {
    public final EKYCNomineeTab1 fragment;

    public EKYCNomineeTab1$44(final EKYCNomineeTab1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.fragment.docsAdapter = new EkycDocsListAdapter(this.fragment.getContext(), this.fragment.docList, this.fragment);
            final GridLayoutManager layoutManager = new GridLayoutManager(this.fragment.getContext(), 2);
            this.fragment.docsRecyclerView.setLayoutManager(layoutManager);
            this.fragment.docsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.fragment.docsRecyclerView.setAdapter(this.fragment.docsAdapter);
            this.fragment.loadingDialog.dismiss();
            // By this point the adapter is set, so a failure here is reported through $44$1
            // without undoing the grid.
            try {
                this.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.fragment.progressBar.setVisibility(View.INVISIBLE);
                this.fragment.docDataList.clear();
                this.fragment.documentNames.clear();
                // A null action throws here and is reported through $44$1.
                if (!this.fragment.action.isEmpty() && this.fragment.action.equalsIgnoreCase("savedata")) {
                    this.fragment.saveValidation();
                    // Reset only after saveValidation returns; if it throws, action stays savedata
                    // and $44$1 reports the error.
                    this.fragment.action = "";
                }
            }
            catch (Exception ex) {
                ex.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$44$1(this, ex), 100L);
            }
        }
        catch (Exception ex2) {
            ex2.getMessage();
            // The outer failure, for example during adapter setup, gets a quiet UI reset; only if
            // that reset also throws is $44$2 posted, carrying ex2.
            try {
                this.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.fragment.progressBar.setVisibility(View.INVISIBLE);
            }
            catch (Exception ex3) {
                ex3.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$44$2(this, ex2), 100L);
            }
        }
    }
}
