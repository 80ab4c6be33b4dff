package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Fetches cities on a worker thread. Only field 1 of the "~"-split reply is parsed; a
 * reply with no field 1 gives an empty list.
 */
class EKYCNomineeTab1$5$1 implements Runnable {
    public final EKYCNomineeTab1$5 listener;
    public final String countryValue;
    public final String stateValue;

    public EKYCNomineeTab1$5$1(final EKYCNomineeTab1$5 listener, final String countryValue, final String stateValue) {
        this.listener = listener;
        this.countryValue = countryValue;
        this.stateValue = stateValue;
    }

    @Override
    public void run() {
        final String serviceCallCity = this.listener.fragment.serviceCaller.ServiceCallCity(this.countryValue, this.stateValue);
        if (!serviceCallCity.isEmpty()) {
            final String[] parts = serviceCallCity.split("\\~");
            this.listener.fragment.jsonParsingCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
