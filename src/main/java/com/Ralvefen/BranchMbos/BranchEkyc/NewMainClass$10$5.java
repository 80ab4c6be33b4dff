/*
 * Main-thread task posted when handling a reply throws. It only dismisses the activity's progress
 * dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NewMainClass$10$5 implements Runnable {
    public final NewMainClass$10 call;

    public NewMainClass$10$5(NewMainClass$10 call) {
        this.call = call;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.call.mainActivity.progressDialog.dismiss();
    }
}
