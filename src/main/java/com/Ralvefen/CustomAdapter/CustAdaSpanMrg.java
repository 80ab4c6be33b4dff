/*
 * Binds SpanM records to span_mrg_rows rows and shows scrip code, price, quantity, span margin,
 * MVM, MTM profit or loss and a short-script label. The adapter reads the caller's list directly,
 * with no snapshot and no filter. getView reuses rows through a ViewHolder stored as the view tag.
 * It picks the row background from the dark-mode flag and position, and picks the price and
 * quantity text color from the ending of getOt, which is also the text shown as quantity. Nothing
 * in getView is caught, so a binding exception reaches the list view.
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

public class CustAdaSpanMrg extends BaseAdapter
{

    /**
     * The caller's list, used as is; changes to it show after notifyDataSetChanged.
     */
    public final List items;
    public final Activity activity;
    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};

    public CustAdaSpanMrg(Activity activity, List<SpanM> items)
    {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // List.indexOf returns the first equal element, so duplicates share the earlier id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder viewHolder;

        if (convertView == null)
        {
            // Inflated with a null parent, so the root's layout_ attributes are ignored.
            convertView = inflater.inflate(R.layout.span_mrg_rows, null);
            viewHolder = new ViewHolder();
            viewHolder.scripCode = (TextView) convertView.findViewById(R.id.lblRScrCd);
            viewHolder.price = (TextView) convertView.findViewById(R.id.lblRPrice);
            viewHolder.quantity = (TextView) convertView.findViewById(R.id.lblRQt);
            viewHolder.spanMargin = (TextView) convertView.findViewById(R.id.lblRSpnM);
            viewHolder.mvm = (TextView) convertView.findViewById(R.id.lblRMVM);
            viewHolder.mtmPl = (TextView) convertView.findViewById(R.id.lblRMTMPL);
            viewHolder.shortScript = (TextView) convertView.findViewById(R.id.RDetail);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // In dark mode odd rows are #525050 and even rows are #000000. In light mode both branches
        // set #FFFFFF.
        if (Constants.isDarkMOdeOn)
        {
            if (position % 2 == 1)
            {
                convertView.setBackgroundColor(Color.parseColor("#525050"));
            }
            else
            {
                convertView.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else
        {
            if (position % 2 == 1)
            {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            else
            {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        SpanM spanM = (SpanM) getItem(position);
        viewHolder.scripCode.setText(spanM.getscrpCode());

        // "CO" is tested before "PO". For example, "100CO" colors price and quantity #FF00DF,
        // "50PO" colors them #00B300, and "75" gets #FFFFFF in dark mode or #000000 in light mode.
        // Both colors are set on every bind, so a recycled row never keeps the previous row's
        // color. A null getOt throws here.
        if (spanM.getOt().toString().endsWith("CO"))
        {
            viewHolder.price.setText(spanM.getPrice());
            viewHolder.quantity.setText(spanM.getOt());
            viewHolder.price.setTextColor(Color.parseColor("#FF00DF"));
            viewHolder.quantity.setTextColor(Color.parseColor("#FF00DF"));
        } else if (spanM.getOt().toString().endsWith("PO"))
        {
            viewHolder.price.setText(spanM.getPrice());
            viewHolder.quantity.setText(spanM.getOt());
            viewHolder.price.setTextColor(Color.parseColor("#00B300"));
            viewHolder.quantity.setTextColor(Color.parseColor("#00B300"));
        } else
        {
            if (Constants.isDarkMOdeOn)
            {
                viewHolder.price.setText(spanM.getPrice());
                viewHolder.quantity.setText(spanM.getOt());
                viewHolder.price.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.quantity.setTextColor(Color.parseColor("#FFFFFF"));
            } else
            {
                viewHolder.price.setText(spanM.getPrice());
                viewHolder.quantity.setText(spanM.getOt());
                viewHolder.price.setTextColor(Color.parseColor("#000000"));
                viewHolder.quantity.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The remaining four values are shown as given, without formatting.
        viewHolder.spanMargin.setText(spanM.getSpnMrg());
        viewHolder.mvm.setText(spanM.getMvm());
        viewHolder.mtmPl.setText(spanM.getMtmpl());
        viewHolder.shortScript.setText(spanM.getCShortScript());
        return convertView;
    }


    public class ViewHolder
    {
        public TextView scripCode;
        public TextView price;
        public TextView quantity;
        public TextView spanMargin;
        public TextView mvm;
        public TextView mtmPl;
        public TextView shortScript;
    }

    /**
     * Stores the index and makes the list rebind its visible rows.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
