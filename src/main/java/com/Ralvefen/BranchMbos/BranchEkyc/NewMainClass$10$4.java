/*
 * Main-thread task posted for an empty web service reply. It tells the user the server could not
 * be reached and then dismisses the progress dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NewMainClass$10$4 implements Runnable {
    public final NewMainClass$10 call;

    public NewMainClass$10$4(NewMainClass$10 call) {
        this.call = call;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.call.mainActivity.alertMsg("Could not connnect to server. Please try again Later");
        this.call.mainActivity.progressDialog.dismiss();
    }
}
