/*
 * A focus listener that ignores every focus change, gained or lost.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class NoOpFocusListener implements View.OnFocusChangeListener {
    NoOpFocusListener() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
