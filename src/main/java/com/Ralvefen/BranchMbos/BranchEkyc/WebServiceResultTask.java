/*
 * Runs on the main looper (fileHandler posts it) and handles the tab's service reply.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

class WebServiceResultTask implements Runnable {
    final WebServiceTask outer;

    private final String result;

    public WebServiceResultTask(WebServiceTask outer, String result) {
        this.outer = outer;
        this.result = result;
    }

    public void run() {
        // An empty reply and a reply without "99~" each post a task that does nothing.
        if (!this.result.isEmpty()) {
            // A reply such as " 99~..." matches because the reply is trimmed first. docItems is
            // cleared at once, and ResetAfterClearTask then refreshes the list 100 ms later.
            if (this.result.trim().startsWith("99~")) {
                this.outer.tab.docItems.clear();
                (new Handler(Looper.getMainLooper())).postDelayed(new ResetAfterClearTask(this), 100L);
            } else {
                (new Handler(Looper.getMainLooper())).postDelayed(new EmptyResultTask(), 100L);
            }
        } else {
            (new Handler(Looper.getMainLooper())).postDelayed(new EmptyResponseTask(), 100L);
        }
    }
}
