/*
 * Maps each GCNOS item to four cells for RowAdapter: scrip code, short script, get_osQty and
 * get_OverAllpLss. It reads the cost fields of the same type whose net fields CustAdaGCNOS shows.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the cash cost report: scrip code and name, outstanding quantity and overall profit/loss.
 */
public class CustAdaGCCost extends RowAdapter<GCNOS> {

	public CustAdaGCCost(Activity activity, List<GCNOS> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(GCNOS item) {
		return new String[]{item.getGCscrpCode(), item.getGCCShortScript(), item.get_osQty(), item.get_OverAllpLss()};
	}
}
