/*
 * Backs a spinner in which each row is a single spinner_item TextView showing an ExchGetset's book
 * type. Positions double as ids, and the caller's list is read in place, so changes show once the
 * adapter is notified.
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
 * Spinner adapter for book types: each row shows the book type name of an ExchGetset.
 */
public class CustGRbooktype extends BaseAdapter {

	public final List items;
	public final Activity activity;

	public CustGRbooktype(Activity activity, List<ExchGetset> items) {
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
		// A recycled view is reused directly; inflating with parent and false applies the parent's
		// layout params without attaching the row.
		TextView view = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.spinner_item, parent, false));
		view.setText(((ExchGetset) getItem(position)).get_Booktype());
		return view;
	}
}
