/*
 * Cancel button of the image preview: it empties the document arrays and docItems, closes the
 * preview dialog and hides the progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class CancelImageListener implements View.OnClickListener {
    private final DocumentPreviewTask outer;

    public CancelImageListener(DocumentPreviewTask outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        this.outer.tab.clearDocArrays();
        this.outer.tab.docItems.clear();
        this.outer.tab.loadingDialog.dismiss();
        this.outer.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
