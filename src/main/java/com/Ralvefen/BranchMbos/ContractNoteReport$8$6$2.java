package com.Ralvefen.BranchMbos;

/**
 * Used when the connection dialog itself fails. It still releases the loader and touch blocking.
 */
class ContractNoteReport$8$6$2 implements Runnable {
    public final ContractNoteReport$8$6 this$2;

    public ContractNoteReport$8$6$2(ContractNoteReport$8$6 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.loader.stop();
        this.this$2.this$1.this$0.getWindow().clearFlags(16);
    }
}
