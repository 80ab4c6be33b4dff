package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row adapter for limit requests. filter clears and refills the caller's list from a snapshot
 * taken in the constructor.
 */
public class CustAdaLimTabTwo extends BaseAdapter {

	public final List items;
	public final Activity activity;
	private ArrayList<LimitTab2GetSet> arraylist;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };

	public CustAdaLimTabTwo(Activity activity, List<LimitTab2GetSet> items) {
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		this.arraylist = new ArrayList<LimitTab2GetSet>();
		this.arraylist.addAll(items);

	}

	public void filter(String query) {

		query = query.toLowerCase(Locale.getDefault());
		items.clear();

		if (query.length() == 0) {
			items.addAll(arraylist);

		} else {

			for (LimitTab2GetSet mt : arraylist) {

				// A row matches when client code, client name or limit request contains the query,
				// ignoring case. An empty query restores every row.
				if (AppUtils.lowerCaseContains(mt.get_clientCode(), query)
						|| AppUtils.lowerCaseContains(mt.get_clientName(), query)
						|| AppUtils.lowerCaseContains(mt.get_limitReq(), query)) {

					items.add(mt);
				}
			}

		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	public Object getItem(int position) {

		return items.get(position);
	}

	/** Use the array index as a unique id. */
	public long getItemId(int position) {

		return items.indexOf(getItem(position));
	}

	/** @return a View to display my data. */
	public View getView(int position, View view, ViewGroup parent) {
		// Inflate the View for this One row if it needs to be generated.
		View rowView = view;// i.e., a convert view or null.
		final ViewHolder holder;// My View Holder. See below.

		LayoutInflater li = activity.getLayoutInflater();

		// Inflation sits inside the try, so any failure is swallowed and the view is returned as
		// far as it got.
		try {
			if (view == null) {
				rowView = li.inflate(R.layout.layout_card_delaybreak, null);

				// Only once per row, create the Holder
				// and attach it to the convert View:

				holder = new ViewHolder();
				holder.date = (TextView) rowView.findViewById(R.id.lblDate);
				holder.interestAmount = (TextView) rowView.findViewById(R.id.lblIntAmt);
				holder.days = (TextView) rowView.findViewById(R.id.lblDays);
				holder.balance = (TextView) rowView.findViewById(R.id.lblBal);
				holder.detail = (TextView) rowView.findViewById(R.id.Detail);
				
				rowView.setTag(holder);
			} else {
				// We already have a rowView; It's holder should already be created
				// and linked to it:
				holder = (ViewHolder) rowView.getTag();
			}
			
			// The background is set on every bind because recycled rows keep their old colour.
			// Dark mode alternates by position parity; light mode is white for both.
			if (Constants.isDarkMOdeOn){
				if (position % 2 == 1) {
					rowView.setBackgroundColor(Color.parseColor("#525050")); 
				}
				else {
					rowView.setBackgroundColor(Color.parseColor("#000000")); 
				}
			} 
			else{
				if (position % 2 == 1) {
					rowView.setBackgroundColor(Color.parseColor("#FFFFFF")); 
				}
				else {
					rowView.setBackgroundColor(Color.parseColor("#FFFFFF")); 
				}
			}

			// Now the getView() task is to update the View's content.

			// Populate the rowView with contents...

			LimitTab2GetSet ref = (LimitTab2GetSet) getItem(position);

			// Holder names follow the shared card layout, not this data. date shows the client
			// code, balance the limit type, days the request and interestAmount the approved
			// limit.
			holder.date.setText(ref.get_clientCode());
			holder.balance.setText(ref.get_limitType());
			holder.days.setText(ref.get_limitReq());
			holder.interestAmount.setText(ref.get_approvLimit());
			holder.detail.setVisibility(TextView.VISIBLE);
			holder.detail.setText(ref.get_clientName());

		} catch (Exception ex) {
			ex.getMessage();
		}
		return rowView;
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}

	/** View Holder Object: */
	public class ViewHolder {
		
		
		 public TextView date, interestAmount, days, balance, detail;


	}
	

}
