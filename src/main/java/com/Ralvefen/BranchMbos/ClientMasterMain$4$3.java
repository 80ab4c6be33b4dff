package com.Ralvefen.BranchMbos;

/**
 * Alert for a reply starting with "01~", showing the text after the prefix.
 */
class ClientMasterMain$4$3 implements Runnable {
    public final ClientMasterMain$4 this$1;

    public ClientMasterMain$4$3(ClientMasterMain$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.showAlert(ClientMasterMain.getResponse(this.this$1.this$0).trim().substring(3));
    }
}
