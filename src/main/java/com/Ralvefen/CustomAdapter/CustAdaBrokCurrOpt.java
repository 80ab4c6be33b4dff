/*
 * Client master currency options brokerage tab; the shared CustAdaClmRows base and row layout do
 * the list work, while this class only chooses the three values per row.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Client master brokerage rows, currency options tab: exchange, percent and minimum.
 */
public class CustAdaBrokCurrOpt extends CustAdaClmRows<BrockGetset> {
	public CustAdaBrokCurrOpt(Activity activity, List<BrockGetset> items) {
		super(activity, items, R.layout.layout_clm_brok_row);
	}

	@Override
	protected String[] columns(BrockGetset data) {
		return new String[]{data.get_Exch(), data.get_CurOptPer(), data.get_CurOptMin()};
	}
}
