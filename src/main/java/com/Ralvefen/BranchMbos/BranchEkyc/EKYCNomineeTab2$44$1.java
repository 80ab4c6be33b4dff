/*
 * Main-thread fallback that EKYCNomineeTab2$44 posts when its inner reset step throws. It
 * re-enables touch, shows that exception through AppUtils.showErrorToast for a short duration, and
 * hides the progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab2$44$1 implements Runnable {
    public final EKYCNomineeTab2$44 task;
    public final Exception e;

    public EKYCNomineeTab2$44$1(EKYCNomineeTab2$44 task, Exception e) {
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
