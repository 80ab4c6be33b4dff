package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Fetches cities on a worker thread. Only field 1 of the "~"-split reply is parsed; a
 * reply with no field 1 gives an empty list.
 */
class EKYCNomineeTab1$5$1 implements Runnable {
    public final EKYCNomineeTab1$5 this$1;
    public final String val$countryValue;
    public final String val$stateValue;

    public EKYCNomineeTab1$5$1(final EKYCNomineeTab1$5 this$1, final String val$countryValue, final String val$stateValue) {
        this.this$1 = this$1;
        this.val$countryValue = val$countryValue;
        this.val$stateValue = val$stateValue;
    }

    @Override
    public void run() {
        final String serviceCallCity = this.this$1.this$0.serviceCaller.ServiceCallCity(this.val$countryValue, this.val$stateValue);
        if (!serviceCallCity.isEmpty()) {
            final String[] parts = serviceCallCity.split("\\~");
            this.this$1.this$0.jsonParsingCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
