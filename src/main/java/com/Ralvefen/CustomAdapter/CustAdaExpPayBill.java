/*
 * Shows bill lines as rows of scrip, quantity, rate and amount, with one row that can be marked.
 * getView rebuilds each visible row from the current list, the marked position and the global dark
 * mode flag. setSelectedIndex stores a position and triggers that redraw through
 * notifyDataSetChanged. The list is the caller's own, so changes the caller makes appear after the
 * next notify.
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
 * List adapter for the bill lines of one client and exchange: scrip, quantity, rate and amount.
 */
public class CustAdaExpPayBill extends BaseAdapter {

    public class ViewHolder {
        public TextView lblBillScrip;
        public TextView lblBillQty;
        public TextView lblBillRate;
        public TextView lblBillAmount;
    }

    public final List<FinNNBillGetSet> items;
    public final Activity activity;
    /**
     * The position, not the bill line, that is drawn as marked. -1, set in the constructor, marks
     * none.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<FinNNBillGetSet> arraylist;

    public CustAdaExpPayBill(Activity activity, List<FinNNBillGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<FinNNBillGetSet>();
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
        try {
            // Inflating only when the list offers no recycled view keeps one holder per row view,
            // which is found again through the tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.layout_exppaybill_row, null);
                holder = new ViewHolder();
                holder.lblBillScrip = (TextView) convertView.findViewById(R.id.lblBillScrip);
                holder.lblBillQty = (TextView) convertView.findViewById(R.id.lblBillQty);
                holder.lblBillRate = (TextView) convertView.findViewById(R.id.lblBillRate);
                holder.lblBillAmount = (TextView) convertView.findViewById(R.id.lblBillAmount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Example: position 5 gives 5 % 2 == 1 and the first shade, while position 6 gives
                // the second.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Set on each bind because a recycled row keeps its old text color, and the dark mode
            // flag is read fresh every time.
            for (TextView text : new TextView[]{holder.lblBillScrip, holder.lblBillQty, holder.lblBillRate, holder.lblBillAmount}) {
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            FinNNBillGetSet item = items.get(position);
            // Code and name are joined with " - ", so code "500" and name "Xyz" show as "500 -
            // Xyz".
            holder.lblBillScrip.setText(item.get_scripCode() + " - " + item.get_scripName());
            holder.lblBillQty.setText(item.get_drCrQty());
            holder.lblBillRate.setText(item.get_drCrRate());
            holder.lblBillAmount.setText(item.get_drCrAmt());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // A position past the end of the list marks nothing, since no row is drawn with it.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
