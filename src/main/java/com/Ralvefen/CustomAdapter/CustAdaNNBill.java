/*
 * Shows FinNNBillGetSet bill records as list rows, with a search over scrip code and scrip name
 * that rebuilds the caller's list from a snapshot taken at construction. getView reuses rows
 * through a ViewHolder tag. It picks one of two row presentations from the third pipe-separated
 * field of the shared Constants.LongPressData string, so that string must be set before the list
 * is drawn. All binding runs inside one try block, so a failure returns the row as bound up to
 * that point.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNNBill extends BaseAdapter {

    private final int[] colors = new int[]{
            0xAA000000, 0xAA2C2C2C
    };
    public final Activity activity;
    /**
     * This is the caller's list object, emptied and refilled in place by filter.
     */
    public final List items;
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    /**
     * The full record set copied at construction. filter reads only from this copy, never from
     * items.
     */
    private ArrayList<FinNNBillGetSet> arraylist;

    public CustAdaNNBill(Activity activity, List<FinNNBillGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        arraylist = new ArrayList<FinNNBillGetSet>();
        arraylist.addAll(items);
    }

    /**
     * The query is lower-cased with the default locale. Each snapshot record is added at most
     * once, if its scrip code or else its scrip name passes AppUtils.lowerCaseContains. An empty
     * string restores the full snapshot. After rebuilding, notifyDataSetChanged makes the list
     * redraw.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (FinNNBillGetSet item : arraylist) {
                if (AppUtils.lowerCaseContains(item.get_scripCode(), charText)) {
                    items.add(item);

                } else if (AppUtils.lowerCaseContains(item.get_scripName(), charText)) {
                    items.add(item);

                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // For distinct records this equals position; equal duplicates share the first one's index.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, lookup and binding share this try. On an exception such as a null field or a
        // short LongPressData, the catch returns convertView as it stands at that moment.
        try {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_nnbill_row, null);

                holder = new ViewHolder();

                holder.clientCode = convertView.findViewById(R.id.lblClientCode);
                holder.ot = convertView.findViewById(R.id.lblDrCr);
                holder.rate = convertView.findViewById(R.id.lblDrAmt);
                holder.price = convertView.findViewById(R.id.lblPrice);
                holder.qty = convertView.findViewById(R.id.lblPrice2);
                holder.amount = convertView.findViewById(R.id.lblCrAmt);
                holder.drCrMarker = convertView.findViewById(R.id.txtExch);
                holder.clientName = convertView.findViewById(R.id.txtclientName);
                LinearLayout layout = convertView.findViewById(com.developer.crashx.R.id.layout);
                holder.crLayout = convertView.findViewById(R.id.crLayout);
                holder.crQty = convertView.findViewById(R.id.lblcrqty);
                holder.crRate = convertView.findViewById(R.id.lblcrrt);
                holder.crAmt = convertView.findViewById(R.id.lblcramt);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (Constants.isDarkMOdeOn) {
                if (position % 2 == 1) {
                    convertView.setBackgroundColor(Color.parseColor("#525050"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {

                if (position % 2 == 1) {
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }

            final FinNNBillGetSet item = (FinNNBillGetSet) getItem(position);

            // The -1 limit keeps trailing empty fields, so "A|B||" yields four fields. Fewer than
            // three fields makes index 2 throw ArrayIndexOutOfBoundsException. The value is the
            // same for every row, so all rows of one list take the same branch.
            String[] longPressFields = Constants.LongPressData.split("\\|", -1);
            String exch = longPressFields[2];
            // FU rows show option type and price; other segments show debit and credit lines
            if (exch.trim().contains("FU")) {
                holder.ot.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                holder.qty.setVisibility(View.VISIBLE);
                holder.clientCode.setText(item.get_scripCode());
                holder.clientName.setText(item.get_scripName());
                holder.drCrMarker.setText("TT : " + item.get_drCrMarker());

                // ot ending in CO or PO after trimming gets its own color, and anything else gets
                // the theme's text color. Setting the color in each case repaints recycled rows.
                if (item.get_ot().trim().endsWith("CO")) {
                    holder.price.setText(item.get_price());
                    holder.ot.setText(item.get_ot());
                    holder.price.setTextColor(Color.parseColor("#FF00DF"));
                    holder.ot.setTextColor(Color.parseColor("#FF00DF"));
                } else if (item.get_ot().trim().endsWith("PO")) {
                    holder.price.setText(item.get_price());
                    holder.ot.setText(item.get_ot());
                    holder.price.setTextColor(Color.parseColor("#00B300"));
                    holder.ot.setTextColor(Color.parseColor("#00B300"));
                } else {
                    if (Constants.isDarkMOdeOn) {
                        holder.price.setText(item.get_price());
                        holder.ot.setText(item.get_ot());
                        holder.price.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.ot.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        holder.price.setText(item.get_price());
                        holder.ot.setText(item.get_ot());
                        holder.price.setTextColor(Color.parseColor("#000000"));
                        holder.ot.setTextColor(Color.parseColor("#000000"));
                    }

                }

                // In this branch the main quantity, rate and amount views take the combined drCr
                // fields rather than the separate debit and credit ones.
                holder.qty.setText(item.get_drCrQty());
                holder.rate.setText(item.get_drCrRate());
                holder.amount.setText(item.get_drCrAmt());
            } else {
                holder.crLayout.setVisibility(View.VISIBLE);
                holder.ot.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.qty.setVisibility(View.VISIBLE);
                holder.clientCode.setText(item.get_scripCode());
                holder.clientName.setText(item.get_scripName());
                holder.drCrMarker.setText("TT : " + item.get_drCrMarker());

                holder.ot.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.qty.setVisibility(View.VISIBLE);


                // Quantities are compared as text, so only the exact string "0" counts as zero and
                // "0.00" counts as non-zero. With drQty "10" and crQty "4", the main views show
                // the debit line and crLayout shows "-4" with its rate and amount.
                if (!item.get_drQty().equalsIgnoreCase("0") && !item.get_crQty().equalsIgnoreCase("0")) {
                    holder.qty.setText(item.get_drQty());
                    holder.rate.setText(item.get_drRate());
                    holder.amount.setText(item.get_drAmt());
                    holder.crQty.setText("-" + item.get_crQty());
                    holder.crRate.setText(item.get_crRate());
                    holder.crAmt.setText(item.get_crAmt());
                    holder.crLayout.setVisibility(View.VISIBLE);
                    holder.crQty.setVisibility(View.VISIBLE);
                    holder.crRate.setVisibility(View.VISIBLE);
                    holder.crAmt.setVisibility(View.VISIBLE);
                } else if (!item.get_drQty().equalsIgnoreCase("0")) {

                    // Debit only, for example drQty "10" and crQty "0": the credit views and their
                    // container are hidden, and the debit values go into the main views.
                    holder.crQty.setVisibility(View.GONE);
                    holder.crRate.setVisibility(View.GONE);
                    holder.crAmt.setVisibility(View.GONE);
                    holder.crLayout.setVisibility(View.GONE);
                    holder.qty.setText(item.get_drQty());
                    holder.rate.setText(item.get_drRate());
                    holder.amount.setText(item.get_drAmt());
                } else {


                    holder.crQty.setVisibility(View.GONE);
                    holder.crRate.setVisibility(View.GONE);
                    holder.crAmt.setVisibility(View.GONE);
                    holder.crLayout.setVisibility(View.GONE);
                    // Here drQty is "0". A credit of "0" is shown unsigned, while crQty "5" shows
                    // as "-5" in the main quantity view.
                    if (item.get_crQty().equalsIgnoreCase("0")) {
                        holder.qty.setText(item.get_crQty());
                        holder.rate.setText(item.get_crRate());
                        holder.amount.setText(item.get_crAmt());
                    } else {
                        holder.qty.setText("-" + item.get_crQty());
                        holder.rate.setText(item.get_crRate());
                        holder.amount.setText(item.get_crAmt());
                    }
                }


            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        return convertView;
    }


    /**
     * Holds one row's looked-up views. crLayout contains the credit-line views, so hiding it
     * removes the whole second line.
     */
    public class ViewHolder {

        public TextView clientCode;
        public TextView ot;
        public TextView rate;
        public TextView price;
        public TextView qty;
        public TextView amount;
        public TextView drCrMarker;
        public TextView clientName;
        public LinearLayout crLayout;
        public TextView crQty;
        public TextView crRate;
        public TextView crAmt;


    }

    /**
     * Records the index and triggers notifyDataSetChanged so visible rows are bound again.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
