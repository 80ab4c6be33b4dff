/*
 * Posted by $44 when its fallback reset itself fails: it tries the touch-flag clear and
 * progress-bar hide again, and reports the original outer exception, not the one from the failed
 * reset.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab1$44$2 implements Runnable {
    public final Exception e;
    public final EKYCNomineeTab1$44 refresh;

    public EKYCNomineeTab1$44$2(final EKYCNomineeTab1$44 refresh, final Exception e) {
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
