/*
 * Upload button of the PDF preview. It follows the same steps as the image upload listener: it
 * starts the save only when docDataList is non-empty, and resets the index to 0 first.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class UploadPdfListener implements View.OnClickListener {
    private final DocumentPreviewTask outer;

    public UploadPdfListener(DocumentPreviewTask outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        if (this.outer.tab.docDataList.size() > 0) {
            this.outer.tab.imageSavePending = true;
            this.outer.tab.currentUploadIndex = 0;
            // Chooses between deleting the form's existing documents first and uploading directly.
            if (this.outer.tab.deleteDocsFlag) {
                this.outer.tab.DeleteDocs(this.outer.tab.ekycFormCode);
            } else {
                this.outer.tab.uploadDocuments();
            }
        }
    }
}
