/*
 * Opens the SearchMenus screen from the menu activity; onCreate attaches this listener to the
 * search icon.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.view.View;

class SearchMenuClickListener implements View.OnClickListener {
    public final MenusActivity activity;

    public SearchMenuClickListener(MenusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SearchMenus.class));
    }
}
