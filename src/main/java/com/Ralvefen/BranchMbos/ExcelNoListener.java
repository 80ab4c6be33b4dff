/*
 * Empty dialog listener, so the button it backs just closes the dialog.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class ExcelNoListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
