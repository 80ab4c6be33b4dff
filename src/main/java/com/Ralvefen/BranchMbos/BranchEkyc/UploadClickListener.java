/*
 * Upload button of the image preview. It starts the save of the selected documents, either by
 * deleting the old ones first or by uploading directly.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    private final DocumentPreviewTask outer;

    public UploadClickListener(DocumentPreviewTask outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        // An empty docDataList makes the button do nothing.
        if (this.outer.tab.docDataList.size() > 0) {
            this.outer.tab.imageSavePending = true;
            // Resets the index to 0 so the upload starts from the first item.
            this.outer.tab.currentUploadIndex = 0;
            // With deleteDocsFlag set, existing documents for the form code are deleted first;
            // otherwise the upload begins at once.
            if (this.outer.tab.deleteDocsFlag) {
                this.outer.tab.DeleteDocs(this.outer.tab.ekycFormCode);
            } else {
                this.outer.tab.uploadDocuments();
            }
        }
    }
}
