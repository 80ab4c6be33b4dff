/*
 * Binds RekycStatusGetSet records to rows like the first status tab, with an extra remark line for
 * the rejection reason. getView reuses a recycled row's ViewHolder or inflates
 * rekycstaus_tab2_row. It stripes the background by position and the dark-mode flag, fills five
 * text fields, then shows or hides the remark. setSelectedIndex stores an index and triggers a
 * redraw.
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

public class CustAdaRekycStatusTab2 extends BaseAdapter{

    public final List items;
    public final Activity activity;

    public CustAdaRekycStatusTab2(Activity activity, List<RekycStatusGetSet> items)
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
        public TextView remarkText;

    }

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // Only a null convertView leads to inflation. Any non-null view passed in is taken to
        // carry a ViewHolder tag set by this method.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.rekycstaus_tab2_row, null);

            holder = new ViewHolder();
            holder.reqDateText = (TextView) convertView.findViewById(R.id.lblReqDate);
            holder.refNoText = (TextView) convertView.findViewById(R.id.lblRefNo);
            holder.reqTypeText = (TextView) convertView.findViewById(R.id.lblReqType);
            holder.statusText = (TextView) convertView.findViewById(R.id.lblStatus);
            holder.nameText = (TextView) convertView.findViewById(R.id.lblName);
            holder.remarkText = (TextView) convertView.findViewById(R.id.lblRemark);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recolouring on every call keeps a reused row from showing its previous position's
        // background. Odd positions (1, 3, ...) take the other dark shade.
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

        // Show the rejection reason only when one is given
        if(!rekycRec.getCREQREJECTIONREASON().isEmpty() && !rekycRec.getCREQREJECTIONREASON().equalsIgnoreCase("N.A"))
        {
            // Reached only for a non-empty reason that is not "N.A" in any letter case, so "n.a"
            // also falls to the hidden branch.
            holder.remarkText.setVisibility(View.VISIBLE);
            // Each '|' becomes '.', so a reason of "Blurred photo|Resubmit" shows as "Remark:
            // Blurred photo.Resubmit".
            String remark = rekycRec.getCREQREJECTIONREASON().replace("|", ".");
            holder.remarkText.setText("Remark: "+remark);
        }
        else
        {
            // Clearing and hiding are needed because a recycled row may still show the previous
            // record's remark. GONE also removes the line's space from the layout.
            holder.remarkText.setText("");
            holder.remarkText.setVisibility(View.GONE);
        }

        return convertView;

    }


    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        // Asks the attached list to rebuild its visible rows.
        notifyDataSetChanged();
    }

}
