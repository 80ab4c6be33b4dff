/*
 * Supplies RowAdapter with four cell texts per future purchase item, in display order: client
 * code, client name, current balance and total stock. Inflation and binding are left to
 * RowAdapter.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the future purchase report: client code and name, current balance and total stock.
 */
public class CustAdaFuturePurchase extends RowAdapter<FuturePurGetSet> {

	public CustAdaFuturePurchase(Activity activity, List<FuturePurGetSet> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(FuturePurGetSet item) {
		return new String[]{item.get_Clientcode(), item.get_ClientName(), item.get_CurrBal(), item.get_totStk()};
	}
}
