/*
 * Shows ledger entries as rows of date, voucher, narration, debit, credit and balance, with one
 * row that can be marked. The caller's list is the one drawn, and filter rewrites it in place from
 * the copy made in the constructor. Both filter and setSelectedIndex call notifyDataSetChanged,
 * after which getView repaints the visible rows from the list, the marked position and the global
 * dark mode flag.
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
 * List adapter for ledger rows: date, voucher, narration, debit, credit and running balance.
 */
public class CustAdaFinStat extends BaseAdapter {

    public class ViewHolder {
        public TextView lblFinDate;
        public TextView lblFinVoucher;
        public TextView lblFinNarr;
        public TextView lblFinDr;
        public TextView lblFinCr;
        public TextView lblFinBal;
    }

    public final List<LdLedger> items;
    public final Activity activity;
    /**
     * Position of the marked row, or -1 for none. filter leaves it unchanged, so the mark stays on
     * a position, not on an entry.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<LdLedger> arraylist;

    public CustAdaFinStat(Activity activity, List<LdLedger> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<LdLedger>();
        this.arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose voucher, narration or date contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Emptying the shown list before refilling keeps entries in the copy's order, each at most
        // once.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (LdLedger item : arraylist) {
                // Three fields are tested in one condition, so an entry matching several of them
                // is still added once. Example: text "jv" keeps an entry whose voucher holds "jv"
                // even if its narration does not.
                if (AppUtils.lowerCaseContains(item.getVoucher(), charText) || AppUtils.lowerCaseContains(item.getNarr(), charText) || AppUtils.lowerCaseContains(item.getDate(), charText)) {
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
        // The id is the position, so it changes as filter shows or hides entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // Six labels are looked up only for a fresh inflate; recycled views bring their holder
            // back through the tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.layout_finstat_row, null);
                holder = new ViewHolder();
                holder.lblFinDate = (TextView) convertView.findViewById(R.id.lblFinDate);
                holder.lblFinVoucher = (TextView) convertView.findViewById(R.id.lblFinVoucher);
                holder.lblFinNarr = (TextView) convertView.findViewById(R.id.lblFinNarr);
                holder.lblFinDr = (TextView) convertView.findViewById(R.id.lblFinDr);
                holder.lblFinCr = (TextView) convertView.findViewById(R.id.lblFinCr);
                holder.lblFinBal = (TextView) convertView.findViewById(R.id.lblFinBal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Example: position 9 gives 9 % 2 == 1 and the first shade, while position 10
                // gives the second.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Applied on each bind because a recycled row keeps the color from its last use.
            for (TextView text : new TextView[]{holder.lblFinDate, holder.lblFinVoucher, holder.lblFinNarr, holder.lblFinDr, holder.lblFinCr, holder.lblFinBal}) {
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            LdLedger item = items.get(position);
            // Only the first ten characters of a date are shown. Example: a 19-character value
            // shows characters 0 to 9, while a 7-character one is shown whole.
            holder.lblFinDate.setText(item.getDate().length() >= 10 ? item.getDate().substring(0, 10) : item.getDate());
            holder.lblFinVoucher.setText(item.getVoucher());
            holder.lblFinNarr.setText(item.getNarr());
            holder.lblFinDr.setText(item.getDrBal());
            holder.lblFinCr.setText(item.getCrBal());
            holder.lblFinBal.setText(item.getBalance());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // A position in the current shown list is expected; -1 clears the mark.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
