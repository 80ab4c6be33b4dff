/*
 * Shows ObligGetset obligation records as card rows with no search. getView fills one reused or
 * freshly inflated row per record through a ViewHolder tag. It colors two status buttons by the
 * sign of the obligation value, and does all of this inside a try block.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

public class CustAdaOblig extends BaseAdapter {

    final private int[] colors = new int[]{
            0xAA000000, 0xAA5F5F5F
    };
    public final Activity activity;
    /**
     * Used directly as the caller gave it: no snapshot is kept, so changes the caller makes show
     * up after notifyDataSetChanged.
     */
    public final List items;

    public CustAdaOblig(Activity activity, List<ObligGetset> items) {
        this.activity = activity;
        this.items = items;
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
        // Returns the first index of an equal record, which is the position when records are
        // distinct.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        // On an exception, such as a null field or a non-numeric obligation, the catch returns the
        // row with the texts set up to that point.
        try {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.oblig_card_row, null);

                holder = new ViewHolder();
                holder.exch = (TextView)convertView.findViewById(R.id.lblExch);
                holder.oblig = convertView.findViewById(R.id.lblOblig);
                holder.futMtm = convertView.findViewById(R.id.lblFutMtm);
                holder.premium = convertView.findViewById(R.id.lblprem);
                holder.turnOver = convertView.findViewById(R.id.lblTurnOver);
                holder.retailTurnOver = convertView.findViewById(R.id.lblRelTurnOver);
                holder.instTurnOver = convertView.findViewById(R.id.lblInstTurnover);
                holder.statusRedButton = (Button)convertView.findViewById(R.id.statusR);
                holder.statusBlueButton = (Button)convertView.findViewById(R.id.statusB);



                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }



            final ObligGetset item = (ObligGetset) getItem(position);

            holder.exch.setText(item.get_Exch());
            holder.futMtm.setText(item.get_FutMtm());
            // Only the premium gets a label prefix; the other fields are shown as given.
            holder.premium.setText("Premium  : " + item.get_Premium());
            holder.turnOver.setText(item.get_TurnOver());
            holder.retailTurnOver.setText(item.get_RetailTurnover());
            holder.instTurnOver.setText(item.get_InstTurnover());
            holder.oblig.setText(item.get_Oblig());
            // The obligation text is parsed on each bind. "-250" turns both buttons red, while "0"
            // or "250" gives both the primary dark color. A non-numeric value throws before either
            // button is recolored, so the buttons keep their previous background.
            if (Double.valueOf(Double.parseDouble(item.get_Oblig())) < 0) {
                holder.oblig.setText(item.get_Oblig());
                holder.statusBlueButton.setBackgroundResource(R.color.red);
                holder.statusRedButton.setBackgroundResource(R.color.red);
            } else {
                holder.oblig.setText(item.get_Oblig());
                holder.statusBlueButton.setBackgroundResource(R.color.colorPrimaryDark);
                holder.statusRedButton.setBackgroundResource(R.color.colorPrimaryDark);
            }

        }
        catch(Exception e)
        {
            e.getMessage();
        }
        return convertView;
    }


    public class ViewHolder {

        public TextView exch;
        public TextView oblig;
        public TextView futMtm;
        public TextView premium;
        public TextView turnOver;
        public TextView retailTurnOver;
        public TextView instTurnOver;
        public Button statusRedButton;
        public Button statusBlueButton;

    }
}
