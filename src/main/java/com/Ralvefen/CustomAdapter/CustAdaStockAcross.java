/*
 * Maps each stock-across-category item to four cells for RowAdapter, in order: scrip code, scrip
 * name, final quantity and value. Inflation and binding are left to RowAdapter.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the stock across category report: scrip code and name, final quantity and value.
 */
public class CustAdaStockAcross extends RowAdapter<StockAcrossCatGetSet> {

	public CustAdaStockAcross(Activity activity, List<StockAcrossCatGetSet> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(StockAcrossCatGetSet item) {
		return new String[]{item.getSCRIPCODE(), item.getSCRIPNAME(), item.getFINALQTY(), item.getVALUE()};
	}
}
