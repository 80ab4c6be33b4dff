package com.Ralvefen.BranchMbos;

/**
 * Alert for timeouts, unreachable hosts, HTTP 500 and blank replies.
 */
class ClientMasterMain$4$5 implements Runnable {
    public final ClientMasterMain$4 this$1;

    public ClientMasterMain$4$5(ClientMasterMain$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.showAlert("Server cannot be connected\nPlease Try Later");
    }
}
