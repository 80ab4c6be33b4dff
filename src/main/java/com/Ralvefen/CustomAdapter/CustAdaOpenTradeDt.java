/*
 * Feeds a list widget with rows of client code, client name, open date and last trade date, and
 * lets a search box narrow the rows. The constructor keeps the caller's list as the shown items
 * and copies it once into a full set. filter clears the shown list, refills it from that copy and
 * calls notifyDataSetChanged, which makes the widget call getCount and getView again. Because
 * items is the caller's own list object, filtering changes the caller's list too, and entries
 * added to it after construction are dropped at the next filter call.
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
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaOpenTradeDt extends BaseAdapter {

    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    private ArrayList<OpenDtGetSet> arraylist;


    public CustAdaOpenTradeDt(Activity activity, List<OpenDtGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        // The copy is taken once, here. filter always rebuilds from it, so it must already hold
        // the unfiltered rows.
        this.arraylist = new ArrayList<OpenDtGetSet>();
        this.arraylist.addAll(items);

    }

    // Rebuilds the shown list from the full copy, keeping entries whose code or name contains the text
    public void filter(String charText) {
        // Lower-cases with the device locale before matching. A null argument throws
        // NullPointerException here, before the shown list is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();

        // Empty text, as after the search box is cleared, restores every row from the copy in its
        // original order.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (OpenDtGetSet openDtGetSet : arraylist) {
                if ((AppUtils.lowerCaseContains(openDtGetSet.get_clientCode(), charText)) ||
                        AppUtils.lowerCaseContains(openDtGetSet.get_clientName(), charText)) {

                    items.add(openDtGetSet);
                }
            }
        }
        // Runs on both paths so the widget re-reads the row count and rebinds the rows after the
        // list changed.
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
        // Returns the first index that holds an element equal to this one, so distinct rows get
        // their position as id. If rows 1 and 3 hold equal elements, row 3 also gets id 1.
        return items.indexOf(getItem(position));

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        try {
            // With no recycled row, the layout is inflated without a parent and its four text
            // views are cached in a holder stored as the view's tag, so later calls skip the
            // findViewById lookups.
            if (convertView == null) {
                view = inflater.inflate(R.layout.layout_clientopentraded_row, null);
                holder = new ViewHolder();
                holder.clientCode = (TextView) view.findViewById(R.id.lblclientCode);
                holder.clientName = (TextView) view.findViewById(R.id.lblclientName);
                holder.openDate = (TextView) view.findViewById(R.id.lblopenDt);
                holder.lastTradeDate = (TextView) view.findViewById(R.id.lbllastTradeDt);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The background is set on every call because a recycled row keeps the color of the
            // row it last showed. In dark mode odd positions (1, 3, 5) get one color and even
            // positions another; in light mode every row is white.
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

            OpenDtGetSet item = (OpenDtGetSet) getItem(position);

            holder.clientCode.setText((item.get_clientCode()));
            // Only the name passes through AndroidUtils.capitalize; the code and both dates are
            // shown as stored.
            holder.clientName.setText(AndroidUtils.capitalize(item.get_clientName()));
            holder.openDate.setText(item.get_openDt());
            holder.lastTradeDate.setText(item.get_lastTradeDate());
        } catch (Exception e) {
            e.getMessage();

        }
        return view;

    }

    /**
     * Stores the index and asks the widget to redraw all rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's text views so a recycled row can be rebound without searching its layout
     * again.
     */
    public class ViewHolder {
        public TextView openDate,lastTradeDate;
        public TextView clientCode;
        public TextView clientName;

    }
}
