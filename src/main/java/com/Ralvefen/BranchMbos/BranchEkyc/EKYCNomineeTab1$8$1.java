/*
 * Worker-thread task that fetches cities for countryText and stateText through ServiceCallCity and
 * passes field 1 of the "~"-split reply to jsonParsingGuardianCity.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab1$8$1 implements Runnable {
    public final EKYCNomineeTab1$8 listener;
    public final String countryText;
    public final String stateText;

    public EKYCNomineeTab1$8$1(final EKYCNomineeTab1$8 listener, final String countryText, final String stateText) {
        this.listener = listener;
        this.countryText = countryText;
        this.stateText = stateText;
    }

    @Override
    public void run() {
        final String serviceCallCity = this.listener.fragment.serviceCaller.ServiceCallCity(this.countryText, this.stateText);
        // An empty reply skips parsing; a reply without "~", such as "abc", gives one part, so an
        // empty string is parsed.
        if (!serviceCallCity.isEmpty()) {
            String[] parts = serviceCallCity.split("\\~");
            this.listener.fragment.jsonParsingGuardianCity(parts.length > 1 ? parts[1] : "");
        }
    }
}
