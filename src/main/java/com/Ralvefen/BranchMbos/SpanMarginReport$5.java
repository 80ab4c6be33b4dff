package com.Ralvefen.BranchMbos;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Filters the list live as the user types in the search box.
 */
class SpanMarginReport$5 implements TextWatcher {
    public final SpanMarginReport this$0;

    public SpanMarginReport$5(SpanMarginReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The query is lowercased with the device locale before it reaches the adapter's
            // filter.
            this.this$0.adapter.filter(this.this$0.searchBox.getText().toString().toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            e.getMessage();
            this.this$0.reportList.setEnabled(true);
            this.this$0.searchBox.setEnabled(true);
        }
    }
}
