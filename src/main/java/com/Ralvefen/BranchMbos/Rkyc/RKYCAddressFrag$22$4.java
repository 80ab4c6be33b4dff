/*
 * Hides the fragment's progress bar; RKYCAddressFrag$22 posts it 100 ms after its reply handling
 * throws, alongside a timeout toast.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class RKYCAddressFrag$22$4 implements Runnable {
    public final RKYCAddressFrag$22 call;

    public RKYCAddressFrag$22$4(RKYCAddressFrag$22 call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.frag.progressBar.setVisibility(View.INVISIBLE);
    }
}
