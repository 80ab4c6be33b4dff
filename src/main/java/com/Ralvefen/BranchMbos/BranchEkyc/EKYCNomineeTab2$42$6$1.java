package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * OK handler: hides the progress bar and makes the window touchable again.
 */
class EKYCNomineeTab2$42$6$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab2$42$6 parent;

    public EKYCNomineeTab2$42$6$1(EKYCNomineeTab2$42$6 active_booster) {
        parent = active_booster;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            parent.parent.tab.progressBar.setVisibility(View.INVISIBLE);
            parent.parent.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception E) {
            E.getMessage();
        }
    }
}
