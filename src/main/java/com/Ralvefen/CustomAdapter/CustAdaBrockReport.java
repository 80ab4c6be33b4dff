/*
 * Backs the brokerage report list for any grouping level, showing code, name, gross and net
 * brokerage per row. filter rewrites the caller's list from a snapshot taken at construction and
 * notifies the view; setSelectedIndex marks one position. Rows are recycled through ViewHolder,
 * and their background depends on the selected position and the dark-mode flag.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.BrockRepGetSet;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for brokerage report rows (client, zone, region, branch, RM, family or date level):
 * code, name, gross and net brokerage, with a filter on code or name.
 */
public class CustAdaBrockReport extends BaseAdapter {

	/**
	 * Raw List, so getView casts each item back to BrockRepGetSet and filter adds items unchecked.
	 */
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	/**
	 * Holds every row given at construction; filter always rebuilds items from it.
	 */
	private ArrayList<BrockRepGetSet> arraylist;

	/**
	 * `items` is the caller's list and is changed by `filter`; `arraylist` is the snapshot that
	 * `filter` restores from, so a position in the caller's list is the position shown.
	 */
	@SuppressWarnings("unchecked")
	public CustAdaBrockReport(Activity activity, List<BrockRepGetSet> items) {
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;
		arraylist = new ArrayList<BrockRepGetSet>();
		arraylist.addAll(items);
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
		// indexOf finds the first equal item, so the id equals the position as long as no two rows
		// are equal.
		return items.indexOf(getItem(position)); // based on the position
	}

	public class ViewHolder {
		public TextView codeLabel, nameLabel, grossLabel, netLabel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();
		// With no view to reuse a row is inflated and its labels cached in a holder on the tag; a
		// reused row gives the holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_brock_report_row, null);
			holder = new ViewHolder();
			holder.codeLabel = (TextView) convertView.findViewById(R.id.lblClientCode);
			holder.nameLabel = (TextView) convertView.findViewById(R.id.lblClientName);
			holder.grossLabel = (TextView) convertView.findViewById(R.id.lblGrossBrok);
			holder.netLabel = (TextView) convertView.findViewById(R.id.lblNetBrok);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tapped row is marked; the others alternate like the other report lists.
		if (position == selectedIndex) {
			convertView.setBackgroundColor(Color.parseColor("#C5CAE9"));
		} else if (Constants.isDarkMOdeOn) {
			// Odd positions such as 1 and 3 get one shade, even ones such as 0 and 2 the other.
			convertView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#525050" : "#000000"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		BrockRepGetSet data = (BrockRepGetSet) getItem(position);
		// Text colours are not set here, so they come from the row layout whatever the dark-mode
		// flag.
		holder.codeLabel.setText(data.get_clientCode());
		holder.nameLabel.setText(data.get_clientName());
		holder.grossLabel.setText(data.get_grossBrok());
		holder.netLabel.setText(data.get_netBrok());
		return convertView;
	}

	/**
	 * Empty text restores all rows. Otherwise a row is kept if its code or name contains the
	 * (already lower-cased) text.
	 */
	@SuppressWarnings("unchecked")
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0) {
			items.addAll(arraylist);
		} else {
			for (BrockRepGetSet item : arraylist) {
				if (AppUtils.lowerCaseContains(item.get_clientCode(), charText) || AppUtils.lowerCaseContains(item.get_clientName(), charText)) {
					items.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int ind) {
		// The index is a shown position; after a filter the same index marks whatever row now sits
		// there.
		selectedIndex = ind;
		notifyDataSetChanged();
	}
}
