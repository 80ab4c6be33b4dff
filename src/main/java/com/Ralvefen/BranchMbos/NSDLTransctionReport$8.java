package com.Ralvefen.BranchMbos;

import android.widget.ExpandableListView;

/**
 * No-op collapse listener; the expand listener alone tracks the open group.
 */
class NSDLTransctionReport$8 implements ExpandableListView.OnGroupCollapseListener {
    public NSDLTransctionReport$8() {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
