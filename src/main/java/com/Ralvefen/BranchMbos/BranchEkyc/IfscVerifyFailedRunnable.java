/*
 * Runs on the main looper when the IFSC lookup reply is empty, hiding the progress bar and showing
 * a toast that asks the user to retry or enter a valid IFSC code.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.Toast;

class IfscVerifyFailedRunnable implements Runnable {
    private final IfscLookupRunnable lookup;

    IfscVerifyFailedRunnable(IfscLookupRunnable lookup) {
        this.lookup = lookup;
    }

    @Override
    public void run() {
        lookup.focusListener.fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(lookup.focusListener.fragment.getContext(),"Could not verify IFSC code, please try again or enter valid IFSC code", Toast.LENGTH_SHORT).show();
    }
}
