/*
 * Builds one card_extradetail card per extra charge entry by giving CustAdaClmRows six strings in
 * order: exchange, segment, description, percentage, minimum and maximum.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Extra charge cards of the client master: exchange, segment, description, percentage, minimum and maximum.
 */
public class CustDAdaClmExtraDet extends CustAdaClmRows<ExtraDetGetset> {
	public CustDAdaClmExtraDet(Activity activity, List<ExtraDetGetset> items) {
		super(activity, items, R.layout.card_extradetail);
	}

	@Override
	protected String[] columns(ExtraDetGetset data) {
		return new String[]{data.get_Exch(), data.get_Segment(), data.get_Description(), data.get_percentage(), data.get_min(), data.get_max()};
	}
}
