/*
 * Backs a grid of Getsetdash tiles, each showing a name and an image resource. The selected
 * position gets a flat colour, and every other tile gets the shared drawable background. The
 * constructor snapshots the caller's list. filter rebuilds that same list by name and always
 * clears the selection, and setSelectedIndex moves the highlight and redraws.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGridview extends BaseAdapter
{
	private int selectedColor = Color.parseColor ( "#525050" );
	private int deafultcolor = Color.parseColor ( "#252525" );
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	/**
	 * Snapshot taken once in the constructor, which is the source for every filter call.
	 */
	private ArrayList<Getsetdash> arraylist;

	public CustAdaGridview( Activity activity, List<Getsetdash> items )
	{
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		arraylist = new ArrayList<>();
		arraylist.addAll(items);
	}
	/**
	 * Filters by name from the constructor snapshot and clears the selection.
	 */
	public void filter( String charText )
	{
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		// Cleared before matching, so even empty text or no matches drops the highlight. The later
		// setSelectedIndex(-1) calls repeat the reset and add one redraw per match.
		selectedIndex = -1;
		if (charText.length() == 0)
		{
			items.addAll(arraylist);
		}
		else
		{
			for (Getsetdash dt : arraylist)
			{
				if (AppUtils.lowerCaseContains(dt.get_name(), charText))
				{
					items.add(dt);
					setSelectedIndex(-1);
				}

			}
		}
		notifyDataSetChanged();
	}

	public class ViewHolder
	{
		public TextView nameText;
		public ImageView selectedImage;
		public LinearLayout background;
	}

	@Override
	public int getCount ( )
	{
		return items.size ( );
	}

	@Override
	public Object getItem( int position )
	{
		return items.get ( position );
	}

	@Override
	public long getItemId ( int position )
	{
		return items.indexOf ( getItem ( position ) );
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		// Exceptions are swallowed, and convertView is returned as it stands, which is null if the
		// failure came before a fresh row was inflated.
		try
		{
			LayoutInflater inflater = activity.getLayoutInflater ( );
			ViewHolder holder;
			if ( convertView == null )
			{
				convertView = inflater.inflate ( R.layout.layout_child_row, null );

				holder = new ViewHolder();
				holder.nameText = ( TextView ) convertView.findViewById(R.id.txtName);
				holder.selectedImage = ( ImageView ) convertView.findViewById ( R.id.selectedImage );
				holder.background = ( LinearLayout ) convertView.findViewById ( R.id.bg);
				convertView.setTag ( holder );
			}
			else
			{
				holder = ( ViewHolder ) convertView.getTag ( );
			}
			// Both branches set a background so that a recycled tile loses any earlier highlight.
			// Position 3 is coloured only while selectedIndex is 3.
			if (selectedIndex != -1 && position == selectedIndex)
			{
				// Set color when chosen
				holder.background.setBackgroundColor(selectedColor);
			}
			else
			{
				// Default color
				holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.background));
			}

			Getsetdash item = ( Getsetdash ) getItem ( position );

			holder.nameText.setText(item.get_name ());
			// get_img is used as a drawable resource id for the image background.
			holder.selectedImage.setBackgroundResource(item.get_img());


		}
		catch ( Exception e )
		{
			String message = e.getMessage ();
		}
		return convertView;

	}

	/**
	 * Pass -1 to clear the highlight. Every visible tile is then redrawn.
	 */
	public void setSelectedIndex ( int position )
	{

		selectedIndex=position;
		notifyDataSetChanged();
	}
}
