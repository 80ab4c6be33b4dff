/*
 * Worker-thread task that fetches cities through ekycLookups.ServiceCallCity with the guardian
 * country and state and passes the reply's second "~" field to jsonParsingGuardianCity.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab2$8$1 implements Runnable {
    public final EKYCNomineeTab2$8 listener;
    public final String country;
    public final String state;

    public EKYCNomineeTab2$8$1(EKYCNomineeTab2$8 listener, String country, String state) {
        this.listener = listener;
        this.country = country;
        this.state = state;
    }

    @Override
    public void run() {
        String mValue = this.listener.tab.ekycLookups.ServiceCallCity(this.country, this.state);
        if (mValue.isEmpty()) {
            return;
        }
        // A reply with nothing after the "~" gives an empty list.
        String[] parts = mValue.split("\\~");
        this.listener.tab.jsonParsingGuardianCity(parts.length > 1 ? parts[1] : "");
    }
}
