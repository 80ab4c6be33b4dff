/*
 * Lists DelayPayGetSet records as rows of client code, capitalised client name and a third value
 * in layout_clientopendt_row, and can narrow them by code or name. The constructor copies the
 * caller's list into arraylist as the full set, while items stays the caller's own list. filter
 * refills items from that copy, so it changes the caller's list too. getView reuses recycled rows
 * through a ViewHolder tag and colours them by Constants.isDarkMOdeOn.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.DelayPayGetSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDelayPay extends BaseAdapter {

    public class ViewHolder {
        public TextView clientCodeLabel;
        public TextView clientNameLabel;
        public TextView openDateLabel;

    }

    public final List items;
    public final Activity activity;
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;

    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};

    /**
     * Snapshot of every record, taken in the constructor. filter always searches this snapshot,
     * never the narrowed items list, so clearing or widening the query brings rows back.
     */
    private ArrayList<DelayPayGetSet> arraylist;

    public CustAdaDelayPay(Activity a, List<DelayPayGetSet> items) {
        activity = a;
        this.items = items;
        this.selectedIndex = -1;

        this.arraylist = new ArrayList<DelayPayGetSet>();
        this.arraylist.addAll(items);
    }

    // Filter by client code or client name
    public void filter(String charText) {
        // The query is lowercased in the device locale, and a null query throws here. An empty
        // query restores every record; otherwise a record is kept when AppUtils.lowerCaseContains
        // matches either its client code or its client name, so a record that matches both is
        // still added once.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (DelayPayGetSet wp : arraylist) {
                if (AppUtils.lowerCaseContains(wp.get_clientCode(), charText) || AppUtils.lowerCaseContains(wp.get_ClientName(), charText)) {

                    items.add(wp);
                }
            }
        }
        // Makes the list redraw with the new contents.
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
        // The id is the first index whose element equals the item at position, so equal records
        // share the lower index.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {

        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();
        // Any exception while building or filling the row is swallowed, and the view is returned
        // as far as it was filled.
        try {
        if (vi == null) {
            vi = inflater.inflate(R.layout.layout_clientopendt_row, null);

            holder = new ViewHolder();

            holder.clientCodeLabel = (TextView) vi.findViewById(R.id.lblclientCode);
            holder.clientNameLabel = (TextView) vi.findViewById(R.id.lblclientName);
            holder.openDateLabel = (TextView) vi.findViewById(R.id.lblopenDt);


            vi.setTag(holder);


        } else {

            holder = (ViewHolder) vi.getTag();
        }
        //1. dark 2. light
        if(Constants.isDarkMOdeOn) {//dark
            // In dark mode, odd positions are grey and even ones black; in light mode, both
            // branches paint white.
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#525050"));//dark gray
            } else {
                vi.setBackgroundColor(Color.parseColor("#000000"));//black
            }
        }else //lite
        {
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


        DelayPayGetSet data = (DelayPayGetSet) getItem(position);

                holder.clientCodeLabel.setText(data.get_clientCode());
                // The name goes through AndroidUtils.capitalize before it is shown.
                holder.clientNameLabel.setText(AndroidUtils.capitalize(data.get_ClientName()));
                // The open-date label shows the record's get_Interest value.
                holder.openDateLabel.setText(data.get_Interest());


        }catch (Exception ex){ex.getMessage();}
        return vi;
    }


    /**
     * Stores the index and calls notifyDataSetChanged so the rows are redrawn.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
