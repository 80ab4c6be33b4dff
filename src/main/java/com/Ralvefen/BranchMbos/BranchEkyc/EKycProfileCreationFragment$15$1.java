/*
 * Background task that fetches states for one country through the fragment's lookups object and
 * hands the second tilde-separated segment of the reply to jsonParsingState.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycProfileCreationFragment$15$1 implements Runnable {
    public final EKycProfileCreationFragment$15 listener;
    public final String country;

    public EKycProfileCreationFragment$15$1(EKycProfileCreationFragment$15 listener, String country) {
        this.listener = listener;
        this.country = country;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$15 listener = this.listener;
        String returnValue = listener.fragment.lookups.ServiceCallState(this.country);
        // An empty reply skips parsing entirely, and a reply with no second segment passes an
        // empty string instead.
        if (!returnValue.isEmpty()) {
            String[] parts = returnValue.split("\\~");
            listener.fragment.jsonParsingState(parts.length > 1 ? parts[1] : "");
        }
    }
}
