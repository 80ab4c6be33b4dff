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
            // Needs a "~" in the reply; without one, index 1 does not exist and the thread fails.
            parent.tab.jsonParsingState(objFinalArray[1]);
        }
    }
}
