/*
 * Draws brokerage rows, one ClmBookBroherageGetSet per row, into the book_brokerage_row layout.
 * getView inflates a row only when no recycled view is passed in, and caches the row's six
 * TextViews in a ViewHolder stored as the view's tag, so recycled rows skip findViewById. Row
 * colours follow Constants.isDarkMOdeOn. The constructor keeps the caller's list reference rather
 * than a copy.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ClmBookBroherageGetSet;

import java.util.List;

public class CustAdaBookBrokerage extends BaseAdapter {

    /**
     * Caches a row's label views so they are looked up once per inflated row.
     */
    public class ViewHolder {


        public TextView exchangeLabel;
        public TextView jobPercentLabel;
        public TextView jobMinLabel;
        public TextView scripNameLabel;
        public TextView lotBrokerageLabel;
        public TextView farLotBrokerageLabel;

    }

    /**
     * The caller's own list; changes made to it appear after notifyDataSetChanged.
     */
    public final List items;
    public final Activity activity;
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;

    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};


    /**
     * selectedIndex starts at -1 until setSelectedIndex is called.
     */
    public CustAdaBookBrokerage(Activity a, List<ClmBookBroherageGetSet> items) {
        activity = a;
        this.items = items;
        selectedIndex = -1;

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
        // The id is the first index whose element equals the item at position; if the items at 0
        // and 2 are equal, position 2 gets id 0.
        return items.indexOf(getItem(position));
    }


    @Override
    public View getView(int position, View vi,
                        ViewGroup parent) {

        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflates and builds the holder only for a new row; a recycled view already carries its
        // holder in its tag.
        if (vi == null) {

            vi = inflater.inflate(
                    R.layout.book_brokerage_row, null);
            holder = new ViewHolder();

            holder.exchangeLabel = (TextView) vi.findViewById(R.id.lblExchange);
            holder.jobPercentLabel = (TextView) vi.findViewById(R.id.lblJobPer);
            holder.jobMinLabel = (TextView) vi.findViewById(R.id.lblJobMin);
            holder.scripNameLabel = (TextView) vi.findViewById(R.id.lblScripName);
            holder.lotBrokerageLabel = (TextView) vi.findViewById(R.id.lblLotBrokerage);
            holder.farLotBrokerageLabel = (TextView) vi.findViewById(R.id.lblfarLotBrokerage);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // In dark mode, rows alternate: even positions are black and odd ones #525050, so
        // positions 0, 1, 2 come out black, grey, black. In light mode, every row is painted
        // white.
        if(Constants.isDarkMOdeOn) {//dark
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#000000"));
            }
        }else //lite
        {
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


        ClmBookBroherageGetSet data = (ClmBookBroherageGetSet) getItem(position);


        holder.exchangeLabel.setText(data.getCEXCHANGE());
        holder.jobPercentLabel.setText(data.getNJOBBPERCENT());
        holder.jobMinLabel.setText(data.getNJOBBMIN());
        // The scrip name label shows the book type value.
        holder.scripNameLabel.setText(data.getCBOOKTYPE());
        holder.lotBrokerageLabel.setText(data.getNLOTBROK());
        holder.farLotBrokerageLabel.setText(data.getNFARLOTBROK());


        return vi;
    }


    /**
     * Stores the index and calls notifyDataSetChanged so the list redraws its rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
