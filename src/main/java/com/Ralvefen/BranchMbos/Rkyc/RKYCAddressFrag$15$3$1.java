package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;
import android.view.View;

/**
 * The OK handler of the connection-failure alert hides the progress bar once the user dismisses
 * it.
 */
class RKYCAddressFrag$15$3$1 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$15$3 outer;

    public RKYCAddressFrag$15$3$1(RKYCAddressFrag$15$3 RKYCAddressFrag$15$3) {
        outer = RKYCAddressFrag$15$3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.outer.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
