/*
 * Lists depository Holding records in a list view and filters them by ISIN code or holding detail.
 * The constructor copies the records into a snapshot, and filter rebuilds the caller's list from
 * it before calling notifyDataSetChanged. getView binds each Holding's six text fields to a
 * recycled or freshly inflated row, found through a ViewHolder tag.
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
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNSDLHld extends BaseAdapter {

    /**
     * The list passed to the constructor itself; filter clears and repopulates it, so it must
     * support clear and add.
     */
    public final List items;
    public final Activity activity;
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    /**
     * Copy of all holdings at construction; every filter call starts from here.
     */
    private ArrayList<Holding> arraylist;
    private final int[] colors = new int[]{
            0xAA000000, 0xAA5F5F5F
    };


    public CustAdaNSDLHld(Activity activity, List<Holding> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        arraylist = new ArrayList<Holding>();
        arraylist.addAll(items);
    }

    /**
     * Matches the lower-cased query against the ISIN code first, then the holding detail, adding
     * each holding at most once in snapshot order. An empty query brings back every holding.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (Holding item : arraylist) {
                if (AppUtils.lowerCaseContains(item.getisinCode(), charText)) {
                    items.add(item);
                } else if (AppUtils.lowerCaseContains(item.getHldDetail(), charText)) {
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
        // First index of an equal element, so equal duplicates share an id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        // A fresh row stores its ViewHolder as the tag, so later recycled rows reuse the cached
        // views.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.nsdl_hld_rows, null);


            holder = new ViewHolder();

            holder.isinCode = convertView.findViewById(R.id.lblNSDLHldIsinCd);
            holder.holding = convertView.findViewById(R.id.lblNSDLHldHolding);
            holder.qty = convertView.findViewById(R.id.lblNSDLHldQty);
            holder.mktRate = convertView.findViewById(R.id.lblNSDLHldMktRt);
            holder.mktValue = convertView.findViewById(R.id.lblNSDLHldMktVal);
            holder.detail = convertView.findViewById(R.id.NSDLHldDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows at positions 1, 3, 5 get the first dark-theme color and even positions the second.
        // The background is reset on every bind because recycled rows keep the old one.
        if (Constants.isDarkMOdeOn) {
            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {

            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


        // All fields are shown as the strings the record returns, with no parsing or formatting.
        final Holding item = (Holding) getItem(position);
        holder.isinCode.setText(item.getisinCode());
        holder.holding.setText(item.getHolding());
        holder.qty.setText(item.getQty());
        holder.mktRate.setText(item.getMktRt());
        holder.mktValue.setText(item.getMktVal());
        holder.detail.setText(item.getHldDetail());
        return convertView;
    }


    public class ViewHolder {
        public TextView isinCode;
        public TextView holding;
        public TextView qty;
        public TextView mktRate;
        public TextView mktValue;
        public TextView detail;
    }

    /**
     * Saves the index, then notifyDataSetChanged redraws the list.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
