/*
 * Shows pledge and repledge valuation rows in a list: a code and a name, the market rate, the
 * balance quantity and the value from getBALANCEVALUEATVAR. A search covers client code, client
 * name, scrip code and scrip name. The caller's list is the shown list, and a one-time copy is the
 * full set that filter rebuilds from before it notifies the widget. What the first two columns
 * show depends on the static PledgeRepledgeValReport.buttonStatus, read each time a row is bound,
 * so a change to it shows only after the rows are redrawn.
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
import com.Ralvefen.BranchMbos.PledgeRepledgeValReport;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaPlReplValuation extends BaseAdapter {

    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    private ArrayList<PledgeReplGetSet> arraylist;

    public CustAdaPlReplValuation(Activity activity, List<PledgeReplGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<PledgeReplGetSet>();
        // This snapshot is the only source filter draws from, so it fixes which rows can ever be
        // shown again after a search.
        this.arraylist.addAll(items);

    }

    // Rebuilds the shown list from the full copy, keeping entries whose client or scrip fields contain the text
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty search text puts every row from the copy back.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (PledgeReplGetSet item : arraylist) {
                // The row is kept if any one of the four fields matches, and it is added only once
                // even when several fields match.
                if ((AppUtils.lowerCaseContains(item.getCLIENTCODE(), charText)) ||
                        AppUtils.lowerCaseContains(item.getCLIENTNAME(), charText) ||
                        AppUtils.lowerCaseContains(item.getSCRIPCODE(), charText) ||
                        AppUtils.lowerCaseContains(item.getSCRIPNAME(), charText)) {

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
        // Gives the first index of an equal element, so distinct rows get their position as id.
        return items.indexOf(getItem(position));

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        try {
            LayoutInflater inflater = activity.getLayoutInflater();


            // A fresh row is inflated and its five bound text views are stored in the holder; a
            // recycled row reuses the holder from its tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.layout_pledreplvalrow, null);
                holder = new ViewHolder();
                holder.clientCode = (TextView) view.findViewById(R.id.lblClientCode);
                holder.marketRate = (TextView) view.findViewById(R.id.lblgrossbro);
                holder.balanceQty = (TextView) view.findViewById(R.id.lblrefamt);
                holder.balanceValueAtVar = (TextView) view.findViewById(R.id.lblNetBrk);
                TextView txtExchange = (TextView) view.findViewById(R.id.txtExch);
                holder.clientName = (TextView) view.findViewById(R.id.txtclientName);
                LinearLayout layout = (LinearLayout) view.findViewById(com.developer.crashx.R.id.layout);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The background is reset on every bind because views are recycled. In dark mode odd
            // and even positions alternate; in light mode every row is white.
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


            PledgeReplGetSet pledgeReplGetSet = (PledgeReplGetSet) getItem(position);

            holder.clientCode.setText((pledgeReplGetSet.getCLIENTCODE()));
            holder.clientName.setText(pledgeReplGetSet.getCLIENTNAME());
            holder.marketRate.setText(pledgeReplGetSet.getMARKETRATE());
            holder.balanceQty.setText(pledgeReplGetSet.getBALANCEQTY());
            holder.balanceValueAtVar.setText(pledgeReplGetSet.getBALANCEVALUEATVAR());
            // When buttonStatus equals "client" in any letter case, the first two columns are
            // overwritten with scrip code and scrip name. Otherwise they keep the client code and
            // name set above. A null buttonStatus throws here, and the catch leaves the client
            // values in place.
            if (PledgeRepledgeValReport.buttonStatus.equalsIgnoreCase("client")) {
                holder.clientCode.setText((pledgeReplGetSet.getSCRIPCODE()));
                holder.clientName.setText(pledgeReplGetSet.getSCRIPNAME());
            }
        } catch (Exception e) {
            e.getMessage();

        }


        return view;

    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Caches the five text views that getView fills on every bind.
     */
    public class ViewHolder {
        public TextView clientCode;
        public TextView marketRate;
        public TextView clientName;
        public TextView balanceQty;
        public TextView balanceValueAtVar;

    }
}
