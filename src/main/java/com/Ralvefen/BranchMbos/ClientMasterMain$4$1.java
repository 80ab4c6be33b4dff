package com.Ralvefen.BranchMbos;

import android.widget.Toast;

/**
 * Success reply for the client already shown: the cached sections are replaced by the new reply
 * and the screen stays as it is.
 */
class ClientMasterMain$4$1 implements Runnable {
    public final ClientMasterMain$4 this$1;
    public final String[] val$tabs;

    public ClientMasterMain$4$1(ClientMasterMain$4 this$1, String[] tabs) {
        this.this$1 = this$1;
        this.val$tabs = tabs;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.showSections(ClientMasterMain.storeSections(this.val$tabs));
            Toast.makeText(this.this$1.this$0, "Data Refreshed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A reply with fewer sections than expected leaves the earlier cache in place.
            this.this$1.this$0.showAlert("Something went wrong.Please try Again Later");
        }
    }
}
