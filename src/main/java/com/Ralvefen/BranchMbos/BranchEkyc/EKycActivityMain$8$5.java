/*
 * Posted when handling a reply throws; it only closes the progress dialog and shows no message.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycActivityMain$8$5 implements Runnable {
    public final EKycActivityMain$8 owner;

    public EKycActivityMain$8$5(EKycActivityMain$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
    }
}
