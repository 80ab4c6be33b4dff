/*
 * Backs the cash trades list. The caller's NCST list is what is shown and what filter rewrites,
 * from a copy made in the constructor that keeps every trade. getView recycles rows via
 * ViewHolder, sets background and text colours from the selected position and the dark-mode flag,
 * fills nine labels and hides the three extra views of the trade row.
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
 * List adapter for cash trade rows (NCST items): scrip, order and trade numbers, time, quantity, rates and amount. The derivative-only price, option type and expiry views are hidden.
 */
public class CustAdaCashTrades extends BaseAdapter {

    /**
     * Nine label references cached as the row's tag; the three hidden views are not cached and are
     * looked up on each call.
     */
    public class ViewHolder {
        public TextView lblscripcode;
        public TextView lblscripName;
        public TextView lblorder;
        public TextView lbltrades;
        public TextView lbltime;
        public TextView lblquantity;
        public TextView lblmarket;
        public TextView lblnetrate;
        public TextView lblAmt;
    }

    /**
     * Caller's list, cleared and refilled by filter, so the caller sees the filtered trades too.
     */
    public final List<NCST> items;
    public final Activity activity;
    /**
     * -1 until setSelectedIndex is called, so no row starts marked.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<NCST> arraylist;

    public CustAdaCashTrades(Activity activity, List<NCST> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<NCST>();
        // Only trades present now are kept; every filter call rebuilds items from this copy.
        this.arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose scrip code or name contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        // Lower-cased with the device locale so matching ignores case; charText must not be null.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (NCST item : arraylist) {
                // A trade stays if its scrip code or scrip name matches; order and trade numbers
                // are not searched.
                if (AppUtils.lowerCaseContains(item.get_scrpCode(), charText) || AppUtils.lowerCaseContains(item.get_scripName(), charText)) {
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
        // The id is the shown position, so after a filter it may refer to a different trade.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // No row to reuse means inflating one and caching its labels; a reused row hands its
            // holder back through the tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.nds_cashtrade_row, null);
                holder = new ViewHolder();
                holder.lblscripcode = (TextView) convertView.findViewById(R.id.lblscripcode);
                holder.lblscripName = (TextView) convertView.findViewById(R.id.lblscripName);
                holder.lblorder = (TextView) convertView.findViewById(R.id.lblorder);
                holder.lbltrades = (TextView) convertView.findViewById(R.id.lbltrades);
                holder.lbltime = (TextView) convertView.findViewById(R.id.lbltime);
                holder.lblquantity = (TextView) convertView.findViewById(R.id.lblquantity);
                holder.lblmarket = (TextView) convertView.findViewById(R.id.lblmarket);
                holder.lblnetrate = (TextView) convertView.findViewById(R.id.lblnetrate);
                holder.lblAmt = (TextView) convertView.findViewById(R.id.lblAmt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Odd positions such as 1 get one shade, even ones such as 0 and 2 the other,
                // giving alternating rows.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            for (TextView text : new TextView[]{holder.lblscripcode, holder.lblscripName, holder.lblorder, holder.lbltrades, holder.lbltime, holder.lblquantity, holder.lblmarket, holder.lblnetrate, holder.lblAmt}) {
                // Set on every call since a reused row keeps its old colour.
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            NCST item = items.get(position);
            holder.lblscripcode.setText(item.get_scrpCode());
            holder.lblscripName.setText(item.get_scripName());
            holder.lblorder.setText(item.get_orderNo());
            holder.lbltrades.setText(item.get_tradeNo());
            holder.lbltime.setText(item.get_time());
            // Quantity, rates and amount are shown as stored text; nothing is computed here.
            holder.lblquantity.setText(item.get_Qty());
            holder.lblmarket.setText(item.get_marketRate());
            holder.lblnetrate.setText(item.get_netRate());
            holder.lblAmt.setText(item.get_Amt());
            // Hidden on every call, new or reused row alike, so a row filled here shows none of
            // the three.
            for (int id : new int[]{R.id.lblprice, R.id.lblot, R.id.lblexpDt}) {
                convertView.findViewById(id).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // Only the position is stored; after a filter the mark stays on that position, not on the
        // trade.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
