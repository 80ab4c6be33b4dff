package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.Ralvefen.CustomAdapter.CustAdaCashTrades;

/**
 * Main-thread handler that binds a freshly built adapter over the trade list once loading finishes
 * with message code 1.
 */
class CashTrades$6 extends Handler {

    public final CashTrades this$0;

    public CashTrades$6(CashTrades trades) {
        this.this$0 = trades;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            try {
                this.this$0.loadingView.setVisibility(View.VISIBLE);
                this.this$0.loader.stop();
                // Flag 16 is cleared here, as in every completion path, to undo the window flag
                // set while loading.
                this.this$0.getWindow().clearFlags(16);
                this.this$0.adapter = new CustAdaCashTrades(this.this$0, this.this$0.tradeList);
                this.this$0.tradeListView.setAdapter(this.this$0.adapter);
                // Only a refresh request shows the toast and stops the swipe spinner; other
                // request types leave it running.
                if (this.this$0.requestType.equals("refresh")) {

                    Toast.makeText(this$0, "Data Refreshed", Toast.LENGTH_SHORT).show();
                    this.this$0.swipeRefresh.setRefreshing(false);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
