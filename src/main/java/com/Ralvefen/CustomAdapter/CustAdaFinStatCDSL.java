/*
 * Shows depository ledger entries as rows of six labels, with one row that can be marked. The
 * caller's list is drawn and rewritten in place by filter from the copy filled in the constructor.
 * getView looks the labels up on each bind, sets their text and color, and trims the date only for
 * the ledger type chosen at construction.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for depository ledger rows (CDSL and NSDL financial statements): date, voucher,
 * narration, debit, credit and balance.
 */
public class CustAdaFinStatCDSL extends BaseAdapter {
    public final Activity activity;
    /**
     * Assigned from a raw List in the constructor, so the element type is not checked here. A
     * non-CDSLLedger element fails in filter or getView when it is read.
     */
    public final List<CDSLLedger> items;
    /**
     * 1 for NSDL ledgers, whose dates come year-first with a time part; only the first ten
     * characters of those are shown.
     */
    private final int dateType;
    private int selectedIndex = -1;
    private final ArrayList<CDSLLedger> arraylist = new ArrayList<CDSLLedger>();

    public CustAdaFinStatCDSL(Activity activity, List items) {
        // The two-argument form uses dateType 0, which shows dates untrimmed.
        this(activity, items, 0);
    }

    public CustAdaFinStatCDSL(Activity activity, List items, int dateType) {
        this.activity = activity;
        this.items = items;
        this.dateType = dateType;
        // Copies the starting rows so filter can clear items and still rebuild from the full set.
        arraylist.addAll(items);
    }

    /**
     * Shows the rows of the full list whose voucher, narration or date contains the text; empty
     * text shows them all.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        for (CDSLLedger item : arraylist) {
            // Empty text makes the first test true for every entry, so the whole copy is restored
            // in order with no separate branch.
            if (charText.length() == 0 || AppUtils.lowerCaseContains(item.getVoucher(), charText) || AppUtils.lowerCaseContains(item.getNarr(), charText)
                    || AppUtils.lowerCaseContains(item.getDate(), charText)) {
                items.add(item);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept; the loop below finds each label again on every bind.
            convertView = activity.getLayoutInflater().inflate(R.layout.cdsl_fin_stat_rows, null);
        }
        // The pressed row is marked; the others alternate in dark mode and stay white in light mode.
        if (position == selectedIndex) {
            convertView.setBackgroundColor(Color.parseColor("#8FA9C7"));
        } else if (Constants.isDarkMOdeOn) {
            convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        CDSLLedger item = items.get(position);
        // Example: with dateType 1, a 19-character date shows its first ten characters. A date of
        // exactly ten characters, or any date with dateType 0, is shown unchanged.
        String date = dateType == 1 && item.getDate().length() > 10 ? item.getDate().substring(0, 10) : item.getDate();
        int[] ids = {R.id.lblFinDate, R.id.lblFinVoucher, R.id.lblFinNarr, R.id.lblFinDr, R.id.lblFinCr, R.id.lblFinBal};
        String[] values = {date, item.getVoucher(), item.getNarr(), item.getDrBal(), item.getCrBal(), item.getBalance()};
        // ids and values line up by index, so a label added to one array must be added at the same
        // place in the other.
        for (int i = 0; i < ids.length; i++) {
            TextView text = convertView.findViewById(ids[i]);
            text.setText(values[i]);
            text.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
        }
        return convertView;
    }

    /**
     * Marks the row at ind and redraws the list.
     */
    public void setSelectedIndex(int ind) {
        // -1 clears the mark, since positions start at 0. The mark stays on the position through
        // filter.
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
