/*
 * Maps each stock limit item to four cells for RowAdapter, in order: client code, client name,
 * total margin and free margin. Row views are built by RowAdapter.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the stock limit report: client code and name, total margin and free margin.
 */
public class CustAdaStockLimit extends RowAdapter<StockLimitGetSet> {

	public CustAdaStockLimit(Activity activity, List<StockLimitGetSet> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(StockLimitGetSet item) {
		return new String[]{item.get_ClientCode(), item.get_ClientName(), item.get_TotalMargin(), item.get_FreeMargin()};
	}
}
