/*
 * Holds one client record as strings: names of the client and family, marital status, occupation,
 * income, gender, residence and address flags, risk category, account type, _KRAAddIPV, status,
 * response reference, declaration place and date, and four checker fields. Each setter stores its
 * argument as given and each getter returns it, with no validation, coding or cross-field rules,
 * so a flag field holds whatever text it receives. Fields start null, and the class has only
 * Java's default constructor, so a caller builds a record by calling setters one at a time.
 */
package com.Ralvefen.CustomAdapter;

public class IPVKraGetSet {

	private String _ClientCode;
	private String _ClientName;
	private String _DateofReciept;
	private String _FatherSpouseName;
	private String _MotherName;
	private String _MaritialStatus;
	private String _Occupation;
	private String _AnnualIncome;
	private String _Gender;
	/**
	 * _ResiStatusCode, _PermanantAddressFlag and _CorrespondingAddFlag are plain strings, not
	 * booleans or enums. Any value is accepted, including null or empty, so callers must agree
	 * among themselves on the values they use.
	 */
	private String _ResiStatusCode;
	private String _PermanantAddressFlag;
	private String _CorrespondingAddFlag;
	private String _RiskCategory;
	private String _Accountype;
	private String _KRAAddIPV;
	private String _Status;
	private String _KycResponseRefNo;
	private String _DeclarationPlace;
	/**
	 * _DeclarationDate and _DeclarationPlace are set independently of each other and of
	 * _DateofReciept; nothing enforces their order or requires both to be present.
	 */
	private String _DeclarationDate;
	
	/**
	 * The four checker fields form a separate group that is filled apart from the client fields.
	 * Setting them does not change _Status, so a caller recording a check must also set the status
	 * if it should change.
	 */
	private String _CheckName;
	private String _CheckerDate;
	private String _CheckerRemarks;
	/**
	 * _CheckerIPAddress is stored as plain text with no address parsing, so any string is kept
	 * unchanged, whether it is a v4 form, a v6 form or not an address at all.
	 */
	private String _CheckerIPAddress;
	
	
	public String get_ClientCode() {
		return _ClientCode;
	}

	public void set_ClientCode(String _ClientCode) {
		this._ClientCode = _ClientCode;
	}

	public String get_ClientName() {
		return _ClientName;
	}

	public void set_ClientName(String _ClientName) {
		this._ClientName = _ClientName;
	}

	public String get_DateofReciept() {
		return _DateofReciept;
	}

	public void set_DateofReciept(String _DateofReciept) {
		this._DateofReciept = _DateofReciept;
	}

	public String get_FatherSpouseName() {
		return _FatherSpouseName;
	}

	public void set_FatherSpouseName(String _FatherSpouseName) {
		this._FatherSpouseName = _FatherSpouseName;
	}

	public String get_MotherName() {
		return _MotherName;
	}

	public void set_MotherName(String _MotherName) {
		this._MotherName = _MotherName;
	}

	public String get_MaritialStatus() {
		return _MaritialStatus;
	}

	public void set_MaritialStatus(String _MaritialStatus) {
		this._MaritialStatus = _MaritialStatus;
	}

	public String get_Occupation() {
		return _Occupation;
	}

	public void set_Occupation(String _Occupation) {
		this._Occupation = _Occupation;
	}

	public String get_AnnualIncome() {
		return _AnnualIncome;
	}

	public void set_AnnualIncome(String _AnnualIncome) {
		this._AnnualIncome = _AnnualIncome;
	}

	public String get_Gender() {
		return _Gender;
	}

	public void set_Gender(String _Gender) {
		this._Gender = _Gender;
	}

	public String get_ResiStatusCode() {
		return _ResiStatusCode;
	}

	public void set_ResiStatusCode(String _ResiStatusCode) {
		this._ResiStatusCode = _ResiStatusCode;
	}

	public String get_PermanantAddressFlag() {
		return _PermanantAddressFlag;
	}

	public void set_PermanantAddressFlag(String _PermanantAddressFlag) {
		this._PermanantAddressFlag = _PermanantAddressFlag;
	}

	public String get_CorrespondingAddFlag() {
		return _CorrespondingAddFlag;
	}

	public void set_CorrespondingAddFlag(String _CorrespondingAddFlag) {
		this._CorrespondingAddFlag = _CorrespondingAddFlag;
	}

	public String get_RiskCategory() {
		return _RiskCategory;
	}

	public void set_RiskCategory(String _RiskCategory) {
		this._RiskCategory = _RiskCategory;
	}

	public String get_Accountype() {
		return _Accountype;
	}

	public void set_Accountype(String _Accountype) {
		this._Accountype = _Accountype;
	}

	public String get_KRAAddIPV() {
		return _KRAAddIPV;
	}

	public void set_KRAAddIPV(String _KRAAddIPV) {
		this._KRAAddIPV = _KRAAddIPV;
	}

	public String get_Status() {
		return _Status;
	}

	public void set_Status(String _Status) {
		this._Status = _Status;
	}

	public String get_KycResponseRefNo() {
		return _KycResponseRefNo;
	}

	public void set_KycResponseRefNo(String _KycResponseRefNo) {
		this._KycResponseRefNo = _KycResponseRefNo;
	}

	public String get_DeclarationPlace() {
		return _DeclarationPlace;
	}

	public void set_DeclarationPlace(String _DeclarationPlace) {
		this._DeclarationPlace = _DeclarationPlace;
	}

	public String get_DeclarationDate() {
		return _DeclarationDate;
	}

	public void set_DeclarationDate(String _DeclarationDate) {
		this._DeclarationDate = _DeclarationDate;
	}
	
	

	public String get_CheckName() {
		return _CheckName;
	}

	public void set_CheckName(String _CheckName) {
		this._CheckName = _CheckName;
	}

	public String get_CheckerDate() {
		return _CheckerDate;
	}

	public void set_CheckerDate(String _CheckerDate) {
		this._CheckerDate = _CheckerDate;
	}

	public String get_CheckerRemarks() {
		return _CheckerRemarks;
	}

	public void set_CheckerRemarks(String _CheckerRemarks) {
		this._CheckerRemarks = _CheckerRemarks;
	}

	public String get_CheckerIPAddress() {
		return _CheckerIPAddress;
	}

	public void set_CheckerIPAddress(String _CheckerIPAddress) {
		this._CheckerIPAddress = _CheckerIPAddress;
	}

	 
	
}
