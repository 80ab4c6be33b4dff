/*
 * Handles item selection on an adapter view by casting the item at the chosen position to a
 * String; clearing the selection does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.AdapterView;

class DocTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedDocType = (String) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
