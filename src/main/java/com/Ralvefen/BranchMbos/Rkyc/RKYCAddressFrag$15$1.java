/*
 * Main-thread runnable that hides the fragment's progress bar; RKYCAddressFrag$15 posts it 100 ms
 * after its web service call throws.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class RKYCAddressFrag$15$1 implements Runnable {
    public final RKYCAddressFrag$15 call;

    public RKYCAddressFrag$15$1(RKYCAddressFrag$15 call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
