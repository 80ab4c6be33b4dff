/*
 * Lists the menu titles of the search screen and narrows them as the user types. The constructor
 * copies the titles into arraylist. filter then empties the caller's list and refills it with the
 * matching copied titles, so getView and the caller index the same shown rows.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the menu titles of the search screen. filter works in place on the caller's list, so the
 * caller's positions stay equal to the rows shown.
 */
public class CustAdaSubMenu extends BaseAdapter {
    public final Activity activity;
    public final List<String> items;
    /**
     * Holds the full set of titles from construction; a title the caller adds to its list later is
     * not in it and disappears on the next filter.
     */
    private final ArrayList<String> arraylist = new ArrayList<>();

    public CustAdaSubMenu(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
    }

    /* charText must already be lower case. */
    public void filter(String charText) {
        items.clear();
        for (String title : arraylist) {
            // Titles are checked in snapshot order, so the rows shown keep their original order.
            if (AppUtils.lowerCaseContains(title, charText)) {
                items.add(title);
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
        if (convertView == null) {
            // Inflating with parent and false gives the row the parent's layout params without
            // attaching it; a recycled row only has its text replaced.
            convertView = activity.getLayoutInflater().inflate(R.layout.ld_exch_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.cmbExch)).setText(items.get(position));
        return convertView;
    }
}
