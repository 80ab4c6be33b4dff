package com.Ralvefen.BranchMbos;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener that resets the balance and search fields and reloads in normal list
 * mode.
 */
class FinancialReport$3 implements SwipeRefreshLayout.OnRefreshListener {
    public final FinancialReport report;

    public FinancialReport$3(FinancialReport report) {
        this.report = report;
    }

    @Override
    public void onRefresh() {
        FinancialReport report = this.report;
        try {
            report.action = "refresh";
            // Clearing share mode makes a refresh after an export return list data again.
            report.shareMode = false;
            report.balanceLabel.setText("");
            report.balanceView.setText("");
            report.searchView.setText("");
            report.searchView.clearFocus();
            FinancialReport.loadData(report);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
