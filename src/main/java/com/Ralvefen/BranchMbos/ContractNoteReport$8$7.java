package com.Ralvefen.BranchMbos;

/**
 * Runs after fileHandler throws, so a parse failure never leaves the window untouchable.
 */
class ContractNoteReport$8$7 implements Runnable {
    public final ContractNoteReport$8 this$1;

    public ContractNoteReport$8$7(ContractNoteReport$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.getWindow().clearFlags(16);
    }
}
