package com.Ralvefen.BranchMbos;

/**
 * Restores the loading state after an exception while routing a reply.
 */
class ClientMasterMain$4$6 implements Runnable {
    public final ClientMasterMain$4 this$1;

    public ClientMasterMain$4$6(ClientMasterMain$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.getWindow().clearFlags(16);
    }
}
