/*
 * Adapts a list of TurnGetSet records into list rows of five labels, and picks how the fields are
 * shown from the screen name held in Constants.ToolbarName. A ListView calls getCount and then
 * getView for each visible position. getView inflates a row once, keeps its labels in a ViewHolder
 * set as the view's tag, and rebinds recycled rows from that tag. Row backgrounds depend on
 * Constants.isDarkMOdeOn and on the position's parity, and numeric fields arrive as strings that
 * are parsed and reformatted to two decimals while binding.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.TurnGetSet;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CustAdaTurnover extends BaseAdapter {
	/**
	 * Holds the caller's list itself, not a copy, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};	

	@SuppressWarnings("unchecked")
	public CustAdaTurnover(Activity activity, List<TurnGetSet> items) {
		this.activity = activity;
		this.items = items;
		// Starts at -1 until setSelectedIndex is called.
		selectedIndex = -1;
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
		// indexOf returns the first element equal to the one at this position, so two equal
		// records share the lower id.
		return items.indexOf(getItem(position)); // based on the position
	}

	public class ViewHolder {
		public TextView label1;
		public TextView label2;
		public TextView label3;
		public TextView label4;
		public TextView label5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;		
		LayoutInflater inflater = activity.getLayoutInflater();


		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// labels are looked up once; recycled rows reuse the holder stored in the tag.
		if (convertView == null) {			
			convertView = inflater.inflate(R.layout.layout_turnover_row, null);

			holder = new ViewHolder();
			holder.label1 = (TextView) convertView.findViewById(R.id.lbl1);
			holder.label2 = (TextView) convertView.findViewById(R.id.lbl2);
			holder.label3 = (TextView) convertView.findViewById(R.id.lbl3);
			holder.label4 = (TextView) convertView.findViewById(R.id.lbl4);
			holder.label5 = (TextView) convertView.findViewById(R.id.lbl5);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(Constants.isDarkMOdeOn)
		{
			// In dark mode, parity stripes the rows: position 3 is odd and gets the first color,
			// and position 4 gets the second.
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
		TurnGetSet data = (TurnGetSet)  getItem(position);
		
		// Formats with two fixed decimals, so "1234.5" parses to 1234.5 and shows as "1234.50"; a
		// null or non-numeric field makes parseDouble throw out of getView.
		NumberFormat formatter = new DecimalFormat("0.00");
		
		// ToolbarName is trimmed before matching, so " Turnover " selects the first case; it must
		// not be null.
		switch (Constants.ToolbarName.trim()) {
		case "Turnover":
			holder.label1.setText(data.get_node1());
			holder.label2.setText(formatter.format(Double.parseDouble(data.get_node2())));
			holder.label3.setText(formatter.format(Double.parseDouble(data.get_node3())));
			holder.label4.setText(formatter.format(Double.parseDouble(data.get_node4())));
			holder.label5.setText(formatter.format(Double.parseDouble(data.get_node5())));
			break;
		case "Branch Wise Span":
		case "Scrip Wise Span":
		case "Client Wise Span":
			holder.label1.setText(data.get_node1());
			holder.label2.setText(formatter.format(Double.parseDouble(data.get_node2())));
			holder.label3.setText(formatter.format(Double.parseDouble(data.get_node3())));
			holder.label4.setText(formatter.format(Double.parseDouble(data.get_node4())));
			// The span screens keep the fifth field unparsed and hide its label.
			holder.label5.setText(data.get_node5());
			holder.label5.setVisibility(View.GONE);
			break;
		default:
			holder.label1.setText(data.get_node1());
			holder.label2.setText(formatter.format(Double.parseDouble(data.get_node2())));
			holder.label3.setText(formatter.format(Double.parseDouble(data.get_node3())));
			holder.label4.setText(formatter.format(Double.parseDouble(data.get_node4())));
			holder.label5.setText(formatter.format(Double.parseDouble(data.get_node5())));
			break;
		}
		
		return convertView;
	 }
	
	/**
	 * Stores the index and asks the list to redraw, which calls getView again for the visible
	 * rows.
	 */
	public void setSelectedIndex(int ind)	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}
}
