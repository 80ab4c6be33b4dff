/*
 * Shows client inward records as rows of client, date, status and days, with one row that can be
 * marked as pressed. The caller's list is the shown set, and filter rewrites it in place from the
 * copy taken at construction. Both setSelectedIndex and filter end in notifyDataSetChanged.
 * getView then repaints every visible row from the current list, the marked position and the
 * global dark mode flag.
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

/**
 * List adapter for client inward rows: client, inward date, status and days pending.
 */
public class CustAdaClientInward extends BaseAdapter {

    public class ViewHolder {
        public TextView lblInwClient;
        public TextView lblInwDate;
        public TextView lblInwStatus;
        public TextView lblInwDays;
    }

    public final List<CCMInwardGetSet> items;
    public final Activity activity;
    /**
     * Position of the marked row in the shown list, or -1 for none, since positions start at 0.
     * The mark follows the position, not the record, so after filter it lands on whatever row now
     * sits there.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<CCMInwardGetSet> arraylist;

    public CustAdaClientInward(Activity activity, List<CCMInwardGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<CCMInwardGetSet>();
        this.arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose client code or name contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first and then adding means the shown list always ends as a subset of the copy,
        // in its original order, with no row repeated.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (CCMInwardGetSet item : arraylist) {
                // Example: text "AB" was lowered to "ab" above, so a row whose code is "ab12" is
                // kept whatever its name holds.
                if (AppUtils.lowerCaseContains(item.get_clientCode(), charText) || AppUtils.lowerCaseContains(item.get_clientName(), charText)) {
                    items.add(item);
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
        // The id is just the position, so a record's id changes when filter moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // Only a freshly inflated row needs its four labels looked up; a recycled one brings
            // its holder back through the tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.layout_clientinward_row, null);
                holder = new ViewHolder();
                holder.lblInwClient = (TextView) convertView.findViewById(R.id.lblInwClient);
                holder.lblInwDate = (TextView) convertView.findViewById(R.id.lblInwDate);
                holder.lblInwStatus = (TextView) convertView.findViewById(R.id.lblInwStatus);
                holder.lblInwDays = (TextView) convertView.findViewById(R.id.lblInwDays);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Example: position 3 gives 3 % 2 == 1 and the first shade, while position 4 gives
                // the second.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Text color is set on every bind, not only at inflate, because a recycled row keeps
            // the color from its last use and the dark mode flag can change between redraws.
            for (TextView text : new TextView[]{holder.lblInwClient, holder.lblInwDate, holder.lblInwStatus, holder.lblInwDays}) {
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            CCMInwardGetSet item = items.get(position);
            // Code and name are joined with " - ", so code "ab12" and name "Xyz" show as "ab12 -
            // Xyz".
            holder.lblInwClient.setText(item.get_clientCode() + " - " + item.get_clientName());
            holder.lblInwDate.setText(item.get_inwardDate());
            holder.lblInwStatus.setText(item.get_status());
            holder.lblInwDays.setText(item.get_noOfDays());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // Takes a position in the current shown list. -1 clears the mark, since no row has that
        // position.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
