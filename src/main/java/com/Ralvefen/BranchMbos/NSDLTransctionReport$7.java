package com.Ralvefen.BranchMbos;

import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

/**
 * Keeps at most one group open and hides the keyboard on expand.
 */
class NSDLTransctionReport$7 implements ExpandableListView.OnGroupExpandListener {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$7(NSDLTransctionReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        ((InputMethodManager) this.this$0.getSystemService("input_method")).hideSoftInputFromWindow(this.this$0.expandableListView.getWindowToken(), 0);
        this.this$0.searchEditText.clearFocus();
        // -1 means nothing is open yet. Reopening the same group must not collapse it.
        if (!(NSDLTransctionReport.getLastExpandedPosition(this.this$0) == -1 || groupPosition == NSDLTransctionReport.getLastExpandedPosition(this.this$0))) {
            this.this$0.expandableListView.collapseGroup(NSDLTransctionReport.getLastExpandedPosition(this.this$0));
        }
        NSDLTransctionReport.setLastExpandedPosition(this.this$0, groupPosition);
    }
}
