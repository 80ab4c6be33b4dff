/*
 * Background task that fetches the city list for a country and state pair through the fragment's
 * lookups and passes the second tilde-separated segment of the reply to jsonParsingCity.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycProfileCreationFragment$16$1 implements Runnable {
    public final EKycProfileCreationFragment$16 listener;
    public final String country;
    public final String state;

    public EKycProfileCreationFragment$16$1(EKycProfileCreationFragment$16 listener, String country, String state) {
        this.listener = listener;
        this.country = country;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment$16 listener = this.listener;
        String returnValue = listener.fragment.lookups.ServiceCallCity(this.country, this.state);
        if (!returnValue.isEmpty()) {
            // The length check guards index 1, so a one-segment reply yields an empty string
            // rather than an exception; an empty reply parses nothing.
            String[] parts = returnValue.split("\\~");
            listener.fragment.jsonParsingCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
