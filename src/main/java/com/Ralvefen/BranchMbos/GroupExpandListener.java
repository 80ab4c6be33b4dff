/*
 * Keeps at most one transaction group open. On each expansion it hides the keyboard, takes focus
 * off the search box, collapses the previously expanded group if it is a different one, and
 * records the new position in the activity.
 */
package com.Ralvefen.BranchMbos;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final CDSLTxnReport activity;

    public GroupExpandListener(CDSLTxnReport activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        CDSLTxnReport landingActivity = activity;
        InputMethodManager inputManager = (InputMethodManager) landingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(landingActivity.expandableList.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        landingActivity.searchBox.clearFocus();
        // Example: with group 2 open, expanding group 5 collapses 2 and stores 5. A stored -1
        // means no group was open, so nothing is collapsed.
        if (CDSLTxnReport.getLastExpandedPosition(landingActivity) != -1
                && groupPosition != CDSLTxnReport.getLastExpandedPosition(landingActivity)) {
            landingActivity.expandableList.collapseGroup(CDSLTxnReport.getLastExpandedPosition(landingActivity));
        }
        CDSLTxnReport.setLastExpandedPosition(landingActivity, groupPosition);
    }

}
