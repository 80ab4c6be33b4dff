package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returning false lets the list expand or collapse the group as usual.
 */
class NSDLTransctionReport$6 implements ExpandableListView.OnGroupClickListener {
    public NSDLTransctionReport$6() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
