package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class RKYCAddressFrag$22$4 implements Runnable {
    public final RKYCAddressFrag$22 outer;

    public RKYCAddressFrag$22$4(RKYCAddressFrag$22 RKYCAddressFrag$22) {
        outer = RKYCAddressFrag$22;
    }

    @Override
    public void run() {
        outer.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
