/*
 * Lists portfolio lines that show a description with an amount value and a total value, and
 * narrows them by description text. The caller's list is the shown list and is also copied once at
 * construction. filter clears the shown list, refills it from the copy and notifies the widget to
 * redraw. getView has no try block, so a binding error propagates to the widget.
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

public class CustAdaPortPer extends BaseAdapter {

    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};
    private ArrayList<PortGetSet> arraylist;


    public CustAdaPortPer(Activity activity, List<PortGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<PortGetSet>();
        // filter rebuilds only from this copy, so it must hold the complete set before any search
        // runs.
        this.arraylist.addAll(items);

    }

    // Rebuilds the shown list from the full copy, keeping entries whose description contains the text
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty text restores the full set in its original order.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (PortGetSet item : arraylist) {
                // Only the description is searched, and the if guards just the add statement below
                // it.
                if (AppUtils.lowerCaseContains(item.get_Description(), charText))

                    items.add(item);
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
        // The first index of an equal element is used as id; equal rows get the same id.
        return items.indexOf(getItem(position));

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();


        // A new row is inflated and its three text views are cached in the tag; a recycled row
        // gets the cached holder back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.portfolio_rows, null);
            holder = new ViewHolder();
            holder.description = (TextView) view.findViewById(R.id.lblDecrp);
            holder.amountDrCr = (TextView) view.findViewById(R.id.lblAmtCrDr);
            holder.totalDrCr = (TextView) view.findViewById(R.id.lblTotalCrDr);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The background is reset on every call. Dark mode alternates two colors by odd and even
        // position; light mode makes every row white.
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

        PortGetSet item = (PortGetSet) getItem(position);

        // Description, amount and total are shown exactly as PortGetSet returns them.
        holder.description.setText(item.get_Description());
        holder.amountDrCr.setText(item.get_AmtDrCr());
        holder.totalDrCr.setText(item.get_TotalDrCr());

        return view;

    }

    /**
     * Stores the index and triggers a full redraw.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView description;
        public TextView amountDrCr;
        public TextView totalDrCr;

    }
}
