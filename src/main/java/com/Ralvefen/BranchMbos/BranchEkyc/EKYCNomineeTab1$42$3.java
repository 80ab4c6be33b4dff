package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * After the documents are saved: resets the document state, saves the nominee form and reloads
 * the list.
 */
class EKYCNomineeTab1$42$3 implements Runnable {
    public final EKYCNomineeTab1$42 this$1;

    public EKYCNomineeTab1$42$3(final EKYCNomineeTab1$42 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.pendingOperation = "";
        this.this$1.this$0.docItems.clear();
        this.this$1.this$0.clearDocArrays();
        this.this$1.this$0.saveValidation();
        this.this$1.this$0.methodGetKycData();
    }
}
