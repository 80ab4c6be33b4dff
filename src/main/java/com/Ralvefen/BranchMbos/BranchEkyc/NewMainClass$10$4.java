package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Runs when the reply is empty and reports that the server could not be reached.
 */
class NewMainClass$10$4 implements Runnable {
    public final NewMainClass$10 this$1;

    public NewMainClass$10$4(NewMainClass$10 newMainClass$10) {
        this.this$1 = newMainClass$10;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.alertMsg("Could not connnect to server. Please try again Later");
        this.this$1.this$0.progressDialog.dismiss();
    }
}
