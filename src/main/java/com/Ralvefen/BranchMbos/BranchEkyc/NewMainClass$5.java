/*
 * Shows a popup of rejection details when clicked. A fresh dialog is built from
 * popup_rejection_details, and its six row layouts and their reason and date texts are looked up.
 * The static NewMainClass.arrayEKYCRejecstatuList is then scanned to fill rows by the tab page
 * each entry names. The list is only read here, so its contents at click time decide what appears.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

    class NewMainClass$5 implements View.OnClickListener {
        public final NewMainClass mainActivity;

        public NewMainClass$5(NewMainClass mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            try {
                // A new Dialog is created for each click, so nothing filled in carries over
                // between openings.
                Dialog dialog = new Dialog(NewMainClass.contextOf(this.mainActivity), R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Tapping outside the dialog or pressing back closes it.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_rejection_details);
                // Rows start with the visibility the layout gives them, and the loop below only
                // ever makes rows visible.
                LinearLayout rejectionRow1 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow1);
                LinearLayout rejectionRow2 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow2);
                LinearLayout rejectionRow3 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow3);
                LinearLayout rejectionRow4 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow4);
                LinearLayout rejectionRow5 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow5);
                LinearLayout rejectionRow6 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow6);
                TextView reasonText1 = (TextView) dialog.findViewById(R.id.RejectionReason1);
                TextView reasonText2 = (TextView) dialog.findViewById(R.id.RejectionReason2);
                TextView reasonText3 = (TextView) dialog.findViewById(R.id.RejectionReason3);
                TextView reasonText4 = (TextView) dialog.findViewById(R.id.RejectionReason4);
                TextView reasonText5 = (TextView) dialog.findViewById(R.id.RejectionReason5);
                TextView reasonText6 = (TextView) dialog.findViewById(R.id.RejectionReason6);
                TextView dateText1 = (TextView) dialog.findViewById(R.id.RejectionDate1);
                TextView dateText2 = (TextView) dialog.findViewById(R.id.RejectionDate2);
                TextView dateText3 = (TextView) dialog.findViewById(R.id.RejectionDate3);
                TextView dateText4 = (TextView) dialog.findViewById(R.id.RejectionDate4);
                TextView dateText5 = (TextView) dialog.findViewById(R.id.RejectionDate5);
                TextView dateText6 = (TextView) dialog.findViewById(R.id.RejectionDate6);
                if (NewMainClass.arrayEKYCRejecstatuList.size() > 0) {
                    // Entries are visited in list order. When two entries share a page, the later
                    // one's reason and date overwrite the earlier one's.
                    for (int i = 0; i < NewMainClass.arrayEKYCRejecstatuList.size(); i++) {
                        // Pages compare as text, ignoring case. "1.0" fills row 1, while "1" or
                        // "01.0" match no row.
                        if (NewMainClass.arrayEKYCRejecstatuList.get(i).getNTABPAGE().equalsIgnoreCase("1.0")) {
                            rejectionRow1.setVisibility(View.VISIBLE);
                            reasonText1.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            dateText1.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getDREJECTIONDATE());
                        }
                        if (NewMainClass.arrayEKYCRejecstatuList.get(i).getNTABPAGE().equalsIgnoreCase("2.0")) {
                            rejectionRow2.setVisibility(View.VISIBLE);
                            reasonText2.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            dateText2.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getDREJECTIONDATE());
                        }
                        // "3.0" fills row 3. An entry whose page matches none of the three checks
                        // is skipped.
                        if (NewMainClass.arrayEKYCRejecstatuList.get(i).getNTABPAGE().equalsIgnoreCase("3.0")) {
                            rejectionRow3.setVisibility(View.VISIBLE);
                            reasonText3.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            dateText3.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getDREJECTIONDATE());
                        }
                    }
                }
                // The dialog is shown only after filling, so a throw inside the loop leaves it
                // unshown.
                dialog.show();
            } catch (Exception e) {
                // Errors are swallowed, and the click then shows nothing.
                e.getMessage();
            }
        }
    }
