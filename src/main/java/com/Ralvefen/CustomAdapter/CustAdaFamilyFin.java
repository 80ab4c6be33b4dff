/*
 * Shows the members of a family as rows of client, product and ledger balance, with one row that
 * can be marked. getView draws each visible row from the current list, the marked position and the
 * global dark mode flag. setSelectedIndex stores the position and asks the list to redraw through
 * notifyDataSetChanged.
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

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the members of a family: client, product and ledger balance.
 */
public class CustAdaFamilyFin extends BaseAdapter {

    public class ViewHolder {
        public TextView lblFamClient;
        public TextView lblFamProduct;
        public TextView lblFamBalance;
    }

    public final List<FamilyFinacialGetSet> items;
    public final Activity activity;
    /**
     * Position drawn as marked, or -1, set in the constructor, for none. It names a place in the
     * list rather than a member, so reordering the list moves the mark to another member.
     */
    private int selectedIndex;
    /**
     * Copy of the full list taken in the constructor; filter rebuilds the shown list from it.
     */
    private final ArrayList<FamilyFinacialGetSet> arraylist;

    public CustAdaFamilyFin(Activity activity, List<FamilyFinacialGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<FamilyFinacialGetSet>();
        this.arraylist.addAll(items);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // A new row view is inflated and its three labels are looked up only when the list has
            // none to recycle; the holder then travels with the view as its tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.family_financial_row_layout, null);
                holder = new ViewHolder();
                holder.lblFamClient = (TextView) convertView.findViewById(R.id.lblFamClient);
                holder.lblFamProduct = (TextView) convertView.findViewById(R.id.lblFamProduct);
                holder.lblFamBalance = (TextView) convertView.findViewById(R.id.lblFamBalance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The pressed row is marked; the others alternate in dark mode and stay white in light
            // mode.
            if (position == selectedIndex) {
                convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
            } else if (Constants.isDarkMOdeOn) {
                // Example: position 7 gives 7 % 2 == 1 and the first shade, while position 8 gives
                // the second.
                convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Reset on each bind because a reused row keeps the text color of its previous use.
            for (TextView text : new TextView[]{holder.lblFamClient, holder.lblFamProduct, holder.lblFamBalance}) {
                text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            }
            FamilyFinacialGetSet item = items.get(position);
            // Code and name are joined with " - ", so code "ab12" and name "Xyz" show as "ab12 -
            // Xyz".
            holder.lblFamClient.setText(item.get_Clientcode() + " - " + item.get_Clientname());
            holder.lblFamProduct.setText(item.get_Description());
            holder.lblFamBalance.setText(item.get_Balance());
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // Positions start at 0, so -1 clears the mark.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
