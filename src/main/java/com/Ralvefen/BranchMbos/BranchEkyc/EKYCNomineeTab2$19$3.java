/*
 * Previous-arrow handler for the image preview and the mirror of the next handler: it steps the
 * shared selectedPosition back by one and shows that Uri, or shows a toast when the first entry is
 * already displayed.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab2$19$3 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 task;
    public final ImageSwitcher switcher;

    public EKYCNomineeTab2$19$3(EKYCNomineeTab2$19 task, ImageSwitcher switcher) {
        this.task = task;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        // Position 0 is the lower bound, so the index read below is never negative.
        if (task.tab.selectedPosition > 0) {
            task.tab.selectedPosition = (task.tab.selectedPosition - 1);
            Uri imageUri = (Uri) task.tab.pendingDocuments.get(task.tab.selectedPosition);
            switcher.setImageURI(imageUri);
        } else {
            Toast.makeText(task.tab.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
        }
    }
}
