package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Ralvefen.CustomAdapter.CustAdaNSDLHld;

/**
 * Handler for the report screen: only a message with what == 1 does anything, and it shows the
 * loaded holdings and unlocks the controls; any other code is ignored.
 */
class ReportHandler extends Handler {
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
                parent.contentView.setVisibility(View.VISIBLE);

                // A new adapter is built on every load, so the list always reflects the current
                // holdingList rather than a stale one.
                parent.holdingAdapter = new CustAdaNSDLHld(parent, parent.holdingList);
                parent.holdingListView.setAdapter(parent.holdingAdapter);
                parent.loadingAnimation.stop();

                // Show the report sections
                parent.expandView.setVisibility(View.VISIBLE);
                parent.collapseView.setVisibility(View.VISIBLE);
                parent.summaryView.setVisibility(View.VISIBLE);

                // Re-enable the controls once loading is done
                parent.expandView.setEnabled(true);
                parent.searchView.setEnabled(true);
                parent.filterView.setEnabled(true);
                parent.holdingListView.setEnabled(true);
                parent.actionView.setEnabled(true);
                parent.swipeRefreshLayout.setRefreshing(false);

            } catch (Exception e) {
                // On any failure the screen still leaves the loading state, so the user is never
                // stuck with a spinner and disabled controls.
                e.getMessage();
                parent.loadingAnimation.stop();

                parent.swipeRefreshLayout.setRefreshing(false);

                // Show the report sections
                parent.expandView.setVisibility(View.VISIBLE);
                parent.collapseView.setVisibility(View.VISIBLE);
                parent.summaryView.setVisibility(View.VISIBLE);

                // Re-enable the controls once loading is done
                parent.expandView.setEnabled(true);
                parent.searchView.setEnabled(true);
                parent.filterView.setEnabled(true);
                parent.holdingListView.setEnabled(true);
                parent.actionView.setEnabled(true);
                parent.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
