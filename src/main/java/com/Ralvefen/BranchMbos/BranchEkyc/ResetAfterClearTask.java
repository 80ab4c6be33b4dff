/*
 * Posted by WebServiceResultTask after a "99~" reply has emptied docItems. It refreshes the
 * documents list so the cleared data is shown, then ends the busy state.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class ResetAfterClearTask implements Runnable {
    private final WebServiceResultTask outer;

    public ResetAfterClearTask(WebServiceResultTask outer) {
        this.outer = outer;
    }

    public void run() {
        try {
            // The adapter is refreshed first, so the list reflects the cleared docItems before the
            // progress bar goes away.
            this.outer.outer.tab.docsAdapter.notifyDataSetChanged();
            this.outer.outer.tab.progressBar.setVisibility(View.INVISIBLE);
            // Clearing FLAG_NOT_TOUCHABLE lets the user touch the screen again.
            this.outer.outer.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
