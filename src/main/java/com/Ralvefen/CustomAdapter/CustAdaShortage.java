/*
 * Binds ShortGetSet records to layout_shortage_row rows and shows scrip, client and shortage
 * values as plain text, with no coloring by value. The adapter shares the caller's list and keeps
 * a snapshot taken at construction. filter rebuilds the shared list from that snapshot by scrip
 * name or code, then calls notifyDataSetChanged so the list view rebinds. getView reuses rows
 * through a ViewHolder kept as the view tag and binds inside one try block. An exception there
 * skips the remaining fields, and because nothing blanks them first, those fields keep what the
 * recycled view last showed.
 */
package com.Ralvefen.CustomAdapter;

import android.annotation.SuppressLint;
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

public class CustAdaShortage extends BaseAdapter {

    /**
     * The caller's list, which filter clears and refills.
     */
    public final List items;

    public final Activity activity;
    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C};
    private ArrayList<ShortGetSet> arraylist;

    public CustAdaShortage(Activity activity, List<ShortGetSet> items) {

        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<ShortGetSet>();
        // The snapshot is taken once. Rows added to the caller's list later are not in it and are
        // dropped by the next filter call.
        this.arraylist.addAll(items);
    }

    /**
     * Filter the Listview by scrip name or scrip code
     * @param charText search text
     */
    @SuppressLint("DefaultLocale")
    public void filter(String charText) {

        // A null search text throws here, before items is touched.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (ShortGetSet item : arraylist) {
                // The two tests are joined by ||, so a row matching on both name and code is still
                // added only once.
                if (AppUtils.lowerCaseContains(item.get_scripname(), charText)
                        || AppUtils.lowerCaseContains(item.get_scripcode(), charText)) {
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
        // List.indexOf gives the first equal element, so equal entries share the earlier position
        // as their id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder viewHolder;
            if (convertView == null) {
                // A null parent means the layout_ attributes on the row's root element are
                // ignored.
                convertView = inflater.inflate(R.layout.layout_shortage_row, null);
                viewHolder = new ViewHolder();

                viewHolder.scripCode = (TextView) convertView.findViewById(R.id.lblscripcode);
                viewHolder.scripName = (TextView) convertView.findViewById(R.id.lblscripname);
                viewHolder.finShort = (TextView) convertView.findViewById(R.id.lblfinShort);
                viewHolder.clientCode = (TextView) convertView.findViewById(R.id.txtclientcode);
                viewHolder.clientName = (TextView) convertView.findViewById(R.id.txtclientName);
                viewHolder.shortQty = (TextView) convertView.findViewById(R.id.lblshortQty);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // In dark mode rows alternate between #525050 for odd positions and #000000 for even
            // ones. In light mode every row is #FFFFFF.
            if (Constants.isDarkMOdeOn) {
                if (position % 2 == 1) {
                    convertView.setBackgroundColor(Color.parseColor("#525050"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                if (position % 2 == 1) {
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }

            ShortGetSet item = (ShortGetSet) getItem(position);
            // Codes and names are trimmed, while finShort and shortQty are shown as given. A null
            // from any trimmed getter throws and is caught below.
            viewHolder.scripCode.setText(item.get_scripcode().trim());
            viewHolder.scripName.setText(item.get_scripname().trim());
            viewHolder.finShort.setText(item.get_finShort());
            viewHolder.clientCode.setText(item.get_clientcode().trim());
            viewHolder.clientName.setText(item.get_clientname().trim());
            viewHolder.shortQty.setText(item.get_shortQty());


        } catch (Exception e) {
            // The exception is dropped, and the view is returned with whatever was bound before
            // the failure.
            e.getMessage();
        }
        return convertView;
    }


    public class ViewHolder {

        public TextView scripCode;
        public TextView scripName;
        public TextView finShort;
        public TextView clientCode;
        public TextView clientName;
        public TextView shortQty;


    }

    /**
     * Stores the index and makes the list rebind its visible rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
