/*
 * Binds SettleGetSet records to three-column rows of date, value and record number, with a text
 * filter over a master copy made in the constructor. filter rebuilds the caller's items list from
 * that copy and notifies the list. getView reuses or inflates layout_settlement_row and stripes
 * the background by position and dark mode. It then fills the date and value and colours all three
 * texts by record number, so that record 7 stands out. Finally it writes the record number.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.SettleGetSet;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaSettleFrag extends BaseAdapter{

    public final List items;
    public final Activity activity;
    private ArrayList<SettleGetSet> arraylist;

    public CustAdaSettleFrag(Activity activity, List<SettleGetSet> items)
    {
        this.activity = activity;
        this.items = items;
        // Starts at -1 until setSelectedIndex stores another value.
        this.selectedIndex = -1;

        this.arraylist = new ArrayList<>();
        // Holds all records as given; filter never changes this copy.
        this.arraylist.addAll(items);
    }

    // Keeps only the rows whose date or value contains the given text
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());

        // Clears the very list passed to the constructor, because items refers to it directly.
        items.clear();

        if (charText.length() == 0) {
            // An empty query restores all records in their original order.
            items.addAll(arraylist);
        } else {

            for (SettleGetSet fd : arraylist) {

                // Matches on the date or value text. A record counts once, even if both match.
                if ((AppUtils.lowerCaseContains(fd.get_date(), charText)) || (AppUtils.lowerCaseContains(fd.get_vallan(), charText)))
                {
                    items.add(fd);

                }
            }
        }

        // Redraws the list with the current contents of items.
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return  items.size();
    }

    public Object getItem(int position)
    {
        return  items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return items.indexOf(getItem(position));
    }

    public class ViewHolder
    {
        public TextView dateText;
        public TextView valueText;
        public TextView recordNoText;

    }

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA2C2C2C};

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.layout_settlement_row, null);

            holder = new ViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.lbl1);
            holder.valueText = (TextView) convertView.findViewById(R.id.lbl2);
            holder.recordNoText = (TextView) convertView.findViewById(R.id.lbl3);

            // The holder is stored as the tag so later rebinds of this view skip the findViewById
            // calls.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is reassigned on every bind so a recycled row does not keep another
        // position's colour. Even positions (0, 2, ...) get the first dark shade.
        if(Constants.isDarkMOdeOn)
        {

            if (position%2==1) {
                convertView.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#000000"));
            }
        }
        else
        {
            if (position%2==1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        SettleGetSet settlementRec = (SettleGetSet) getItem(position);
        holder.dateText.setText(settlementRec.get_date());
        holder.valueText.setText(settlementRec.get_vallan());


        // Record number 7 is highlighted in bold magenta
        if(Constants.isDarkMOdeOn)
        {
            // trim() lets a padded value such as " 7 " match, while "17" or "07" does not.
            if (settlementRec.get_recno().trim().equals("7")) {
                holder.recordNoText.setTextColor(Color.parseColor("#FF00DF"));
                holder.recordNoText.setTypeface(null, Typeface.BOLD);

                holder.dateText.setTextColor(Color.parseColor("#FF00DF"));
                holder.dateText.setTypeface(null, Typeface.BOLD);
                holder.valueText.setTextColor(Color.parseColor("#FF00DF"));
                holder.valueText.setTypeface(null, Typeface.BOLD);
            } else {
                // Non-highlighted rows get the plain text colour for the current mode, which also
                // overwrites the highlight colour a recycled row may carry.
                holder.recordNoText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.valueText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.dateText.setTextColor(Color.parseColor("#FFFFFF"));

            }
        }
        else
        {
            if (settlementRec.get_recno().trim().equals("7")) {
                holder.recordNoText.setTextColor(Color.parseColor("#FF00DF"));
                holder.recordNoText.setTypeface(null, Typeface.BOLD);

                holder.dateText.setTextColor(Color.parseColor("#FF00DF"));
                holder.dateText.setTypeface(null, Typeface.BOLD);
                holder.valueText.setTextColor(Color.parseColor("#FF00DF"));
                holder.valueText.setTypeface(null, Typeface.BOLD);
            } else {
                holder.recordNoText.setTextColor(Color.parseColor("#000000"));
                holder.valueText.setTextColor(Color.parseColor("#000000"));
                holder.dateText.setTextColor(Color.parseColor("#000000"));

            }
        }

        // The record number is written after styling, in its untrimmed form.
        holder.recordNoText.setText(settlementRec.get_recno());

        return convertView;

    }


    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        // notifyDataSetChanged prompts the list to rebind its visible rows.
        notifyDataSetChanged();
    }

}
