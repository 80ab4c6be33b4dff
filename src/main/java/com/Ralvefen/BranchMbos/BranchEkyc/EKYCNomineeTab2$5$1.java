package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Worker-thread city lookup; the reply is expected as "prefix~payload".
 */
class EKYCNomineeTab2$5$1 implements Runnable {
    public final EKYCNomineeTab2$5 this$1;
    public final String val$country;
    public final String val$state;

    public EKYCNomineeTab2$5$1(EKYCNomineeTab2$5 this$1, String country, String state) {
        this.this$1 = this$1;
        this.val$country = country;
        this.val$state = state;
    }

    @Override
    public void run() {
        String mValue = this.this$1.this$0.ekycLookups.ServiceCallCity(this.val$country, this.val$state);
        if (mValue.isEmpty()) {
            return;
        }
        // The payload is the text after the first "~"; a reply with none gives an empty list.
        String[] parts = mValue.split("\\~");
        this.this$1.this$0.jsonParsingCity(parts.length > 1 ? parts[1] : "");
    }
}
