/*
 * Runnable that resets the fragment's pending upload state: it clears the operation name, selected
 * URIs, type tags and document arrays, refreshes the list, then reloads KYC data.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycUploadDocFragment$39$3 implements Runnable {
    public final EKycUploadDocFragment$39 call;
    public EKycUploadDocFragment$39$3(EKycUploadDocFragment$39 call) {
        this.call = call;
    }

    @Override
    public void run() {
        try {
            this.call.fragment.serviceOperation = "";
            this.call.fragment.selectedUris.clear();
            this.call.fragment.docTypes.clear();
            this.call.fragment.clearDocArrays();
            this.call.fragment.docsAdapter.notifyDataSetChanged();
            // nextAction is set before methodGetKycData is called, so that call already sees
            // "savedata".
            this.call.fragment.nextAction = "savedata";
            this.call.fragment.methodGetKycData();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
