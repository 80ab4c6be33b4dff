/*
 * Handler, created on the main thread in CDSLTxnReport.onCreate, that binds a freshly parsed
 * report when message 1 arrives and ignores every other message value. It reveals the report,
 * stops the loader, re-enables the inputs and builds a new ExpandableListAdapter over transactions
 * and groupedTxns. For a refresh request it also shows a toast and ends the swipe spinner.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.Ralvefen.CustomAdapter.ExpandableListAdapter;

class AdapterUpdateHandler extends Handler {
    public final CDSLTxnReport activity;

    public AdapterUpdateHandler(CDSLTxnReport activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CDSLTxnReport landingActivity = activity;
        if (msg.what == 1) {
            try {
                landingActivity.reportLayout.setVisibility(View.VISIBLE);
                landingActivity.totalView.setVisibility(View.GONE);
                landingActivity.loader.stop();
                landingActivity.clientCodeInput.setEnabled(true);
                landingActivity.submitButton.setEnabled(true);
                landingActivity.expandableList.setEnabled(true);
                landingActivity.searchBox.setEnabled(true);
                // The adapter is rebuilt rather than updated, so it always reads the lists that
                // jsonParsing has just replaced. SearchTextWatcher filters through this same
                // field.
                landingActivity.adapter = new ExpandableListAdapter(landingActivity, landingActivity.transactions, landingActivity.groupedTxns);
                landingActivity.expandableList.setAdapter(landingActivity.adapter);
                landingActivity.summaryLabel.setText(landingActivity.summary);
                // Only "refresh" gets the toast and spinner stop. A plain submit sets "service",
                // and the spinner is not running in that case.
                if (landingActivity.requestType.equals("refresh")) {
                    Toast.makeText(landingActivity, "Data Refreshed", Toast.LENGTH_SHORT).show();
                    landingActivity.swipeRefresh.setRefreshing(false);
                }
            } catch (Exception ex) {
                String error = ex.getMessage();
            }
        };
    }
}
