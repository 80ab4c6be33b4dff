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
 * Row adapter for live branch status. It is filtered in place over the caller's list from a
 * constructor snapshot.
 */
public class CustAdaLivStatBranch extends BaseAdapter {

	public final List items;
	public final Activity activity;
	private ArrayList<LSBranchGetset> arraylist;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };

	public CustAdaLivStatBranch(Activity activity, List<LSBranchGetset> items) {
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		this.arraylist = new ArrayList<LSBranchGetset>();
		this.arraylist.addAll(items);

	}

	public void filter(String query) {

		query = query.toLowerCase(Locale.getDefault());
		items.clear();

		if (query.length() == 0) {
			items.addAll(arraylist);

		} else {

			for (LSBranchGetset mt : arraylist) {

				// Matches on branch code or branch name, ignoring case. An empty query restores
				// all rows.
				if (AppUtils.lowerCaseContains(mt.get_BrCode(), query)
						|| AppUtils.lowerCaseContains(mt.get_BrName(), query)) {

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

		// Any exception, including one from inflation, is swallowed, and the row goes back as far
		// as it was filled.
		try{
			LayoutInflater li = activity.getLayoutInflater();

			if (view == null) {
				rowView = li.inflate(R.layout.layout_livestat, null);

				// Only once per row, create the Holder
				// and attach it to the convert View:

				holder = new ViewHolder();
				holder.clientCode = (TextView) rowView.findViewById(R.id.lblClientCode);
				holder.grossBrokerage = (TextView) rowView.findViewById(R.id.lblgrossbro);
				holder.refAmount = (TextView) rowView.findViewById(R.id.lblrefamt);
				holder.netBrokerage = (TextView) rowView.findViewById(R.id.lblNetBrk);

				TextView txtExcute = (TextView) rowView.findViewById(R.id.txtExch);
				holder.clientName = (TextView) rowView.findViewById(R.id.txtclientName);

				rowView.setTag(holder);
			} else {
				// We already have a rowView; It's holder should already be created
				holder = (ViewHolder) view.getTag();
			}
			
			// Colour is reapplied on each bind so a recycled row never keeps the shade of its
			// earlier position. Odd rows are grey in dark mode.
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

			LSBranchGetset ref = (LSBranchGetset) getItem(position);

			// Holder names come from the client layout. clientCode shows the branch code,
			// grossBrokerage the category, refAmount total clients and netBrokerage total trading
			// clients.
			holder.clientCode.setText(ref.get_BrCode());
			holder.clientName.setText(ref.get_BrName());
			holder.grossBrokerage.setText(ref.get_Category());
			holder.refAmount.setText(ref.get_TotClients());
			holder.netBrokerage.setText(ref.get_TotTradesClients());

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
		
		
		 public TextView clientCode, clientName, grossBrokerage, refAmount, netBrokerage;


	}
	

}
