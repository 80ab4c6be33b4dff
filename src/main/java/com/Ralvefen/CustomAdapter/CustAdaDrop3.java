/*
 * Shows TurnGetSet rows in the layout_turnover_row layout, with up to five columns whose content
 * and visibility depend on the shared Constants.ToolbarName. getView reuses recycled rows through
 * a ViewHolder tag and sets a position-based background from Constants.isDarkMOdeOn. It then
 * switches on the trimmed toolbar name. One group of names left-aligns column 2 and shows three
 * columns, one group formats column 2 to two decimals and shows four, and every other name shows
 * three. ToolbarName must be set before rows are bound, since a null value throws at trim.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.TurnGetSet;

import java.text.DecimalFormat;
import java.util.List;

public class CustAdaDrop3 extends BaseAdapter {
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };
    public final Activity activity;
    public final List items;
    /**
     * Two-decimal pattern using the default locale's symbols: 12.5 formats as 12.50, and the
     * decimal separator follows the locale.
     */
    public final DecimalFormat priceFormat =  new DecimalFormat("0.00");


    @Override
    public int getCount() {
        return items.size();
    }

    public CustAdaDrop3(Activity activity, List<TurnGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index of an equal element, which is earlier than position when an
        // equal row comes first.
        return items.indexOf(getItem(position));
    }

    public class ViewHolder {

        public TextView column1;
        public TextView column2;
        public TextView column3;
        public TextView column4;
        public TextView column5;

    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {
            view = inflater.inflate(R.layout.layout_turnover_row, null);
            holder = new ViewHolder();
            holder.column1 = (TextView) view.findViewById(R.id.lbl1);
            holder.column2 = (TextView) view.findViewById(R.id.lbl2);
            holder.column3 = (TextView) view.findViewById(R.id.lbl3);
            holder.column4 = (TextView) view.findViewById(R.id.lbl4);
            holder.column5 = (TextView) view.findViewById(R.id.lbl5);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row is recoloured on each bind because rows are recycled. In light mode both
        // branches set #FFFFFF.
        if(Constants.isDarkMOdeOn)
        {
            if( position%2 == 1)
            {
                view.setBackgroundColor(Color.parseColor("#525050"));
            }
            else
            {
                view.setBackgroundColor(Color.parseColor("#000000"));
            }

        }
        else
        {
            if( position%2 == 1)
            {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            else
            {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        TurnGetSet item = (TurnGetSet) getItem(position);



        String toolBarName = Constants.ToolbarName.trim();
        // A string switch compares with equals, so names must match exactly after trimming,
        // including case and punctuation.
        switch (toolBarName)
        {
            case "Scrip Wise POS":
            case "Scrip Wise MTM":
            case "Branch MTM":
            case "Client Wise POS":
            case "Client Wise MTM":
            case "Client Wise MTM Options":

                    // Exceptions in this group, such as a null node, are swallowed, and later
                    // columns keep the recycled row's text.
                    try
                    {
                        holder.column1.setText(item.get_node1().trim());
                        holder.column2.setText(item.get_node2().trim());
                        holder.column3.setText(item.get_node3().trim());
                        holder.column4.setText(item.get_node4().trim());
                        // Column 2 is left-aligned, and column 4 is filled but then hidden. The
                        // other cases do not set gravity, so a recycled row keeps whatever
                        // alignment it already had.
                        holder.column2.setGravity(Gravity.START);
                        holder.column4.setVisibility(View.GONE);
                        holder.column5.setVisibility(View.GONE);
                    }
                    catch (Exception ex)
                    {

                        ex.getMessage();
                    }

                break;

            case "Client Wise Prev. Span":
            case "Scrip Wise Prev. Span":
            case "Branch Wise Prev. Span":
                holder.column1.setText(item.get_node1().trim());
                // node2 is parsed and reformatted, so "3.1" shows as 3.10. Unparsable or null text
                // throws out of getView, because this case has no try block.
                holder.column2.setText(priceFormat.format(Double.parseDouble(item.get_node2().trim())));
                holder.column3.setText(item.get_node3().trim());
                holder.column4.setText(item.get_node4().trim());

                // Visibility is set in every case because a recycled row may come from a case that
                // hid column 4.
                holder.column4.setVisibility(View.VISIBLE);
                holder.column5.setVisibility(View.GONE);
                break;
            default:
                // Any name not listed lands here: four columns are filled, but only the first
                // three are shown.
                holder.column1.setText(item.get_node1().trim());
                holder.column2.setText(item.get_node2().trim());
                holder.column3.setText(item.get_node3().trim());
                holder.column4.setText(item.get_node4().trim());

                holder.column4.setVisibility(View.GONE);
                holder.column5.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Stores the index and asks attached views to redraw.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
