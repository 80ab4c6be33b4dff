/*
 * Pull-to-refresh for the report. It sets refresh mode, clears both export flags and starts the
 * service call, and the spinner keeps running until one of the reply paths ends it. If starting
 * the call throws, the spinner is stopped after 100 ms on the main looper.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CDSLTxnReport activity;

    public SwipeRefreshListener(CDSLTxnReport activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        try {
            CDSLTxnReport landingActivity = activity;
            // Both export flags are cleared, so a refresh after a PDF or Excel request reloads the
            // list instead of downloading a file.
            landingActivity.requestType = "refresh";
            landingActivity.isPdfRequest = false;
            landingActivity.isExcelRequest = false;
            CDSLTxnReport.startServiceCall(landingActivity);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    activity.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
}
