/*
 * Binds a list of LookupGetSet records to single-text rows. getView reuses a recycled row and its
 * cached ViewHolder when one is passed in, and otherwise inflates layout_rekyc_spn_row. Either way
 * it writes the record's name into the row's text view.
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

public class CustAdaRekycSpn extends BaseAdapter{

    public final Activity activity;
    public final List items;

    public CustAdaRekycSpn(Activity activity, List<LookupGetSet> items)
    {
        this.activity = activity;
        this.items = items;

    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the first index that holds an item equal to this one. With duplicates such as
        // [A, B, A], position 2 yields id 0.
        return items.indexOf(getItem(position));
    }

    public class ViewHolder
    {
        public TextView nameText;

    }


    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if(convertView == null)
        {

            convertView = inflater.inflate(R.layout.layout_rekyc_spn_row, null);

            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.cmbNCSExch);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        LookupGetSet rekycRec = (LookupGetSet) getItem(position);
        holder.nameText.setText(rekycRec.getName());

        return convertView;

    }

}
