package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Worker runnable for the correspondence city lookup. A non-empty reply is split on "~" and
 * element 1 goes to the city parser.
 */
class EKycProfileCreationFragment$19$1 implements Runnable {
    public final EKycProfileCreationFragment$19 this$1;
    public final String val$country;
    public final String val$state;

    public EKycProfileCreationFragment$19$1(EKycProfileCreationFragment$19 listener, String country, String state) {
        this.this$1 = listener;
        this.val$country = country;
        this.val$state = state;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$19 listener = this.this$1;
        String returnValue = listener.this$0.lookups.ServiceCallCity(this.val$country, this.val$state);
        if (!returnValue.isEmpty()) {
            String[] parts = returnValue.split("\\~");
            listener.this$0.jsonParsingPermananetCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
