package com.Ralvefen.BranchMbos;

/**
 * Alert for a reply that matches no known prefix; the whole trimmed reply is shown.
 */
class ClientMasterMain$4$4 implements Runnable {
    public final ClientMasterMain$4 this$1;

    public ClientMasterMain$4$4(ClientMasterMain$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.showAlert(ClientMasterMain.getResponse(this.this$1.this$0).trim());
    }
}
