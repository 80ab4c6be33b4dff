/*
 * Maps each GCNOS item to four cells for RowAdapter, in order: scrip code, short script, net
 * quantity and profit/loss. Inflation and binding happen in RowAdapter.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the cash net outstanding report: scrip code and name, net quantity and profit/loss.
 */
public class CustAdaGCNOS extends RowAdapter<GCNOS> {

	public CustAdaGCNOS(Activity activity, List<GCNOS> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(GCNOS item) {
		return new String[]{item.getGCscrpCode(), item.getGCCShortScript(), item.getGCNetQty(), item.getGCProLoss()};
	}
}
