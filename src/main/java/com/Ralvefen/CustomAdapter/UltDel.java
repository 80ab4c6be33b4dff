/*
 * Carries one row of string values: symbols and codes, stock figures of several kinds, delivery
 * and receipt figures, rates and valuations, trade quantities and factor and margin values, all
 * exposed through getter and setter pairs. The class only stores and returns what it is given,
 * with no parsing, arithmetic or validation, so no code here keeps _marketValue in step with
 * _mktRt or any quantity. Accessor names do not always match field names: getIsinCode reads
 * _isinCd, getMktRate and setMktrate reach _mktRt, getValuation reads _val, and getCShortScript
 * reads _shortScript. When tracing a value, search by the field name.
 */
package com.Ralvefen.CustomAdapter;

public class UltDel {
	
	/**
	 * Each field is a String that starts null. Quantities and amounts are held as text, so numeric
	 * work such as summing _toDel across rows needs the caller to parse them and handle null or
	 * non-numeric text.
	 */
	private String _nseSym;
	private String _bseCode;
	private String _isinCd;
	private String _netStk;
	private String _benStk;
	private String _poaStk;
	private String _pledgeStk;
	private String _toDel;
	private String _toRec;
	private String _mktRt;
	private String _marketValue;
	private String _val;
	private String _shortScript;
	private String _scrpCode;
	private String _openQty;
	private String _purchases;
	private String _soldqty;
	private String _recieved;
	private String _delivered;
	private String _nvalfactore;
	private String _netfactorVal;
	private String _napproved;
	private String _illiquid;
	private String _marginQty;
	private String _grosspoaQty;
	
	/**
	 * The underscore-named accessors here and the camel-case ones further down use two naming
	 * styles, but each one simply reads or writes a single field.
	 */
	public String get_openQty() {
		return _openQty;
	}
	public void set_openQty(String _openQty) {
		this._openQty = _openQty;
	}
	public String get_purchases() {
		return _purchases;
	}
	public void set_purchases(String _purchases) {
		this._purchases = _purchases;
	}
	public String get_soldqty() {
		return _soldqty;
	}
	public void set_soldqty(String _soldqty) {
		this._soldqty = _soldqty;
	}
	public String get_recieved() {
		return _recieved;
	}
	public void set_recieved(String _recieved) {
		this._recieved = _recieved;
	}
	public String get_delivered() {
		return _delivered;
	}
	public void set_delivered(String _delivered) {
		this._delivered = _delivered;
	}
	
	public String get_nvalfactore() {
		return _nvalfactore;
	}
	public void set_nvalfactore(String _nvalfactore) {
		this._nvalfactore = _nvalfactore;
	}
	public String get_netfactorVal() {
		return _netfactorVal;
	}
	public void set_netfactorVal(String _netfactorVal) {
		this._netfactorVal = _netfactorVal;
	}
	public String get_napproved() {
		return _napproved;
	}
	public void set_napproved(String _napproved) {
		this._napproved = _napproved;
	}
	public String get_illiquid() {
		return _illiquid;
	}
	public void set_illiquid(String _illiquid) {
		this._illiquid = _illiquid;
	}
	public String get_marginQty() {
		return _marginQty;
	}
	public void set_marginQty(String _marginQty) {
		this._marginQty = _marginQty;
	}
	public String get_grosspoaQty() {
		return _grosspoaQty;
	}
	public void set_grosspoaQty(String _grosspoaQty) {
		this._grosspoaQty = _grosspoaQty;
	}
	public String getNseSym() {
		return _nseSym;
	}
	public String getBseCode() {
		return _bseCode;
	}
	public String getIsinCode() {
		return _isinCd;
	}
	public String getNetStock() {
		return _netStk;
	}
	public String getBenStock() {
		return _benStk;
	}
	public String getPoaStock() {
		return _poaStk;
	}
	
	public String getToDel() {
		return _toDel;
	}
	public String getToRec() {
		return _toRec;
	}
	public String getMktRate() {
		return _mktRt;
	}
	public String getMarketValue() {
		return _marketValue;
	}
	public String getValuation() {
		return _val;
	}
	public String getCShortScript() {
		return _shortScript;
	}
	/**
	 * getscrpCode and setscrpCode use a lower-case s after get and set. They read and write
	 * _scrpCode, which is separate from _shortScript.
	 */
	public String getscrpCode() {
		return _scrpCode;
	}
	public String get_pledgeStk() {
		return _pledgeStk;
	}
	public void setNseSym(String _nseSym) {
		this._nseSym = _nseSym;
	}
	public void setBseCode(String _bseCode) {
		this._bseCode = _bseCode;
	}
	public void setIsinCode(String _isinCd) {
		this._isinCd = _isinCd;
	}
	public void setNetStock(String _netStk) {
		this._netStk = _netStk;
	}
	public void setBenStock(String _benStk) {
		this._benStk = _benStk;
	}
	public void setPoaStock(String _poaStk) {
		this._poaStk = _poaStk;
	}
	/**
	 * The parameter name _plgStk differs from the field, but the value is stored in _pledgeStk and
	 * read back through get_pledgeStk.
	 */
	public void set_pledgeStk(String _plgStk) {
		this._pledgeStk = _plgStk;
	}
	public void setToDel(String _toDel) {
		this._toDel = _toDel;
	}
	public void setToRec(String _toRec) {
		this._toRec = _toRec;
	}
	/**
	 * This setter spells rate with a lower-case r, while its getter is getMktRate; both address
	 * the single field _mktRt.
	 */
	public void setMktrate(String _mktRate) {
		this._mktRt = _mktRate;
	}
	public void setMarketValue(String _marketValue) {
		this._marketValue = _marketValue;
	}
	public void setValuation(String _val) {
		this._val = _val;
	}
	
	public void setCShortScript(String _shortScript) {
		this._shortScript = _shortScript;
	}
	
	public void setscrpCode(String _scrpCode) {
		this._scrpCode = _scrpCode;
	}
	
	
}
