package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returns false, so the child click is not consumed and default handling applies.
 */
class NSDLTransctionReport$9 implements ExpandableListView.OnChildClickListener {
    public NSDLTransctionReport$9() {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
