/*
 * Binds SpanConsentGetSet records to rows of the brock_report_row layout and shows per-client
 * margin values, profit or loss, and a date. The adapter shares the caller's list and keeps a
 * snapshot taken at construction. filter rebuilds the shared list from that snapshot, keeping rows
 * whose client code or client name matches, then calls notifyDataSetChanged so the list view
 * rebinds. getView reuses rows through a ViewHolder stored as the view tag, sets an alternating
 * background in dark mode, and binds inside one try block whose exceptions are dropped.
 */
package com.Ralvefen.CustomAdapter;

import android.annotation.SuppressLint;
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

public class CustAdaSpanConcentration extends BaseAdapter {

    /**
     * The caller's list, which filter clears and refills.
     */
    public final List items;

    public final Activity activity;
    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C};
    private ArrayList<SpanConsentGetSet> arraylist;

    public CustAdaSpanConcentration(Activity activity, List<SpanConsentGetSet> items) {

        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<SpanConsentGetSet>();
        // This snapshot is what filter restores from, so clearing the search brings back every row
        // present at construction.
        this.arraylist.addAll(items);
    }

    /**
     * Filter the Listview while Searching Client
     * @param charText search text
     */
    @SuppressLint("DefaultLocale")
    public void filter(String charText) {

        // A null search text throws here, before items is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty text restores all snapshot rows. Otherwise rows keep their snapshot order, and
        // each matching row is added once even if both code and name match.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (SpanConsentGetSet item : arraylist) {
                if (AppUtils.lowerCaseContains(item.get_clientCode(), charText)
                        || AppUtils.lowerCaseContains(item.get_clientName(), charText)) {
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
        // List.indexOf returns the first equal element, so duplicates share the earlier id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder viewHolder;
            if (convertView == null) {
                // The row's view ids carry brokerage names, and the assignments below decide which
                // record value goes into each one.
                convertView = inflater.inflate(R.layout.brock_report_row, null);
                viewHolder = new ViewHolder();

                viewHolder.clientCode = (TextView) convertView.findViewById(R.id.lblClientCode);
                viewHolder.grossBrokerage = (TextView) convertView.findViewById(R.id.lblgrossbro);
                viewHolder.refAmount = (TextView) convertView.findViewById(R.id.lblrefamt);
                viewHolder.netBrokerage = (TextView) convertView.findViewById(R.id.lblNetBrk);
                viewHolder.exchange = (TextView) convertView.findViewById(R.id.txtExch);
                viewHolder.clientName = (TextView) convertView.findViewById(R.id.txtclientName);

                LinearLayout layout = (LinearLayout) convertView.findViewById(com.developer.crashx.R.id.layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // In dark mode odd positions get #525050 and even positions get #000000. In light mode
            // every row is #FFFFFF.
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


            SpanConsentGetSet item = (SpanConsentGetSet) getItem(position);

            viewHolder.clientCode.setText(item.get_clientCode());
            viewHolder.clientName.setText(item.get_clientName());
            // refAmount shows get_mvmMargin, grossBrokerage shows get_spanMarging, netBrokerage
            // shows get_prLoss, and the exchange label shows the date after a "Date : " prefix. A
            // date of "x" therefore appears as "Date : x".
            viewHolder.refAmount.setText(item.get_mvmMargin());
            viewHolder.grossBrokerage.setText(item.get_spanMarging());
            viewHolder.netBrokerage.setText(item.get_prLoss());
            viewHolder.exchange.setText("Date : "+item.get_date());


        } catch (Exception e) {
            // The exception is dropped, and any field not yet set keeps the recycled view's old
            // text.
            e.getMessage();
        }
        return convertView;
    }

    public class ViewHolder {


        public TextView clientCode;
        public TextView clientName;
        public TextView  grossBrokerage;
        public TextView refAmount;
        public TextView netBrokerage;
        public TextView exchange;

    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
