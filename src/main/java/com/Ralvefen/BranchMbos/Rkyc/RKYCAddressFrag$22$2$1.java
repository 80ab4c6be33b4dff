/*
 * OK-button listener for the alert built in RKYCAddressFrag$22$2; a click hides the fragment's
 * progress bar, reached through the alert's call and frag fields.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;
import android.view.View;

class RKYCAddressFrag$22$2$1 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$22$2 alert;

    public RKYCAddressFrag$22$2$1(RKYCAddressFrag$22$2 alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alert.call.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
