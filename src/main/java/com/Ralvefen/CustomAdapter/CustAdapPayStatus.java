/*
 * Shows PaymentStatusGetSet records as rows with reference number, transfer mode, requested and
 * approved amounts, status, bank name and code, and request and approval dates. getView inflates
 * paymentstatus_rows for new rows and stores its nine labels in a ViewHolder tag. On recycled rows
 * it reuses the labels from the tag, then copies each field into its label.
 */
package com.Ralvefen.CustomAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;

public class CustAdapPayStatus extends BaseAdapter {
    /**
     * Copy of items made at construction; getCount, getItem and getView read items instead.
     */
    private ArrayList<PaymentStatusGetSet> arraylist;
    /**
     * The caller's list, held by reference; edits to it appear once notifyDataSetChanged runs.
     */
    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};

    @SuppressWarnings("unchecked")
    public CustAdapPayStatus(Activity activity, List<PaymentStatusGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<>();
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
        // indexOf finds the first equal record, so equal records share the smaller index as their
        // id.
        return items.indexOf(getItem(position)); // based on the position
    }

    public class ViewHolder {
        public TextView refNoLabel, modeLabel, requestedLabel, acceptedLabel, statusLabel,
                bankNameLabel, requestDateLabel, acceptedDateLabel, bankCodeLabel;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // Labels are looked up once when a row is inflated and reached through the tag on later
        // binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paymentstatus_rows, null);

            holder = new ViewHolder();

            holder.refNoLabel = (TextView) convertView
                    .findViewById(R.id.lblRefNo);
            holder.modeLabel = (TextView) convertView
                    .findViewById(R.id.lblModePayment);
            holder.requestedLabel = (TextView) convertView
                    .findViewById(R.id.lblReqamnt);
            holder.acceptedLabel = (TextView) convertView
                    .findViewById(R.id.lblAccptamnt);
            holder.statusLabel = (TextView) convertView
                    .findViewById(R.id.lblStatus);
            holder.bankNameLabel = (TextView) convertView
                    .findViewById(R.id.bankName);
            holder.bankCodeLabel = (TextView) convertView
                    .findViewById(R.id.bankCode);
            holder.requestDateLabel = (TextView) convertView
                    .findViewById(R.id.lblReqDate);
            holder.acceptedDateLabel = (TextView) convertView
                    .findViewById(R.id.lblAcceptedDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        PaymentStatusGetSet data = (PaymentStatusGetSet) getItem(position);
        // Only the bank code gets a prefix: "B01" shows as "Bank Code : B01", and a null code
        // shows as "Bank Code : null".
        holder.bankCodeLabel.setText("Bank Code : " + data.get_bankCode());
        // The remaining fields are set as the record returns them, with no formatting of amounts
        // or dates.
        holder.refNoLabel.setText(data.get_tokenNo());
        holder.modeLabel.setText(data.get_modeTransfer());
        holder.requestedLabel.setText(data.get_amountRequested());
        holder.acceptedLabel.setText(data.get_approvedCredit());
        holder.statusLabel.setText(data.get_Status());
        holder.bankNameLabel.setText(data.get_bankName());
        holder.requestDateLabel.setText(data.get_requestDate());
        holder.acceptedDateLabel.setText(data.get_approvedDate());
        return convertView;
    }

    /**
     * Saves the index and makes the list rebind its visible rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
