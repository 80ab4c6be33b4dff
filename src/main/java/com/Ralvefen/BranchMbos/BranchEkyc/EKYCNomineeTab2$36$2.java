/*
 * Handles the upload reply on the main thread. A reply whose trimmed text starts with "99~"
 * empties pendingDocuments and calls saveImageDataOf on the tab. Any other reply, empty or not,
 * only posts a runnable that does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

class EKYCNomineeTab2$36$2 implements Runnable {
    public final EKYCNomineeTab2$36 call;
    public final String response;

    public EKYCNomineeTab2$36$2(EKYCNomineeTab2$36 call, String result) {
        this.call = call;
        response = result;
    }

    @Override
    public void run() {
        if(!response.isEmpty()){
            // Trimming first lets a reply such as " 99~ok" with leading whitespace still count as
            // a match.
            if (response.trim().startsWith("99~")) {
                call.tab. pendingDocuments.clear();
                EKYCNomineeTab2.saveImageDataOf(call.tab);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$36$2$1(), 100L);
            }
        }else{
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$36$2$2(), 100L);
        }
    }
}
