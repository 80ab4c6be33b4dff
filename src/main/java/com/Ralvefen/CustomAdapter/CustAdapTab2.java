/*
 * Shows fund detail rows, each with "scrip code - scrip name", quantity, market rate and total
 * stock, and lets the screen highlight one of them. Positions map straight onto the caller's list,
 * which the adapter reads in place. setSelectedIndex stores the marked position and redraws, and
 * getView takes each row's colours from it and from Constants.isDarkMOdeOn.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the fund detail rows: scrip, quantity, market rate and stock value.
 */
public class CustAdapTab2 extends BaseAdapter {

    /**
     * Holds the four text views found at inflation; it is kept in the row's tag so recycled rows
     * skip findViewById.
     */
    public class ViewHolder {
        public TextView lblFundScrip;
        public TextView lblFundQty;
        public TextView lblFundRate;
        public TextView lblFundValue;
    }

    public final List<Tab2GetSet> items;
    public final Activity activity;
    /**
     * Starts at -1, which matches no position. It is a position, so if the list changes, the mark
     * stays on the same slot rather than on the same item.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<Tab2GetSet> arraylist;

    public CustAdapTab2(Activity activity, List<Tab2GetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<Tab2GetSet>();
        this.arraylist.addAll(items);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Any exception while binding is caught; the row may then be only partly bound but is
        // still returned.
        try {
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated with a null parent, so the layout params set on the row's root in XML
                // are not applied by the inflater.
                convertView = inflater.inflate(R.layout.fin_tabtwo_layout_row, null);
                holder = new ViewHolder();
                holder.lblFundScrip = (TextView) convertView.findViewById(R.id.lblFundScrip);
                holder.lblFundQty = (TextView) convertView.findViewById(R.id.lblFundQty);
                holder.lblFundRate = (TextView) convertView.findViewById(R.id.lblFundRate);
                holder.lblFundValue = (TextView) convertView.findViewById(R.id.lblFundValue);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Odd positions are grey and even ones black: rows 0, 1 and 2 come out black, grey
                // and black.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Text colours are set on every bind, so a recycled row picks up a change of dark mode
            // on the next redraw.
            for (TextView text : new TextView[]{holder.lblFundScrip, holder.lblFundQty, holder.lblFundRate, holder.lblFundValue}) {
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            Tab2GetSet item = items.get(position);
            holder.lblFundScrip.setText(item.getscripCode() + " - " + item.getscripName());
            holder.lblFundQty.setText(item.getQuantity());
            holder.lblFundRate.setText(item.getmrktRate());
            holder.lblFundValue.setText(item.getTotalStk());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // No range check: -1 clears the mark, and a position outside the list marks nothing.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
