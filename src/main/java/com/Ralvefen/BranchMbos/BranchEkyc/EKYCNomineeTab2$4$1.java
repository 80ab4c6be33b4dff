package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Worker task that fetches the states for a country and parses the second "~" field of the reply.
 */
class EKYCNomineeTab2$4$1 implements Runnable {
    public final EKYCNomineeTab2$4 parent;
    public final String value;

    public EKYCNomineeTab2$4$1(EKYCNomineeTab2$4 active_booster, String value) {
        parent = active_booster;
        this.value = value;
    }

    @Override
    public void run() {
        String responseObject = parent.tab.ekycLookups.ServiceCallState(value);
        if (!responseObject.isEmpty()) {
            String[] objFinalArray = responseObject.split("\\~");
            // The payload follows the "~"; a reply without one gives an empty list.
            parent.tab.jsonParsingState(objFinalArray.length > 1 ? objFinalArray[1] : "");
        }
    }
}
