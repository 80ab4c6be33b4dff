/*
 * Backs a list of GDNOS rows. Each row shows a date or a family client code, quantities, an
 * average, a market rate, three values, and a profit/loss figure on a red or green background,
 * plus an optional family-name strip. The constructor copies the caller's list into a snapshot.
 * filter empties and refills the caller's own list from that snapshot, then notifies the view, so
 * getCount, getItem and getView always read the filtered contents of the list the caller passed
 * in.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGDNOSDetails extends BaseAdapter
{
	private int selectedColor = Color.parseColor ( "#525050" );
	/**
	 * The caller's list itself, not a copy: filter clears and refills this same object, so the
	 * caller sees every filter result in it.
	 */
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	private final int[] colors = new int[]{ 0xaa000000, 0xaa5f5f5f };
	/**
	 * Snapshot taken once in the constructor. filter always rebuilds from it, so entries added to
	 * items after construction are lost on the next filter call.
	 */
	private ArrayList<GDNOS> arraylist;

	public CustAdaGDNOSDetails( Activity activity, List<GDNOS> items )
	{
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		arraylist = new ArrayList<>();
		arraylist.addAll(items);
	}

	/**
	 * A null charText throws NullPointerException at toLowerCase. Empty text restores every
	 * snapshot entry. Otherwise only entries whose transaction date matches by
	 * AppUtils.lowerCaseContains are kept, in snapshot order.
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
			for (GDNOS dt : arraylist)
			{
				if (AppUtils.lowerCaseContains(dt.get_tranDate(), charText) )
				{
					items.add(dt);
				}
			}
		}
		notifyDataSetChanged();
	}


	public class ViewHolder
	{
		public TextView scripcode,avg, netQty,MktRt, lblPlss, lblPurchaseQty,lblsalesQty,txtlbl3,txtlbl1,txtlbl2,lblFamilyName,netVal,PurchaseVal,SaleVal;
		public LinearLayout inr3;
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
	public long getItemId ( int position )
	{
		// indexOf returns the first equal element, so two equal entries at positions 2 and 5 both
		// get id 2.
		return items.indexOf ( getItem ( position ) );
	}
	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		ViewHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater ( );
		// A fresh row is inflated and its views are cached in a ViewHolder tag. A recycled row
		// reuses that tag and still holds the previous item's text, so every field below must be
		// set on each call.
		if ( convertView == null )
		{
			convertView = inflater.inflate ( R.layout.layout_gcnos_details_row, null );
			holder = new ViewHolder ( );
			holder.scripcode = ( TextView ) convertView.findViewById ( R.id.lblGCScrCd);
			holder.netQty = ( TextView ) convertView.findViewById ( R.id.lblGCNetQty);
			holder.avg = ( TextView ) convertView.findViewById ( R.id.lblGCAvg);
			holder.MktRt = ( TextView ) convertView.findViewById ( R.id.lblGCMktRt);
			holder.lblPlss = ( TextView ) convertView.findViewById ( R.id.lblGCPLSS);
			holder.lblPurchaseQty = (TextView) convertView.findViewById(R.id.lblSecond1);
			holder.lblsalesQty = (TextView) convertView.findViewById(R.id.lblSecond2);
			holder.txtlbl1 = (TextView) convertView.findViewById(R.id.txtlbl1);
			holder.txtlbl2 = (TextView) convertView.findViewById(R.id.txtlbl2);
			holder.txtlbl3 = (TextView) convertView.findViewById(R.id.txtlbl3);
			holder.netVal = (TextView) convertView.findViewById(R.id.lblThird1);
			holder.PurchaseVal = (TextView) convertView.findViewById(R.id.lblThird2);
			holder.SaleVal = (TextView) convertView.findViewById(R.id.lblThird3);
			holder.lblFamilyName = (TextView) convertView.findViewById(R.id.lblFourth1);
			TextView lblFamilyCode = (TextView) convertView.findViewById(R.id.lblFourth2);
			holder.inr3 = (LinearLayout ) convertView.findViewById(R.id.inr3);
			convertView.setTag ( holder );
		}
		else
			holder = ( ViewHolder ) convertView.getTag ( );

		 GDNOS getSet = ( GDNOS ) getItem ( position );

		 holder.scripcode.setText(getSet.get_tranDate ());
		 holder.netQty.setText(getSet.getNetQty ());
		 holder.avg.setText(getSet.getAvg ());
		 holder.MktRt.setText ( getSet.get_mktRate ( ) );
		// parseDouble throws NumberFormatException for non-numeric text and NullPointerException
		// for null, and nothing here catches either. For example "-12.5" gives the red background,
		// while "0" and "3.4" give green.
		double plVal = Double.parseDouble ( getSet.getProLoss ( ) );
		if(plVal<0)
		{
			holder.lblPlss.setText(getSet.getProLoss ());
			holder.lblPlss.setBackgroundResource(R.drawable.red);
		}
		else
		{
			holder.lblPlss.setText(getSet.getProLoss ());
			holder.lblPlss.setBackgroundResource(R.drawable.green);
		}
		holder.lblPurchaseQty.setText("Purchase Qty :"+ getSet.getPurQty ());
		holder.lblsalesQty.setText("Sales Qty :" + getSet.getSaleQty() );

		holder.txtlbl1.setText("Net Value");
		holder.txtlbl2.setText("Purchase Value");
		holder.txtlbl3.setText("Sales Value");
		holder.netVal.setText(getSet.getNetVal ());
		holder.PurchaseVal.setText(getSet.getPurVal ());
		holder.SaleVal.setText(getSet.getSaleVal ());
		// Hidden first so a recycled row that showed the family strip does not keep it. It is made
		// visible only in the non-empty family code branch below.
		holder.inr3.setVisibility ( View.GONE);
		// A null family client code throws here. An empty code leaves the date in the first label,
		// while a non-empty code replaces the date with the code and shows the family name.
		if(getSet.get_FamilyClientCode ().isEmpty ())
		{

			holder.scripcode.setText ( getSet.get_tranDate ( ) );

		}
		else
		{
			holder.scripcode.setText ( getSet.get_FamilyClientCode ( ) );
			holder.inr3.setVisibility ( View.VISIBLE);
			holder.lblFamilyName.setText ( getSet.get_FamilyClientName ( ) );
		}


		return convertView;

	}

 	/**
 	 * Stores the index and asks the attached view to redraw every row.
 	 */
 	public void setSelectedIndex ( int index )
	{
		// Select the item
		selectedIndex = index;
		// Refresh rows color
		notifyDataSetChanged ( );
	}
}
