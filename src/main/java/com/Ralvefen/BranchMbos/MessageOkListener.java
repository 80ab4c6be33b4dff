/*
 * OK-button listener for the dialog that MessageRunnable shows; clicking calls resetUi on the
 * ServiceCallRunnable that owns that MessageRunnable.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class MessageOkListener implements DialogInterface.OnClickListener {
    public final MessageRunnable parent;

    public MessageOkListener(MessageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.resetUi();
    }
}
