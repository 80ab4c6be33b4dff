package com.Ralvefen.BranchMbos;

import android.widget.Toast;

/**
 * Shows the caught exception's message as a long toast on the main thread.
 */
class CDSLFinStatUI$6$4 implements Runnable {
    public final CDSLFinStatUI$6 outer;
    public final Exception error;

    public CDSLFinStatUI$6$4(CDSLFinStatUI$6 o, Exception error) {
        this.outer = o;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(outer.ui, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
