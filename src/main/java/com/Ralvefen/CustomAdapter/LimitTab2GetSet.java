/*
 * Keeps one limit request record as strings: requested, passed and approved limit values, plus who
 * requested, passed and approved it. The class only stores what it is given. It does not compare
 * the passed or approved limit with the requested one, and it enforces no order between those
 * stages, so any string, including null, can be set at any time.
 */
package com.Ralvefen.CustomAdapter;

public class LimitTab2GetSet {
	
	private	String _approveBy;
	private	String _passedBy;
	private	String _clientCode;
	private	String _clientName;
	private	String _branchCode;
	/**
	 * _limitReq, _passedLimit and _approvLimit are three independent strings. Setting the approved
	 * value neither changes nor checks the other two.
	 */
	private	String _limitReq;
	private	String _limitNotes;
	private	String _tokenNo;
	private	String _vipGrade;
	/**
	 * Stored as given and not computed from _reqTime, so the two can disagree if only one is
	 * updated.
	 */
	private	String _aging;
	private	String _passedLimit;
	private	String _approvLimit;
	private	String _reqBy;
	private	String _reqTime;
	/**
	 * Like every field here, it is null until set_limitType runs. Its accessors sit at the end of
	 * the class.
	 */
	private String _limitType;
	public String get_aging() {
		return _aging;
	}
	public String get_approvLimit() {
		return _approvLimit;
	}
	public String get_approveBy() {
		return _approveBy;
	}
	public String get_branchCode() {
		return _branchCode;
	}
	
	public String get_clientCode() {
		return _clientCode;
	}
	public String get_clientName() {
		return _clientName;
	}
	public String get_limitNotes() {
		return _limitNotes;
	}
	public String get_limitReq() {
		return _limitReq;
	}
	public String get_passedBy() {
		return _passedBy;
	}
	public String get_passedLimit() {
		return _passedLimit;
	}
	public String get_reqBy() {
		return _reqBy;
	}
	public String get_reqTime() {
		return _reqTime;
	}
	public String get_tokenNo() {
		return _tokenNo;
	}
	public String get_vipGrade() {
		return _vipGrade;
	}
	/**
	 * Each parameter shares its field's name, so this. is what sends the value to the field rather
	 * than back to the parameter.
	 */
	public void set_aging(String _aging) {
		this._aging = _aging;
	}
	public void set_approvLimit(String _approvLimit) {
		this._approvLimit = _approvLimit;
	}
	public void set_approveBy(String _approveBy) {
		this._approveBy = _approveBy;
	}
	public void set_branchCode(String _branchCode) {
		this._branchCode = _branchCode;
	}
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public void set_limitNotes(String _limitNotes) {
		this._limitNotes = _limitNotes;
	}
	public void set_limitReq(String _limitReq) {
		this._limitReq = _limitReq;
	}
	public void set_passedBy(String _passedBy) {
		this._passedBy = _passedBy;
	}
	public void set_passedLimit(String _passedLimit) {
		this._passedLimit = _passedLimit;
	}
	public void set_reqBy(String _reqBy) {
		this._reqBy = _reqBy;
	}
	public void set_reqTime(String _reqTime) {
		this._reqTime = _reqTime;
	}
	public void set_tokenNo(String _tokenNo) {
		this._tokenNo = _tokenNo;
	}
	public void set_vipGrade(String _vipGrade) {
		this._vipGrade = _vipGrade;
	}
	public String get_limitType() {
		return _limitType;
	}
	public void set_limitType(String _limitType) {
		this._limitType = _limitType;
	}
	
	
}
