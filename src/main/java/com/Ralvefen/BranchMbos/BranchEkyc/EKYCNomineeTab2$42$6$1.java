/*
 * OK button of the connection-failure alert: it hides the progress bar before clearing
 * FLAG_NOT_TOUCHABLE, the reverse of the server-message alert's order, so the bar is hidden even
 * if the window step throws.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$6$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab2$42$6 alert;

    public EKYCNomineeTab2$42$6$1(EKYCNomineeTab2$42$6 alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            alert.call.tab.progressBar.setVisibility(View.INVISIBLE);
            alert.call.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception E) {
            E.getMessage();
        }
    }
}
