package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Resets all selection and document state after a request, then reloads the KYC data with
 * nextAction set to "savedata".
 */
class EKycUploadDocFragment$39$3 implements Runnable {
    public final EKycUploadDocFragment$39 this$1;
    public EKycUploadDocFragment$39$3(EKycUploadDocFragment$39 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            this.this$1.fragment.serviceOperation = "";
            this.this$1.fragment.selectedUris.clear();
            this.this$1.fragment.docTypes.clear();
            this.this$1.fragment.clearDocArrays();
            this.this$1.fragment.docsAdapter.notifyDataSetChanged();
            // nextAction is set before methodGetKycData is called so that the call sees the new
            // value.
            this.this$1.fragment.nextAction = "savedata";
            this.this$1.fragment.methodGetKycData();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
