/*
 * Backs a list of GDNOS cost rows per family client. Each row shows the family code and name, a
 * price and order-type text coloured by the order type's suffix, the outstanding quantity and
 * average, and three profit/loss figures coloured red when negative and green otherwise. Two
 * status buttons follow the overall figure. As in the other adapters, the constructor snapshots
 * the caller's list, and filter refills that same list from the snapshot by family client name or
 * code before notifying the view.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGDNOSRealfamilyCost extends BaseAdapter
{
	private int selectedColor = Color.parseColor ( "#525050" );
	private final int[] colors = new int[]{ 0xaa000000, 0xaa5f5f5f };
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	/**
	 * Snapshot taken once in the constructor. filter always rebuilds from it, so entries added
	 * later to items are dropped by the next filter call.
	 */
	private ArrayList<GDNOS> arraylist;
	DecimalFormat decimalFormat = new DecimalFormat ( "#.00" );

	public CustAdaGDNOSRealfamilyCost( Activity activity, List<GDNOS> items )
	{
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		arraylist = new ArrayList<>();
		arraylist.addAll(items);
	}


	/**
	 * Each snapshot entry is tested once and added at most once, even when both its name and its
	 * code match. Empty text restores everything, and a null argument throws at toLowerCase.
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
			for (GDNOS getSet : arraylist)
			{
				if (AppUtils.lowerCaseContains(getSet.get_FamilyClientName(), charText)  || AppUtils.lowerCaseContains(getSet.get_FamilyClientCode(), charText) )
				{
					items.add(getSet);
				}
			}
		}
		notifyDataSetChanged();
	}

	public class ViewHolder
	{
		public TextView scripcode,price,qty, outQty, outAvg,  lblPlss,OverAllpLss,RealpLss,GDCO;
		public Button Rstatus,Bstatus;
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
		return items.indexOf ( getItem ( position ) );
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		LayoutInflater inflater = activity.getLayoutInflater ( );
		ViewHolder holder;
		// Recycled rows keep the previous item's text and colours, so each branch below sets both
		// the text and the colour again.
		if ( convertView == null )
		{
			convertView = inflater.inflate ( R.layout.ld_gdnos_cost_rows, null );
			holder = new ViewHolder();
			holder.scripcode = ( TextView ) convertView.findViewById ( R.id.lblGDCScrCd );
			holder.price = ( TextView ) convertView.findViewById ( R.id.lblGDCPrice);
			holder.qty = ( TextView ) convertView.findViewById ( R.id.lblGDCQt);
			holder.outQty = ( TextView ) convertView.findViewById ( R.id.lblGDCOutQty);
			holder.outAvg = ( TextView ) convertView.findViewById ( R.id.lblGDCOutAvg);
			holder.lblPlss = ( TextView ) convertView.findViewById ( R.id.lblGDCPLSS);
			holder.OverAllpLss =(TextView)convertView.findViewById ( R.id.OpL );
			holder.RealpLss = (TextView)convertView.findViewById ( R.id.RPl );
			holder.GDCO = (TextView)convertView.findViewById ( R.id.GDDetailCO);
			holder.Rstatus = (Button)convertView.findViewById ( R.id.statusR );
			holder.Bstatus = (Button)convertView.findViewById ( R.id.statusB );

			convertView.setTag(holder);

		}
		else
			holder = ( ViewHolder ) convertView.getTag();

		 GDNOS getSet = ( GDNOS ) getItem ( position );


		 holder.scripcode.setText ( getSet.get_FamilyClientCode() );
		 holder.GDCO.setText ( getSet.get_FamilyClientName () );

		// The order-type text is trimmed, then tested for the suffix "CO" before "PO". "5 CO"
		// takes the first colour and "5 PO" the second. Anything else uses white or black,
		// depending on Constants.isDarkMOdeOn as read at draw time, so a theme change shows only
		// once rows are redrawn. A null order type throws here.
		if(getSet.getOt ().trim ().endsWith ( "CO" ))
		{
			holder.price.setText ( getSet.getPrice ( ) );
			holder.qty.setText ( getSet.getOt ( ) );
			holder.price.setTextColor ( Color.parseColor ( "#FF00DF" ) );
			holder.qty.setTextColor ( Color.parseColor ( "#FF00DF" ) );
		}
		else if(getSet.getOt ().trim ().endsWith ( "PO" ))
		{
			holder.price.setText ( getSet.getPrice ( ) );
			holder.qty.setText ( getSet.getOt ( ) );
			holder.price.setTextColor ( Color.parseColor ( "#00B300" ) );
			holder.qty.setTextColor ( Color.parseColor ( "#00B300" ) );
		}
		else
		{
			if(Constants.isDarkMOdeOn)
			{
				holder.price.setText(getSet.getPrice ());
				holder.qty.setText(getSet.getOt ());
				holder.price.setTextColor(Color.parseColor("#FFFFFF"));
				holder.qty.setTextColor(Color.parseColor("#FFFFFF"));
			}
			else
			{
				holder.price.setText(getSet.getPrice ());
				holder.qty.setText(getSet.getOt ());
				holder.price.setTextColor(Color.parseColor("#000000"));
				holder.qty.setTextColor(Color.parseColor("#000000"));
			}
		}

		 holder.outQty.setText(getSet.get_outQty ());
		 holder.outAvg.setText(getSet.get_outAvg ( ));

		// parseDouble throws on null or non-numeric text. The input "NaN" parses to NaN, which
		// fails both tests, so the label keeps whatever text and colour the recycled row had.
		double plVal = Double.parseDouble ( getSet.getProLoss ( ) );
		if(plVal<0)
		{

			holder.lblPlss.setText(getSet.getProLoss ());
			holder.lblPlss.setTextColor(Color.parseColor("#FC3B49"));

		}
		else if(plVal>=0)
		{
			holder.lblPlss.setText(getSet.getProLoss ());
			holder.lblPlss.setTextColor(Color.parseColor("#128020"));

		}
		// The overall figure drives its own colour and both status buttons. For example "-3" makes
		// the text and both buttons red, while "0" makes them green.
		double OPLVal = Double.parseDouble ( getSet.get_OverAllpLss ( ) );
			if(OPLVal<0)
		{

			holder.OverAllpLss.setTextColor(Color.parseColor("#FC3B49"));
			holder.OverAllpLss.setText(getSet.get_OverAllpLss ());
			holder.Rstatus.setBackgroundResource(R.color.red);
			holder.Bstatus.setBackgroundResource(R.color.red);
		}
		else
		{
			holder.OverAllpLss.setTextColor(Color.parseColor("#128020"));
			holder.OverAllpLss.setText(getSet.get_OverAllpLss ());
			holder.Rstatus.setBackgroundResource(R.color.green);
			holder.Bstatus.setBackgroundResource(R.color.green);
		}
		// The realized figure is coloured on its own sign, independent of the two figures above.
		// "-0.5" is red and "2" is green.
		double RPVal = Double.parseDouble ( getSet.get_RealpLss ( ));
		if(RPVal<0)
		{
			holder.RealpLss.setTextColor(Color.parseColor("#FC3B49"));
			holder.RealpLss.setText(getSet.get_RealpLss ());
		}
		else
		{
			holder.RealpLss.setTextColor(Color.parseColor("#128020"));
			holder.RealpLss.setText(getSet.get_RealpLss ());
		}


		return convertView;

	}
 	/**
 	 * Stores the index and asks the attached view to redraw every row.
 	 */
 	public void setSelectedIndex( int index )
	{
		// Select the item
		selectedIndex = index;
		// Refresh rows color
		notifyDataSetChanged ( );
	}
}
