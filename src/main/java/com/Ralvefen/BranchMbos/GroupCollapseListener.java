/*
 * Collapse callback with an empty body. A collapse does not reset lastExpandedPosition.
 */
package com.Ralvefen.BranchMbos;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
