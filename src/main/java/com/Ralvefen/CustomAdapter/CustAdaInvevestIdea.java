package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row adapter for investment ideas. It filters by clearing and refilling the caller's own list, so
 * that list changes under the caller.
 */
public class CustAdaInvevestIdea extends BaseAdapter {

	public final List items;
	public final Activity activity;
	private ArrayList<InvestGetset> arraylist;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };

	public CustAdaInvevestIdea(Activity activity, List<InvestGetset> items) {
		new DecimalFormat("#.00");
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		// Snapshot of the rows at construction. Every filter call rebuilds items from it, so rows
		// added to items later vanish on the next filter.
		this.arraylist = new ArrayList<InvestGetset>();
		this.arraylist.addAll(items);

	}

	public void filter(String query) {

		query = query.toLowerCase(Locale.getDefault());
		items.clear();

		// An empty query restores the full snapshot. Otherwise a row stays if its scrip name or
		// scrip code contains the query, ignoring case.
		if (query.length() == 0) {
			items.addAll(arraylist);

		} else {

			for (InvestGetset mt : arraylist) {

				if (AppUtils.lowerCaseContains(mt.get_ScripName(), query)
						|| AppUtils.lowerCaseContains(mt.get_ScripCode(), query)) {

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

		// If items holds equal entries, indexOf returns the first match, so duplicates share one
		// id.
		return items.indexOf(getItem(position));
	}

	/** @return a View to display my data. */
	public View getView(int position, View view, ViewGroup parent) {
		// Inflate the View for this One row if it needs to be generated.
		View rowView = view;// i.e., a convert view or null.
		final ViewHolder holder;// My View Holder. See below.

		LayoutInflater li = activity.getLayoutInflater();

		if (view == null) {
			rowView = li.inflate(R.layout.layout_investidea_row, null);

			// Only once per row, create the Holder
			// and attach it to the convert View:
			holder = new ViewHolder();
			
			holder.scripName = (TextView) rowView.findViewById(R.id.lblScripName);
			holder.targetPrice = (TextView) rowView.findViewById(R.id.lblTargetPrice);
			holder.entryPrice = (TextView) rowView.findViewById(R.id.lblEntryRecoPrice);
			holder.marketRate = (TextView) rowView.findViewById(R.id.lblLTP);
			holder.remark = (TextView) rowView.findViewById(R.id.lblRemark);
			holder.statusButton = (Button) rowView.findViewById(R.id.statusL);

			rowView.setTag(holder);
		} else {
			// We already have a rowView; It's holder should already be created
			// and linked to it:
			holder = (ViewHolder) rowView.getTag();
		}

		// Now the getView() task is to update the View's content.
		try {

			// Populate the rowView with contents...

			InvestGetset ref = (InvestGetset) getItem(position);
			
			String desc = "";

			// Only a value equal to "sell" after trimming, in any case, gets the red styling.
			// "buy", blank or any other text gets the teal one.
			if(ref.get_BuyOrSell().trim().equalsIgnoreCase("sell")){
				desc = "<b><font color='#D32F2F'>"+ ref.get_BuyOrSell() +"</font></b>" ;	
				holder.statusButton.setBackgroundColor(Color.parseColor("#D32F2F"));
			}else{
				desc ="<b><font color='#0CE3CA'>" + ref.get_BuyOrSell() + " </font></b>" ;
				holder.statusButton.setBackgroundColor(Color.parseColor("#0C8C7E"));
			}
			
			holder.scripName.setText(Html.fromHtml(desc + ref.get_ScripName()));
			
			String desTarget = "<b><font color='#04aeda'>" + ref.get_TragetPrice()   + "</font></b>";
			String desTargetReturn = "<small>  (" + ref.get_ReturnPercentage() + " %)" + "</small";
			
			holder.targetPrice.setText(Html.fromHtml(desTarget + desTargetReturn));
			holder.entryPrice.setText(ref.get_StartEntryPrice() + " - " + ref.get_EndEntryPrice());
			holder.remark.setText("LAST UPDATED : " +ref.get_LastUpdateDate() + " | " +  ref.get_Remark());
			
			holder.marketRate.setText( ref.get_MarketRate());

		} catch (Exception ex) {
			// Any exception while binding is swallowed, and the row is returned with whatever
			// fields were set before it.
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
		
		public TextView  scripName, targetPrice, entryPrice, remark, marketRate;
		public Button statusButton;

	}
	

}
