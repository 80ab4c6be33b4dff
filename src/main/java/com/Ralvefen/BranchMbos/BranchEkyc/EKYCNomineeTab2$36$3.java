/*
 * Main-thread fallback used when posting the reply handler throws: it shows the literal text
 * "java.net.SocketTimeoutException" as a toast and hides the tab's progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.Toast;

class EKYCNomineeTab2$36$3 implements Runnable {
    public final EKYCNomineeTab2$36 call;

    public EKYCNomineeTab2$36$3(EKYCNomineeTab2$36 call) {
        this.call = call;
    }

    @Override
    public void run() {
        Toast.makeText(call.tab.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        call. tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
