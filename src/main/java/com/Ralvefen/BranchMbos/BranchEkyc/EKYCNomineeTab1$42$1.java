package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Hides the progress bar and clears window flag 16 (FLAG_NOT_TOUCHABLE) after the call itself
 * failed.
 */
class EKYCNomineeTab1$42$1 implements Runnable {
    public final EKYCNomineeTab1$42 this$1;

    public EKYCNomineeTab1$42$1(final EKYCNomineeTab1$42 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(4);
            this.this$1.this$0.getActivity().getWindow().clearFlags(16);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
