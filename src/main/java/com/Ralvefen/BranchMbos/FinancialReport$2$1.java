package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * "NO" button of the PDF question: the dialog just closes and nothing is fetched.
 */
class FinancialReport$2$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
