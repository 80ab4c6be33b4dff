/*
 * Shows expected pay-in and pay-out rows of client, ledger balance, net credit and net debit, with
 * one row that can be marked. The caller's list is what is drawn, and filter rewrites it in place
 * from the copy taken at construction. Both filter and setSelectedIndex end in
 * notifyDataSetChanged. getView then repaints the visible rows from the list, the marked position
 * and the global dark mode flag.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for expected pay-in/pay-out rows: client, ledger balance and the net credit and debit.
 */
public class CustAdaExpectPayin extends BaseAdapter {

    public class ViewHolder {
        public TextView lblPayClient;
        public TextView lblPayLedger;
        public TextView lblPayCredit;
        public TextView lblPayDebit;
    }

    public final List<ExpectPayGetSet> items;
    public final Activity activity;
    /**
     * Position in the shown list drawn as marked, or -1 for none. It is not moved by filter, so
     * after a search the mark stays on the same position even if a different client now sits
     * there.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<ExpectPayGetSet> arraylist;

    public CustAdaExpectPayin(Activity activity, List<ExpectPayGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<ExpectPayGetSet>();
        this.arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose client code or name contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        // Lowering here lets every row be compared with one prepared text. A null argument throws
        // at this call before the list is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty text restores the full copy in its original order.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (ExpectPayGetSet item : arraylist) {
                // A row is kept once even when both code and name match, because the test is one
                // condition per row. Example: text "ab" keeps a row with code "ab12".
                if (AppUtils.lowerCaseContains(item.get_AccCode(), charText) || AppUtils.lowerCaseContains(item.get_AccName(), charText)) {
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
        // The id is the position, so it shifts whenever filter changes which rows are shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // Only a fresh inflate looks up the four labels; a recycled row view returns its
            // holder from the tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.layout_expectpayin_row, null);
                holder = new ViewHolder();
                holder.lblPayClient = (TextView) convertView.findViewById(R.id.lblPayClient);
                holder.lblPayLedger = (TextView) convertView.findViewById(R.id.lblPayLedger);
                holder.lblPayCredit = (TextView) convertView.findViewById(R.id.lblPayCredit);
                holder.lblPayDebit = (TextView) convertView.findViewById(R.id.lblPayDebit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Example: position 1 gives 1 % 2 == 1 and the first shade, while position 2 gives
                // the second.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Text color is applied on every bind so a recycled row never keeps the color of the
            // mode it was last drawn in.
            for (TextView text : new TextView[]{holder.lblPayClient, holder.lblPayLedger, holder.lblPayCredit, holder.lblPayDebit}) {
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            ExpectPayGetSet item = items.get(position);
            // The client label reads code, " - ", then name, as in "ab12 - Xyz".
            holder.lblPayClient.setText(item.get_AccCode() + " - " + item.get_AccName());
            holder.lblPayLedger.setText(item.get_ledgerBa0lance());
            holder.lblPayCredit.setText(item.get_NetCredit());
            holder.lblPayDebit.setText(item.get_NetDebit());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // Takes a position in the shown list, not in the full copy; -1 clears the mark.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
