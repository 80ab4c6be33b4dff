/*
 * Background task that fetches cities for a country and state pair taken from the correspondence
 * fields and passes the second tilde-separated segment of the reply to jsonParsingPermananetCity.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycProfileCreationFragment$19$1 implements Runnable {
    public final EKycProfileCreationFragment$19 listener;
    public final String country;
    public final String state;

    public EKycProfileCreationFragment$19$1(EKycProfileCreationFragment$19 listener, String country, String state) {
        this.listener = listener;
        this.country = country;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$19 listener = this.listener;
        String returnValue = listener.fragment.lookups.ServiceCallCity(this.country, this.state);
        if (!returnValue.isEmpty()) {
            // An empty reply skips parsing, and a reply without a second segment passes an empty
            // string.
            String[] parts = returnValue.split("\\~");
            listener.fragment.jsonParsingPermananetCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
