/*
 * Subclasses supply columns(item), and filter, getView and sign colouring all run through it. The
 * adapter keeps two lists: items, the caller's list that the view shows, and a snapshot taken at
 * construction that filter rereads each time. The Filter returned by getFilter does no background
 * work and instead calls filter from publishResults. setSelectedIndex highlights one position
 * until it is changed.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row adapter shared by the holding reports: each row shows up to four texts of its item, and
 * filter clears and refills the caller's list from the rows whose texts contain the query.
 */
public abstract class RowAdapter<T> extends BaseAdapter implements Filterable {

	public final List items;
	public final Activity activity;
	/**
	 * Snapshot taken at construction, and filter always starts from it. An item added to the
	 * caller's list later vanishes at the next filter.
	 */
	private final ArrayList<T> arraylist = new ArrayList<T>();
	private final int rowLayout;
	/**
	 * -1 means no row is highlighted. The index is a position in the current filtered list, not in
	 * the snapshot.
	 */
	private int selectedIndex = -1;
	private static final int[] COLUMNS = {R.id.rowCol1, R.id.rowCol2, R.id.rowCol3, R.id.rowCol4};

	public RowAdapter(Activity activity, List<T> items) {
		this(activity, R.layout.ld_holding_row, items);
	}

	public RowAdapter(Activity activity, int rowLayout, List<T> items) {
		this.activity = activity;
		this.items = items;
		this.rowLayout = rowLayout;
		arraylist.addAll(items);
	}

	/** The texts of one row, left to right; the last one is coloured by its sign. */
	protected abstract String[] columns(T item);

	public void filter(String query) {
		query = query.toLowerCase(Locale.getDefault());
		items.clear();
		for (T item : arraylist) {
			for (String text : columns(item)) {
				// An empty query keeps every item, and a null text never matches. For example,
				// query "ab" keeps a row whose texts are {"Xabc", null}.
				if (query.length() == 0 || (text != null && text.toLowerCase(Locale.getDefault()).contains(query))) {
					items.add(item);
					// Stops at the first matching column, so an item is added once even when
					// several columns match.
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Returns empty results because the real filtering happens in publishResults,
				// which runs on the main thread where the list may be changed.
				return new FilterResults();
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				RowAdapter.this.filter(constraint == null ? "" : constraint.toString());
			}
		};
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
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
			convertView = activity.getLayoutInflater().inflate(rowLayout, parent, false);
		}
		// The background is set on every bind, so a recycled row loses any earlier highlight.
		convertView.setBackgroundColor(position == selectedIndex ? Color.parseColor("#D6D6D6") : Color.WHITE);
		String[] texts = columns((T) getItem(position));
		for (int i = 0; i < COLUMNS.length; i++) {
			TextView column = convertView.findViewById(COLUMNS[i]);
			// Layouts with fewer than four column views are allowed; missing ids are skipped.
			if (column == null) {
				continue;
			}
			// Positions past the end of the returned array, and null texts, show as empty.
			String text = i < texts.length && texts[i] != null ? texts[i] : "";
			column.setText(text);
			// Only the last text returned gets the negative colour. With texts {"A", "B",
			// "-12.5"}, column 3 is coloured and the others are black. If columns returns five
			// texts, the fifth is never shown, so no column is coloured.
			column.setTextColor(i == texts.length - 1 && text.startsWith("-") ? Color.parseColor("#C62828") : Color.BLACK);
		}
		return convertView;
	}
}
