/*
 * Shows the tab's documentList in a two-column grid. It builds an EkycDocsListAdapter over
 * documentList, passing the tab as the third argument, sets the adapter on documentsRecyclerView
 * with a GridLayoutManager and DefaultItemAnimator, and dismisses the progress dialog. It then
 * re-enables touch, hides the progress bar and empties encodedFiles and fileNames. A failure in
 * that last step posts $1 with its exception. An earlier failure retries the reset inline and
 * posts $2 only if the retry throws too.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$44 implements Runnable {
    public final EKYCNomineeTab2 tab;

    public EKYCNomineeTab2$44(EKYCNomineeTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        try {
            this.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.tab.documentsAdapter = new EkycDocsListAdapter(this.tab.getContext(), this.tab.documentList, this.tab);
            // Span count 2 places two documents in each row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this.tab.getContext(), 2);
            this.tab.documentsRecyclerView.setLayoutManager(mLayoutManager);
            this.tab.documentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.tab.documentsRecyclerView.setAdapter(this.tab.documentsAdapter);
            this.tab.progressDialog.dismiss();
            try {
                this.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.tab.progressBar.setVisibility(View.INVISIBLE);
                // The lists are cleared only when every step above succeeded; an earlier exception
                // skips this, so encodedFiles and fileNames keep their contents.
                this.tab.encodedFiles.clear();
                this.tab.fileNames.clear();
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$44$1(this, e), 100);
            }
        } catch (Exception e3) {
            e3.getMessage();
            try {
                this.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.tab.progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e4) {
                e4.getMessage();
                // $2 receives e3, the first failure, not e4.
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$44$2(this, e3), 100);
            }
        }
    }
}
