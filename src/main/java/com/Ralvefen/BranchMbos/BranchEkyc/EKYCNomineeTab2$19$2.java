/*
 * Next-arrow handler for the image preview: it advances the tab's shared selectedPosition through
 * pendingDocuments and shows that Uri in the switcher, or shows a toast when the last entry is
 * already displayed.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab2$19$2 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 task;
    public final ImageSwitcher switcher;

    public EKYCNomineeTab2$19$2(EKYCNomineeTab2$19 task, ImageSwitcher switcher) {
        this.task = task;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        // The bound is size minus one, so with three documents positions 0 and 1 advance and
        // position 2 shows the toast; with an empty list the bound is -1 and nothing advances.
        if (task.tab.selectedPosition < (task.tab.pendingDocuments.size() - 1)) {
            task.tab.selectedPosition = (task.tab.selectedPosition + 1);
            Uri imageUri = (Uri) task.tab.pendingDocuments.get(task.tab.selectedPosition);
            switcher.setImageURI(imageUri);
        } else {
            Toast.makeText(task.tab.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
        }
    }
}
