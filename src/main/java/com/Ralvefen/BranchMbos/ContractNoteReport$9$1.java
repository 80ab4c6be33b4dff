package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * Dismiss action of "No Record Found". It unblocks the screen and hides the content and footer.
 */
class ContractNoteReport$9$1 implements DialogInterface.OnClickListener {
    public final ContractNoteReport$9 this$1;

    public ContractNoteReport$9$1(ContractNoteReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.getWindow().clearFlags(16);
        // Visibility 8 is View.GONE, so both layouts are hidden.
        this.this$1.this$0.contentLayout.setVisibility(8);
        this.this$1.this$0.footerLayout.setVisibility(8);
    }
}
