/*
 * OK button of the server-message alert: it clears FLAG_NOT_TOUCHABLE on the activity window
 * before hiding the progress bar, so if the window step throws, the bar stays visible.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$5$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab2$42$5 alert;

    public EKYCNomineeTab2$42$5$1(EKYCNomineeTab2$42$5 alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            alert.call.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            alert.call.tab.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception E) {
            E.getMessage();
        }
    }
}
