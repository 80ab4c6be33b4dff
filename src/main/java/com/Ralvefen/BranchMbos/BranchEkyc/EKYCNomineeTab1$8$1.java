package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Fetches guardian cities; field 1 of the "~"-split reply goes to jsonParsingGuardianCity.
 */
class EKYCNomineeTab1$8$1 implements Runnable {
    public final EKYCNomineeTab1$8 listener;
    public final String cityText;
    public final String countryText;

    public EKYCNomineeTab1$8$1(final EKYCNomineeTab1$8 listener, final String cityText, final String countryText) {
        this.listener = listener;
        this.cityText = cityText;
        this.countryText = countryText;
    }

    @Override
    public void run() {
        final String serviceCallCity = this.listener.fragment.serviceCaller.ServiceCallCity(this.cityText, this.countryText);
        if (!serviceCallCity.isEmpty()) {
            String[] parts = serviceCallCity.split("\\~");
            this.listener.fragment.jsonParsingGuardianCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
