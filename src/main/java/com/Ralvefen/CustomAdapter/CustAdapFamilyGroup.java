/*
 * Turns a list of ClmFamilyGroupGetSet records into rows showing client code, terminal, branch and
 * client name. getView inflates layout_clm_family_group once per new row and keeps the four labels
 * in a ViewHolder set as the view's tag. On recycled rows it reads the holder back from the tag.
 * Backgrounds follow Constants.isDarkMOdeOn and row parity before the text is bound.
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
import com.Ralvefen.Common.ClmFamilyGroupGetSet;
import com.Ralvefen.Common.Constants;

import java.util.List;

public class CustAdapFamilyGroup extends BaseAdapter {

	/**
	 * The caller's list, shared by reference; getCount and getItem read it directly.
	 */
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };

	@SuppressWarnings("unchecked")
	public CustAdapFamilyGroup(Activity activity,
			List<ClmFamilyGroupGetSet> items) {
		this.activity = activity;
		this.items = items;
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
		// The id is the first index holding an equal record, so duplicates report the earlier
		// position.
		return items.indexOf(getItem(position)); // based on the position
	}

	public class ViewHolder {
		public TextView clientCodeLabel, terminalLabel, branchLabel,
				clientNameLabel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflating once and tagging the holder lets later calls skip findViewById for recycled
		// rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_clm_family_group,
					null);

			holder = new ViewHolder();

			holder.clientCodeLabel = (TextView) convertView
					.findViewById(R.id.lblClientCode);
			holder.terminalLabel = (TextView) convertView
					.findViewById(R.id.lblTerminal);
			holder.branchLabel = (TextView) convertView
					.findViewById(R.id.lblBranch);
			holder.clientNameLabel = (TextView) convertView
					.findViewById(R.id.lblClientName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (Constants.isDarkMOdeOn){
			// In dark mode, odd positions take one color and even positions another, so adjacent
			// rows alternate.
			if (position % 2 == 1) {
				// Set a background color for ListView regular row/item
				convertView.setBackgroundColor(Color.parseColor("#525050"));
			} else {
				// Set the background color for alternate row/item
				convertView.setBackgroundColor(Color.parseColor("#000000"));
			}
		}
		else {
			if (position % 2 == 1) {
				// Set a background color for ListView regular row/item
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				// Set the background color for alternate row/item
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		ClmFamilyGroupGetSet data = (ClmFamilyGroupGetSet) getItem(position);

		// Each label is set from the record as returned, without trimming or formatting.
		holder.clientCodeLabel.setText(data.get_ClientCode());
		holder.terminalLabel.setText(data.get_TerminalCode());
		holder.branchLabel.setText(data.get_BranchCode());
		holder.clientNameLabel.setText(data.get_CName());
		return convertView;
	}

	/**
	 * Saves the index, then notifyDataSetChanged makes the list rebind its rows.
	 */
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}
}
