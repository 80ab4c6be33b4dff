/*
 * Cash jobbing brokerage tab of the client master; CustAdaClmRows and the shared row layout do the
 * list work, and this class only supplies the three column values.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Client master brokerage rows, cash jobbing tab: exchange, jobbing percent and minimum.
 */
public class CustAdaBrokJobbing extends CustAdaClmRows<BrockGetset> {
	public CustAdaBrokJobbing(Activity activity, List<BrockGetset> items) {
		super(activity, items, R.layout.layout_clm_brok_row);
	}

	@Override
	protected String[] columns(BrockGetset data) {
		return new String[]{data.get_Exch(), data.get_JobPer(), data.get_JobMin()};
	}
}
