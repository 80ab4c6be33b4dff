package com.Ralvefen.BranchMbos;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener: leaves search and report modes, clears the search box, then reloads
 * trades with request type "refresh" so the handler later shows the refreshed toast.
 */
class CashTrades$4 implements SwipeRefreshLayout.OnRefreshListener {

    public final CashTrades this$0;

    public CashTrades$4(CashTrades trades) {
        this.this$0 = trades;
    }

    public void onRefresh() {
        try {
            this.this$0.requestType = "refresh";
            this.this$0.isSearchMode = false;
            this.this$0.isReportMode = false;
            this.this$0.searchEditText.setText("");
            this.this$0.searchEditText.clearFocus();
            // The keyboard is hidden after the reload starts; a null current focus throws here and
            // is swallowed.
            CashTrades.reloadTrades(this.this$0);
            ((InputMethodManager) this.this$0.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.this$0.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
