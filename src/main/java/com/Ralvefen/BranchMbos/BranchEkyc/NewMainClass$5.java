package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

    /**
     * Opens a popup listing rejection reasons and dates for each tab page.
     */
    class NewMainClass$5 implements View.OnClickListener {
        public final NewMainClass val$mainActivity;

        public NewMainClass$5(NewMainClass newMainClass) {
            this.val$mainActivity = newMainClass;
        }

        @Override
        public void onClick(View view) {
            try {
                Dialog dialog = new Dialog(NewMainClass.contextOf(this.val$mainActivity), R.style.Theme_Dialog);
                dialog.requestWindowFeature(1);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_rejection_details);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layRejectionrow1);
                LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow2);
                LinearLayout linearLayout3 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow3);
                LinearLayout linearLayout4 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow4);
                LinearLayout linearLayout5 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow5);
                LinearLayout linearLayout6 = (LinearLayout) dialog.findViewById(R.id.layRejectionrow6);
                TextView textView = (TextView) dialog.findViewById(R.id.RejectionReason1);
                TextView textView2 = (TextView) dialog.findViewById(R.id.RejectionReason2);
                TextView textView3 = (TextView) dialog.findViewById(R.id.RejectionReason3);
                TextView textView4 = (TextView) dialog.findViewById(R.id.RejectionReason4);
                TextView textView5 = (TextView) dialog.findViewById(R.id.RejectionReason5);
                TextView textView6 = (TextView) dialog.findViewById(R.id.RejectionReason6);
                TextView textView7 = (TextView) dialog.findViewById(R.id.RejectionDate1);
                TextView textView8 = (TextView) dialog.findViewById(R.id.RejectionDate2);
                TextView textView9 = (TextView) dialog.findViewById(R.id.RejectionDate3);
                TextView textView10 = (TextView) dialog.findViewById(R.id.RejectionDate4);
                TextView textView11 = (TextView) dialog.findViewById(R.id.RejectionDate5);
                TextView textView12 = (TextView) dialog.findViewById(R.id.RejectionDate6);
                // Only pages "1.0", "2.0" and "3.0" fill a row, so rows 4 to 6 stay in their
                // layout default. If a page appears twice, the later entry overwrites the earlier
                // one.
                if (NewMainClass.arrayEKYCRejecstatuList.size() > 0) {
                    for (int i = 0; i < NewMainClass.arrayEKYCRejecstatuList.size(); i++) {
                        if (NewMainClass.arrayEKYCRejecstatuList.get(i).getNTABPAGE().equalsIgnoreCase("1.0")) {
                            linearLayout.setVisibility(View.VISIBLE);
                            textView.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            textView7.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getDREJECTIONDATE());
                        }
                        if (NewMainClass.arrayEKYCRejecstatuList.get(i).getNTABPAGE().equalsIgnoreCase("2.0")) {
                            linearLayout2.setVisibility(View.VISIBLE);
                            textView2.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            textView8.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getDREJECTIONDATE());
                        }
                        if (NewMainClass.arrayEKYCRejecstatuList.get(i).getNTABPAGE().equalsIgnoreCase("3.0")) {
                            linearLayout3.setVisibility(View.VISIBLE);
                            textView3.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            textView9.setText(NewMainClass.arrayEKYCRejecstatuList.get(i).getDREJECTIONDATE());
                        }
                    }
                }
                dialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
