package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.Ralvefen.CustomAdapter.CustAdaSpanMarginRep;

/**
 * Main-thread handler for a finished load. Only message what == 1 is acted on; any other message
 * is ignored.
 */
class SpanMarginReport$6 extends Handler {
    public final SpanMarginReport this$0;

    public SpanMarginReport$6(SpanMarginReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                this.this$0.resultLayout.setVisibility(View.VISIBLE);
                this.this$0.loader.stop();
                this.this$0.clientCodeView.setEnabled(true);
                this.this$0.actionButton.setEnabled(true);
                this.this$0.reportList.setEnabled(true);
                this.this$0.searchBox.setEnabled(true);
                SpanMarginReport spanMarginReport = this.this$0;
                // A new adapter is built over dataList each time, so the list shows the freshly
                // loaded rows.
                spanMarginReport.adapter = new CustAdaSpanMarginRep(spanMarginReport, spanMarginReport.dataList);
                this.this$0.reportList.setAdapter(this.this$0.adapter);
                // For a refresh, the toast is shown and the swipe spinner is stopped. For any
                // other mode the spinner is not stopped here.
                if (this.this$0.refreshMode.equals("refresh")) {
                    Toast.makeText(this.this$0, "Data Refreshed", Toast.LENGTH_SHORT).show();
                    this.this$0.swipeRefresh.setRefreshing(false);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
