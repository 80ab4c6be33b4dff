/*
 * When the IFSC field loses focus, this starts a new thread that runs IfscLookupRunnable, so the
 * lookup call stays off the main thread. Gaining focus does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class IfscFocusListener implements View.OnFocusChangeListener {
    final EKycBankFragment fragment;

    IfscFocusListener(EKycBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            Thread thread = new Thread(new IfscLookupRunnable(this));
            thread.start();
        }
    }
}
