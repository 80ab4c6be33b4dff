/*
 * Plain bean: each String field has a getter and setter that store and return the value unchanged,
 * and fields never set read back null. Nothing links one field to another, so an entry can fill
 * only the fields its list needs.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Holds one spinner entry of the report screens: an exchange (or firm, product, zone or region
 * name shown in the exchange field) with its book type, settlement and codes, all as raw text.
 */
public class ExchGetset {

	private String _Exch;
	/**
	 * The book type's display text and its code are separate fields. The profit/loss input
	 * screen's book-type spinner is checked through get_Booktype.
	 */
	private String _Booktype;
	private String _BooktypeCode;
	private String _Settlement;
	/**
	 * Firm and product codes are independent text values with no lookup or validation here.
	 */
	private String _firmCode;
	private String _prodCode;
	/**
	 * Region and zone each keep a code and a name as a pair. Setting one half never sets the
	 * other.
	 */
	private String _regCode;
	private String _regName;
	private String _zoneCode;
	private String _zoneName;

	public String get_Exch() {
		return _Exch;
	}
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}
	public String get_Booktype() {
		return _Booktype;
	}
	public void set_Booktype(String _Booktype) {
		this._Booktype = _Booktype;
	}
	public String get_BooktypeCode() {
		return _BooktypeCode;
	}
	public void set_BooktypeCode(String _BooktypeCode) {
		this._BooktypeCode = _BooktypeCode;
	}
	public String get_Settlement() {
		return _Settlement;
	}
	public void set_Settlement(String _Settlement) {
		this._Settlement = _Settlement;
	}
	public String get_firmCode() {
		return _firmCode;
	}
	public void set_firmCode(String _firmCode) {
		this._firmCode = _firmCode;
	}
	public String get_prodCode() {
		return _prodCode;
	}
	public void set_prodCode(String _prodCode) {
		this._prodCode = _prodCode;
	}
	public String get_regCode() {
		return _regCode;
	}
	public void set_regCode(String _regCode) {
		this._regCode = _regCode;
	}
	public String get_regName() {
		return _regName;
	}
	public void set_regName(String _regName) {
		this._regName = _regName;
	}
	public String get_zoneCode() {
		return _zoneCode;
	}
	public void set_zoneCode(String _zoneCode) {
		this._zoneCode = _zoneCode;
	}
	public String get_zoneName() {
		return _zoneName;
	}
	public void set_zoneName(String _zoneName) {
		this._zoneName = _zoneName;
	}
}
