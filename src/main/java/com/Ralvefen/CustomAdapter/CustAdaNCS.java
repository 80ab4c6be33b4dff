package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row adapter for NCS entries. filter clears and refills the caller's list.
 */
public class CustAdaNCS extends BaseAdapter {

	public final List items;
	public final Activity activity;
	private ArrayList<NCS> arraylist;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };
	/**
	 * setSelectedIndex sets this to "no". While it is "no", each getView call advances rowCounter
	 * until it reaches 11.
	 */
	public String toggleState="yes";
	/**
	 * Not cleared on selection, so a second selection after 4 binds needs only 7 more binds to
	 * reset.
	 */
	public int rowCounter=0;

	public CustAdaNCS(Activity activity, List<NCS> items) {
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		this.arraylist = new ArrayList<NCS>();
		this.arraylist.addAll(items);

	}

	public void filter(String query) {

		// Matches on scrip code or short script name, ignoring case. An empty query restores the
		// constructor snapshot.
		query = query.toLowerCase(Locale.getDefault());
		items.clear();

		if (query.length() == 0) {
			items.addAll(arraylist);

		} else {

			for (NCS mt : arraylist) {

				if (AppUtils.lowerCaseContains(mt.getscrpCode(), query)
						|| AppUtils.lowerCaseContains(mt.getCShortScript(), query)) {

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

		if (view == null) {
			rowView = li.inflate(R.layout.ld_ncs_rows, null);

			// Only once per row, create the Holder
			// and attach it to the convert View:

			holder = new ViewHolder();
			holder.scripCode = (TextView) rowView.findViewById(R.id.lblNCScrCd);
			holder.netQty = (TextView) rowView.findViewById(R.id.lblNCNetQty);
			holder.avg = (TextView) rowView.findViewById(R.id.lblNCAvg);
			holder.marketRate = (TextView) rowView.findViewById(R.id.lblNCMktRt);
			holder.profitLossButton = (Button) rowView.findViewById(R.id.lblNCPLSS);
			holder.detail = (TextView) rowView.findViewById(R.id.NCDetail);
			rowView.setTag(holder);
		} else {
			// We already have a rowView; It's holder should already be created
			// and linked to it:
			holder = (ViewHolder) rowView.getTag();
		}

		// Background is reapplied on each bind so a recycled row takes the colour of its new
		// position.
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

		NCS ref = (NCS) getItem(position);

		holder.scripCode.setText(ref.getscrpCode());
		holder.netQty.setText(ref.getNetQty());
		holder.avg.setText(ref.getAvg());
		holder.marketRate.setText(ref.getMktRt());

		// getProLoss must parse as a number. There is no catch here, so a bad value throws out of
		// getView. A negative value shows red, zero or above shows green.
		if (Double.parseDouble(ref.getProLoss()) < 0) {
			holder.profitLossButton.setText(ref.getProLoss());
			holder.profitLossButton.setBackgroundResource(R.drawable.red);
			holder.profitLossButton.setPadding(5,5,5,5);
			holder.profitLossButton.setCompoundDrawablePadding(10);
			
		} else if (Double.parseDouble(ref.getProLoss()) >= 0) {
			holder.profitLossButton.setText(ref.getProLoss());
			holder.profitLossButton.setBackgroundResource(R.drawable.green);
			holder.profitLossButton.setPadding(5,5,5,5);
			holder.profitLossButton.setCompoundDrawablePadding(10);
		}
		else {
			// Only NaN reaches here, since it fails both comparisons. It is shown green as well.
			holder.profitLossButton.setText(ref.getProLoss());
			holder.profitLossButton.setBackgroundResource(R.drawable.green);
			holder.profitLossButton.setPadding(5,5,5,5);
			holder.profitLossButton.setCompoundDrawablePadding(10);
		}

		holder.detail.setText(ref.getCShortScript());

		// After a selection, count rendered rows and reset the toggle at the 11th
		if(toggleState == "no"){
	        rowCounter = rowCounter + 1;
	        if(rowCounter == 11){
	        	toggleState="yes";
	        	rowCounter=0;
	        }else {
	        	toggleState="no";
	        }
		}

		return rowView;
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
		// Arms the row count that getView reads.
		toggleState = "no";
	}

	/** View Holder Object: */
	public class ViewHolder {

		public TextView scripCode, netQty, avg, marketRate, detail;
		
		public Button profitLossButton;

	}


}
