package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler that reloads the current account's report.
 */
class NSDLTransctionReport$2 implements SwipeRefreshLayout.OnRefreshListener {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$2(NSDLTransctionReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRefresh() {
        try {
            this.this$0.loadAction = "refresh";
            // Set before loading so the spinner shows even if the load returns at once.
            this.this$0.swipeRefreshLayout.setRefreshing(true);
            NSDLTransctionReport.loadData(this.this$0);
        } catch (NullPointerException e) {
            this.this$0.swipeRefreshLayout.setRefreshing(false);
            this.this$0.loadingAnimation.stop();
            this.this$0.swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e2) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    NSDLTransctionReport$2.this.this$0.searchEditText.setEnabled(true);
                    NSDLTransctionReport$2.this.this$0.expandableListView.setEnabled(true);
                    NSDLTransctionReport$2.this.this$0.swipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
        }
    }
}
