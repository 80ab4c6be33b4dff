/*
 * Shows one row per exchange with five margin figures from RakExchDetails: VAR, MTM, span, MVM and
 * total. getView inflates rak_exch_rows once per row view, keeps its six text views in a
 * ViewHolder tag, and rebinds them from the item at each position. The caller's list is read in
 * place.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Rows of the Rakshak utilization screen: one exchange per row with its VAR, MTM, span, MVM and
 * total margin.
 */
public class CustRakUtilization extends BaseAdapter {

    /**
     * Raw List; getView casts entries to RakExchDetails, and a failed cast is caught inside the
     * binding try.
     */
    public final List items;
    public final Activity activity;

    public CustRakUtilization(Activity activity, List<RakExchDetails> items) {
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
        // indexOf returns the first equal entry, so duplicates share an id, while distinct entries
        // get their own position as id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflation sits outside the try, so an error while inflating reaches the list; only
        // errors while binding below are caught.
        if (convertView == null) {
            view = inflater.inflate(R.layout.rak_exch_rows, null);
            holder = new ViewHolder();
            holder.exch = (TextView) view.findViewById(R.id.lblRakExch);
            holder.varMargin = (TextView) view.findViewById(R.id.lblRakVar);
            holder.mtmMargin = (TextView) view.findViewById(R.id.lblRakMtm);
            holder.spanMargin = (TextView) view.findViewById(R.id.lblRakSpan);
            holder.mvmMargin = (TextView) view.findViewById(R.id.lblRakMvm);
            holder.totalMargin = (TextView) view.findViewById(R.id.lblRakTotal);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // If binding throws partway, the fields already set show the new item and the rest keep
        // their old text, and the row is still shown.
        try {
            RakExchDetails item = (RakExchDetails) getItem(position);
            holder.exch.setText(item.get_Exch());
            holder.varMargin.setText(item.get_VarMargin());
            holder.mtmMargin.setText(item.get_MTMMargin());
            holder.spanMargin.setText(item.get_SpanMargin());
            holder.mvmMargin.setText(item.get_MVMMargin());
            holder.totalMargin.setText(item.get_TotalMargin());
        } catch (Exception e) {
            e.getMessage();
        }
        return view;
    }

    /**
     * One holder is created per inflated row and linked to it through setTag; it fits only views
     * inflated here.
     */
    public class ViewHolder {
        public TextView exch, varMargin, mtmMargin, spanMargin, mvmMargin, totalMargin;
    }
}
