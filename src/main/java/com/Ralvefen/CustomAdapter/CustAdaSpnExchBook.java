/*
 * Backs a spinner of ExchGetset entries in which each row is a single spinner_item TextView
 * showing the exchange and book type joined by " - ". Positions double as ids, and the caller's
 * list is read in place.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Spinner adapter for exchange and book type pairs: each row shows "exchange - book type" of an ExchGetset.
 */
public class CustAdaSpnExchBook extends BaseAdapter {

	public final List items;
	public final Activity activity;

	public CustAdaSpnExchBook(Activity activity, List<ExchGetset> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes the root of spinner_item is a TextView; inflating with parent and false
		// applies the parent's layout params without attaching the row.
		TextView view = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.spinner_item, parent, false));
		ExchGetset item = (ExchGetset) getItem(position);
		// For an exchange X and book type Y the row reads "X - Y"; a null part prints as "null".
		view.setText(item.get_Exch() + " - " + item.get_Booktype());
		return view;
	}
}
