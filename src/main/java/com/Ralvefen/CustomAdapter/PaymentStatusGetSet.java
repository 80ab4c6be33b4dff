/*
 * Carries one payment request as nineteen String fields covering the request, its approval, its
 * status and the bank it concerns. Each field has a get_/set_ pair that stores or returns the
 * value as is, and any field never set reads back as null. No method ties the fields together, so
 * statuses, dates and amounts change only when a caller sets them.
 */
package com.Ralvefen.CustomAdapter;

public class PaymentStatusGetSet {
	private String _tokenNo;
	private String _acceptedMode;
	private String _userNotes;
	 /**
	  * Amounts are text, so the approved credit isn't checked against the requested amount.
	  * Numeric comparison needs parsing first, since as strings "500" sorts above "1000".
	  */
	 private String _amountRequested;
	 private String _source;

	 private String _requestedBy;
	 private String _entryDoneAt;
	 /**
	  * The realization status and the general status field further down are separate values;
	  * setting one leaves the other unchanged.
	  */
	 private String _realizationStatus;
	 private String _approvedDate;
	 
	 /**
	  * Nothing checks that the approved date falls on or after the request date; both fields hold
	  * whatever text the caller passes.
	  */
	 private String _requestDate;
	 private String _approvedBy;
	 private String _modeTransfer;
	 private String _Status;
	 
	 private String _approvedCredit;
	 private String _bankAccNo;
	 private String _bankCode;
	 private String _voucherNo;
	 
	 private String _bankName;
	 private String _ifscCode;
	 
	 
	public String get_tokenNo() {
		return _tokenNo;
	}
	/**
	 * Here and in every setter except set_Status, the parameter shares the field's name. Dropping
	 * this. would assign the parameter to itself and leave the field null.
	 */
	public void set_tokenNo(String _tokenNo) {
		this._tokenNo = _tokenNo;
	}
	public String get_acceptedMode() {
		return _acceptedMode;
	}
	public void set_acceptedMode(String _acceptedMode) {
		this._acceptedMode = _acceptedMode;
	}
	public String get_userNotes() {
		return _userNotes;
	}
	public void set_userNotes(String _userNotes) {
		this._userNotes = _userNotes;
	}
	public String get_amountRequested() {
		return _amountRequested;
	}
	public void set_amountRequested(String _amountRequested) {
		this._amountRequested = _amountRequested;
	}
	public String get_source() {
		return _source;
	}
	public void set_source(String _source) {
		this._source = _source;
	}
	public String get_requestedBy() {
		return _requestedBy;
	}
	public void set_requestedBy(String _requestedBy) {
		this._requestedBy = _requestedBy;
	}
	public String get_entryDoneAt() {
		return _entryDoneAt;
	}
	public void set_entryDoneAt(String _entryDoneAt) {
		this._entryDoneAt = _entryDoneAt;
	}
	public String get_realizationStatus() {
		return _realizationStatus;
	}
	public void set_realizationStatus(String _realizationStatus) {
		this._realizationStatus = _realizationStatus;
	}
	public String get_approvedDate() {
		return _approvedDate;
	}
	public void set_approvedDate(String _approvedDate) {
		this._approvedDate = _approvedDate;
	}
	public String get_requestDate() {
		return _requestDate;
	}
	public void set_requestDate(String _requestDate) {
		this._requestDate = _requestDate;
	}
	public String get_approvedBy() {
		return _approvedBy;
	}
	public void set_approvedBy(String _approvedBy) {
		this._approvedBy = _approvedBy;
	}
	public String get_modeTransfer() {
		return _modeTransfer;
	}
	public void set_modeTransfer(String _modeTransfer) {
		this._modeTransfer = _modeTransfer;
	}
	public String get_Status() {
		return _Status;
	}
	public void set_Status(String _status) {
		this._Status = _status;
	}
	public String get_approvedCredit() {
		return _approvedCredit;
	}
	public void set_approvedCredit(String _approvedCredit) {
		this._approvedCredit = _approvedCredit;
	}
	public String get_bankAccNo() {
		return _bankAccNo;
	}
	public void set_bankAccNo(String _bankAccNo) {
		this._bankAccNo = _bankAccNo;
	}
	public String get_bankCode() {
		return _bankCode;
	}
	public void set_bankCode(String _bankCode) {
		this._bankCode = _bankCode;
	}
	public String get_voucherNo() {
		return _voucherNo;
	}
	public void set_voucherNo(String _voucherNo) {
		this._voucherNo = _voucherNo;
	}
	public String get_bankName() {
		return _bankName;
	}
	public void set_bankName(String _bankName) {
		this._bankName = _bankName;
	}
	public String get_ifscCode() {
		return _ifscCode;
	}
	public void set_ifscCode(String _ifscCode) {
		this._ifscCode = _ifscCode;
	}
}
