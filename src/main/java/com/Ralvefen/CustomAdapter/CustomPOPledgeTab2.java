/*
 * Binds a list of pledge-request records to list rows and opens a detail dialog when a row is
 * tapped. The constructor keeps a snapshot of the starting records in arraylist, while items is
 * the live list that the list view reads through getCount, getItem and getView. filter rebuilds
 * items from that snapshot by matching scrip code or name, then refreshes the view. getView reuses
 * row views through ViewHolder tags, colors each row by position and the dark-mode flag, and
 * attaches a click listener that fills a dialog from the same record.
 */
package com.Ralvefen.CustomAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomPOPledgeTab2 extends BaseAdapter {

    public final Activity activity;
    /**
     * Holds the caller's own list rather than a copy, so filter clears and refills the caller's
     * list as well. The raw type is why getItem results are cast in getView.
     */
    public List items = null;
    DecimalFormat df = new DecimalFormat("0.0000");
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    /**
     * Snapshot taken once at construction; filter draws only from it, so records added to items
     * afterwards are not restored by a later filter call.
     */
    private ArrayList<PoPledgeTab2GetSet> arraylist;

    /**
     * items must be non-null, because addAll on the next lines needs a collection to copy from.
     */
    public CustomPOPledgeTab2(Activity activity, List<PoPledgeTab2GetSet> items) {
        this.activity = activity;
        this.items = items;
        // -1 stands for no selected row.
        selectedIndex = -1;
        arraylist = new ArrayList<PoPledgeTab2GetSet>();
        arraylist.addAll(items);
    }

    // Filter Class
    public void filter(String charText) {
        // Lowercased with the default locale before matching; a null charText fails here. An empty
        // string after this step restores every snapshot record.
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared first so that each call replaces the previous result instead of appending to it.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            // Keeps snapshot order and tests the code first, then the name. With a snapshot of [A,
            // B, C] where only B matches, items becomes [B].
            for (PoPledgeTab2GetSet item : arraylist) {
                if (AppUtils.lowerCaseContains(item.get_CSCRIPCODE(), charText) ||
                        AppUtils.lowerCaseContains(item.get_CSCRIPNAME(), charText)) {
                    items.add(item);
                }
            }
        }
        // Makes the attached list view query getCount and getView again for the new contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first equal element, so for distinct records this equals i. If two
        // records are equal, both report the earlier index.
        return items.indexOf(getItem(i));
    }


    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        final LayoutInflater inflater = activity.getLayoutInflater();

        // A row layout is inflated only when there is no recycled view; otherwise the holder saved
        // in the tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_popledge_tab2, null);
            holder = new ViewHolder();

            holder.scripCode = (TextView) view.findViewById(R.id.lblScripCode);
            holder.txnDate = (TextView) view.findViewById(R.id.lblTxnDate);
            holder.psnNo = (TextView) view.findViewById(R.id.lblPsnNo);
            holder.reqQty = (TextView) view.findViewById(R.id.lblreqQty);
            holder.pledge = (TextView) view.findViewById(R.id.lblPledge);
            holder.detail = (TextView) view.findViewById(R.id.Detail);
            holder.status = (TextView) view.findViewById(R.id.lblStatus);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        Animation animationScale = AnimationUtils.loadAnimation(activity, R.anim.wave_scale);

        // In dark mode, odd positions get grey and even positions get black, so position 3 is grey
        // and position 4 is black. Outside dark mode every row is white.
        if (Constants.isDarkMOdeOn) {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                view.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        // Assumes items holds only PoPledgeTab2GetSet records; anything else throws
        // ClassCastException here, outside the try block.
        final PoPledgeTab2GetSet item = (PoPledgeTab2GetSet) getItem(position);

        try {
            holder.scripCode.setText(item.get_CSCRIPCODE());
            holder.txnDate.setText(item.get_DTRANSACTIONDATE());
            holder.psnNo.setText(item.get_NDPTRANSACTIONNO());
            holder.reqQty.setText(item.get_NREQUESTEDQTY());
            holder.detail.setText(item.get_CSCRIPNAME());
            holder.pledge.setText(item.get_NACCEPETEDQTY());
            holder.status.setText(item.get_CSTATUS());

            // The listener is replaced on every bind, so a recycled row opens the record for its
            // current position, captured in the final item.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new dialog is built on each tap, and it can be dismissed with back because
                    // it is cancelable.
                    final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.pop_popledge_tab2_fragment_detailview);

                    TextView txnDate = (TextView) dialog.findViewById(R.id.lblTxnDate);
                    TextView scripCode = (TextView) dialog.findViewById(R.id.lblScripCode);
                    TextView psnNo = (TextView) dialog.findViewById(R.id.lblPsnNo);
                    TextView reqQty = (TextView) dialog.findViewById(R.id.lblreqQty);
                    TextView pledge = (TextView) dialog.findViewById(R.id.lblPledge);
                    TextView detail = (TextView) dialog.findViewById(R.id.Detail);
                    TextView status = (TextView) dialog.findViewById(R.id.lblStatus);
                    TextView txtReqDate = (TextView) dialog.findViewById(R.id.txtReqDate);
                    TextView txtScripCode = (TextView) dialog.findViewById(R.id.txtScripCode);
                    TextView txtUserName = (TextView) dialog.findViewById(R.id.txtUserName);
                    TextView txtAcceptDate = (TextView) dialog.findViewById(R.id.txtAcceptDate);
                    TextView txtReqQty = (TextView) dialog.findViewById(R.id.txtReqQty);
                    TextView txtAcceptedQty = (TextView) dialog.findViewById(R.id.txtAcceptedQty);
                    TextView txtPrfNo = (TextView) dialog.findViewById(R.id.txtPrfNo);
                    TextView txtPSNNo = (TextView) dialog.findViewById(R.id.txtPSNNo);
                    TextView txtPledgeeDPID = (TextView) dialog.findViewById(R.id.txtPledgeeDPID);
                    TextView txtPledgeeDPCode = (TextView) dialog.findViewById(R.id.txtPledgeeDPCode1);
                    TextView txtStatus = (TextView) dialog.findViewById(R.id.txtStatus);
                    TextView txtEntrydoneAt = (TextView) dialog.findViewById(R.id.txtEntryDoneAt);


                    try {
                        txnDate.setText(item.get_DTRANSACTIONDATE());
                        // The dialog repeats the row's fields in its header views and also fills a
                        // second set of txt fields, each prefixed with ": ".
                        txtScripCode.setText(": " + item.get_CSCRIPCODE());
                        scripCode.setText(item.get_CSCRIPCODE());
                        psnNo.setText(item.get_NDPTRANSACTIONNO());
                        reqQty.setText(item.get_NREQUESTEDQTY());
                        pledge.setText(item.get_NACCEPETEDQTY());
                        detail.setText(item.get_CSCRIPNAME());
                        status.setText(item.get_CSTATUS());

                        txtReqDate.setText(": " + item.get_DREQUESTDATE());
                        txtUserName.setText(": " + item.get_CUSERNAME());
                        // Accept date shows the same transaction-date value as txnDate.
                        txtAcceptDate.setText(": " + item.get_DTRANSACTIONDATE());
                        txtReqQty.setText(": " + item.get_NREQUESTEDQTY());
                        txtAcceptedQty.setText(": " + item.get_NACCEPETEDQTY());
                        txtPrfNo.setText(": " + item.get_CPRFNUMBER());
                        txtPSNNo.setText(": " + item.get_NDPTRANSACTIONNO());
                        txtPledgeeDPID.setText(": " + item.get_CPLEDGEEDPID());
                        txtPledgeeDPCode.setText(": " + item.get_CPLEDGEEDPCODE());
                        txtStatus.setText(": " + item.get_CSTATUS());
                        txtEntrydoneAt.setText(": " + item.get_CENTRYDONEAT());
                        // Shown only after every field is set; if any lookup or setText throws,
                        // the catch runs and no dialog appears.
                        dialog.show();

                    } catch (Exception e) {
                        activity.getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);
                        // The error text goes into the shared Constants.Errormsg, and the user
                        // sees only a short generic toast.
                        Constants.Errormsg = e.toString();
                        Toast.makeText(activity, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Any binding exception stops binding at that point, and the view is returned with
            // whatever fields were already set.
            e.getMessage();
        }

        return view;
    }


    /**
     * holds the layout UI objects
     */
    public class ViewHolder {
        public TextView scripCode;
        public TextView txnDate;
        public TextView psnNo;
        public TextView reqQty;
        public TextView pledge;
        public TextView detail;
        public TextView status;
        /**
         * The row's click target; the tap listener is attached to this layout rather than to the
         * whole row view.
         */
        public RelativeLayout mainLayout;
    }


    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        // Redraws the visible rows through getView after the index is stored.
        notifyDataSetChanged();
    }

}
