/*
 * Holds four bank strings for one item (code, IFSC, account number and name), set and read back
 * unchanged.
 */
package com.Ralvefen.CustomAdapter;

public class ComboBank {

	private String _strBankCode;
	private String _strBankIfsc;
	private String _strBankacNo;
	private String _strBankname;

	public String get_strBankCode() {
		return _strBankCode;
	}
	
	public String get_strBankIfsc() {
		return _strBankIfsc;
	}

	public String get_strBankacNo() {
		return _strBankacNo;
	}
	
	public String get_strBankname() {
		return _strBankname;
	}

	/**
	 * The parameters drop the leading underscore, so they do not shadow the fields and the
	 * assignment needs no this.
	 */
	public void set_strBankCode(String strBankCode) {
		_strBankCode = strBankCode;
	}

	public void set_strBankIfsc(String strBankIfsc) {
		_strBankIfsc = strBankIfsc;
	}
	
	public void set_strBankacNo(String strBankacNo) {
		_strBankacNo = strBankacNo;
	}
	
	public void set_strBankname(String strBankname) {
		_strBankname = strBankname;
	}
	
}
