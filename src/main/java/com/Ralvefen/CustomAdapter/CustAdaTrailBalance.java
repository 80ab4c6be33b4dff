/*
 * Shows trial balance rows, each with "code - name", net debit and net credit, and lets the screen
 * search and highlight them. The constructor copies the caller's list; filter clears that same
 * list and refills it from the copy, so getView, getItem and the caller use the same positions.
 * setSelectedIndex records one highlighted position and redraws, and getView picks each row's
 * colours from it and from Constants.isDarkMOdeOn.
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
 * List adapter for trial balance rows: account, net debit and net credit.
 */
public class CustAdaTrailBalance extends BaseAdapter {

    /**
     * Caches a row's three text views in its tag, so a recycled row is rebound without
     * findViewById.
     */
    public class ViewHolder {
        public TextView lblTrlAccount;
        public TextView lblTrlDebit;
        public TextView lblTrlCredit;
    }

    /**
     * Shared with the caller: filter changes this list in place, so the caller's list holds just
     * the rows shown.
     */
    public final List<TrailBalGetSet> items;
    public final Activity activity;
    /**
     * -1 until a row is chosen, which matches no position. It is a position, not an item, so after
     * filter the mark falls on whatever row now sits at that position.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<TrailBalGetSet> arraylist;

    public CustAdaTrailBalance(Activity activity, List<TrailBalGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<TrailBalGetSet>();
        this.arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose account code or name contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty text brings back every copied row in its original order; for example, clearing
        // "ab" from the search box restores the full list.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (TrailBalGetSet item : arraylist) {
                // A row is kept when either its code or its name matches, and it is added once
                // even if both match.
                if (AppUtils.lowerCaseContains(item.get_AccCode(), charText) || AppUtils.lowerCaseContains(item.get_AccName(), charText)) {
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
                convertView = inflater.inflate(R.layout.layout_trialbal_row, null);
                holder = new ViewHolder();
                holder.lblTrlAccount = (TextView) convertView.findViewById(R.id.lblTrlAccount);
                holder.lblTrlDebit = (TextView) convertView.findViewById(R.id.lblTrlDebit);
                holder.lblTrlCredit = (TextView) convertView.findViewById(R.id.lblTrlCredit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Odd positions are grey and even ones black, so rows 0, 1 and 2 come out black,
                // grey and black; the colour follows the position, not the item.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Text colour is set on every bind, so a recycled row follows a change of dark mode on
            // the next redraw.
            for (TextView text : new TextView[]{holder.lblTrlAccount, holder.lblTrlDebit, holder.lblTrlCredit}) {
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            TrailBalGetSet item = items.get(position);
            holder.lblTrlAccount.setText(item.get_AccCode() + " - " + item.get_AccName());
            holder.lblTrlDebit.setText(item.get_NetDebit());
            holder.lblTrlCredit.setText(item.get_NetCredit());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // No range check: -1 clears the mark, and a position past the end matches no row.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
