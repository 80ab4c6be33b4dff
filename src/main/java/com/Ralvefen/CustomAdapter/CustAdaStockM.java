/*
 * Maps each StockM item to four cells for RowAdapter, in order: scrip name, total stock, stock
 * valuation and market value.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the stock detail tab: scrip, total stock, stock valuation and market value.
 */
public class CustAdaStockM extends RowAdapter<StockM> {

	public CustAdaStockM(Activity activity, List<StockM> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(StockM item) {
		return new String[]{item.getScripName(), item.gettotalstk(), item.getStkValn(), item.get_marketVal()};
	}
}
