package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Shown when the server returns an empty response or the call fails.
 */
class EKycActivityMain$8$4 implements Runnable {
    public final EKycActivityMain$8 owner;

    public EKycActivityMain$8$4(EKycActivityMain$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The alert is shown before the progress dialog is dismissed.
        owner.activity.alertMsg("Could not connnect to server." + " " + "Please try again Later");
        owner.activity.progressDialog.dismiss();
    }
}
