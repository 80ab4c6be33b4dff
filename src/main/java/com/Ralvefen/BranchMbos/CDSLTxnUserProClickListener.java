/*
 * When the user image is tapped, shows an androidx popup anchored to it. The popup is built from
 * menu_main and then passed to the screen's onPrepareOptionsMenu, which clears it, inflates it
 * again and sets the welcome title.
 */
package com.Ralvefen.BranchMbos;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class CDSLTxnUserProClickListener implements View.OnClickListener {
    public final CDSLTxnUsrIP screen;
    public CDSLTxnUserProClickListener(CDSLTxnUsrIP screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(screen, v);
        android.view.MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        screen.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
