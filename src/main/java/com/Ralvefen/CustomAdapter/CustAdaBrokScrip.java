/*
 * Scrip-wise brokerage list of the client master; it reuses the shared brokerage row layout, but
 * its three columns carry exchange, scrip code and scrip name rather than rates.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import com.Ralvefen.BranchMbos.ScripBrokGetSet;
import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Scrip-wise brokerage rows of the client master: exchange, scrip code and scrip name.
 */
public class CustAdaBrokScrip extends CustAdaClmRows<ScripBrokGetSet> {
	public CustAdaBrokScrip(Activity activity, List<ScripBrokGetSet> items) {
		super(activity, items, R.layout.layout_clm_brok_row);
	}

	@Override
	protected String[] columns(ScripBrokGetSet data) {
		return new String[]{data.getCEXCHANGE(), data.getCSCRIPCODE(), data.getCSCRIPNAME()};
	}
}
