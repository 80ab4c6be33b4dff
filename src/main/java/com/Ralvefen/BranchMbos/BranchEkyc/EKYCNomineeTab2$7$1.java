package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Worker-thread state lookup for the guardian country; the reply is expected as "prefix~payload".
 */
class EKYCNomineeTab2$7$1 implements Runnable {
    public final EKYCNomineeTab2$7 this$1;
    public final String val$state;

    public EKYCNomineeTab2$7$1(EKYCNomineeTab2$7 this$1, String state) {
        this.this$1 = this$1;
        this.val$state = state;
    }

    @Override
    public void run() {
        String mValue = this.this$1.this$0.ekycLookups.ServiceCallState(this.val$state);
        if (mValue.isEmpty()) {
            return;
        }
        // A reply with nothing after the "~" gives an empty list.
        String[] parts = mValue.split("\\~");
        this.this$1.this$0.jsonParsingGuardianState(parts.length > 1 ? parts[1] : "");
    }
}
