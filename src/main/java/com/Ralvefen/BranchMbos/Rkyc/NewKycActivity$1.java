/*
 * Opens a popup menu anchored to the clicked view and fills it from the user_profile menu
 * resource.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.Ralvefen.BranchMbos.R;

class NewKycActivity$1 implements android.view.View.OnClickListener {

    public final NewKycActivity activity;

    public NewKycActivity$1(NewKycActivity newkycactivity) {
        super();
        activity = newkycactivity;
    }

    @Override
    public void onClick(View v) {
        NewKycActivity activity = this.activity;
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
        // Runs the activity's onPrepareOptionsMenu on the popup's menu before show(), so that hook
        // can change the items first.
        activity.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
