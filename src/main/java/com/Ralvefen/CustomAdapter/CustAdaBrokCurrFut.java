/*
 * Client master currency futures brokerage tab; CustAdaClmRows does the list work with the shared
 * brokerage row layout, and this class only picks each row's three column values.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Client master brokerage rows, currency futures tab: exchange, percent and minimum.
 */
public class CustAdaBrokCurrFut extends CustAdaClmRows<BrockGetset> {
	public CustAdaBrokCurrFut(Activity activity, List<BrockGetset> items) {
		super(activity, items, R.layout.layout_clm_brok_row);
	}

	@Override
	protected String[] columns(BrockGetset data) {
		return new String[]{data.get_Exch(), data.get_CurFutPer(), data.get_CurFutMin()};
	}
}
