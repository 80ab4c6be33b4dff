/*
 * Holds one row of text values for a client on an exchange and date: bullish, bearish and net
 * positions, gross and net quantities and values, exposure, margin figures and their percentages,
 * and profit or loss. Each setter stores its argument unchanged and the matching getter returns
 * it, with no arithmetic between fields. Callers set the row before reading it; any field never
 * set reads as null.
 */
package com.Ralvefen.CustomAdapter;

public class SpanConsentGetSet {	
	private String _exch;
	/**
	 * _date is kept as text with no parsing, so its format is whatever the caller supplies.
	 */
	private String _date;
	private String _clientCode;
	private String _clientName;
	/**
	 * _bullishPos, _bearishPos and _bullBearNet are stored separately; the net is not worked out
	 * from the other two here, so keeping them consistent is up to the caller.
	 */
	private String _bullishPos;
	private String _bearishPos;
	private String _bullBearNet;
	private String _grossQty;
	private String _grossExp;
	private String _netQty;
	private String _netValue;
	/**
	 * _totalExposure, _spanMarging, _mvmMargin and _totalMargin are likewise independent, so a
	 * total does not change when a part changes.
	 */
	private String _totalExposure;
	private String _spanMarging;
	/**
	 * The percentage fields are text like the rest; no scaling or rounding is applied before they
	 * are stored or returned.
	 */
	private String _expPer;
	private String _spanMarginPer;
	private String _prLoss;
	private String _mvmMargin;
	private String _totalMargin;
	

	/**
	 * Getters and setters here sit side by side for each field, and every setter simply replaces
	 * the stored value, so null or empty input is kept as is.
	 */
	public String get_exch() {
		return _exch;
	}
	public void set_exch(String _exch) {
		this._exch = _exch;
	}
	public String get_date() {
		return _date;
	}
	public void set_date(String _date) {
		this._date = _date;
	}
	public String get_clientCode() {
		return _clientCode;
	}
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public String get_clientName() {
		return _clientName;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public String get_bullishPos() {
		return _bullishPos;
	}
	public void set_bullishPos(String _bullishPos) {
		this._bullishPos = _bullishPos;
	}
	public String get_bearishPos() {
		return _bearishPos;
	}
	public void set_bearishPos(String _bearishPos) {
		this._bearishPos = _bearishPos;
	}
	public String get_bullBearNet() {
		return _bullBearNet;
	}
	public void set_bullBearNet(String _bullBearNet) {
		this._bullBearNet = _bullBearNet;
	}
	public String get_grossQty() {
		return _grossQty;
	}
	public void set_grossQty(String _grossQty) {
		this._grossQty = _grossQty;
	}
	public String get_grossExp() {
		return _grossExp;
	}
	public void set_grossExp(String _grossExp) {
		this._grossExp = _grossExp;
	}
	public String get_netQty() {
		return _netQty;
	}
	public void set_netQty(String _netQty) {
		this._netQty = _netQty;
	}
	public String get_netValue() {
		return _netValue;
	}
	public void set_netValue(String _netValue) {
		this._netValue = _netValue;
	}
	public String get_totalExposure() {
		return _totalExposure;
	}
	public void set_totalExposure(String _totalExposure) {
		this._totalExposure = _totalExposure;
	}
	public String get_spanMarging() {
		return _spanMarging;
	}
	public void set_spanMarging(String _spanMarging) {
		this._spanMarging = _spanMarging;
	}
	public String get_expPer() {
		return _expPer;
	}
	public void set_expPer(String _expPer) {
		this._expPer = _expPer;
	}
	public String get_spanMarginPer() {
		return _spanMarginPer;
	}
	public void set_spanMarginPer(String _spanMarginPer) {
		this._spanMarginPer = _spanMarginPer;
	}
	public String get_prLoss() {
		return _prLoss;
	}
	public void set_prLoss(String _prLoss) {
		this._prLoss = _prLoss;
	}
	public String get_mvmMargin() {
		return _mvmMargin;
	}
	public void set_mvmMargin(String _mvmMargin) {
		this._mvmMargin = _mvmMargin;
	}
	public String get_totalMargin() {
		return _totalMargin;
	}
	public void set_totalMargin(String _totalMargin) {
		this._totalMargin = _totalMargin;
	}

	
	
}
