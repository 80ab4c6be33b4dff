/*
 * Backs a list of peak margin rows that show a client code, a client name and a total shortfall,
 * with a search over name and code. The caller's list is kept as the shown items and copied once
 * into a full set. filter empties the shown list, refills it from that copy and notifies the
 * widget, which then redraws through getCount and getView. getView has no try block, so an
 * exception while binding reaches the list widget.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaPeakShortfall extends BaseAdapter {

    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    private ArrayList<PeakMarginGetSet> arraylist;


    public CustAdaPeakShortfall(Activity activity, List<PeakMarginGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<PeakMarginGetSet>();
        // The copy is taken once. Later changes to the caller's list are lost at the next filter
        // call, which rebuilds from this copy.
        this.arraylist.addAll(items);

    }

    // Rebuilds the shown list from the full copy, keeping entries whose name or code contains the text
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();

        // An empty search restores every row from the copy.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (PeakMarginGetSet peakMarginGetSet : arraylist) {
                if ((AppUtils.lowerCaseContains(peakMarginGetSet.get_clientname(), charText)) ||
                        AppUtils.lowerCaseContains(peakMarginGetSet.get_clientcode(), charText)) {

                    items.add(peakMarginGetSet);
                }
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
        // The id is the first index holding an equal element, so equal rows share the lower index
        // as id.
        return items.indexOf(getItem(position));

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A new row is inflated and its three text views are cached in a holder; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_peakmargin_row, null);
            holder = new ViewHolder();
            holder.clientName = (TextView) view.findViewById(R.id.lblClientName);
            // clientCode and totalShortfall are bound to the views with ids lblnetDebit and
            // lblnetCredit in this layout.
            holder.clientCode = (TextView) view.findViewById(R.id.lblnetDebit);
            holder.totalShortfall = (TextView) view.findViewById(R.id.lblnetCredit);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The background is reset on every call so a recycled row loses its old color. In dark
        // mode position 3 gets the odd-row color and position 4 the even one; in light mode all
        // rows are white.
        if (Constants.isDarkMOdeOn) {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                view.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        PeakMarginGetSet item = (PeakMarginGetSet) getItem(position);

        // The view held in clientName receives get_clientcode, and the view held in clientCode
        // receives get_clientname.
        holder.clientName.setText(item.get_clientcode());

        holder.clientCode.setText((item.get_clientname()));
        holder.totalShortfall.setText(item.get_totalShortfall());

        return view;

    }

    /**
     * Stores the index and triggers a redraw of every row.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        public TextView clientCode;
        public TextView totalShortfall;
        public TextView clientName;

    }
}
