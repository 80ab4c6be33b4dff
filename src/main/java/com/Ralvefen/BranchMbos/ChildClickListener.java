/*
 * Child-row click listener that returns false, so the click is not consumed.
 */
package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

}
