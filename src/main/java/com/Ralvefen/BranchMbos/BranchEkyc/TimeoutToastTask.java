/*
 * Shows a timeout toast and hides the tab's progress bar. fileHandler posts it when posting the
 * result task throws.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.widget.Toast;
import android.view.View;

class TimeoutToastTask implements Runnable {
    private final WebServiceTask outer;

    TimeoutToastTask(WebServiceTask outer) {
        this.outer = outer;
    }

    public void run() {
        Toast.makeText(this.outer.tab.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        this.outer.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
