/*
 * Popup menu handler for CDSLTxnReport. refrr reloads the report for the typed account in refresh
 * mode, and menus and submenus open MenusActivity and SearchMenus with CLEAR_TOP. It always
 * returns false, so the click is reported as not consumed.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.Ralvefen.Common.Constants;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final CDSLTxnReport report;

    public MenuItemClickListener(CDSLTxnReport report) {
        this.report = report;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refrr) {
            try {
                Constants.selClientCode = report.clientCodeInput.getText().toString().trim();
                // Uses the same account check as submit: an empty input or the placeholder text
                // means no account is selected.
                if (!(Constants.selClientCode.equals("")) && !(Constants.selClientCode.equals("Please Select A/c Code"))) {
                    report.loader.start();
                    report.isPdfRequest = false;
                    report.isExcelRequest = false;
                    report.requestType = "refresh";
                    // ServiceCall returns at once, so the list and search box are disabled while
                    // the call is already running. AdapterUpdateHandler or one of the reset
                    // runnables enables them again.
                    CDSLTxnReport.startServiceCall(report);
                    report.searchBox.setText("");
                    report.searchBox.clearFocus();
                    report.expandableList.setEnabled(false);
                    report.searchBox.setEnabled(false);
                } else {
                    // The alert is not cancelable, so only its OK button, MenuAlertOkListener,
                    // closes it.
                    AlertDialog alert = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
                    alert.setCancelable(false);
                    alert.setTitle("Alert");
                    alert.setMessage("Please Select A/c Code");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK", new MenuAlertOkListener(this));
                    alert.show();
                }
            } catch (Exception e) {
                String error = e.getMessage();
            }
        } else if (item.getItemId() == R.id.menus) {
            Intent menus = new Intent(report, MenusActivity.class);
            menus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            report.startActivity(menus);
        } else if (item.getItemId() == R.id.submenus) {
            Intent submenu = new Intent(report, SearchMenus.class);
            submenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            report.startActivity(submenu);
        }
        return false;

    }
}
