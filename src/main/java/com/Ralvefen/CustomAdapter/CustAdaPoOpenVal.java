/*
 * Lists scrip rows that show an open stock quantity, a market rate and a security amount under a
 * scrip code and name, and narrows them by scrip code or scrip name. The constructor keeps the
 * caller's list as the shown rows and copies it once. filter rebuilds the shown rows from that
 * copy, so the caller's list object is rewritten in place. Rows reuse the brock_report_row layout,
 * and its views are mapped by id to the scrip fields.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaPoOpenVal extends BaseAdapter {

    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    private ArrayList<PoOpenValGetSet> arraylist;


    /**
     * @param activity Context
     * @param items         Storing  items
     */
    public CustAdaPoOpenVal(Activity activity, List<PoOpenValGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        // A one-time copy of the full set. Rows added to the caller's list later are not in it and
        // disappear on the next filter.
        this.arraylist = new ArrayList<PoOpenValGetSet>();
        this.arraylist.addAll(items);

    }

    /**
     * Rebuilds the shown rows from the copy, keeping those whose scrip code or scrip name matches
     * the lowered text. Empty text restores all rows, and the widget is notified at the end in
     * both cases.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (PoOpenValGetSet poOpenValGetSet : arraylist) {
                if ((AppUtils.lowerCaseContains(poOpenValGetSet.get_scripCode(), charText)) ||
                        AppUtils.lowerCaseContains(poOpenValGetSet.get_scripName(), charText)) {

                    items.add(poOpenValGetSet);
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
        // The first index of an equal element serves as id, so duplicate rows share the lower
        // index.
        return items.indexOf(getItem(position));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        try {
            LayoutInflater inflater = activity.getLayoutInflater();


            // The layout brock_report_row is reused: scrip code goes into lblClientCode, open
            // stock into lblgrossbro, market rate into lblrefamt, security amount into lblNetBrk
            // and scrip name into txtclientName.
            if (convertView == null) {
                view = inflater.inflate(R.layout.brock_report_row, null);
                holder = new ViewHolder();
                holder.scripCode = (TextView) view.findViewById(R.id.lblClientCode);
                holder.openStock = (TextView) view.findViewById(R.id.lblgrossbro);
                holder.marketRate = (TextView) view.findViewById(R.id.lblrefamt);
                holder.securityAmount = (TextView) view.findViewById(R.id.lblNetBrk);
                TextView txtExchange = (TextView) view.findViewById(R.id.txtExch);
                holder.scripName = (TextView) view.findViewById(R.id.txtclientName);
                LinearLayout layout = (LinearLayout) view.findViewById(com.developer.crashx.R.id.layout);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The color is set on every bind because a recycled view keeps its previous
            // background. Dark mode alternates by odd and even position; light mode is white for
            // all rows.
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

            PoOpenValGetSet pov = (PoOpenValGetSet) getItem(position);

            // All five values are shown as PoOpenValGetSet returns them, with no formatting here.
            holder.scripCode.setText((pov.get_scripCode()));
            holder.openStock.setText(pov.get_openStk());
            holder.scripName.setText(pov.get_scripName());
            holder.marketRate.setText(pov.get_MktRate());
            holder.securityAmount.setText(pov.get_secAmt());
        } catch (Exception e) {
            e.getMessage();

        }


        return view;

    }

    /**
     * Stores the index and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Holds the five text views so rebinding a recycled row skips the id lookups.
     */
    public class ViewHolder {
        public TextView scripCode;
        public TextView openStock;
        public TextView scripName;
        public TextView marketRate;
        public TextView securityAmount;

    }
}
