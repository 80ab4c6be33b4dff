package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

/**
 * Rebinds the document grid (two columns) to docList on the main thread, then clears the
 * per-request lists.
 */
class EKYCNomineeTab1$44 implements Runnable {
    public final EKYCNomineeTab1 this$0;

    public EKYCNomineeTab1$44(final EKYCNomineeTab1 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.this$0.docsAdapter = new EkycDocsListAdapter(this.this$0.getContext(), this.this$0.docList, this.this$0);
            final GridLayoutManager layoutManager = new GridLayoutManager(this.this$0.getContext(), 2);
            this.this$0.docsRecyclerView.setLayoutManager(layoutManager);
            this.this$0.docsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.this$0.docsRecyclerView.setAdapter(this.this$0.docsAdapter);
            this.this$0.loadingDialog.dismiss();
            // The inner block runs only if adapter setup succeeded; a failure here is reported by
            // a delayed toast.
            try {
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
                this.this$0.docDataList.clear();
                this.this$0.documentNames.clear();
                // Runs saveValidation once and then resets action, so a later refresh does not
                // save again.
                if (!this.this$0.action.isEmpty() && this.this$0.action.equalsIgnoreCase("savedata")) {
                    this.this$0.saveValidation();
                    this.this$0.action = "";
                }
            }
            catch (Exception ex) {
                ex.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$44$1(this, ex), 100L);
            }
        }
        catch (Exception ex2) {
            ex2.getMessage();
            // After a setup failure it tries only to restore touch and the progress bar; the error
            // toast appears only if that also throws.
            try {
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
            }
            catch (Exception ex3) {
                ex3.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$44$2(this, ex2), 100L);
            }
        }
    }
}
