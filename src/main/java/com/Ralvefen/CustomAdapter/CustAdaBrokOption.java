/*
 * Options brokerage tab of the client master; CustAdaClmRows handles the list with the shared row
 * layout, and this class only picks each row's three values.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Client master brokerage rows, options tab: exchange, options percent and minimum.
 */
public class CustAdaBrokOption extends CustAdaClmRows<BrockGetset> {
	public CustAdaBrokOption(Activity activity, List<BrockGetset> items) {
		super(activity, items, R.layout.layout_clm_brok_row);
	}

	@Override
	protected String[] columns(BrockGetset data) {
		return new String[]{data.get_Exch(), data.get_OptPer(), data.get_OptMin()};
	}
}
