package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.Ralvefen.Common.Constants;

/**
 * Overflow menu for the report: refresh the current account or jump to the menu screens.
 */
class NSDLTransctionReport$17 implements PopupMenu.OnMenuItemClickListener {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$17(NSDLTransctionReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.refrr) {
            try {
                // Stored in a shared static, so other screens see the last chosen account code.
                Constants.selClientCode = this.this$0.accountCodeView.getText().toString().trim();
                // The placeholder label counts as no selection, as does an empty field.
                if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Select A/c Code");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new NSDLTransctionReport$17$1(this));
                    alertDialog.show();
                } else {
                    this.this$0.loadingAnimation.start();
                    this.this$0.loadAction = "refresh";
                    NSDLTransctionReport.loadData(this.this$0);
                    this.this$0.searchEditText.setText("");
                    this.this$0.searchEditText.clearFocus();
                    // Locked until the load ends; the response handlers are what re-enable them.
                    this.this$0.expandableListView.setEnabled(false);
                    this.this$0.searchEditText.setEnabled(false);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (item.getItemId() == R.id.menus) {
            Intent intent = new Intent(this.this$0, MenusActivity.class);
            // Value of FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target screen is
            // reused and those above it are closed.
            intent.setFlags(67108864);
            this.this$0.startActivity(intent);
        } else if (item.getItemId() == R.id.submenus) {
            Intent intent2 = new Intent(this.this$0, SearchMenus.class);
            intent2.setFlags(67108864);
            this.this$0.startActivity(intent2);
        }
        // Returns false for every item, including the ones acted on.
        return false;
    }
}
