package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.Ralvefen.Common.Constants;

/**
 * Popup menu handler for the report screen: refreshes the report for the entered account code, or
 * opens one of the two menu screens. Every branch returns false.
 */
class SpanMarginReport$13 implements PopupMenu.OnMenuItemClickListener {
    public final SpanMarginReport this$0;

    public SpanMarginReport$13(SpanMarginReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.refrr) {
            try {
                Constants.selClientCode = this.this$0.clientCodeView.getText().toString().trim();
                // An empty field and the placeholder prompt text both count as no account code, so
                // neither starts a load.
                if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                    AlertDialog alert = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
                    alert.setCancelable(false);
                    alert.setTitle("Alert");
                    alert.setMessage("Please Select A/c Code");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.show();
                    return false;
                }
                // The loader starts before loadReport so it is showing while the request runs.
                // Both download flags are cleared so a refresh only rebuilds the list and never
                // starts a file download.
                this.this$0.loader.start();
                SpanMarginReport spanMarginReport = this.this$0;
                spanMarginReport.downloadPdf = false;
                spanMarginReport.downloadExcel = false;
                spanMarginReport.refreshMode = "refresh";
                SpanMarginReport.loadReport(this.this$0);
                // The search text is cleared because the list is rebuilt from fresh data. The list
                // and search box stay disabled until a completion handler enables them again.
                this.this$0.searchBox.setText("");
                this.this$0.searchBox.clearFocus();
                this.this$0.reportList.setEnabled(false);
                this.this$0.searchBox.setEnabled(false);
                return false;
            } catch (Exception e) {
                e.getMessage();
                return false;
            }
        } else if (item.getItemId() == R.id.menus) {
            Intent mainIntent = new Intent(this.this$0, MenusActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the menu
            // screen is reused and the screens above it are closed.
            mainIntent.setFlags(67108864);
            this.this$0.startActivity(mainIntent);
            return false;
        } else if (item.getItemId() != R.id.submenus) {
            return false;
        } else {
            Intent mainIntent2 = new Intent(this.this$0, SearchMenus.class);
            mainIntent2.setFlags(67108864);
            this.this$0.startActivity(mainIntent2);
            return false;
        }
    }
}
