/*
 * Holds ten string values for one bank account record, each stored by a set_ method and returned
 * by the matching get_ method, with no checks on format or length of values such as _ifscCode or
 * _micrcode.
 */
package com.Ralvefen.CustomAdapter;

public class ClmBankDetailsGetSet {

	private String _accNo;
	private String _accType;
	private String _bankCode;
	private String _bankName;
	private String _chequeprintName;
	/**
	 * The leading underscore matters here: default is a reserved word in Java, so _default is a
	 * legal name where default would not compile.
	 */
	private String _default;
	private String _ifscCode;
	private String _micrcode;
	private String _nachNO;
	private String _poa;
	
	
	public String get_accNo() {
		return _accNo;
	}
	public String get_accType() {
		return _accType;
	}
	public String get_bankCode() {
		return _bankCode;
	}
	public String get_bankName() {
		return _bankName;
	}
	public String get_chequeprintName() {
		return _chequeprintName;
	}
	public String get_default() {
		return _default;
	}
	public String get_ifscCode() {
		return _ifscCode;
	}
	public String get_micrcode() {
		return _micrcode;
	}
	public String get_nachNO() {
		return _nachNO;
	}
	public String get_poa() {
		return _poa;
	}
	
	
	/**
	 * These one-line setters behave like the multi-line ones below: each overwrites its field and
	 * accepts null or empty text.
	 */
	public void set_accNo(String _accNo) {	this._accNo = _accNo;}
	public void set_accType(String _accType) {this._accType = _accType;}
	public void set_bankCode(String _bankCode) {this._bankCode = _bankCode;	}
	public void set_bankName(String _bankName) { this._bankName = _bankName;}
	public void set_chequeprintName(String _chequeprintName) {this._chequeprintName = _chequeprintName;}
	public void set_default(String _default) {this._default = _default;}
	public void set_ifscCode(String _ifscCode) {
		this._ifscCode = _ifscCode;
	}
	public void set_micrcode(String _micrcode) {
		this._micrcode = _micrcode;
	}
	public void set_nachNO(String _nachNO) {
		this._nachNO = _nachNO;
	}
	public void set_poa(String _poa) {
		this._poa = _poa;
	}
}
