package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.Ralvefen.CustomAdapter.ContractAdapter;

/**
 * Handler for the load result. A "what" of 0 means success and binds contractList to the list,
 * while any other value shows a generic error dialog.
 */
class ContractNoteReport$2 extends Handler {
    public final ContractNoteReport this$0;

    public ContractNoteReport$2(ContractNoteReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Visibility 0 is View.VISIBLE. The content and footer show only after the load
            // finishes.
            this.this$0.contentLayout.setVisibility(0);
            this.this$0.footerLayout.setVisibility(0);
            this.this$0.loader.stop();
            // 16 = FLAG_NOT_TOUCHABLE, set while loading
            this.this$0.getWindow().clearFlags(16);
            // Builds a fresh adapter on each success, so the list shows whatever contractList
            // holds at this moment.
            this.this$0.adapter = new ContractAdapter(this.this$0, this.this$0.contractList);
            this.this$0.listView.setAdapter(this.this$0.adapter);
            this.this$0.loader.stop();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme);
            AlertDialog alertDialog = alert.create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Something went wrong please try again later");
            // Dismissing the error still reveals the layouts and unblocks touch, so the screen
            // never stays locked.
            alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ContractNoteReport$2.this.this$0.contentLayout.setVisibility(0);
                    ContractNoteReport$2.this.this$0.footerLayout.setVisibility(0);
                    ContractNoteReport$2.this.this$0.loader.stop();
                    ContractNoteReport$2.this.this$0.getWindow().clearFlags(16);
                }
            });
            alertDialog.show();
        }
    }
}
