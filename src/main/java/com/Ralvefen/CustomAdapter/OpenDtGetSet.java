/*
 * Groups fifteen String fields for one client record, including dates and two counts, each with a
 * get_/set_ pair that copies the reference in or out unchanged. Dates are kept as text in whatever
 * form the caller supplies, so comparing or ordering them needs parsing first. No setter trims,
 * checks or rejects null, empty or duplicate values.
 */
package com.Ralvefen.CustomAdapter;

public class OpenDtGetSet {
	private String _openDt;
	private String _lastTradeDate;
	private String _status;
	private String _clientName;
	private String _email;
	private String _clientCode;
	/**
	 * The two count fields are strings and are not linked: nothing keeps the traded count at or
	 * below the total. Comparing them as strings puts "10" before "9", so parse them to numbers
	 * before comparing.
	 */
	private String _totalClients;
	private String _tradedClients;
	private String _mobile;
	private String _pan;
	private String _brCode;
	private String _Dpid;
	private String _DpCode;
	private String _termcode;
	private String _DOB;
	
	public String get_openDt() {
		return _openDt;
	}


	/**
	 * Setter parameters here lack the field's leading underscore, so each assignment reaches its
	 * field without any name shadowing.
	 */
	public void set_openDt(String openDt) {
		this._openDt = openDt;
	}


	public String get_lastTradeDate() {
		return _lastTradeDate;
	}


	public void set_lastTradeDate(String lastTradeDate) {
		this._lastTradeDate = lastTradeDate;
	}


	public String get_status() {
		return _status;
	}


	public void set_status(String status) {
		this._status = status;
	}


	public String get_clientName() {
		return _clientName;
	}


	public void set_clientName(String clientName) {
		this._clientName = clientName;
	}


	public String get_email() {
		return _email;
	}


	public void set_email(String email) {
		this._email = email;
	}


	public String get_clientCode() {
		return _clientCode;
	}


	public void set_clientCode(String clientCode) {
		this._clientCode = clientCode;
	}


	public String get_totalClients() {
		return _totalClients;
	}


	public void set_totalClients(String totalClients) {
		this._totalClients = totalClients;
	}


	public String get_tradedClients() {
		return _tradedClients;
	}


	public void set_tradedClients(String tradedClients) {
		this._tradedClients = tradedClients;
	}


	public String get_mobile() {
		return _mobile;
	}


	public void set_mobile(String mobile) {
		this._mobile = mobile;
	}


	public String get_pan() {
		return _pan;
	}


	public void set_pan(String pan) {
		this._pan = pan;
	}


	public String get_brCode() {
		return _brCode;
	}


	public void set_brCode(String brCode) {
		this._brCode = brCode;
	}


	public String get_Dpid() {
		return _Dpid;
	}


	public void set_Dpid(String dpid) {
		this._Dpid = dpid;
	}


	public String get_DpCode() {
		return _DpCode;
	}


	public void set_DpCode(String dpCode) {
		this._DpCode = dpCode;
	}


	public String get_termcode() {
		return _termcode;
	}


	public void set_termcode(String termcode) {
		this._termcode = termcode;
	}


	public String get_DOB() {
		return _DOB;
	}


	public void set_DOB(String dOB) {
		this._DOB = dOB;
	}

}
