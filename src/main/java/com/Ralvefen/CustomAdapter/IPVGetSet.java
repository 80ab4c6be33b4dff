/*
 * Holds one record of text about a client: code, name, mobile number, _RecieptDate, status,
 * _docType, _questions and a checker remark. Each setter stores its argument unchanged and each
 * getter returns it. Nothing checks the mobile number's format, the date's form or which status
 * strings are allowed, and every field is null until it is set.
 */
package com.Ralvefen.CustomAdapter;

public class IPVGetSet {
	 
	 private String _clientCode;
	 private String _clientName;
	 private String _MobileNo;
	 private String _RecieptDate;
	 private String _Status;
	 private String _docType;
	 private String _questions;
	 private String _checkerRemark;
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
	public String get_MobileNo() {
		return _MobileNo;
	}
	public void set_MobileNo(String _MobileNo) {
		this._MobileNo = _MobileNo;
	}
	public String get_RecieptDate() {
		return _RecieptDate;
	}
	public void set_RecieptDate(String _RecieptDate) {
		this._RecieptDate = _RecieptDate;
	}
	public String get_Status() {
		return _Status;
	}
	public void set_Status(String _Status) {
		this._Status = _Status;
	}
	public String get_docType() {
		return _docType;
	}
	public void set_docType(String _docType) {
		this._docType = _docType;
	}
	public String get_questions() {
		return _questions;
	}
	public void set_questions(String _questions) {
		this._questions = _questions;
	}
	/**
	 * _checkerRemark is independent of _Status; setting a remark leaves the status string as it
	 * was.
	 */
	public String get_checkerRemark() {
		return _checkerRemark;
	}
	public void set_checkerRemark(String _checkerRemark) {
		this._checkerRemark = _checkerRemark;
	}

}
