/*
 * Holds one record's tracking values as plain strings: a date and a flag under each of six names
 * (inward, punch, reject, transmit, upload, verify) plus a reject reason, each written by its
 * setter and read back unchanged, with no logic tying any of them together.
 */
package com.Ralvefen.CustomAdapter;

public class CcmTrackGetSet {

	/**
	 * Every field starts null and stays null until its setter runs; nothing here parses the dates
	 * or checks that a flag and its matching date are set together, so callers must handle null
	 * and any date format themselves.
	 */
	private String _inwardDate;
	private String _inwardFlag;
	private String _punchDate;
	private String _punchFlag;
	private String _rejectDate;
	private String _rejectFlag;
	/**
	 * _rejectReason is the only field with no date and flag partner.
	 */
	private String _rejectReason;
	private String _transmitDate;
	private String _transmitFlag;
	private String _uploadDate;
	private String _uploadFlag;
	private String _verifyDate;
	private String _verifyFlag;
	
	
	
	public String get_inwardDate() {
		return _inwardDate;
	}
	public String get_inwardFlag() {
		return _inwardFlag;
	}
	public String get_punchDate() {
		return _punchDate;
	}
	public String get_punchFlag() {
		return _punchFlag;
	}
	public String get_rejectDate() {
		return _rejectDate;
	}
	public String get_rejectFlag() {
		return _rejectFlag;
	}
	public String get_rejectReason() {
		return _rejectReason;
	}
	public String get_transmitDate() {
		return _transmitDate;
	}
	public String get_transmitFlag() {
		return _transmitFlag;
	}
	public String get_uploadDate() {
		return _uploadDate;
	}
	public String get_uploadFlag() {
		return _uploadFlag;
	}
	public String get_verifyDate() {
		return _verifyDate;
	}
	public String get_verifyFlag() {
		return _verifyFlag;
	}
	
	
	
	/**
	 * The inward setters sit on one line but behave like the rest: each overwrites its field,
	 * accepts null or empty text, and returns nothing.
	 */
	public void set_inwardDate(String _inwardDate) {  this._inwardDate = _inwardDate;
	}
	public void set_inwardFlag(String _inwardFlag) {  this._inwardFlag = _inwardFlag;
	}
	public void set_punchDate(String _punchDate) {
		this._punchDate = _punchDate;
	}
	public void set_punchFlag(String _punchFlag) {
		this._punchFlag = _punchFlag;
	}
	public void set_rejectDate(String _rejectDate) {
		this._rejectDate = _rejectDate;
	}
	public void set_rejectFlag(String _rejectFlag) {
		this._rejectFlag = _rejectFlag;
	}
	public void set_rejectReason(String _rejectReason) {
		this._rejectReason = _rejectReason;
	}
	public void set_transmitDate(String _transmitDate) {
		this._transmitDate = _transmitDate;
	}
	public void set_transmitFlag(String _transmitFlag) {
		this._transmitFlag = _transmitFlag;
	}
	public void set_uploadDate(String _uploadDate) {
		this._uploadDate = _uploadDate;
	}
	public void set_uploadFlag(String _uploadFlag) {
		this._uploadFlag = _uploadFlag;
	}
	public void set_verifyDate(String _verifyDate) {
		this._verifyDate = _verifyDate;
	}
	public void set_verifyFlag(String _verifyFlag) {
		this._verifyFlag = _verifyFlag;
	}
}
