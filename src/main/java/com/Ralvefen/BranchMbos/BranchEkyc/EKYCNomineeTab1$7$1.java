/*
 * Worker-thread task that fetches guardian states for value and passes field 1 of the "~"-split
 * reply to jsonParsingGuardianState; an empty reply skips parsing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab1$7$1 implements Runnable {
    public final EKYCNomineeTab1$7 listener;
    public final String value;

    public EKYCNomineeTab1$7$1(final EKYCNomineeTab1$7 listener, final String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        final String serviceCallState = this.listener.fragment.serviceCaller.ServiceCallState(this.value);
        if (!serviceCallState.isEmpty()) {
            String[] parts = serviceCallState.split("\\~");
            // A reply without "~" yields one part, so an empty string is parsed.
            this.listener.fragment.jsonParsingGuardianState(parts.length > 1 ? parts[1] : "");
        }
    }
}
