package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Runs the city lookup for the chosen permanent country and state on a worker thread. It parses
 * only the text after the first "~", and an empty reply is ignored.
 */
class EKycProfileCreationFragment$16$1 implements Runnable {
    public final EKycProfileCreationFragment$16 this$1;
    public final String val$country;
    public final String val$state;

    public EKycProfileCreationFragment$16$1(EKycProfileCreationFragment$16 listener, String country, String state) {
        this.this$1 = listener;
        this.val$country = country;
        this.val$state = state;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$16 listener = this.this$1;
        String returnValue = listener.this$0.lookups.ServiceCallCity(this.val$country, this.val$state);
        if (!returnValue.isEmpty()) {
            String[] parts = returnValue.split("\\~");
            listener.this$0.jsonParsingCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
