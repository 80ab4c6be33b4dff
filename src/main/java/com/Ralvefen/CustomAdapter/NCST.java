/*
 * Holds one row of strings: order and trade numbers, scrip code and name, quantity, price, rates,
 * amount, time and _expDt, each with a get_/set_ pair. No value is checked or computed. _Amt is
 * not derived from _Qty and _price, so a quantity of "5" at a price of "20" leaves _Amt as
 * whatever set_Amt received, not "100".
 */
package com.Ralvefen.CustomAdapter;

public class NCST {
	
	/**
	 * _expDt and _time are stored as raw strings, so any format the caller passes is kept
	 * unchanged and never validated.
	 */
	private String _expDt;
	private String _marketRate;
	/**
	 * _netRate and _marketRate are separate strings; neither is adjusted when _price is set.
	 */
	private String _netRate;
	private String _orderNo;
	private String _ot;
	private String _price;
	private String _Qty;
	private String _Amt;
	private String _scripName;
	private String _scrpCode;
	private String _time;
	private String _tradeNo ;
	
	
	public String get_Amt() {
		return _Amt;
	}
	public String get_Qty() {
		return _Qty;
	}
	public String get_expDt() {
		return _expDt;
	}
	public String get_marketRate() {
		return _marketRate;
	}
	public String get_netRate() {
		return _netRate;
	}
	public String get_orderNo() {
		return _orderNo;
	}
	public String get_ot() {
		return _ot;
	}
	public String get_price() {
		return _price;
	}
	public String get_scripName() {
		return _scripName;
	}
	public String get_scrpCode() {
		return _scrpCode;
	}
	public String get_time() {
		return _time;
	}
	public String get_tradeNo() {
		return _tradeNo;
	}
	/**
	 * Each setter's parameter shares its field's name, so this. is required. Without it the value
	 * would go to the parameter and the field would stay null.
	 */
	public void set_Amt(String _Amt) {
		this._Amt = _Amt;
	}
	public void set_Qty(String _Qty) {
		this._Qty = _Qty;
	}
	public void set_expDt(String _expDt) {
		this._expDt = _expDt;
	}
	public void set_marketRate(String _marketRate) {
		this._marketRate = _marketRate;
	}
	public void set_netRate(String _netRate) {
		this._netRate = _netRate;
	}
	public void set_orderNo(String _orderNo) {
		this._orderNo = _orderNo;
	}
	public void set_ot(String _ot) {
		this._ot = _ot;
	}
	public void set_price(String _price) {
		this._price = _price;
	}
	public void set_scripName(String _scripName) {
		this._scripName = _scripName;
	}
	public void set_scrpCode(String _scrpCode) {
		this._scrpCode = _scrpCode;
	}
	public void set_time(String _time) {
		this._time = _time;
	}
	public void set_tradeNo(String _tradeNo) {
		this._tradeNo = _tradeNo;
	}
	

}
