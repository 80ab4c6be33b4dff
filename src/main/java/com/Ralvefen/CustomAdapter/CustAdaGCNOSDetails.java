/*
 * Maps each GCNOS item to the same four cells as CustAdaGCNOS: scrip code, short script, net
 * quantity and profit/loss. The detail tabs therefore show the same columns as the main report.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the cash net outstanding detail tabs: code and name of the scrip or client, net quantity and profit/loss.
 */
public class CustAdaGCNOSDetails extends RowAdapter<GCNOS> {

	public CustAdaGCNOSDetails(Activity activity, List<GCNOS> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(GCNOS item) {
		return new String[]{item.getGCscrpCode(), item.getGCCShortScript(), item.getGCNetQty(), item.getGCProLoss()};
	}
}
