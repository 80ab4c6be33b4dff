package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;
import android.view.View;

class RKYCAddressFrag$22$2$1 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$22$2 outer;

    public RKYCAddressFrag$22$2$1(RKYCAddressFrag$22$2 RKYCAddressFrag$22$2) {
        outer = RKYCAddressFrag$22$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.outer.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
