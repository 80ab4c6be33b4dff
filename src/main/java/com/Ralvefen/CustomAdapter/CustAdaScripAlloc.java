/*
 * Binds PoScripAlGetSet records to card rows and lets the caller narrow them with a text filter.
 * Each card shows scrip code and name, quantity, market rate, stock value, and sector name and
 * percent. The constructor copies the given list into a private master copy. filter rebuilds the
 * shared items list from that copy and notifies the list. getCount, getItem and getView all read
 * items, so they reflect the latest filter.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaScripAlloc extends BaseAdapter{

    public final List items;
    public final Activity activity;
    /**
     * Holds every record passed at construction. filter always rebuilds from here, so records
     * dropped by one query come back with a later one.
     */
    private ArrayList<PoScripAlGetSet> arraylist;

    public CustAdaScripAlloc(Activity activity, List<PoScripAlGetSet> items)
    {
        this.activity = activity;
        this.items = items;

        this.arraylist = new ArrayList<>();
        // The copy is taken once here. Records added to the caller's list afterwards are not in
        // it, and the next filter call drops them from items.
        this.arraylist.addAll(items);

    }

    // Keeps only the rows whose scrip code or name contains the given text
    public void filter(String charText) {

        // Lowercased with the device's default locale; a null argument throws here.
        charText = charText.toLowerCase(Locale.getDefault());

        // This clears the same list object the caller passed in, since items is not a copy.
        items.clear();

        // An empty query restores all master records in their original order.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {

            for (PoScripAlGetSet fd : arraylist) {

                // A record is added at most once, even if both fields match, and matches keep
                // master-list order.
                if ((AppUtils.lowerCaseContains(fd.get_ScripCode(), charText)) || (AppUtils.lowerCaseContains(fd.get_ScripName(), charText)))
                {
                    items.add(fd);

                }
            }
        }

        // Tells the list to redraw with the filtered rows.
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

        public TextView scripCodeText;
        public TextView scripNameText;
        public TextView quantityText;
        public TextView marketRateText;
        public TextView stockValueText;
        public TextView sectorNameText;
        public TextView sectorPercentText;

    }

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.card_scripalloc_layout, null);

            holder = new ViewHolder();

            holder.scripCodeText = (TextView) convertView.findViewById(R.id.lblscripCode);
            holder.scripNameText = (TextView) convertView.findViewById(R.id.GCDetailCO);
            holder.quantityText = (TextView) convertView.findViewById(R.id.lblQty);
            holder.marketRateText = (TextView) convertView.findViewById(R.id.lblmktRate);
            holder.stockValueText = (TextView) convertView.findViewById(R.id.lblstockVal);
            holder.sectorNameText = (TextView) convertView.findViewById(R.id.lblsecName);
            holder.sectorPercentText = (TextView) convertView.findViewById(R.id.secPer);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        PoScripAlGetSet portRec = (PoScripAlGetSet) getItem(position);

        holder.scripCodeText.setText(portRec.get_ScripCode());
        holder.scripNameText.setText(portRec.get_ScripName());
        holder.quantityText.setText(portRec.get_Quantity());
        holder.marketRateText.setText(portRec.get_MktRate());
        holder.stockValueText.setText(portRec.get_StockVal());
        holder.sectorNameText.setText(portRec.get_SectorName());
        holder.sectorPercentText.setText(portRec.get_SectorPer());



        return convertView;

    }

}
