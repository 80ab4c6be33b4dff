/*
 * Binds RekycStatusGetSet records to five-column rows: request date, reference number, request
 * type, status and signed-by name. getView inflates rekycstaus_tab1_row only when no recycled row
 * is given, and caches the row's text views in a ViewHolder stored as the row's tag. It then
 * colours the background by position and the dark-mode flag before filling the texts.
 * setSelectedIndex records an index and asks the list to redraw.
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

public class CustAdaRekycStatusTab1 extends BaseAdapter{

    public final List items;
    public final Activity activity;

    public CustAdaRekycStatusTab1(Activity activity, List<RekycStatusGetSet> items)
    {
        this.activity = activity;
        this.items = items;
        // Starts at -1 until setSelectedIndex stores another value.
        this.selectedIndex = -1;
    }

    public int getCount()
    {

        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return items.indexOf(getItem(position));
    }

    public class ViewHolder
    {

        public TextView reqDateText;
        public TextView refNoText;
        public TextView reqTypeText;
        public TextView statusText;
        public TextView nameText;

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
            convertView = inflater.inflate(R.layout.rekycstaus_tab1_row, null);

            holder = new ViewHolder();
            holder.reqDateText = (TextView) convertView.findViewById(R.id.lblReqDate);
            holder.refNoText = (TextView) convertView.findViewById(R.id.lblRefNo);
            holder.reqTypeText = (TextView) convertView.findViewById(R.id.lblReqType);
            holder.statusText = (TextView) convertView.findViewById(R.id.lblStatus);
            holder.nameText = (TextView) convertView.findViewById(R.id.lblName);

            // The holder is kept on the view itself, so a recycled row passed back later can skip
            // the findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is set on every bind because a recycled row still carries the colour of
        // the row it showed before. In dark mode odd positions get one shade and even positions
        // another. In light mode both branches set the same colour.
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

        RekycStatusGetSet rekycRec = (RekycStatusGetSet) getItem(position);
        holder.reqDateText.setText(rekycRec.getDREQUESTDATE());
        holder.refNoText.setText(rekycRec.getNEKYCDOUCMENTNO());
        holder.reqTypeText.setText(rekycRec.getCREQUESTTYPE());
        holder.statusText.setText(rekycRec.getCREQUESTSTATUS());
        holder.nameText.setText(rekycRec.getCESIGNEDDONEBY());

        return convertView;

    }


    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        // notifyDataSetChanged makes the attached list call getView again for its visible rows.
        notifyDataSetChanged();
    }

}
