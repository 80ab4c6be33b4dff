/*
 * Hides the fragment's progress bar; RKYCAddressFrag$15 posts it 100 ms after its reply handling
 * throws, alongside a timeout toast.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class RKYCAddressFrag$15$4 implements Runnable {
    public final RKYCAddressFrag$15 call;

    public RKYCAddressFrag$15$4(RKYCAddressFrag$15 call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
