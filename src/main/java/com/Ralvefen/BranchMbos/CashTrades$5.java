package com.Ralvefen.BranchMbos;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Filters the trade list as the user types in the search box.
 */
class CashTrades$5 implements TextWatcher {

    public final CashTrades this$0;

    public CashTrades$5(CashTrades trades) {
        this.this$0 = trades;
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        try {
            // The query is lowercased with the default locale before filtering.
            String query = this.this$0.searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            // Any exception, such as a null adapter before the first load, is swallowed.
            this.this$0.adapter.filter(query);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
