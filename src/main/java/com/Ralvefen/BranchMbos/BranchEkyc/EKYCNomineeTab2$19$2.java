package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

/**
 * "Next" button for the image preview: moves selectedPosition forward one step and shows that
 * document.
 */
class EKYCNomineeTab2$19$2 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 parent;
    public final ImageSwitcher switcher;

    public EKYCNomineeTab2$19$2(EKYCNomineeTab2$19 active_booster, ImageSwitcher switcher) {
        parent = active_booster;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        // The upper bound is size minus one, so with 3 documents the position stops at 2; an empty
        // list gives minus one, and the toast branch runs instead.
        if (parent.tab.selectedPosition < (parent.tab.pendingDocuments.size() - 1)) {
            parent.tab.selectedPosition = (parent.tab.selectedPosition + 1);
            Uri imageUri = (Uri) parent.tab.pendingDocuments.get(parent.tab.selectedPosition);
            switcher.setImageURI(imageUri);
        } else {
            Toast.makeText(parent.tab.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
        }
    }
}
