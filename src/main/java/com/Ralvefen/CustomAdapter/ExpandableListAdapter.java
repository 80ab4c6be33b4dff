/*
 * Drives an expandable list from two shared structures: headers, the group keys currently shown,
 * and children, a map from each key to its rows. filter rewrites headers in place from the
 * constructor's snapshot, and every group lookup goes through headers. The map is never changed,
 * so a group's children follow it through filtering. Group and child views are inflated once and
 * rebound on reuse, with colours taken from the global dark-mode flag.
 */
package com.Ralvefen.CustomAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Depository transactions grouped by ISIN: a group row per scrip, its transactions as children.
 * The first child of each group is the column-title row (ISIN "klmn"), shown in bold.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Held by reference and cleared by filter, so the caller's own list shrinks along with the
     * display.
     */
    public final List<CDSLTxn> headers;
    /**
     * Keyed by the same CDSLTxn objects that appear in headers. Lookups rely on the key's equals
     * and hashCode.
     */
    public final HashMap<CDSLTxn, List<CDSLTxn>> children;
    /**
     * Copy of the full header list taken in the constructor; filter rebuilds the shown groups from it.
     */
    private final ArrayList<CDSLTxn> allHeaders = new ArrayList<CDSLTxn>();

    public ExpandableListAdapter(Context context, List headers, HashMap children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
        // The snapshot is taken only once. A header added to the caller's list later disappears at
        // the next filter.
        allHeaders.addAll(headers);
    }

    /**
     * Keeps the groups whose ISIN or scrip name contains the text; empty text shows them all.
     */
    public void filter(String charText) {
        // The query is lowercased with the default locale once, before AppUtils.lowerCaseContains
        // compares it with the ISIN and the scrip name.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first and then re-adding in snapshot order keeps the groups in their original
        // order after every filter.
        headers.clear();
        for (CDSLTxn txn : allHeaders) {
            if (charText.length() == 0 || AppUtils.lowerCaseContains(txn.getIsin(), charText) || AppUtils.lowerCaseContains(txn.getShortName(), charText)) {
                headers.add(txn);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in the map counts as zero children rather than throwing.
        List<CDSLTxn> rows = children.get(headers.get(groupPosition));
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null check of its own. It relies on callers asking only for positions below
        // getChildrenCount.
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when filter removes groups, so they are reported as
        // not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. Because views are recycled, every field must be set on
            // each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, null);
        }
        CDSLTxn txn = (CDSLTxn) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.txnIsin)).setText(txn.getIsin());
        ((TextView) convertView.findViewById(R.id.txnName)).setText(txn.getShortName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_item, null);
        }
        CDSLTxn txn = (CDSLTxn) getChild(groupPosition, childPosition);
        // Background and text colours are set on every bind, so a row reused after the dark-mode
        // flag changes is recoloured.
        convertView.setBackgroundColor(Constants.isDarkMOdeOn ? Color.BLACK : Color.WHITE);
        // The title row is recognised only by this ISIN value. Its cells are bold and its
        // narration is blank.
        boolean title = "klmn".equals(txn.getIsin());
        // cells and values are parallel arrays: index i of one goes with index i of the other. A
        // new column must be added to both at the same position.
        TextView[] cells = {convertView.findViewById(R.id.txnDate), convertView.findViewById(R.id.txnCode),
                convertView.findViewById(R.id.txnCr), convertView.findViewById(R.id.txnDr), convertView.findViewById(R.id.txnBal)};
        String[] values = {txn.getDate(), txn.getTxnCd(), txn.getCr(), txn.getDr(), txn.getClosingBal()};
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(values[i]);
            // Data rows are reset to NORMAL here. Without that, a recycled title row would leave
            // its cells bold.
            cells[i].setTypeface(null, title ? Typeface.BOLD : Typeface.NORMAL);
            cells[i].setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
        }
        ((TextView) convertView.findViewById(R.id.txnNarr)).setText(title ? "" : txn.getnar());
        return convertView;
    }
}
