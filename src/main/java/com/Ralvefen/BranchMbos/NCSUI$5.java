package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class NCSUI$5 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
