/*
 * Backs a grid of Getsetdash tiles, each showing a name and an image resource, where one tile
 * position can be marked as selected. For each tile, getView picks between two AndroidUtils
 * gradient painters according to whether it is the selected position, and passes the dark or light
 * theme colours from Constants. filter rebuilds the caller's list by name from the constructor
 * snapshot, and setSelectedIndex moves the highlight and triggers a redraw.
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

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGridKyc  extends BaseAdapter
{
	public final List items;
	public final Activity activity;
	private int selectedIndex;
	private final int selectedColor = Color.parseColor ( "#b5a304" );
	private final  int deafultcolor = Color.parseColor ( "#252525" );

	/**
	 * Snapshot taken once in the constructor, which is the source for every filter call.
	 */
	private ArrayList<Getsetdash> arraylist;

	public CustAdaGridKyc( Activity activity, List<Getsetdash> items )
	{
		this.activity = activity;
		this.items = items;
		selectedIndex = -1;

		arraylist = new ArrayList<>();
		arraylist.addAll(items);
	}

	/**
	 * The selection is reset to -1 once per matching tile, and each reset redraws. With empty text
	 * or no matches the old index stays, so it may now point at a different tile in the rebuilt
	 * list.
	 */
	public void filter( String charText )
	{
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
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
		// Any exception while binding is caught and discarded, and convertView is returned as it
		// stands. It is still null if the failure came before a fresh row was inflated, and it is
		// only partly updated if the failure came later.
		try
		{
			LayoutInflater inflater = activity.getLayoutInflater ( );
			ViewHolder holder;
			if ( convertView == null )
			{
				convertView = inflater.inflate ( R.layout.layout_kyc_grid_row, null );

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
			// -1 means nothing is selected. The match is by position in the current filtered list,
			// not by item, so refiltering can move the highlight to another tile.
			if (selectedIndex != -1 && position == selectedIndex)
			{
				// Set color when chosen
				if ( Constants.isDarkMOdeOn )
				{
					// The selected and default tiles both use the same theme colour pair and
					// differ only in which AndroidUtils method paints them. Both branches repaint,
					// so a recycled tile never keeps an old highlight.
					AndroidUtils.rkycclickGradient( holder.background, activity, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
				}
				else
				{
					AndroidUtils.rkycclickGradient( holder.background, activity, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);

				}
			}
			else
			{
				// Default color
				if ( Constants.isDarkMOdeOn )
				{ // Dark Mode
					AndroidUtils.rkycDefaultGradient( holder.background, activity, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);

				}
				else
				{
					AndroidUtils.rkycDefaultGradient( holder.background, activity, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
				}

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
