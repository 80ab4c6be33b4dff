/*
 * Holds one row of per-client text values, from _openDate and _BrCode through the balance,
 * collateral and stock fields to the columns _C3 to _C12, each with its own getter and setter
 * pair. Nothing here parses, checks or derives a value. Amounts stay strings, so any arithmetic is
 * up to the caller, and each field is null until its setter runs.
 */
package com.Ralvefen.CustomAdapter;

public class FuturePurGetSet {

	private String _openDate;
	private String _BrCode;
	private String _Family;
	private String _Clientcode;
	private String _ClientName;
	private String _CurrBal;
	private String _Collat;
	private String _subGroup;
	private String _MargStk;
	private String _T7;
	private String _PoaStk;
	private String _T15;
	private String _BenStk;
	/**
	 * _totStk is stored exactly as given, and nothing in the class builds it from _MargStk,
	 * _PoaStk, _BenStk or any other field. A caller that changes one of those must also set this
	 * one if the values are to stay consistent.
	 */
	private String _totStk;
	/**
	 * _C3 through _C12 carry no meaning in this class; they are ten independent strings with
	 * identical plain accessors.
	 */
	private String _C3;
	private String _C4;
	private String _C5;
	private String _C6;
	private String _C7;
	private String _C8;
	private String _C9;
	private String _C10;
	private String _C11;
	private String _C12;
	
	public String get_openDate() {
		return _openDate;
	}
	public void set_openDate(String _openDate) {
		this._openDate = _openDate;
	}
	public String get_BrCode() {
		return _BrCode;
	}
	public void set_BrCode(String _BrCode) {
		this._BrCode = _BrCode;
	}
	public String get_Family() {
		return _Family;
	}
	public void set_Family(String _Family) {
		this._Family = _Family;
	}
	public String get_Clientcode() {
		return _Clientcode;
	}
	public void set_Clientcode(String _Clientcode) {
		this._Clientcode = _Clientcode;
	}
	public String get_ClientName() {
		return _ClientName;
	}
	public void set_ClientName(String _ClientName) {
		this._ClientName = _ClientName;
	}
	/**
	 * The balance comes back exactly as it was set, so a value such as "1,250.50" keeps its
	 * separator. A caller must strip the separator before Double.parseDouble, which would
	 * otherwise throw NumberFormatException.
	 */
	public String get_CurrBal() {
		return _CurrBal;
	}
	public void set_CurrBal(String _CurrBal) {
		this._CurrBal = _CurrBal;
	}
	public String get_Collat() {
		return _Collat;
	}
	public void set_Collat(String _Collat) {
		this._Collat = _Collat;
	}
	public String get_subGroup() {
		return _subGroup;
	}
	public void set_subGroup(String _subGroup) {
		this._subGroup = _subGroup;
	}
	public String get_MargStk() {
		return _MargStk;
	}
	public void set_MargStk(String _MargStk) {
		this._MargStk = _MargStk;
	}
	public String get_T7() {
		return _T7;
	}
	public void set_T7(String _T7) {
		this._T7 = _T7;
	}
	public String get_PoaStk() {
		return _PoaStk;
	}
	public void set_PoaStk(String _PoaStk) {
		this._PoaStk = _PoaStk;
	}
	public String get_T15() {
		return _T15;
	}
	public void set_T15(String _T15) {
		this._T15 = _T15;
	}
	public String get_BenStk() {
		return _BenStk;
	}
	public void set_BenStk(String _BenStk) {
		this._BenStk = _BenStk;
	}
	public String get_totStk() {
		return _totStk;
	}
	public void set_totStk(String _totStk) {
		this._totStk = _totStk;
	}
	public String get_C3() {
		return _C3;
	}
	public void set_C3(String _C3) {
		this._C3 = _C3;
	}
	public String get_C4() {
		return _C4;
	}
	public void set_C4(String _C4) {
		this._C4 = _C4;
	}
	public String get_C5() {
		return _C5;
	}
	public void set_C5(String _C5) {
		this._C5 = _C5;
	}
	public String get_C6() {
		return _C6;
	}
	public void set_C6(String _C6) {
		this._C6 = _C6;
	}
	public String get_C7() {
		return _C7;
	}
	public void set_C7(String _C7) {
		this._C7 = _C7;
	}
	public String get_C8() {
		return _C8;
	}
	public void set_C8(String _C8) {
		this._C8 = _C8;
	}
	public String get_C9() {
		return _C9;
	}
	public void set_C9(String _C9) {
		this._C9 = _C9;
	}
	public String get_C10() {
		return _C10;
	}
	public void set_C10(String _C10) {
		this._C10 = _C10;
	}
	public String get_C11() {
		return _C11;
	}
	public void set_C11(String _C11) {
		this._C11 = _C11;
	}
	public String get_C12() {
		return _C12;
	}
	public void set_C12(String _C12) {
		this._C12 = _C12;
	}
	
	
	
}
