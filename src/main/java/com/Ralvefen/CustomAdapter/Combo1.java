/*
 * Holds two strings, _strDpId and _strExch, for one item.
 */
package com.Ralvefen.CustomAdapter;

public class Combo1 {

	private String _strDpId;
	private String _strExch;

	public String get_strDpId() {
		return _strDpId;
	}
	
	/**
	 * getExc returns the value stored by setExch, despite the differing names.
	 */
	public String getExc() {
		return _strExch;
	}

	public void set_strDpId(String _strDpId) {
		this._strDpId = _strDpId;
	}
	
	public void setExch(String _strExc) {
		this._strExch = _strExc;
	}
}
