package com.Ralvefen.BranchMbos;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Live search: every edit re-filters the list with the lower-cased query.
 */
class NSDLTransctionReport$5 implements TextWatcher {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$5(NSDLTransctionReport this$0) {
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
            // Throws while no adapter exists yet; the catch ignores typing before the first load.
            this.this$0.listAdapter.filter(this.this$0.searchEditText.getText().toString().toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
