package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Worker runnable for the correspondence country. It fetches states and passes the part after the
 * first "~" to the correspondence state parser.
 */
class EKycProfileCreationFragment$18$1 implements Runnable {
    public final EKycProfileCreationFragment$18 this$1;
    public final String val$country;

    public EKycProfileCreationFragment$18$1(EKycProfileCreationFragment$18 listener, String country) {
        this.this$1 = listener;
        this.val$country = country;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$18 listener = this.this$1;
        String returnValue = listener.this$0.lookups.ServiceCallState(this.val$country);
        if (!returnValue.isEmpty()) {
            String[] parts = returnValue.split("\\~");
            listener.this$0.jsonParsingPermanantState(parts.length > 1 ? parts[1] : "");
        }
    }
}
