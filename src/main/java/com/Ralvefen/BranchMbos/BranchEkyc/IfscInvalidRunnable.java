/*
 * Runs on the main looper when an IFSC lookup reply is non-empty but does not start with 99~,
 * hiding the progress bar and asking for a valid IFSC code.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.Toast;

class IfscInvalidRunnable implements Runnable {
    private final IfscLookupRunnable lookup;

    IfscInvalidRunnable(IfscLookupRunnable lookup) {
        this.lookup = lookup;
    }

    @Override
    public void run() {
        lookup.focusListener.fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(lookup.focusListener.fragment.getContext(),"Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
    }
}
