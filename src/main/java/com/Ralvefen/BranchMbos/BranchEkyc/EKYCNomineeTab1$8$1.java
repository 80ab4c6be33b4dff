package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Fetches guardian cities; field 1 of the "~"-split reply goes to jsonParsingGuardianCity.
 */
class EKYCNomineeTab1$8$1 implements Runnable {
    public final EKYCNomineeTab1$8 this$1;
    public final String val$cityText;
    public final String val$countryText;

    public EKYCNomineeTab1$8$1(final EKYCNomineeTab1$8 this$1, final String val$cityText, final String val$countryText) {
        this.this$1 = this$1;
        this.val$cityText = val$cityText;
        this.val$countryText = val$countryText;
    }

    @Override
    public void run() {
        final String serviceCallCity = this.this$1.this$0.serviceCaller.ServiceCallCity(this.val$cityText, this.val$countryText);
        if (!serviceCallCity.isEmpty()) {
            String[] parts = serviceCallCity.split("\\~");
            this.this$1.this$0.jsonParsingGuardianCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
