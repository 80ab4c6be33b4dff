/*
 * Binds PoDirectDivGetSet records to cards of the layout_card_direct_divdend layout and narrows
 * them by scrip code or name. filter rebuilds the caller's list in place from a copy taken in the
 * constructor. getView reuses recycled cards through a ViewHolder tag and runs all its binding
 * inside one try block, so a failure partway through leaves the card partly updated.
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
import com.Ralvefen.Common.Encryption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDirDivend extends BaseAdapter {

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };
    public final Activity activity;
    public final List items;
    /**
     * Copy of the records at construction; filter refills items from it.
     */
    private ArrayList<PoDirectDivGetSet> arraylist;

    public CustAdaDirDivend(Activity activity, List<PoDirectDivGetSet> items)
    {
        this.activity = activity;
        this.items = items;
        this.arraylist = new ArrayList<PoDirectDivGetSet>();
        this.arraylist.addAll(items);
    }


    // Filter Class
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The caller's list is emptied in place; an empty query refills it with all records.
        items.clear();
        if(charText.length() == 0)
        {
            items.addAll(arraylist);
        }
        else
        {
            for (PoDirectDivGetSet listItem : arraylist)
            {

                // else-if adds a record once even when both code and name match.
                if (AppUtils.lowerCaseContains(listItem.get_ScripCode(), charText))

                {
                    items.add(listItem);
                }
                else if(AppUtils.lowerCaseContains(listItem.get_ScripName(), charText)){
                    items.add(listItem);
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
        // indexOf finds the first equal element, so equal records share the earlier index.
        return items.indexOf(getItem(position));
    }

    public class ViewHolder {

       public TextView scripCode;
        public TextView  scripName;
        public TextView tranDate;
        public TextView quantity;
        public TextView marketRate;
        public TextView stockValue;
        public TextView secName;
        public TextView secPercent;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
       LayoutInflater inflater = activity.getLayoutInflater();

        // The catch also covers inflation, so any exception is swallowed and the view is returned
        // as it stands at that moment.
        try
        {
            if (view == null)
            {
                view = inflater.inflate(R.layout.layout_card_direct_divdend, null);
                holder = new ViewHolder();
                holder.scripCode = (TextView) view.findViewById(R.id.lblscripCode);
                holder.scripName = (TextView) view.findViewById(R.id.GCDetailCO);
                holder.tranDate = (TextView) view.findViewById(R.id.GCDetailCO2);

                holder.quantity = (TextView) view.findViewById(R.id.lblQty);
                holder.marketRate = (TextView) view.findViewById(R.id.lblmktRate);
                holder.stockValue = (TextView) view.findViewById(R.id.lblstockVal);
                holder.secName = (TextView) view.findViewById(R.id.lblsecName);
                holder.secPercent = (TextView) view.findViewById(R.id.secPer);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            PoDirectDivGetSet item = (PoDirectDivGetSet) getItem(position);

            holder.scripCode.setText(item.get_ScripCode());
            holder.scripName.setText(item.get_ScripName());

            holder.quantity.setText(item.get_Quantity());
            holder.marketRate.setText(item.get_Rate());
            holder.stockValue.setText(item.get_Amt());
            // The lblsecName view shows get_DpID, and the secPer view shows get_DPName.
            holder.secName.setText(item.get_DpID());
            holder.secPercent.setText(item.get_DPName());
            // The transaction date goes through Encryption.Date, then is trimmed and prefixed with
            // a label. A null result or a failure there is swallowed after the other fields are
            // already set, so the date keeps the recycled card's text.
            Encryption en = new Encryption();
            holder.tranDate.setText("Tran Date : " + en.Date(item.get_Date()).trim());
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        return view;


    }

}
