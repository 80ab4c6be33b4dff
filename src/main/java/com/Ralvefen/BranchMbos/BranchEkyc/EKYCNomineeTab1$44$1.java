/*
 * Posted by $44 when its post-load cleanup throws: clears FLAG_NOT_TOUCHABLE, shows the caught
 * exception through showErrorToast for a short duration, then hides the progress bar, all on the
 * main looper.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab1$44$1 implements Runnable {
    public final Exception e;
    public final EKYCNomineeTab1$44 refresh;

    public EKYCNomineeTab1$44$1(final EKYCNomineeTab1$44 refresh, final Exception e) {
        this.refresh = refresh;
        this.e = e;
    }

    @Override
    public void run() {
        this.refresh.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        com.Ralvefen.BranchMbos.AppUtils.showErrorToast(this.e, this.refresh.fragment.getContext(), Toast.LENGTH_SHORT);
        this.refresh.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
