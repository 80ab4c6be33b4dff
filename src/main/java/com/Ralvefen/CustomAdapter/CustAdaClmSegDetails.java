/*
 * Fills the client master segment cards from segment records, one card per record.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import com.Ralvefen.BranchMbos.R;

import java.util.List;

/**
 * Segment cards of the client master: exchange, segment, activation, agreement and closure dates and the reason.
 */
public class CustAdaClmSegDetails extends CustAdaClmRows<SegmentGetset> {
	public CustAdaClmSegDetails(Activity activity, List<SegmentGetset> items) {
		super(activity, items, R.layout.card_segment_details);
	}

	@Override
	protected String[] columns(SegmentGetset data) {
		// Six values, so every label from lbl1 to lbl6 is filled, and their order here is their
		// order on the card.
		return new String[]{data.get_Exch(), data.get_Segment(), data.get_Activation(), data.get_agreementDate(), data.get_closureDate(), data.get_resnForAct()};
	}
}
