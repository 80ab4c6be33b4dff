/*
 * Feeds the consolidated brokerage layout of the client master from consolidated records.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Consolidated brokerage rows of the client master: scrip code, scrip name and brokerage rate.
 */
public class CustAdaConsolidatedBrokerage extends CustAdaClmRows<ClmConsolidatedGetSet> {
	public CustAdaConsolidatedBrokerage(Activity activity, List<ClmConsolidatedGetSet> items) {
		super(activity, items, R.layout.clm_consolidated_row_brokerage);
	}

	@Override
	protected String[] columns(ClmConsolidatedGetSet data) {
		// Three values fill lbl1 to lbl3 in this order; any further labels in the layout are not
		// set.
		return new String[]{data.getCSCRIPCODE(), data.getCSCRIPNAME(), data.getNBROKRATE()};
	}
}
