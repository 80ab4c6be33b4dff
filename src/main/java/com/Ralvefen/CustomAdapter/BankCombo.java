/*
 * Supplies the rows of a list or drop-down widget from a list of ComboBank items, showing each
 * item's bank name in a TextView inflated from ld_exch_row. getView reuses a row when the widget
 * passes one back and caches the label lookup in a ViewHolder stored as the row's tag.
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

public class BankCombo extends BaseAdapter {
    public final Activity activity;
    /**
     * A raw List, so getItem returns Object and getView must cast each element back to ComboBank.
     */
    public final List      banks;


    public BankCombo(Activity activity, List<ComboBank> ExchBook) {
        this.activity   = activity;
        banks           = ExchBook;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(final int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the list index found by indexOf, which relies on equals; when two entries
        // compare equal, both report the earlier index.
        return banks.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ComboBank brh =(ComboBank) getItem(position);
        ViewHolder holder ;
        // A null convertView means no row is available for reuse, so one is inflated and its label
        // lookup is done once and cached in the tag.
        if (convertView == null) {
            // Inflated with a null parent, so the row is built without reference to its
            // container's layout parameters.
            convertView = inflater.inflate(R.layout.ld_exch_row, null);
            // configure view holder
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.cmbExch);
            convertView.setTag(holder);
        }
        else {
            // Get holder
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so a reused row always shows the current position's
        // bank name and never the one it showed before.
        holder.label.setText(brh.get_strBankname());
        return convertView;
    }

    public class ViewHolder {
        public TextView label ;
    }



}
