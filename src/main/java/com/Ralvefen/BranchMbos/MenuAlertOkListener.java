/*
 * OK handler for the refresh menu's missing-account alert. It stops the loader and re-enables the
 * submit button and the account input.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class MenuAlertOkListener implements DialogInterface.OnClickListener {
    public final MenuItemClickListener parent;

    public MenuAlertOkListener(MenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.report.loader.stop();
        parent.report.submitButton.setEnabled(true);
        parent.report.clientCodeInput.setEnabled(true);
    }
}
