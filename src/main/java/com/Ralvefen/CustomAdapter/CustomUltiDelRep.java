/*
 * Maps each UltDel item to four cells for RowAdapter, in order: scrip code, short script, net
 * stock and market value.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the ultimate delivery report: scrip code and name, net stock and market value.
 */
public class CustomUltiDelRep extends RowAdapter<UltDel> {

	public CustomUltiDelRep(Activity activity, List<UltDel> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(UltDel item) {
		return new String[]{item.getscrpCode(), item.getCShortScript(), item.getNetStock(), item.getMarketValue()};
	}
}
