/*
 * Next button of the image preview. It moves the tab's shared currentUploadIndex forward one step
 * and shows that Uri in the switcher. At the end of the list it shows a toast instead.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class NextImageListener implements View.OnClickListener {
    private final ImageSwitcher switcher;

    private final DocumentPreviewTask outer;

    public NextImageListener(DocumentPreviewTask outer, ImageSwitcher switcher) {
        this.outer = outer;
        this.switcher = switcher;
    }

    public void onClick(View view) {
        // The index advances only while a later item exists. With three items, index 1 moves to 2;
        // at index 2 the toast is shown.
        if (this.outer.tab.currentUploadIndex < this.outer.tab.docItems.size() - 1) {
            EKYCNomineeTab1 tab = this.outer.tab;
            tab.currentUploadIndex = tab.currentUploadIndex + 1;
            this.switcher.setImageURI((Uri) this.outer.tab.docItems.get(this.outer.tab.currentUploadIndex));
            return;
        }
        Toast.makeText(this.outer.tab.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
    }
}
