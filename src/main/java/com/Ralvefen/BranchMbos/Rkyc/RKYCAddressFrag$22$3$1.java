package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;
import android.view.View;

class RKYCAddressFrag$22$3$1 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$22$3 outer;

    public RKYCAddressFrag$22$3$1(RKYCAddressFrag$22$3 RKYCAddressFrag$22$3) {
        outer = RKYCAddressFrag$22$3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.outer.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
