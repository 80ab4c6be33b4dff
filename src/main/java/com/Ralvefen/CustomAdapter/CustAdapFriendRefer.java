/*
 * Fills rows of a referral list from FriendGetSet records: new client name, mobile number, client
 * code, chosen reward and account-open date. getView builds a row or recycles one through a
 * ViewHolder tag, then stripes it by Constants.isDarkMOdeOn and position parity. It binds the
 * labels inside a try, so a field that throws leaves the labels after it unset for that call.
 */
package com.Ralvefen.CustomAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;

public class CustAdapFriendRefer extends BaseAdapter {
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };
	/**
	 * A separate ArrayList copied from items at construction; later edits to items are not
	 * reflected in it.
	 */
	private ArrayList<FriendGetSet> arraylist;

	@SuppressWarnings("unchecked")
	public CustAdapFriendRefer(Activity activity,
			List<FriendGetSet> items) {
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;
		// The copy is filled from the list as passed, so items must not be null here.
		this.arraylist = new ArrayList<FriendGetSet>();
		this.arraylist.addAll(items);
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
		public TextView openDateLabel, clientCodeLabel, rewardLabel,
				detailLabel,mobileLabel;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;		
		LayoutInflater inflater = activity.getLayoutInflater();

		if (convertView == null) {			
			convertView = inflater.inflate(R.layout.layout_friend_refer_list, null);			

			holder = new ViewHolder();			
			// Each label is looked up once per inflated row, and the pairing of holder field to
			// view ID here decides which view shows which record field.
			holder.openDateLabel = (TextView) convertView.findViewById(R.id.lblNCScrCd);
			holder.clientCodeLabel = (TextView) convertView.findViewById(R.id.lblNCAvg);
			holder.rewardLabel = (TextView) convertView.findViewById(R.id.lblNCMktRt);
			holder.detailLabel = (TextView) convertView.findViewById(R.id.NCDetail);
			holder.mobileLabel = (TextView) convertView.findViewById(R.id.txtmob);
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
		FriendGetSet data = (FriendGetSet)  getItem(position);
		
	try {
			
			// The name is set first, so it is shown even when a later line in the try throws.
			holder.detailLabel.setText(data.get_newClientName());
			
			// With an empty number the label is cleared. A null
			// number throws, and the catch below skips the remaining labels.
			if(!data.get_newClientMobNo().isEmpty()){
				// The emptiness check runs before trim, so " 98765 " shows as "Mobile Number:
				// 98765", and a number of only spaces shows as "Mobile Number: " with nothing
				// after it.
				holder.mobileLabel.setText("Mobile Number: " + data.get_newClientMobNo().trim());	
				} else {
					holder.mobileLabel.setText("");
				}
			
			holder.clientCodeLabel.setText(data.get_newClientCode());
			holder.rewardLabel.setText(data.get_chooseReward());
			holder.openDateLabel.setText(data.get_newAccountOpenDate());
	}catch(Exception e)
	{
		
		e.getMessage();
	}	
		return convertView;
	 }
	
	/**
	 * Records the index and triggers a redraw of the list.
	 */
	public void setSelectedIndex(int ind)	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}
}
