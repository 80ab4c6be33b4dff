/*
 * Empty dialog listener, so its button only closes the dialog.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class ShareNoOpListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
