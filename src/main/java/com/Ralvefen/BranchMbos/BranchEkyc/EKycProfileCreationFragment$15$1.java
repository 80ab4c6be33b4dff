package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Runs the state lookup for the permanent country off the main thread and hands the part after the
 * first "~" to the state parser; an empty reply skips parsing.
 */
class EKycProfileCreationFragment$15$1 implements Runnable {
    public final EKycProfileCreationFragment$15 this$1;
    public final String val$country;

    public EKycProfileCreationFragment$15$1(EKycProfileCreationFragment$15 listener, String country) {
        this.this$1 = listener;
        this.val$country = country;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$15 listener = this.this$1;
        String returnValue = listener.this$0.lookups.ServiceCallState(this.val$country);
        if (!returnValue.isEmpty()) {
            String[] parts = returnValue.split("\\~");
            listener.this$0.jsonParsingState(parts.length > 1 ? parts[1] : "");
        }
    }
}
