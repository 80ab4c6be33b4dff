/*
 * Row adapter for the actual profit/loss report; this class only supplies each row's column texts
 * through columns, and RowAdapter does the rest.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the actual profit/loss report: client code and name, booked F&O and profit/loss.
 */
public class CustActualProLoss extends RowAdapter<ActualPrLssGetSet> {

	public CustActualProLoss(Activity activity, List<ActualPrLssGetSet> items) {
		super(activity, items);
	}

	@Override
	protected String[] columns(ActualPrLssGetSet item) {
		// All four values are returned as stored strings, with no formatting.
		return new String[]{item.get_clientCode(), item.get_clientName(), item.get_foBooked(), item.get_proLoss()};
	}
}
