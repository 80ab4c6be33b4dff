/*
 * Group-header click listener that returns false, so the list still expands and collapses the
 * group on its own.
 */
package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
