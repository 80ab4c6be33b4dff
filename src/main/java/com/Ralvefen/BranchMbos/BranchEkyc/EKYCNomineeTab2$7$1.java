/*
 * Worker-thread task that calls ekycLookups.ServiceCallState with the value held in state and
 * passes the reply's second "~" field to jsonParsingGuardianState.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab2$7$1 implements Runnable {
    public final EKYCNomineeTab2$7 listener;
    public final String state;

    public EKYCNomineeTab2$7$1(EKYCNomineeTab2$7 listener, String state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        String mValue = this.listener.tab.ekycLookups.ServiceCallState(this.state);
        if (mValue.isEmpty()) {
            return;
        }
        // A reply with nothing after the "~" gives an empty list.
        String[] parts = mValue.split("\\~");
        this.listener.tab.jsonParsingGuardianState(parts.length > 1 ? parts[1] : "");
    }
}
