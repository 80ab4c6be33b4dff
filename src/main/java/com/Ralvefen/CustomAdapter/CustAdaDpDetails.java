/*
 * Shows DpGetset records in rows of the layout_dpdetail_row layout without filtering, reading the
 * caller's list directly. getView reuses recycled rows through a ViewHolder tag. It sets the row
 * background from Constants.isDarkMOdeOn and the row position, then copies the record's fields
 * into the row's TextViews.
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
import com.Ralvefen.Common.Constants;

import java.util.List;

public class CustAdaDpDetails extends BaseAdapter {

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };
    public final Activity activity;
    /**
     * The caller's list itself, not a copy; changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public final List items;


    public CustAdaDpDetails(Activity activity, List<DpGetset> items)
    {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;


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
        // indexOf gives the first equal element, so equal records report the earlier index.
        return items.indexOf(getItem(position));
    }

    public class ViewHolder {

       public TextView dpCode;
        public TextView dpId ;
        public TextView poa;
        public TextView firmBenef;
        public TextView isDefault;
        public TextView restrictOutGoing;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
       LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null)
        {
            view = inflater.inflate(R.layout.layout_dpdetail_row, null);
            holder = new ViewHolder();

            holder.dpCode= (TextView) view.findViewById(R.id.lblDpCode);
            holder.dpId= (TextView) view.findViewById(R.id.lblDpId);
            holder.poa=(TextView) view.findViewById(R.id.lblPoa);
            holder.isDefault=(TextView) view.findViewById(R.id.lblDefault);
            holder.firmBenef=(TextView) view.findViewById(R.id.lblfirmbenf);
            holder.restrictOutGoing=(TextView) view.findViewById(R.id.lblrestoutgng);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // The background is set on every bind because a recycled row may have been coloured for
        // another position. In dark mode, odd positions get #525050 and even positions #000000. In
        // light mode both branches set #FFFFFF, so every row looks the same.
        if(Constants.isDarkMOdeOn)
           {
               if( position%2 == 1)
               {
                   view.setBackgroundColor(Color.parseColor("#525050"));
                }
                else
                {
                   view.setBackgroundColor(Color.parseColor("#000000"));
                }

            }
           else
           {
               if( position%2 == 1)
               {
                   view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                else
                {
                   view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
           }
        DpGetset item = (DpGetset) getItem(position);
        holder.dpCode.setText(item.get_DpCode());
        holder.dpId.setText(item.get_DpId());
        // The lblPoa view receives get_Default, and the lblDefault view receives get_Poa.
        holder.poa.setText(item.get_Default());
        holder.isDefault.setText(item.get_Poa());
        // Both labels are built by string concatenation, so a null value is shown as the text null
        // after the prefix.
        holder.restrictOutGoing.setText("Restrict out going : " + item.get_RestrictoutGng());
        holder.firmBenef.setText("Firm Benificiary : " + item.get_FirmBenf());

        return view;


    }

    /**
     * Stores the index and asks attached views to redraw.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
