/*
 * Listener for the NO button of the PDF share prompt. Its empty body leaves sharePdf and the
 * loader unchanged.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class PdfShareNoListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }

    public PdfShareNoListener() {
    }
}
