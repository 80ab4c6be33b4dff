/*
 * Maps each square-off item to four cells for RowAdapter, in order: client code, scrip name, net
 * quantity and net value. Row views are built by RowAdapter.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the square-off tab: client, scrip, net quantity and net value.
 */
public class CustAdaSquareFrag extends RowAdapter<SquareGetSetFrag> {

	public CustAdaSquareFrag(Activity activity, List<SquareGetSetFrag> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(SquareGetSetFrag item) {
		return new String[]{item.get_clientCode(), item.get_scripName(), item.get_netQty(), item.get_netVal()};
	}
}
