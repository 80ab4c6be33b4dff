/*
 * Lookup for the country value, run on its own thread: it calls ekycLookups.ServiceCallState and,
 * for a non-empty reply, passes the payload to jsonParsingState on that same thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab2$4$1 implements Runnable {
    public final EKYCNomineeTab2$4 listener;
    public final String value;

    public EKYCNomineeTab2$4$1(EKYCNomineeTab2$4 listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        String responseObject = listener.tab.ekycLookups.ServiceCallState(value);
        if (!responseObject.isEmpty()) {
            // For "00~data" the array is ["00","data"] and "data" is passed on; any text after a
            // second "~" is dropped.
            String[] objFinalArray = responseObject.split("\\~");
            // The payload follows the "~"; a reply without one gives an empty list.
            listener.tab.jsonParsingState(objFinalArray.length > 1 ? objFinalArray[1] : "");
        }
    }
}
