package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Worker-thread city lookup; the reply is expected as "prefix~payload".
 */
class EKYCNomineeTab2$5$1 implements Runnable {
    public final EKYCNomineeTab2$5 listener;
    public final String country;
    public final String state;

    public EKYCNomineeTab2$5$1(EKYCNomineeTab2$5 listener, String country, String state) {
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
        // The payload is the text after the first "~"; a reply with none gives an empty list.
        String[] parts = mValue.split("\\~");
        this.listener.tab.jsonParsingCity(parts.length > 1 ? parts[1] : "");
    }
}
