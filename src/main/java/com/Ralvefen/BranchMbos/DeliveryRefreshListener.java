/*
 * Handles a pull-to-refresh on the delivery screen by marking the load as a refresh and turning
 * off PDF sharing, then emptying and unfocusing the search box before reloading the report.
 */
package com.Ralvefen.BranchMbos;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DeliveryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UltimateDelivery delivery;

    public DeliveryRefreshListener(UltimateDelivery ultimateDelivery) {
        this.delivery = ultimateDelivery;
    }

    @Override
    public void onRefresh() {
        UltimateDelivery ultimateDelivery = this.delivery;
        try {
            // The "refresh" load type makes DeliveryReportHandler show "Data Refreshed" and stop
            // the spinner once rows arrive.
            ultimateDelivery.loadType = "refresh";
            ultimateDelivery.sharePdf = false;
            ultimateDelivery.searchEdit.setText("");
            ultimateDelivery.searchEdit.clearFocus();
            UltimateDelivery.loadReport(this.delivery);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
