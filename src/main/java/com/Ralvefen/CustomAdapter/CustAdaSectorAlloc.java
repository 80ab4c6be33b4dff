/*
 * Binds PortGetSet records to three-column sector rows (sector name, stock value, percent), with a
 * text filter over a master copy. filter rebuilds the caller's items list from the copy taken in
 * the constructor and notifies the list. getView reuses or inflates sector_rows, stripes the
 * background by position and the dark-mode flag, and fills the three texts. setSelectedIndex
 * stores an index and redraws.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaSectorAlloc extends BaseAdapter{

    public final List items;
    public final Activity activity;
    private ArrayList<PortGetSet> arraylist;

    public CustAdaSectorAlloc(Activity activity, List<PortGetSet> items)
    {
        this.activity = activity;
        this.items = items;
        // Starts at -1 until setSelectedIndex stores another value.
        this.selectedIndex = -1;

        this.arraylist = new ArrayList<>();
        // Snapshot of all records at construction; later filters draw only from it.
        this.arraylist.addAll(items);
    }

    // Keeps only the rows whose sector name or stock value contains the given text
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());

        // items is the caller's own list, so clearing it empties that list too.
        items.clear();

        // An empty query puts back every record, so clearing the search text shows the full list
        // again.
        if (charText.length() == 0) {
            items.addAll(arraylist);

        } else {

            for (PortGetSet fd : arraylist) {

                // Both the sector name and the stock value text are checked. A record matching
                // either is added once.
                if ((AppUtils.lowerCaseContains(fd.get_SectorName(), charText)) || (AppUtils.lowerCaseContains(fd.get_StockVal(), charText)))
                {
                    items.add(fd);

                }
            }
        }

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

        public TextView sectorNameText;
        public TextView stockValueText;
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
            convertView = inflater.inflate(R.layout.sector_rows, null);

            holder = new ViewHolder();

            holder.sectorNameText = (TextView) convertView.findViewById(R.id.lblSecName);
            holder.stockValueText = (TextView) convertView.findViewById(R.id.lblSecVal);
            holder.sectorPercentText = (TextView) convertView.findViewById(R.id.lblScePer);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is reset on each bind for recycled rows. In dark mode, rows alternate
        // between two shades by position parity; for example, position 3 takes the odd shade.
        if(Constants.isDarkMOdeOn)
        {

            if (position%2==1) {
                convertView.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#000000"));
            }
        }
        else
        {
            if (position%2==1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        PortGetSet portRec = (PortGetSet) getItem(position);

        // When the shared Constants.selected flag is set, the stock value text is aligned to the
        // start edge.
        if (Constants.selected) {

            holder.stockValueText.setGravity(Gravity.START);
        }
        holder.sectorNameText.setText(portRec.get_SectorName());
        holder.stockValueText.setText(portRec.get_StockVal());
        holder.sectorPercentText.setText(portRec.get_StockPert());



        return convertView;

    }


    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        // Triggers getView again for the visible rows.
        notifyDataSetChanged();
    }

}
