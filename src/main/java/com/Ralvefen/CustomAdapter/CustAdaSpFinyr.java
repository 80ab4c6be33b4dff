/*
 * Supplies spinner rows from FinyrGetset items, showing each one's get_finYrs text in the
 * spinner_view layout, with no filtering or row coloring and with views reused through a
 * ViewHolder stored as the tag.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.FinyrGetset;

import java.util.List;

public class CustAdaSpFinyr extends BaseAdapter {
    public final List items;
    public final Activity activity;

    public CustAdaSpFinyr(Activity activity, List<FinyrGetset> items){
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
        // List.indexOf returns the first equal element, so equal entries share one id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder holder;
        try {

            if (convertView == null) {
                // Inflated with a null parent, so the layout_ attributes on the root element are
                // not applied.
                convertView	=inflater.inflate(R.layout.spinner_view, null);
                holder = new ViewHolder();
                holder.text	=			(TextView)convertView.findViewById(R.id.txtspinner);
                convertView.setTag(holder);
            }
            else
                holder = (ViewHolder) convertView.getTag();

            FinyrGetset item = (FinyrGetset) getItem(position);
            holder.text.setText(item.get_finYrs());
        }
        catch(Exception e){
            // Any exception is dropped, and the view is returned as far as it was set up.
            e.getMessage();
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView text;
    }
}
