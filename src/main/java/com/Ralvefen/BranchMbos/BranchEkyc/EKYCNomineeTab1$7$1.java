package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Fetches guardian states for the given value on a worker thread and parses field 1 of the
 * "~"-split reply.
 */
class EKYCNomineeTab1$7$1 implements Runnable {
    public final EKYCNomineeTab1$7 this$1;
    public final String val$value;

    public EKYCNomineeTab1$7$1(final EKYCNomineeTab1$7 this$1, final String val$value) {
        this.this$1 = this$1;
        this.val$value = val$value;
    }

    @Override
    public void run() {
        final String serviceCallState = this.this$1.this$0.serviceCaller.ServiceCallState(this.val$value);
        if (!serviceCallState.isEmpty()) {
            String[] parts = serviceCallState.split("\\~");
            this.this$1.this$0.jsonParsingGuardianState(parts.length > 1 ? parts[1] : "");
        }
    }
}
