/*
 * Last reset step that EKYCNomineeTab2$45 posts when both of its reset attempts throw. It
 * re-enables touch, shows the stored exception with AppUtils.showErrorToast for a short time, and
 * hides the progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab2$45$1 implements Runnable {
    public final EKYCNomineeTab2$45 task;
    public final Exception e;

    public EKYCNomineeTab2$45$1(EKYCNomineeTab2$45 task, Exception e) {
        this.task = task;
        this.e = e;
    }

    @Override
    public void run() {
        this.task.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showErrorToast(this.e, this.task.tab.getContext(), Toast.LENGTH_SHORT);
        this.task.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
