/*
 * Background part of the country lookup. It calls the state service for the country id and passes
 * the second '~'-separated field of the reply to the tab's jsonParsingState.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class LookupServiceTask implements Runnable {
    private final FocusLookupListener outer;

    private final String countryId;

    public LookupServiceTask(FocusLookupListener outer, String countryId) {
        this.outer = outer;
        this.countryId = countryId;
    }

    public void run() {
        String result = this.outer.tab.serviceCaller.ServiceCallState(this.countryId);
        if (!result.isEmpty()) {
            // For example, "99~payload" splits into ["99", "payload"] and "payload" is passed on.
            // A reply with no '~' passes "".
            String[] values = result.split("\\~");
            this.outer.tab.jsonParsingState(values.length > 1 ? values[1] : "");
        }
    }
}
