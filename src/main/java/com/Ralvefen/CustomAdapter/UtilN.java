/*
 * Holds eight string figures with a camel-case getter and setter for each, storing and returning
 * values exactly as given. No figure is derived from the others: _perUtil is not recomputed when
 * _financ or _colla changes, and _ntMrgn is not updated from _umOnNetMarg. Callers must therefore
 * set every related field together.
 */
package com.Ralvefen.CustomAdapter;

public class UtilN {

	private String _financ;
	private String _colla;
	private String _poa;
	private String _perUtil;
	private String _dmtStk;
	private String _umOnFinBal;
	private String _umOnNetMarg;
	private String _ntMrgn;
	
	public String getFinanc() {
		return _financ;
	}
	public String getColla() {
		return _colla;
	}
	public String getPoa() {
		return _poa;
	}
	public String getPerUtil() {
		return _perUtil;
	}
	public String getDmtStk() {
		return _dmtStk;
	}
	public String getUmOnFinBal() {
		return _umOnFinBal;
	}
	public String getUmOnNetMarg() {
		return _umOnNetMarg;
	}
	public String getNtMrgn() {
		return _ntMrgn;
	}
	public void setFinanc(String _financ) {
		this._financ = _financ;
	}
	public void setColla(String _colla) {
		this._colla = _colla;
	}
	public void setPoa(String _poa) {
		this._poa = _poa;
	}
	public void setPerUtil(String _perUtil) {
		this._perUtil = _perUtil;
	}
	public void setDmtStk(String _dmtStk) {
		this._dmtStk = _dmtStk;
	}
	public void setUmOnFinBal(String _umOnFinBal) {
		this._umOnFinBal = _umOnFinBal;
	}
	public void setUmOnNetMarg(String _umOnNetMarg) {
		this._umOnNetMarg = _umOnNetMarg;
	}
	public void setNtMrgn(String _ntMrgn) {
		this._ntMrgn = _ntMrgn;
	}
	
}
