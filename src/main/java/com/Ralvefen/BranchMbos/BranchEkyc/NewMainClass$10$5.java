package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Fallback when reply handling throws: it only hides the spinner and shows no message.
 */
class NewMainClass$10$5 implements Runnable {
    public final NewMainClass$10 this$1;

    public NewMainClass$10$5(NewMainClass$10 newMainClass$10) {
        this.this$1 = newMainClass$10;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.progressDialog.dismiss();
    }
}
