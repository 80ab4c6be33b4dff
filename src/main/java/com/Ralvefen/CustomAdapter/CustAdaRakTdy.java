/*
 * Lists rows of isinCode, bseCode and nseCode values with a net quantity and a net value, and lets
 * the caller highlight one row by index. There is no filtering and no copy: items is the caller's
 * list, read directly by getCount and getView. setSelectedIndex stores the row to highlight and
 * triggers a redraw. getView then paints that row with selectedColor and the other rows in two
 * alternating colors.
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

import java.util.List;

public class CustAdaRakTdy extends BaseAdapter {

    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};


    public CustAdaRakTdy(Activity activity, List<Today> items) {
        this.activity = activity;
        this.items = items;
        // -1 means no row is highlighted.
        selectedIndex = -1;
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
        // Returns the first index of an equal element, which matches the position unless the list
        // holds equal rows.
        return items.indexOf(getItem(position));

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();


        // A new row is inflated and its five text views are cached in a holder tag; recycled rows
        // reuse it.
        if (convertView == null) {
            view = inflater.inflate(R.layout.rak_today_rows, null);
            holder = new ViewHolder();
            holder.isinCode = (TextView) view.findViewById(R.id.lblRakTdyIsinCd);
            holder.bseCode = (TextView) view.findViewById(R.id.lblRakTdyBseCd);
            holder.nseCode = (TextView) view.findViewById(R.id.lblRakTdyNseCd);
            holder.netQty = (TextView) view.findViewById(R.id.lblRakTdyNtQty);
            holder.netValue = (TextView) view.findViewById(R.id.lblRakTdyNtVal);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Highlight the selected row, otherwise alternate the row colors
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundColor(selectedColor);
        } else {
            // colors has two entries, so position 4 uses colors[0] and position 5 uses colors[1].
            // With selectedIndex 5, position 5 gets selectedColor instead.
            int colorPos = position % colors.length;
            view.setBackgroundColor(colors[colorPos]);
        }

        // getItem and the cast run outside the try, so a bad position or a wrong element type
        // throws out of getView; only the setText calls are guarded.
        Today item = (Today) getItem(position);
        try {
            holder.isinCode.setText((item.getisinCode()));
            holder.bseCode.setText(item.getBseCd());
            holder.nseCode.setText(item.getNseCd());
            holder.netQty.setText(item.getNtQty());
            holder.netValue.setText(item.getNtVal());
        } catch (Exception ignored) {

        }

        return view;

    }

    /**
     * Pass -1 to clear the highlight. A value beyond the last row highlights nothing.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView isinCode;
        public TextView bseCode;
        public TextView nseCode;
        public TextView netQty;
        public TextView netValue;

    }
}
