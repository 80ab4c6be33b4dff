/*
 * Finishes loading the holdings report when the handler receives message code 1, and ignores any
 * other code. It binds the activity's holdings to a new adapter on the list, then stops the
 * loader. It shows the report, list, label and search sections, re-enables the input controls and
 * ends the swipe-refresh spinner. If building or binding the adapter throws, the catch branch
 * repeats the reveal and re-enable steps so the screen is not left locked.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Ralvefen.CustomAdapter.CustAdaNSDLHld;

class ReportHandler extends Handler {
    /**
     * The activity whose views and fields every handled message reads and changes.
     */
    public final NSDLHoldingReport report;

    // Constructor that takes the parent activity as a parameter
    public ReportHandler(NSDLHoldingReport report) {
        this.report = report;
    }

    @Override
    public void handleMessage(Message msg) {
        NSDLHoldingReport parent = this.report; // Access the parent activity
        if (msg.what == 1) {
            try {
                parent.reportLayout.setVisibility(View.VISIBLE);

                // The adapter is built from whatever holdings the activity has when the message is
                // handled, so they must be filled before code 1 is sent.
                parent.adapter = new CustAdaNSDLHld(parent, parent.holdings);
                parent.holdingList.setAdapter(parent.adapter);
                parent.loader.stop();

                // Show the report sections
                parent.listLayout.setVisibility(View.VISIBLE);
                parent.labelPanel.setVisibility(View.VISIBLE);
                parent.searchLayout.setVisibility(View.VISIBLE);

                // Re-enable the controls once loading is done
                parent.listLayout.setEnabled(true);
                parent.searchBox.setEnabled(true);
                parent.clientSearch.setEnabled(true);
                parent.holdingList.setEnabled(true);
                parent.submitImage.setEnabled(true);
                parent.swipelayout.setRefreshing(false);

            } catch (Exception e) {
                e.getMessage();
                parent.loader.stop();

                parent.swipelayout.setRefreshing(false);

                // Show the report sections
                parent.listLayout.setVisibility(View.VISIBLE);
                parent.labelPanel.setVisibility(View.VISIBLE);
                parent.searchLayout.setVisibility(View.VISIBLE);

                // Re-enable the controls once loading is done
                parent.listLayout.setEnabled(true);
                parent.searchBox.setEnabled(true);
                parent.clientSearch.setEnabled(true);
                parent.holdingList.setEnabled(true);
                parent.submitImage.setEnabled(true);
                parent.swipelayout.setRefreshing(false);
            }
        }
    }
}
