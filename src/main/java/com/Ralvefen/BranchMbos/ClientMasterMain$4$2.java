package com.Ralvefen.BranchMbos;

/**
 * Success reply for a newly chosen client: its sections are cached and the section buttons are
 * shown under the client's name.
 */
class ClientMasterMain$4$2 implements Runnable {
    public final ClientMasterMain$4 this$1;
    public final String[] val$tabs;

    public ClientMasterMain$4$2(ClientMasterMain$4 this$1, String[] tabs) {
        this.this$1 = this$1;
        this.val$tabs = tabs;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.showSections(ClientMasterMain.storeSections(this.val$tabs));
        } catch (Exception e) {
            this.this$1.this$0.showAlert("Something went wrong.Please try Again Later");
        }
    }
}
