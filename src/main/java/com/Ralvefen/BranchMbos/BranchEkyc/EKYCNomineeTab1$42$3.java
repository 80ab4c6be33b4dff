/*
 * The order matters: clearDocArrays empties documentNames before saveValidation, so if
 * saveValidation reaches saveChecked, that method finds no names and takes its saveNominee branch;
 * the list reload comes last.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * After the documents are saved: resets the document state, saves the nominee form and reloads
 * the list.
 */
class EKYCNomineeTab1$42$3 implements Runnable {
    public final EKYCNomineeTab1$42 call;

    public EKYCNomineeTab1$42$3(final EKYCNomineeTab1$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        this.call.fragment.pendingOperation = "";
        this.call.fragment.docItems.clear();
        this.call.fragment.clearDocArrays();
        this.call.fragment.saveValidation();
        this.call.fragment.methodGetKycData();
    }
}
