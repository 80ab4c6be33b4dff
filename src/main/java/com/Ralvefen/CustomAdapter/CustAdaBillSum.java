/*
 * Backs a ListView of bill summaries. The caller's list is what the view shows and what filter
 * rewrites in place; a copy made in the constructor keeps all rows so clearing the search brings
 * them back. getView reuses rows through ViewHolder, picks the background from the selected index
 * and the dark-mode flag, and fills the labels from BillSumGetSet.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.Ralvefen.BranchMbos.BillSumGetSet;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for bill summary rows: client, bill number and date, exchange and settlement, and the bill amount.
 */
public class CustAdaBillSum extends BaseAdapter {

    /**
     * Label references cached as the row's tag so recycled rows avoid repeated findViewById calls.
     */
    public class ViewHolder {
        public TextView lblBillClient;
        public TextView lblBillNo;
        public TextView lblBillDate;
        public TextView lblBillSettl;
        public TextView lblBillAmt;
    }

    /**
     * Caller's list, cleared and refilled by filter, so the caller sees the filtered rows as well.
     */
    public final List<BillSumGetSet> items;
    public final Activity activity;
    /**
     * -1 until setSelectedIndex is called, so no row starts marked.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<BillSumGetSet> arraylist;

    public CustAdaBillSum(Activity activity, List<BillSumGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<BillSumGetSet>();
        // Only the rows present now are kept; every filter call rebuilds items from this copy
        // alone.
        this.arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose client code, client name or bill number contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        // Lower-cased with the device locale so matching ignores case; charText must not be null.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (BillSumGetSet item : arraylist) {
                // A row is kept if any one of the three fields matches; one hit is enough.
                if (AppUtils.lowerCaseContains(item.get_AccCode(), charText) || AppUtils.lowerCaseContains(item.get_AccName(), charText) || AppUtils.lowerCaseContains(item.get_BillNum(), charText)) {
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
        // The id is the shown position, so after a filter the same id may belong to a different
        // bill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // A null convertView means no row to reuse, so one is inflated and its holder built;
            // otherwise the holder comes back from the tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.billsum_layout, null);
                holder = new ViewHolder();
                holder.lblBillClient = (TextView) convertView.findViewById(R.id.lblBillClient);
                holder.lblBillNo = (TextView) convertView.findViewById(R.id.lblBillNo);
                holder.lblBillDate = (TextView) convertView.findViewById(R.id.lblBillDate);
                holder.lblBillSettl = (TextView) convertView.findViewById(R.id.lblBillSettl);
                holder.lblBillAmt = (TextView) convertView.findViewById(R.id.lblBillAmt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            for (TextView text : new TextView[]{holder.lblBillClient, holder.lblBillNo, holder.lblBillDate, holder.lblBillSettl, holder.lblBillAmt}) {
                // Reset on every call since a reused row keeps its old colour and the dark-mode
                // flag may have changed.
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            BillSumGetSet item = items.get(position);
            holder.lblBillClient.setText(item.get_AccCode() + " - " + item.get_AccName());
            holder.lblBillNo.setText(item.get_BillNum());
            holder.lblBillDate.setText(item.get_billDate());
            // Exchange and settlement are joined, e.g. "X" and "12" show as "X / 12".
            holder.lblBillSettl.setText(item.get_exch() + " / " + item.get_settl());
            // The amount is shown exactly as stored; no number formatting happens here.
            holder.lblBillAmt.setText(item.get_finalAmt());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // Only the position is stored, so after a filter the mark follows the position, not the
        // bill.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
