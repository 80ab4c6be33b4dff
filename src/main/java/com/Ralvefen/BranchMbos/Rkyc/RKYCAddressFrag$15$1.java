package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

/**
 * Posted to the main looper so the progress bar is hidden on the UI thread.
 */
class RKYCAddressFrag$15$1 implements Runnable {
    public final RKYCAddressFrag$15 outer;

    public RKYCAddressFrag$15$1(RKYCAddressFrag$15 RKYCAddressfrag$15) {
        outer = RKYCAddressfrag$15;
    }

    @Override
    public void run() {
        outer.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
