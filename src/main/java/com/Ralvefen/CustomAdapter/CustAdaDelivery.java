/*
 * Feeds the brokerage row layout with the delivery figures of each exchange record.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Client master brokerage rows, cash delivery tab: exchange, delivery percent and minimum.
 */
public class CustAdaDelivery extends CustAdaClmRows<BrockGetset> {
	public CustAdaDelivery(Activity activity, List<BrockGetset> items) {
		super(activity, items, R.layout.layout_clm_brok_row);
	}

	@Override
	protected String[] columns(BrockGetset data) {
		// Fills lbl1 to lbl3 with exchange, percent and minimum, in that order.
		return new String[]{data.get_Exch(), data.get_DelPer(), data.get_DelMin()};
	}
}
