/*
 * Lists shorttermTaxGetSet capital-gain summaries, each row showing a caption, total buy and sell
 * values, overall gain or loss, and total gain. The constructor snapshots the incoming list, and
 * filter rebuilds the shared items list from that snapshot by caption, then notifies the list.
 * getView recycles rows through a ViewHolder tag, then stripes and binds them inside one try, so a
 * failing field stops the binding for that row.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdapShortTaxation extends BaseAdapter {
    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};
    /**
     * Unfiltered copy made once in the constructor; filter draws only from it.
     */
    private ArrayList<shorttermTaxGetSet> arraylist;

    @SuppressWarnings("unchecked")
    public CustAdapShortTaxation(Activity activity, List<shorttermTaxGetSet> items) {
        new DecimalFormat("#.00");
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(items);
    }

    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Length is checked after lowercasing, so only a truly empty query restores everything; a
        // single space goes through the matching loop.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (shorttermTaxGetSet item : arraylist) {

                if (AppUtils.lowerCaseContains(item.get_caption(), charText)) {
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
        return items.indexOf(getItem(position)); // based on the position
    }

    public class ViewHolder {
        public TextView captionLabel, buyValueLabel, sellValueLabel, gainLossLabel, totalGainLabel;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_short_term_taxtion,
                    null);
            holder = new ViewHolder();

            // findViewById is assigned without a cast, relying on its generic return type.
            holder.captionLabel = convertView
                    .findViewById(R.id.lblCapGainType);
            holder.buyValueLabel = convertView
                    .findViewById(R.id.lblTotBuyVal);
            holder.sellValueLabel = convertView
                    .findViewById(R.id.lblTotSellVal);
            holder.gainLossLabel = convertView
                    .findViewById(R.id.OverRealGainLoss);
            holder.totalGainLabel = convertView
                    .findViewById(R.id.lblTotalGain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Coloring and binding share this try; if a getter returns null, its trim throws and the
        // labels after it keep whatever text the row had before.
        try {
            if (Constants.isDarkMOdeOn) {
                if (position % 2 == 1) {
                    // Set a background color for ListView regular row/item
                    convertView.setBackgroundColor(Color.parseColor("#525050"));
                } else {
                    // Set the background color for alternate row/item
                    convertView.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                if (position % 2 == 1) {
                    // Set a background color for ListView regular row/item
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    // Set the background color for alternate row/item
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
            shorttermTaxGetSet data = (shorttermTaxGetSet) getItem(position);

            // Each field is trimmed before display, so " 1500.00 " shows as "1500.00".
            holder.captionLabel.setText(data.get_caption().trim());
            holder.buyValueLabel.setText(data.get_totalBuyValue().trim());
            holder.sellValueLabel.setText(data.get_totalSellValue().trim());
            holder.gainLossLabel.setText(data.getOverallGainLoss().trim());
            holder.totalGainLabel.setText(data.get_totalGain().trim());
        } catch (Exception e) {

            e.getMessage();
        }
        return convertView;
    }

    /**
     * Stores the index and calls notifyDataSetChanged so the visible rows are rebound.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
