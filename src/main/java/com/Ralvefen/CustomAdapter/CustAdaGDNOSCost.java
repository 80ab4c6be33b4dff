/*
 * Maps each GDNOS item to four cells for RowAdapter: contract code, short script, get_outQty and
 * profit/loss. The longer constructor also passes a row layout on to RowAdapter and otherwise
 * works the same.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the derivative net outstanding cost report: contract, outstanding quantity and profit/loss.
 */
public class CustAdaGDNOSCost extends RowAdapter<GDNOS> {

	public CustAdaGDNOSCost(Activity activity, List<GDNOS> items) {
		super(activity, items);
	}

	/** The client box of the calling screen is not read by the rows. */
	public CustAdaGDNOSCost(Activity activity, int rowLayout, List<GDNOS> items, android.widget.EditText clientInput) {
		super(activity, rowLayout, items);
	}

	@Override
	protected String[] columns(GDNOS item) {
		return new String[]{item.getscrpCode(), item.getCShortScript(), item.get_outQty(), item.getProLoss()};
	}
}
