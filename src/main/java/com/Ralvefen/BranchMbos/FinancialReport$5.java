package com.Ralvefen.BranchMbos;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.Ralvefen.CustomAdapter.CustAdaFinStat;

/**
 * Main-thread handler that shows loaded rows when it gets message 1; any other message number is
 * ignored.
 */
class FinancialReport$5 extends Handler {
    public final FinancialReport report;

    public FinancialReport$5(FinancialReport report) {
        this.report = report;
    }

    @Override
    public void handleMessage(Message message) {
        FinancialReport report = this.report;
        int what = message.what;
        if (what == 1) {
            try {
                report.summaryLayout.setVisibility(View.VISIBLE);
                report.listLayout.setVisibility(View.VISIBLE);
                report.progress.stop();
                // Undoes the touch block set while loading, so the screen accepts input again.
                report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A new adapter is built on each load, so any earlier search filter is dropped.
                report.adapter = new CustAdaFinStat(report, report.items);
                report.listView.setAdapter(report.adapter);
                // Only refresh-triggered loads show the toast and stop the swipe spinner.
                if (report.action.equals("refresh")) {
                    Toast.makeText(report, "Data Refreshed", Toast.LENGTH_SHORT).show();
                    report.swipeRefresh.setRefreshing(false);
                }
                // A negative balance is a credit and a positive one a debit; the label and colour
                // follow the sign, and zero gets neither suffix.
                if (report.balance < 0.0d) {
                    report.dateRangeView.setText("From and To Date  :  " + report.dateRange);
                    report.balanceView.setTextColor(Color.parseColor("#B0C4FF"));
                    report.balanceView.setText(report.formatter.format(report.balance) + " Cr");
                    report.balanceLabel.setText("Final Credit  Balance : ");
                } else if (report.balance > 0.0d) {
                    report.dateRangeView.setText("From and To Date :" + report.dateRange);
                    report.balanceView.setTextColor(Color.parseColor("#FD3131"));
                    report.balanceView.setText(report.formatter.format(report.balance) + " Dr");
                    report.balanceLabel.setText("Final Debit Balance : ");
                } else {
                    report.dateRangeView.setText("From and To Date :" + report.dateRange);
                    report.balanceView.setTextColor(Color.parseColor("#FFFFFF"));
                    report.balanceView.setText(report.formatter.format(report.balance));
                    report.balanceLabel.setText("Final Balance : ");
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
