package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

/**
 * Hides the progress bar on the main thread after fileHandler threw.
 */
class RKYCAddressFrag$15$4 implements Runnable {
    public final RKYCAddressFrag$15 outer;

    public RKYCAddressFrag$15$4(RKYCAddressFrag$15 RKYCAddressFrag$15) {
        outer = RKYCAddressFrag$15;
    }

    @Override
    public void run() {
        outer.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
