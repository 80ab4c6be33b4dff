/*
 * Posted from the innermost catch of $45: clears FLAG_NOT_TOUCHABLE, shows e1 through
 * showErrorToast for a short duration, then hides the progress bar. e1 is the exception from the
 * middle handler, not the one from the failed final reset.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab1$45$1 implements Runnable {
    public final Exception e1;
    public final EKYCNomineeTab1$45 restore;

    public EKYCNomineeTab1$45$1(final EKYCNomineeTab1$45 restore, final Exception e1) {
        this.restore = restore;
        this.e1 = e1;
    }

    @Override
    public void run() {
        this.restore.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        com.Ralvefen.BranchMbos.AppUtils.showErrorToast(this.e1, this.restore.fragment.getContext(), Toast.LENGTH_SHORT);
        this.restore.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
