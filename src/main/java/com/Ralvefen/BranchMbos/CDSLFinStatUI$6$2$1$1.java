package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.View;

/**
 * OK button of the "No Record Found" alert. It only hides the loader, and the user stays on the
 * screen.
 */
class CDSLFinStatUI$6$2$1$1 implements DialogInterface.OnClickListener {
    public final CDSLFinStatUI$6$2$1 outer;

    public CDSLFinStatUI$6$2$1$1(CDSLFinStatUI$6$2$1 o) {
        this.outer = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.outer.outer.ui.loader.setVisibility(View.INVISIBLE);
    }
}
