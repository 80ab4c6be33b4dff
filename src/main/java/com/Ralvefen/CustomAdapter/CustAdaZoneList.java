/*
 * Binds a list of ExchGetset records to single-label rows that show each zone as its code and name
 * joined by " - ", reusing recycled rows through a ViewHolder tag.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

public class CustAdaZoneList extends BaseAdapter {
	public final List items;
	public final Activity activity;

	@SuppressWarnings("unchecked")
	public CustAdaZoneList(Activity activity, List<ExchGetset> items) {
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
		return items.indexOf(getItem(position)); // based on the position
	}

	public class ViewHolder {
		public TextView exchangeLabel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		LayoutInflater inflater = activity.getLayoutInflater();
		// If inflation or binding throws, the catch ends the work and the view is returned as it
		// stands, which is null when inflation itself failed.
		try {
			if (convertView == null) {	

				convertView = inflater.inflate(R.layout.ld_exch_row, null);

				holder = new ViewHolder();
				holder.exchangeLabel = (TextView) convertView.findViewById(R.id.cmbExch);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			ExchGetset data = (ExchGetset) getItem(position);
			// For example, code "Z1" and name "North" show as "Z1 - North"; a null field is
			// concatenated as "null".
			holder.exchangeLabel.setText(data.get_zoneCode() + " - " + data.get_zoneName());
		} catch (Exception e) {

			e.getMessage();

		}
		return convertView;
	}

}
