/*
 * Backs a list of IPVGetSet records. Each row shows the receipt date, client code and name, mobile
 * number, status, document type and checker remark. As in the other adapters, the constructor
 * snapshots the caller's list, and filter refills that same list from the snapshot, keeping
 * entries whose client code or name matches, before notifying the view. There is no selection
 * state, and setSelectedIndex only triggers a redraw.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaIPVStatus extends BaseAdapter
{
	private final int[] colors = new int[]{ 0xaa000000, 0xaa2c2c2c };
	public final List items;
	public final Activity activity;
	/**
	 * Snapshot taken once in the constructor. filter always rebuilds from it, so later additions
	 * to items are dropped on the next filter call.
	 */
	private ArrayList<IPVGetSet> arraylist;

	public CustAdaIPVStatus ( Activity activity, List<IPVGetSet> items )
	{
		this.activity = activity;
		this.items = items;

		arraylist = new ArrayList<>();
		arraylist.addAll(items);
	}

	/**
	 * Empty text restores every snapshot entry in order, and each entry is added at most once even
	 * when both its code and its name match. A null argument throws NullPointerException at
	 * toLowerCase.
	 */
	public void filter(String charText)
	{
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0)
		{
			items.addAll(arraylist);
		}
		else
		{
			for (IPVGetSet dt : arraylist)
			{
				if (AppUtils.lowerCaseContains(dt.get_clientCode(), charText) || AppUtils.lowerCaseContains(dt.get_clientName(), charText) )
				{
					items.add(dt);
				}
			}
		}
		notifyDataSetChanged();
	}

	public class ViewHolder
	{
	    public TextView lbl1,lbl2,lbl3,lbl4,lbl5,lblClientName,lblScripName ;

	}
	@Override
	public int getCount ( )
	{
		return items.size ( );
	}

	@Override
	public Object getItem ( int position )
	{
		return items.get ( position );
	}

	@Override
	public long getItemId( int position )
	{
		return items.indexOf ( getItem ( position ) );
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		// Any failure while binding is swallowed. A recycled row then keeps the earlier item's
		// values for every label not yet set, and the row is returned anyway.
		try
		{
			LayoutInflater inflater = activity.getLayoutInflater ( );
			ViewHolder holder;
			if ( convertView == null )
			{
				convertView = inflater.inflate(R.layout.layout_ip_row, null);
				holder = new ViewHolder();

				holder.lbl1 = ( TextView ) convertView.findViewById(R.id.lbl1);
				holder.lbl2 = ( TextView ) convertView.findViewById(R.id.lbl2);
				holder.lbl3 = ( TextView ) convertView.findViewById(R.id.lbl3);
				holder.lbl4 = ( TextView ) convertView.findViewById(R.id.lbl4);
				holder.lbl5 = ( TextView ) convertView.findViewById(R.id.lbl5);
				// findViewById infers TextView from the field's type here, so no cast is written.
				holder.lblClientName = convertView.findViewById(R.id.lblClientName);
				holder.lblScripName = convertView.findViewById(R.id.lblScripName);


				convertView.setTag ( holder );
			}
			else
				holder = ( ViewHolder ) convertView.getTag ( );

			 IPVGetSet item = ( IPVGetSet ) getItem ( position );

			holder.lbl1.setText (item.get_RecieptDate ());
			holder.lbl2.setText(item.get_clientCode ());
			holder.lbl3.setText(item.get_MobileNo ());
			holder.lbl4.setText(item.get_Status ());
			// The fixed prefixes are joined by string concatenation, so a null document type shows
			// as "Document Type : null" rather than throwing.
			holder.lbl5.setText("Document Type : "+item.get_docType ());
			holder.lblClientName.setText (item.get_clientName ());
			holder.lblScripName.setText("Checker Remark : "+item.get_checkerRemark ());


		}
		catch ( Exception e )
		{
			String message = e.getMessage ();
		}
		return convertView;

	}
	/**
	 * Only notifies the attached view to redraw every row.
	 */
	public void setSelectedIndex ( int ind )
	{
		notifyDataSetChanged();
	}
}
