/*
 * Empty listener for the PDF dialog's NO button, so clicking just closes it.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class PdfNoListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
