package com.Ralvefen.BranchMbos;

import android.widget.Toast;

/**
 * Toast shown when the background parse task throws.
 */
class CDSLFinStatUI$6$1 implements Runnable {
    public final CDSLFinStatUI$6 outer;

    public CDSLFinStatUI$6$1(CDSLFinStatUI$6 o) {
        this.outer = o;
    }

    @Override
    public void run() {
        Toast.makeText(outer.ui, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
    }
}
