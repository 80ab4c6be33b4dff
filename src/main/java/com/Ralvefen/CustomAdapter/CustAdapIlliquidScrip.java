/*
 * Adapts IlliquidGetSet records into scrip rows showing code, name, haircut, market rate, MTF
 * flag, and the illiquid and approved flags as Y or N. The constructor snapshots the incoming list
 * into arraylist. filter rebuilds the shared items list from that snapshot by matching the query
 * against scrip code and name, then tells the list to redraw. getView recycles rows through a
 * ViewHolder tag and stripes them by Constants.isDarkMOdeOn and position parity.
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
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdapIlliquidScrip extends BaseAdapter  {
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };
	/**
	 * Unfiltered copy taken once in the constructor; filter reads only this, so records added to
	 * items afterwards drop out on the next filter call.
	 */
	private ArrayList<IlliquidGetSet> arraylist;

	@SuppressWarnings("unchecked")
	public CustAdapIlliquidScrip(Activity activity,
			List<IlliquidGetSet> items) {
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;
		this.arraylist = new ArrayList<IlliquidGetSet>();
		this.arraylist.addAll(items);
	}

	/**
	 * The query is lowercased with the default locale, so "ABC" becomes "abc"; a null query throws
	 * before items is touched.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());		
		// items is the caller's list, so clearing and refilling it changes that list too; the list
		// must support clear and add.
		items.clear();
		// An empty query restores every snapshot record in its original order.
		if (charText.length() == 0) {
			items.addAll(arraylist);
		} 
		else
		{
			for (IlliquidGetSet item : arraylist)
			{

				// A record is kept when AppUtils.lowerCaseContains accepts either its code or its
				// name, and it is added once even if both match.
				if (AppUtils.lowerCaseContains(item.getScripCode(), charText) || AppUtils.lowerCaseContains(item.getScripName(), charText))
				{
					items.add(item);
				}
			}
		}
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
		return items.indexOf(getItem(position)); // based on the position
	}

	public class ViewHolder {
		public TextView scripCodeLabel, scripNameLabel, haircutLabel,
				illiquidLabel,approvedLabel,marketRateLabel,mtfLabel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;		
		LayoutInflater inflater = activity.getLayoutInflater();

		if (convertView == null) {			
			convertView = inflater.inflate(R.layout.layout_illiquid_scrip, null);			

			holder = new ViewHolder();			
			holder.scripCodeLabel = (TextView) convertView.findViewById(R.id.txtfando);
			holder.scripNameLabel = (TextView) convertView.findViewById(R.id.txtfoName);
			holder.haircutLabel = (TextView) convertView.findViewById(R.id.txtprevSpan);
			holder.illiquidLabel = (TextView) convertView.findViewById(R.id.txtspanMargin);
			holder.approvedLabel = (TextView) convertView.findViewById(R.id.txtspanDiff);
			holder.mtfLabel = (TextView) convertView.findViewById(R.id.txtMTF);
			holder.marketRateLabel = (TextView) convertView.findViewById(R.id.txtMktRt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}		
		if(Constants.isDarkMOdeOn)
		{
			if (position % 2 == 1) {
				// Set a background color for ListView regular row/item
				convertView.setBackgroundColor(Color.parseColor("#525050"));
			} else {
				// Set the background color for alternate row/item
				convertView.setBackgroundColor(Color.parseColor("#000000"));
			}
		}else {
			if (position % 2 == 1) {
				// Set a background color for ListView regular row/item
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				// Set the background color for alternate row/item
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		IlliquidGetSet data = (IlliquidGetSet)  getItem(position);
		
		holder.scripCodeLabel.setText(data.getScripCode());				
		holder.scripNameLabel.setText(data.getScripName());
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		holder.haircutLabel.setText(data.getVarHaircut());
		holder.marketRateLabel.setText(data.getNmarketRate());		
		holder.mtfLabel.setText(data.getCsebimtfapplicable());
			
		// The raw flag is trimmed before comparing, so " 1" shows "Y" while "0", "" or "Y" show
		// "N"; a null flag throws out of getView.
		if(data.getIlliQuid().trim().equals("1"))
			holder.illiquidLabel.setText("Y");
		else
			holder.illiquidLabel.setText("N");

		if(data.getApproved().trim().equals("1"))
			holder.approvedLabel.setText("Y");
		else
			holder.approvedLabel.setText("N");
		
		return convertView;
	 }
	
	/**
	 * Stores the index and redraws; any exception from the notify is caught here.
	 */
	public void setSelectedIndex(int ind)	{
		try
		{
			selectedIndex = ind;
			notifyDataSetChanged();			
		}
		catch(Exception ex)
		{
		
			ex.getMessage();
		}
	}

	

}
