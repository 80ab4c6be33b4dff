/*
 * Holds the row logic shared by the client master adapters. A subclass supplies only the row
 * layout and a columns method. getView inflates that layout, paints the background and copies the
 * returned strings into the labels by index. Text colors are left to the layout.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.List;

/**
 * Shared body of the client master list adapters: each row of the given layout shows the values
 * that columns() picks from the item in the labels lbl1, lbl2, ... in that order.
 */
public abstract class CustAdaClmRows<T> extends BaseAdapter {
	/**
	 * Labels are filled in this order, so columns must return at most six values, and the layout
	 * must contain lbl1 up to the last one used.
	 */
	private static final int[] LABELS = {R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4, R.id.lbl5, R.id.lbl6};
	public final List<T> items;
	public final Activity activity;
	private final int layout;
	private int selectedIndex = -1;

	public CustAdaClmRows(Activity activity, List<T> items, int layout) {
		this.activity = activity;
		this.items = items;
		this.layout = layout;
	}

	protected abstract String[] columns(T data);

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
		// No holder is kept, so each bind looks the labels up again with findViewById.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layout, null);
		}
		if (position == selectedIndex) {
			convertView.setBackgroundColor(Color.parseColor("#C5CAE9"));
		} else {
			// Example in dark mode: position 1 gives 1 % 2 == 1 and the first shade, while
			// position 2 gives the second. Light mode paints every row white.
			convertView.setBackgroundColor(Color.parseColor(Constants.isDarkMOdeOn ? (position % 2 == 1 ? "#525050" : "#000000") : "#FFFFFF"));
		}
		String[] values = columns(items.get(position));
		// Only as many labels as values are set, so extra labels in a recycled layout keep
		// whatever text they already hold.
		for (int i = 0; i < values.length; i++) {
			((TextView) convertView.findViewById(LABELS[i])).setText(values[i]);
		}
		return convertView;
	}

	/**
	 * The marked row gets its own color in either mode, and -1 marks none.
	 */
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}
}
