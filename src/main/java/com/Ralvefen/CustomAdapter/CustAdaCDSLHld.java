/*
 * Feeds an ExpandableListView with holdings: groups come from the group list and each group's rows
 * are looked up in the children map keyed by the group object itself. Group rows show only the
 * holding text; child rows fill five cells and switch to bold when the row is the title row. Ids
 * are plain positions and are declared unstable.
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

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.HashMap;
import java.util.List;

/**
 * CDSL holdings grouped by holding type: a group row per type, its scrips as children. The first
 * child of each group is the column-title row (holding "klmn"), shown in bold.
 */
public class CustAdaCDSLHld extends BaseExpandableListAdapter {
    public final Context context;
    public final List<Holding> groups;
    /**
     * Keys must be the Holding objects found in groups, or equal to them, since every lookup uses
     * groups.get(position) as the key.
     */
    public final HashMap<Holding, List<Holding>> children;

    /**
     * Raw parameter types, so the lists and map are taken unchecked and a wrong element type shows
     * up only at a later cast.
     */
    public CustAdaCDSLHld(Context context, List groups, HashMap children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Holding> rows = children.get(groups.get(groupPosition));
        // A group with no entry in the map counts as having no children instead of failing.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects the map to hold a list for this group.
        return children.get(groups.get(groupPosition)).get(childPosition);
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
        // Ids are positions, so they are not stable across changes to the lists.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cdslholdingparent, null);
        }
        ((TextView) convertView.findViewById(R.id.lblTitle)).setText(((Holding) getGroup(groupPosition)).getHolding());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cdslholdingchild, null);
        }
        Holding holding = (Holding) getChild(groupPosition, childPosition);
        convertView.setBackgroundColor(Constants.isDarkMOdeOn ? Color.BLACK : Color.WHITE);
        // The title row is recognised only by its holding text; its first cell shows "Scrip" in
        // place of the detail, and the rest show its own fields.
        boolean title = "klmn".equals(holding.getHolding());
        TextView[] cells = {convertView.findViewById(R.id.lblCompanyName), convertView.findViewById(R.id.lblIsinCode),
                convertView.findViewById(R.id.lblNetQty), convertView.findViewById(R.id.lblMkRate), convertView.findViewById(R.id.lblMkValue)};
        String[] values = {title ? "Scrip" : holding.getHldDetail(), holding.getisinCode(), holding.getQty(), holding.getMktRt(), holding.getMktVal()};
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(values[i]);
            // Typeface and colour are set for every row, because a reused title row would
            // otherwise stay bold.
            cells[i].setTypeface(null, title ? Typeface.BOLD : Typeface.NORMAL);
            cells[i].setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
        }
        return convertView;
    }
}
