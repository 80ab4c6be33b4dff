/*
 * Holds one captioned summary row of total buy, sell and gain values plus an overall gain-or-loss
 * value, all as strings behind getters and setters. _totalGain and overallGainLoss are stored, not
 * calculated, so setting the buy and sell values leaves them unchanged; callers must keep the
 * values consistent.
 */
package com.Ralvefen.CustomAdapter;

public class shorttermTaxGetSet {
	private String _caption;
	private String _totalBuyValue;
	private String _totalSellValue;
	private String _totalGain;
	/**
	 * Unlike the other fields, this one has no leading underscore, so its accessors are
	 * getOverallGainLoss and setOverallGainLoss.
	 */
	private String overallGainLoss;
	

	public String getOverallGainLoss() {
		return overallGainLoss;
	}

	public void setOverallGainLoss(String overallGainLoss) {
		this.overallGainLoss = overallGainLoss;
	}

	public String get_caption() {
		return _caption;
	}

	public void set_caption(String _caption) {
		this._caption = _caption;
	}

	public String get_totalBuyValue() {
		return _totalBuyValue;
	}

	public void set_totalBuyValue(String _totalBuyValue) {
		this._totalBuyValue = _totalBuyValue;
	}

	public String get_totalSellValue() {
		return _totalSellValue;
	}

	public void set_totalSellValue(String _totalSellValue) {
		this._totalSellValue = _totalSellValue;
	}

	public String get_totalGain() {
		return _totalGain;
	}

	public void set_totalGain(String _totalGain) {
		this._totalGain = _totalGain;
	}

	

}
