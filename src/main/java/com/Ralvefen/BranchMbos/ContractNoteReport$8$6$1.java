package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * Dismiss action of the "server cannot be connected" dialog. It stops the loader and re-enables
 * touch.
 */
class ContractNoteReport$8$6$1 implements DialogInterface.OnClickListener {
    public final ContractNoteReport$8$6 this$2;

    public ContractNoteReport$8$6$1(ContractNoteReport$8$6 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$2.this$1.this$0.loader.stop();
        this.this$2.this$1.this$0.getWindow().clearFlags(16);
    }
}
