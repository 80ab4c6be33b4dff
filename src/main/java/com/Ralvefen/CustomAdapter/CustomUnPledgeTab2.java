/*
 * Shows unpledge request status rows and filters them by scrip code or name. The constructor
 * copies the caller's list into arraylist. filter clears the caller's list and refills it with the
 * matching copied rows, so getItem, getView and the caller share positions. Each row binds seven
 * fields of UnPledgeTab2GetSet through a ViewHolder cached in the row's tag.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the unpledge request status tab. filter() rebuilds the caller's list from the snapshot
 * taken at construction, matching scrip code or scrip name.
 */
public class CustomUnPledgeTab2 extends BaseAdapter {

    public final Activity activity;
    /**
     * Shared with the caller; filter empties and refills this same list rather than replacing it.
     */
    public List items;
    private final ArrayList<UnPledgeTab2GetSet> arraylist;

    public CustomUnPledgeTab2(Activity activity, List<UnPledgeTab2GetSet> items) {
        this.activity = activity;
        this.items = items;
        arraylist = new ArrayList<UnPledgeTab2GetSet>();
        arraylist.addAll(items);
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty text brings back every copied row in its original order, undoing earlier
        // narrowing; for example, typing "ab" and then deleting it restores the full list.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (UnPledgeTab2GetSet item : arraylist) {
                // A row that matches on both code and name is still added only once.
                if (AppUtils.lowerCaseContains(item.get_CSCRIPCODE(), charText) ||
                        AppUtils.lowerCaseContains(item.get_CSCRIPNAME(), charText)) {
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first equal row, so duplicates share an id; for distinct rows the id
        // equals the position.
        return items.indexOf(getItem(i));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {
            // Inflated with a null parent, so the layout params set on the row's root in XML are
            // not applied by the inflater.
            view = inflater.inflate(R.layout.layout_popledge_tab2, null);
            holder = new ViewHolder();
            holder.scripCode = (TextView) view.findViewById(R.id.lblScripCode);
            holder.txnDate = (TextView) view.findViewById(R.id.lblTxnDate);
            holder.psnNo = (TextView) view.findViewById(R.id.lblPsnNo);
            holder.reqQty = (TextView) view.findViewById(R.id.lblreqQty);
            holder.pledge = (TextView) view.findViewById(R.id.lblPledge);
            holder.detail = (TextView) view.findViewById(R.id.Detail);
            holder.status = (TextView) view.findViewById(R.id.lblStatus);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // There is no try here, so an entry that is not an UnPledgeTab2GetSet, or a view id
        // missing from the layout, throws out to the list.
        UnPledgeTab2GetSet row = (UnPledgeTab2GetSet) getItem(position);
        holder.scripCode.setText(row.get_CSCRIPCODE());
        holder.detail.setText(row.get_CSCRIPNAME());
        holder.txnDate.setText(row.get_DREQUESTDATE());
        holder.psnNo.setText(row.get_CCLIENTDPID());
        holder.reqQty.setText(row.get_NREQUESTEDQTY());
        holder.pledge.setText(row.get_NQUANTITYTGIVEN());
        holder.status.setText(row.get_CSTATUS());
        return view;
    }

    public class ViewHolder {
        public TextView scripCode, txnDate, psnNo, reqQty, pledge, detail, status;
    }
}
