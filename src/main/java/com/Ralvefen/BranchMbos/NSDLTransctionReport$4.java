package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Another pull-to-refresh handler. It leaves the spinner to the load, and clears it only if
 * starting the load throws.
 */
class NSDLTransctionReport$4 implements SwipeRefreshLayout.OnRefreshListener {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$4(NSDLTransctionReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRefresh() {
        try {
            this.this$0.loadAction = "refresh";
            NSDLTransctionReport.loadData(this.this$0);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    NSDLTransctionReport$4.this.this$0.swipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
        }
    }
}
