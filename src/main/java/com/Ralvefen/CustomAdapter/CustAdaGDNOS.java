/*
 * Binds GDNOS items into ld_holding_row rows through ArrayAdapter, which keeps the given list, so
 * rows the screen removes through the adapter also leave that list. getView fills four columns,
 * shades grey the one row chosen by setSelectedIndex and colours a negative profit/loss red.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Rows of the derivative net outstanding report: contract code and name, net quantity and
 * profit/loss. The screen's search removes rows from it directly.
 */
public class CustAdaGDNOS extends ArrayAdapter<GDNOS> {

	/**
	 * -1 matches no position, so no row is shaded until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public CustAdaGDNOS(Activity activity, List<GDNOS> items) {
		super(activity, R.layout.ld_holding_row, items);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.ld_holding_row, null);
		}
		GDNOS item = getItem(position);
		// The background is set on every bind, so a recycled view that was shaded goes back to
		// white at its new position.
		convertView.setBackgroundColor(position == selectedIndex ? Color.parseColor("#D6D6D6") : Color.WHITE);
		((TextView) convertView.findViewById(R.id.rowCol1)).setText(item.getscrpCode());
		((TextView) convertView.findViewById(R.id.rowCol2)).setText(item.getCShortScript());
		((TextView) convertView.findViewById(R.id.rowCol3)).setText(item.getNetQty());
		TextView proLoss = convertView.findViewById(R.id.rowCol4);
		proLoss.setText(item.getProLoss());
		// The sign test is on the text: "-12.5" turns red, while "0" or "12.5" stays black.
		// String.valueOf turns a null into "null", which stays black instead of throwing.
		proLoss.setTextColor(String.valueOf(item.getProLoss()).startsWith("-") ? Color.parseColor("#C62828") : Color.BLACK);
		return convertView;
	}
}
