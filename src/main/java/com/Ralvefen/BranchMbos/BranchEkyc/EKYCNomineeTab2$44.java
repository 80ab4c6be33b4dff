package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

/**
 * Rebuilds the documents grid from documentList and ends the loading state; it must run on the UI
 * thread.
 */
class EKYCNomineeTab2$44 implements Runnable {
    public final EKYCNomineeTab2 this$0;

    public EKYCNomineeTab2$44(EKYCNomineeTab2 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.this$0.documentsAdapter = new EkycDocsListAdapter(this.this$0.getContext(), this.this$0.documentList, this.this$0);
            // The grid shows two columns.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this.this$0.getContext(), 2);
            this.this$0.documentsRecyclerView.setLayoutManager(mLayoutManager);
            this.this$0.documentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.this$0.documentsRecyclerView.setAdapter(this.this$0.documentsAdapter);
            this.this$0.progressDialog.dismiss();
            try {
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
                // The pending uploads are cleared only after the list has been rebound, so the
                // next save starts with no files.
                this.this$0.encodedFiles.clear();
                this.this$0.fileNames.clear();
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$44$1(this, e), 100);
            }
        } catch (Exception e3) {
            // If the setup fails, the UI is still unlocked here; a toast is posted only if that
            // unlock also fails.
            e3.getMessage();
            try {
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e4) {
                e4.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$44$2(this, e3), 100);
            }
        }
    }
}
