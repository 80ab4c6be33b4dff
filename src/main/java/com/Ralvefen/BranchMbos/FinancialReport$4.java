package com.Ralvefen.BranchMbos;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Filters the list adapter on every edit of the search box.
 */
class FinancialReport$4 implements TextWatcher {
    public final FinancialReport report;

    public FinancialReport$4(FinancialReport report) {
        this.report = report;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        FinancialReport report = this.report;
        try {
            // Lower-cased here, so the filter receives lower-case text.
            String text = report.searchView.getText().toString().toLowerCase(Locale.getDefault());
            // The adapter is only created when data arrives, so typing before the first load
            // throws and the exception is swallowed.
            report.adapter.filter(text);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
