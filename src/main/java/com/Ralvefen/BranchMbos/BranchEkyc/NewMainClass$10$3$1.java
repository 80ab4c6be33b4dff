/*
 * Listener for the OK button of the NewMainClass$10$3 alert. It does nothing, so pressing OK only
 * dismisses the dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

    class NewMainClass$10$3$1 implements DialogInterface.OnClickListener {
        public NewMainClass$10$3$1() {
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }
