package com.Ralvefen.BranchMbos;

/**
 * Runs on the main thread one second after a "99~" reply, to stop the loader and re-enable touch.
 */
class ContractNoteReport$8$1 implements Runnable {
    public final ContractNoteReport$8 this$1;

    public ContractNoteReport$8$1(ContractNoteReport$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.getWindow().clearFlags(16);
    }
}
