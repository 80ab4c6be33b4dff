/*
 * Binds SebiBreakGetSet records to six-field rows, with a text filter over a master copy. The
 * fields are client code and name, scrip code and name, funded stock percent and var margin.
 * filter rebuilds the caller's items list from the constructor's snapshot and notifies the list.
 * getView reuses or inflates layout_four_row, stripes the background by position and dark mode,
 * end-aligns the funded stock percent and fills the six texts. setSelectedIndex stores an index
 * and redraws.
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
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaShortBreakup extends BaseAdapter {

    public final Activity activity;
    /**
     * Starts as null but is replaced by the constructor's list before any other method can run.
     */
    public List items = null;
    private ArrayList<SebiBreakGetSet> arraylist;

    public CustAdaShortBreakup(Activity activity, List<SebiBreakGetSet> items)
    {
        this.activity = activity;
        this.items = items;
        // Starts at -1 until setSelectedIndex stores another value.
        this.selectedIndex = -1;

        this.arraylist = new ArrayList<>();
        // Snapshot taken once; the filter always searches this copy, never the filtered items.
        this.arraylist.addAll(items);
    }

    // Keeps only the rows whose scrip or client code or name contains the given text
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());

        // items is the caller's list, so this empties it in place.
        items.clear();

        if (charText.length() == 0) {
            // No query text means every record is shown again.
            items.addAll(arraylist);
        } else {

            for (SebiBreakGetSet fd : arraylist) {

                // Four fields are tested: scrip code, scrip name, client code and client name. A
                // record matching any of them is added once, in master-list order.
                if ((AppUtils.lowerCaseContains(fd.get_scripCode(), charText)) || (AppUtils.lowerCaseContains(fd.get_scripName(), charText)) ||
                        (AppUtils.lowerCaseContains(fd.get_clientCode(), charText)) || (AppUtils.lowerCaseContains(fd.get_clientName(), charText)                        ))
                {
                    items.add(fd);

                }
            }
        }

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

        public TextView clientCodeText;
        public TextView fundedStockPercentText;
        public TextView varMarginText;
        public TextView scripCodeText;
        public TextView clientNameText;
        public TextView scripNameText;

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
            convertView = inflater.inflate(R.layout.layout_four_row, null);

            holder = new ViewHolder();

            // Each holder field is tied to the layout id given here, so getView writes, for
            // example, the client code into lblScrCd.
            holder.clientCodeText = (TextView) convertView.findViewById(R.id.lblScrCd);
            holder.fundedStockPercentText = (TextView) convertView.findViewById(R.id.lblToDel);
            holder.varMarginText = (TextView) convertView.findViewById(R.id.lblToRec);
            holder.scripCodeText = (TextView) convertView.findViewById(R.id.lblBenStk);
            holder.clientNameText = (TextView) convertView.findViewById(R.id.Detail);
            holder.scripNameText = (TextView) convertView.findViewById(R.id.settlement);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Backgrounds are set on every bind so recycled rows take the colour of their new
        // position; position 5 is odd and gets the odd-row shade.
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

        SebiBreakGetSet item = (SebiBreakGetSet) getItem(position);

        // Gravity is set on each bind, so a reused row always shows this value aligned to the end
        // edge.
        holder.fundedStockPercentText.setGravity(Gravity.END);
        holder.clientCodeText.setText(item.get_clientCode());
        holder.fundedStockPercentText.setText(item.get_fundedStkPer());
        holder.varMarginText.setText(item.get_varMargin());
        holder.scripCodeText.setText(item.get_scripCode());
        holder.clientNameText.setText(item.get_clientName());
        holder.scripNameText.setText(item.get_scripName());



        return convertView;

    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        // Asks the list to call getView again for its visible rows.
        notifyDataSetChanged();
    }


}
