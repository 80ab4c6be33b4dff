package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * OK handler: makes the window touchable again and hides the progress bar.
 */
class EKYCNomineeTab2$42$5$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab2$42$5 parent;

    public EKYCNomineeTab2$42$5$1(EKYCNomineeTab2$42$5 active_booster) {
        parent = active_booster;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            parent.parent.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            parent.parent.tab.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception E) {
            E.getMessage();
        }
    }
}
