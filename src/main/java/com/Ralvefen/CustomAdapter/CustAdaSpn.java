/*
 * Backs a spinner of ExchGetset entries, with one ld_exch_row per entry showing get_Exch. getView
 * uses a view holder: the first inflation stores the text view in the row's tag, and recycled rows
 * get it back from the tag instead of searching again.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Spinner adapter for exchanges, products and firms, one text view per row showing get_Exch.
 */
public class CustAdaSpn extends BaseAdapter {

    public final List items;
    public final Activity activity;

    public CustAdaSpn(Activity activity, List<ExchGetset> items) {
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
        // indexOf returns the first equal entry, so with duplicates two positions share an id; for
        // distinct entries the id equals the position.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // An exception while binding leaves the row as it was, possibly still showing text from an
        // earlier position, and the view is returned anyway.
        try {
            if (convertView == null) {
                view = inflater.inflate(R.layout.ld_exch_row, null);
                holder = new ViewHolder();
                holder.exchName = (TextView) view.findViewById(R.id.cmbExch);
                view.setTag(holder);
            } else {
                // Assumes every recycled view was inflated here and carries a ViewHolder tag; if
                // the tag is missing, the failed cast is caught below.
                holder = (ViewHolder) view.getTag();
            }
            ExchGetset item = (ExchGetset) getItem(position);
            holder.exchName.setText(item.get_Exch());
        } catch (Exception e) {
            e.getMessage();
        }
        return view;
    }

    public class ViewHolder {
        public TextView exchName;
    }
}
