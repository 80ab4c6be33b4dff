/*
 * Backs a ListView of contract notes. The caller's list is shown directly and is also what filter
 * edits in place, while a copy taken at construction keeps every row so a search can be undone.
 * getView recycles rows through a ViewHolder, colours them from the selected index and the
 * dark-mode flag, and fills the labels from ContractGetSet.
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
 * List adapter for contract notes: client, contract number, trade date and exchange.
 */
public class ContractAdapter extends BaseAdapter {

    /**
     * Label references cached as the row's tag, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView lblContClient;
        public TextView lblContNo;
        public TextView lblContDate;
        public TextView lblContExch;
    }

    /**
     * The caller's own list; filter clears and refills it, so the caller sees the filtered rows
     * too.
     */
    public final List<ContractGetSet> items;
    public final Activity activity;
    /**
     * Row to mark; -1 marks none.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<ContractGetSet> arraylist;

    public ContractAdapter(Activity activity, List<ContractGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<ContractGetSet>();
        // Only rows present now are kept; every later filter call rebuilds items from this copy
        // alone.
        this.arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose client code, client name or contract number contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        // Lower-cased with the device locale so matching ignores case; charText must not be null.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (ContractGetSet item : arraylist) {
                if (AppUtils.lowerCaseContains(item.get_clientCode(), charText) || AppUtils.lowerCaseContains(item.get_clientName(), charText) || AppUtils.lowerCaseContains(item.get_contractNo(), charText)) {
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
        // The id is the shown position, so after a filter the same id can name a different
        // contract.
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
                convertView = inflater.inflate(R.layout.contractlist, null);
                holder = new ViewHolder();
                holder.lblContClient = (TextView) convertView.findViewById(R.id.lblContClient);
                holder.lblContNo = (TextView) convertView.findViewById(R.id.lblContNo);
                holder.lblContDate = (TextView) convertView.findViewById(R.id.lblContDate);
                holder.lblContExch = (TextView) convertView.findViewById(R.id.lblContExch);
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
            for (TextView text : new TextView[]{holder.lblContClient, holder.lblContNo, holder.lblContDate, holder.lblContExch}) {
                // Set on every call because a recycled row keeps the colour it had, and the
                // dark-mode flag may have changed since.
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            ContractGetSet item = items.get(position);
            // Code and name are joined, e.g. code "C01" and name "ABC" show as "C01 - ABC".
            holder.lblContClient.setText(item.get_clientCode() + " - " + item.get_clientName());
            holder.lblContNo.setText(item.get_contractNo());
            holder.lblContDate.setText(item.get_tranDate());
            holder.lblContExch.setText(item.get_exchange());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // Only the index is kept, so after a filter it marks whatever row now sits at that
        // position.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
