/*
 * Filters the report list while the user types. After every edit it lower-cases the search text
 * with the default locale and passes it to the activity's adapter. Before the first load the
 * adapter is null, and the exception this causes is caught here.
 */
package com.Ralvefen.BranchMbos;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
    public final CDSLTxnReport activity;

    public SearchTextWatcher(CDSLTxnReport activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CDSLTxnReport landingActivity = activity;
        try {
            String text = landingActivity.searchBox.getText().toString().toLowerCase(Locale.getDefault());
            landingActivity.adapter.filter(text);
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
