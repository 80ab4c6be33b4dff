/*
 * Holds one row of string values covering book type, date, settlement, product code, inward and
 * outward figures, totals, a mismatch, delivery value and quantity, and scrip and exchange
 * identifiers, with a getter and setter for each of its eighteen fields. Nothing is computed or
 * checked: each setter stores its argument as given and each getter returns it. Every field stays
 * null until it is set, and numeric-looking values are kept as text that callers must parse
 * themselves.
 */
package com.Ralvefen.CustomAdapter;

public class Ult2TGetset {

	/**
	 * Every field is a String with no initial value, so a new instance returns null from each
	 * getter.
	 */
	private String _bookType;
	private String _tranDate;
	private String _settlement;
	private String _prodCode;
	private String _ActInward;
	private String _dInward;
	private String _pInward;
	private String _ActOutWard;
	private String _dOutward;
	private String _pOutward;
	/**
	 * The totals and _misMatch are stored separately from the per-side fields above, and no code
	 * here derives them. Setting _ActInward, _dInward or _pInward therefore leaves _TotalInward
	 * unchanged until its own setter is called.
	 */
	private String _TotalInward;
	private String _TotalOutward;
	private String _misMatch;
	private String _delValue;
	private String _delQty;
	private String _scripCode;
	private String _scripName;
	private String _Exch;
	
	public String get_Exch() {
		return _Exch;
	}
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}
	public String get_ActInward() {
		return _ActInward;
	}
	public String get_ActOutWard() {
		return _ActOutWard;
	}
	
	
	public String get_TotalInward() {
		return _TotalInward;
	}
	public String get_TotalOutward() {
		return _TotalOutward;
	}
	public String get_misMatch() {
		return _misMatch;
	}
	public String get_delValue() {
		return _delValue;
	}
	public String get_delQty() {
		return _delQty;
	}
	public String get_scripCode() {
		return _scripCode;
	}
	public String get_scripName() {
		return _scripName;
	}
	public String get_bookType() {
		return _bookType;
	}
	public String get_tranDate() {
		return _tranDate;
	}
	public String get_settlement() {
		return _settlement;
	}
	public String get_prodCode() {
		return _prodCode;
	}
	public String get_dInward() {
		return _dInward;
	}
	public String get_pInward() {
		return _pInward;
	}
	public String get_dOutward() {
		return _dOutward;
	}
	public String get_pOutward() {
		return _pOutward;
	}
	public void set_bookType(String _bookType) {
		this._bookType = _bookType;
	}
	public void set_tranDate(String _tranDate) {
		this._tranDate = _tranDate;
	}
	public void set_settlement(String _settlement) {
		this._settlement = _settlement;
	}
	public void set_prodCode(String _prodCode) {
		this._prodCode = _prodCode;
	}
	/**
	 * The parameter differs from the field only in letter case, so the field is assigned without a
	 * this prefix; the other capitalised setters below work the same way.
	 */
	public void set_ActInward(String _actInward) {
		_ActInward = _actInward;
	}
	public void set_dInward(String _dInward) {
		this._dInward = _dInward;
	}
	public void set_pInward(String _pInward) {
		this._pInward = _pInward;
	}
	public void set_ActOutWard(String _actOutWard) {
		_ActOutWard = _actOutWard;
	}
	public void set_dOutward(String _dOutward) {
		this._dOutward = _dOutward;
	}
	public void set_pOutward(String _pOutward) {
		this._pOutward = _pOutward;
	}
	public void set_TotalInward(String _totalInward) {
		_TotalInward = _totalInward;
	}
	public void set_TotalOutward(String _totalOutward) {
		_TotalOutward = _totalOutward;
	}
	public void set_misMatch(String _misMatch) {
		this._misMatch = _misMatch;
	}
	public void set_delValue(String _delValue) {
		this._delValue = _delValue;
	}
	public void set_delQty(String _delQty) {
		this._delQty = _delQty;
	}
	public void set_scripCode(String _scripCode) {
		this._scripCode = _scripCode;
	}
	public void set_scripName(String _scripName) {
		this._scripName = _scripName;
	}
	
	
}
