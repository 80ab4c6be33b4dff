package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Clears the selected PDF data; clearDocArrays also closes the dialog.
 */
class CancelPdfListener implements View.OnClickListener {
    private final DocumentPreviewTask outer;

    public CancelPdfListener(DocumentPreviewTask outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        this.outer.tab.clearDocArrays();
        this.outer.tab.docItems.clear();
    }
}
