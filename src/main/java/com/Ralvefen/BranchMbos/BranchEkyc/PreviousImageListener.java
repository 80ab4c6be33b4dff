/*
 * Previous button of the image preview. It moves the tab's shared currentUploadIndex back one step
 * and shows that Uri. At the first item it shows a toast instead.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class PreviousImageListener implements View.OnClickListener {
    private final ImageSwitcher switcher;

    private final DocumentPreviewTask outer;

    public PreviousImageListener(DocumentPreviewTask outer, ImageSwitcher switcher) {
        this.outer = outer;
        this.switcher = switcher;
    }

    public void onClick(View view) {
        // The index moves back only when it is above 0. For example, index 1 moves to 0 and shows
        // the first Uri, while index 0 leaves the index as it is.
        if (this.outer.tab.currentUploadIndex > 0) {
            EKYCNomineeTab1 tab = this.outer.tab;
            tab.currentUploadIndex = tab.currentUploadIndex - 1;
            this.switcher.setImageURI((Uri) this.outer.tab.docItems.get(this.outer.tab.currentUploadIndex));
            return;
        }
        Toast.makeText(this.outer.tab.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
    }
}
