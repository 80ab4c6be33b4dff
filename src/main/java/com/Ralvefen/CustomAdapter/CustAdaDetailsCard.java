/*
 * Binds GCNOS position records to cards of the gccostcard layout and narrows them by a text query
 * on family client code or name. filter clears the caller's list and refills it from a copy made
 * in the constructor. getView reuses recycled cards through a ViewHolder tag. Each card colours
 * its profit and loss figures by sign through isNegative, and the overall figure also sets the
 * background of both status buttons.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDetailsCard extends BaseAdapter {

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };
    public final Activity activity;
    public final List items;
    /**
     * Copy of the records taken at construction; filter rebuilds items from it.
     */
    private ArrayList<GCNOS> arraylist;

    public CustAdaDetailsCard(Activity activity, List<GCNOS> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<GCNOS>();
        this.arraylist.addAll(items);
    }


    // Filter Class
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        // Empties the caller's own list in place; an empty query then refills it with every
        // record.
        items.clear();
        if(charText.length() == 0)
        {
            items.addAll(arraylist);
        }
        else
        {
            for (GCNOS clientPositionDetail : arraylist)
            {

                // Code is tried before name, and else-if keeps a record that matches both from
                // being added twice.
                if (AppUtils.lowerCaseContains(clientPositionDetail.get_FamilyClientCode(), charText))

                {
                    items.add(clientPositionDetail);
                }
                else if(AppUtils.lowerCaseContains(clientPositionDetail.get_FamilyClientName(), charText)){
                    items.add(clientPositionDetail);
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
        // Returns the first index of an equal element, which can be earlier than position when
        // items holds equal records.
        return items.indexOf(getItem(position));
    }

    public class ViewHolder {
        public TextView scripCode;
        public TextView netQty;
        public TextView avgPrice;
        public TextView marketRate;
        public TextView proLoss;
        public TextView clientName;
        public TextView realPL;
        public TextView overallPL;
        public Button statusRed;
        public Button statusBlue;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {
            view = inflater.inflate(R.layout.gccostcard, null);
            holder = new ViewHolder();

            holder.scripCode = (TextView) view.findViewById(R.id.lblGCScrCdCO);
            holder.netQty = (TextView) view.findViewById(R.id.lblGCNetQtyCO);
            holder.avgPrice = (TextView) view.findViewById(R.id.lblGCAvgCO);
            holder.marketRate = (TextView) view.findViewById(R.id.lblGCMktRtCO);
            holder.proLoss = (TextView) view.findViewById(R.id.lblGCPLSSCO);
            holder.clientName=(TextView) view.findViewById(R.id.GCDetailCO);
            holder.realPL=(TextView) view.findViewById(R.id.RPl);
            holder.overallPL=(TextView) view.findViewById(R.id.OpL);
            holder.statusRed=(Button) view.findViewById(R.id.statusR);
            holder.statusBlue=(Button) view.findViewById(R.id.statusB);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GCNOS item = (GCNOS) getItem(position);
        holder.scripCode.setText(item.get_FamilyClientCode());
        holder.clientName.setText(item.get_FamilyClientName());
        holder.netQty.setText(item.get_osQty());
        holder.avgPrice.setText(item.get_osAvg());
        holder.marketRate.setText(item.getGCMktRt());
        // Text colour is set in both branches on every bind, because a recycled card may still
        // carry the colour of a record with the other sign.
        if(isNegative(item.getGCProLoss())){
            holder.proLoss.setText(item.getGCProLoss());
            holder.proLoss.setTextColor(Color.parseColor("#FC3B49"));


        }
        else {
            holder.proLoss.setTextColor(Color.parseColor("#3BEC51"));
            holder.proLoss.setText(item.getGCProLoss());
        }
        // The overall figure decides the status buttons: both get the red colour resource when it
        // is negative and the green one otherwise.
        if(isNegative(item.get_OverAllpLss())){
            holder.overallPL.setTextColor(Color.parseColor("#FC3B49"));
            holder.overallPL.setText(item.get_OverAllpLss());
            holder.statusBlue.setBackgroundResource(R.color.red);
            holder.statusRed.setBackgroundResource(R.color.red);

        }
        else {
            holder.overallPL.setTextColor(Color.parseColor("#3BEC51"));
            holder.overallPL.setText(item.get_OverAllpLss());
            holder.statusBlue.setBackgroundResource(R.color.green);
            holder.statusRed.setBackgroundResource(R.color.green);
        }
        if(isNegative(item.get_RealpLss())){
            holder.realPL.setTextColor(Color.parseColor("#FC3B49"));
            holder.realPL.setText(item.get_RealpLss());

        }
        else {
            holder.realPL.setTextColor(Color.parseColor("#3BEC51"));
            holder.realPL.setText(item.get_RealpLss());
        }
        holder.realPL.setText(item.get_RealpLss());

        return view;
    }

    /**
     * Returns true only for text that parses to a value below zero. Null text, unparsable text and
     * NaN all give false, so such values are shown in the positive colour. For example, "-12.5"
     * gives true and "abc" gives false.
     */
    private static boolean isNegative(String value) {
        try {
            return Double.parseDouble(value) < 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Stores the index and triggers a redraw of attached views.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
