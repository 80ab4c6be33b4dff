package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.CustomAdapter.ExpandableListAdapter;

/**
 * Main-thread handler that shows the loaded report when a message with what == 1 arrives; other
 * codes are ignored.
 */
class NSDLTransctionReport$3 extends Handler {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$3(NSDLTransctionReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            try {
                // 0 is VISIBLE and 4 is INVISIBLE, so the list replaces the empty-state view while
                // keeping its layout space.
                this.this$0.listLayout.setVisibility(0);
                this.this$0.emptyLayout.setVisibility(4);
                this.this$0.loadingAnimation.stop();
                this.this$0.swipeRefreshLayout.setRefreshing(false);
                this.this$0.accountCodeView.setEnabled(true);
                this.this$0.selectButton.setEnabled(true);
                this.this$0.expandableListView.setEnabled(true);
                this.this$0.searchEditText.setEnabled(true);
                // A fresh adapter is built each time, so any search filter typed before is not
                // carried over.
                this.this$0.listAdapter = new ExpandableListAdapter(this.this$0, this.this$0.listDataHeader, this.this$0.listDataChild);
                this.this$0.expandableListView.setAdapter(this.this$0.listAdapter);
                this.this$0.summaryTextView.setText(this.this$0.summaryText);
                if (this.this$0.loadAction.equals("refresh")) {
                    // Shown only for a refresh, so the first load is not announced as "Data
                    // Refreshed".
                    Toast.makeText(this.this$0, "Data Refreshed", 0).show();
                    this.this$0.swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
