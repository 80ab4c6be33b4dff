/*
 * Feeds a spinner with financial years: each position maps straight to one entry of the given
 * list, and getView shows that entry's get_finyears text in a spinner_view row. The list is kept
 * by reference, so changes the caller makes show once the adapter is notified.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Spinner adapter listing financial years (CommFinYearGetSet rows) by their label.
 */
public class CustAdaFinYears extends BaseAdapter {
    /**
     * Raw List; getView casts every entry to CommFinYearGetSet, so an entry of another type throws
     * a ClassCastException there.
     */
    public final List items;
    public final Activity activity;

    public CustAdaFinYears(Activity activity, List<CommFinYearGetSet> items) {
        this.activity = activity;
        this.items = items;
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
            // A recycled row is reused as it is; only its text is rewritten below, so nothing from
            // the old position remains.
            convertView = activity.getLayoutInflater().inflate(R.layout.spinner_view, null);
        }
        ((TextView) convertView.findViewById(R.id.txtspinner)).setText(((CommFinYearGetSet) getItem(position)).get_finyears());
        return convertView;
    }
}
