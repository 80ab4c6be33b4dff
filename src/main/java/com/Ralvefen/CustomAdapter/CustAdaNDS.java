/*
 * Shows NDS records as rows of a list view and narrows them by a search text. The constructor
 * keeps a snapshot of the records. filter rebuilds the caller's list from that snapshot and calls
 * notifyDataSetChanged, which makes the list view call getCount, getItem and getView again.
 * getView reuses recycled rows through a ViewHolder kept as the view tag. It colors price and ot
 * by the ot suffix, and profit or loss by its sign.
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
import com.Ralvefen.Common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNDS extends BaseAdapter {

    /**
     * This is the caller's own list object. filter clears and refills it in place, so it must be
     * mutable and the caller sees the filtered contents.
     */
    public final List items;
    public final Activity activity;
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    /**
     * Snapshot of every record at construction time. filter always rebuilds from it, so records
     * added to items later are dropped on the next filter call.
     */
    private ArrayList<NDS> arraylist;
    private final int[] colors = new int[]{
            0xAA000000, 0xAA5F5F5F
    };


    public CustAdaNDS(Activity activity, List<NDS> items) {
        new DecimalFormat("#.00");
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        arraylist = new ArrayList<NDS>();
        arraylist.addAll(items);
    }

    /**
     * Keeps snapshot records, in snapshot order, whose scrip code or short script passes
     * AppUtils.lowerCaseContains against the lower-cased query. The else-if adds a record only
     * once, even when both fields match. An empty query restores the whole snapshot, and a null
     * query throws NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (NDS item : arraylist) {
                if (AppUtils.lowerCaseContains(item.getscrpCode(), charText)) {
                    items.add(item);

                }else if(AppUtils.lowerCaseContains(item.getCShortScript(), charText)){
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
        // indexOf finds the first equal element, so for distinct records the id equals the
        // position.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        // With no row to recycle, the layout is inflated and its views are cached in a tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ld_nds_rows, null);


            holder = new ViewHolder();
            holder.scripCode =  convertView.findViewById(R.id.lblNDScrCd);
            holder.price = convertView.findViewById(R.id.lblNDPrice);
            holder.ot = convertView.findViewById(R.id.lblNDQt);
            holder.netQty = convertView.findViewById(R.id.lblNDNetQty);
            holder.avg = convertView.findViewById(R.id.lblNDAvg);
            holder.proLoss = convertView.findViewById(R.id.lblNDPLSS);
            holder.detail = convertView.findViewById(R.id.NDDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position 3 is odd and takes the first color of the active theme. The background is set
        // on every call because a recycled row keeps its previous color.
        if(Constants.isDarkMOdeOn) {
          if(position %2 == 1)
            {
                convertView.setBackgroundColor(Color.parseColor("#525050"));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#000000"));
            }
        }
        else{

            if(position %2 == 1)
            {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


        final NDS item = (NDS) getItem(position);
        holder.scripCode.setText(item.getscrpCode());

        // The text color is set in every branch, so a recycled row never keeps an earlier row's
        // color.
        if(item.getOt().trim().endsWith("CO"))
        {
            holder.price.setText(item.getPrice());
            holder.ot.setText(item.getOt());
            holder.price.setTextColor(Color.parseColor("#FF00DF"));
            holder.ot.setTextColor(Color.parseColor("#FF00DF"));
        }
        else if(item.getOt().toString().endsWith("PO"))
        {
            holder.price.setText(item.getPrice());
            holder.ot.setText(item.getOt());
            holder.price.setTextColor(Color.parseColor("#00B300"));
            holder.ot.setTextColor(Color.parseColor("#00B300"));
        }
        else
        {
            if(Constants.isDarkMOdeOn) {
                holder.price.setText(item.getPrice());
                holder.ot.setText(item.getOt());
                holder.price.setTextColor(Color.parseColor("#FFFFFF"));
                holder.ot.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else
            {
                holder.price.setText(item.getPrice());
                holder.ot.setText(item.getOt());
                holder.price.setTextColor(Color.parseColor("#000000"));
                holder.ot.setTextColor(Color.parseColor("#000000"));
            }

        }
        holder.netQty.setText(item.getNetQty());
        holder.avg.setText(item.getAvg());
        // The string is parsed on each bind: "-12.5" gets the red background, and "0" or "7" gets
        // green. A non-numeric or null value throws out of getView, which has no catch.
        if (Double.parseDouble(item.getProLoss()) < 0) {
            holder.proLoss.setText(item.getProLoss());
            holder.proLoss.setBackgroundResource(R.drawable.red);
            // Padding is set after the background because setting a background drawable can
            // replace the view's padding with the drawable's own.
            holder.proLoss.setPadding(5, 5, 5, 5);
            holder.proLoss.setCompoundDrawablePadding(10);
        } else if (Double.parseDouble(item.getProLoss()) >= 0) {
            holder.proLoss.setText(item.getProLoss());
            holder.proLoss.setBackgroundResource(R.drawable.green);
            holder.proLoss.setPadding(5, 5, 5, 5);
            holder.proLoss.setCompoundDrawablePadding(10);
        } else{

                holder.proLoss.setText(item.getProLoss());
                holder.proLoss.setBackgroundResource(R.drawable.green);
                holder.proLoss.setPadding(5, 5, 5, 5);
                holder.proLoss.setCompoundDrawablePadding(10);
        }
        holder.detail.setText(item.getCShortScript());



        return convertView;
    }


    public class ViewHolder {

        public TextView scripCode;
        public TextView price;
        public TextView ot;
        public TextView netQty;
        public TextView avg;
        public TextView proLoss;
        public TextView detail;

    }

    /**
     * Stores the index and calls notifyDataSetChanged so the visible rows are rebound.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
