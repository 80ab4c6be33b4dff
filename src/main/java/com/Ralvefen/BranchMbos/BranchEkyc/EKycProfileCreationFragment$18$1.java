/*
 * Background task that fetches states for the country captured from the correspondence country
 * field and passes the second tilde-separated segment of the lookup reply to
 * jsonParsingPermanantState.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycProfileCreationFragment$18$1 implements Runnable {
    public final EKycProfileCreationFragment$18 listener;
    public final String country;

    public EKycProfileCreationFragment$18$1(EKycProfileCreationFragment$18 listener, String country) {
        this.listener = listener;
        this.country = country;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$18 listener = this.listener;
        String returnValue = listener.fragment.lookups.ServiceCallState(this.country);
        // An empty reply means no parse call, and a reply without a second segment parses as an
        // empty string.
        if (!returnValue.isEmpty()) {
            String[] parts = returnValue.split("\\~");
            listener.fragment.jsonParsingPermanantState(parts.length > 1 ? parts[1] : "");
        }
    }
}
