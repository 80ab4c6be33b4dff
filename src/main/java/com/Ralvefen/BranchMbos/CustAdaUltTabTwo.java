/*
 * Supplies the four text columns that RowAdapter shows for each Ult2TGetset row; the base class
 * keeps the activity and the list.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;

import com.Ralvefen.CustomAdapter.RowAdapter;
import com.Ralvefen.CustomAdapter.Ult2TGetset;

import java.util.List;

/**
 * Rows of the ultimate delivery second tab: scrip code and name, delivery quantity and value.
 */
public class CustAdaUltTabTwo extends RowAdapter<Ult2TGetset> {

	public CustAdaUltTabTwo(Activity activity, List<Ult2TGetset> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(Ult2TGetset item) {
		// Array order is the column order on screen: scrip code, scrip name, delivery quantity,
		// delivery value.
		return new String[]{item.get_scripCode(), item.get_scripName(), item.get_delQty(), item.get_delValue()};
	}
}
