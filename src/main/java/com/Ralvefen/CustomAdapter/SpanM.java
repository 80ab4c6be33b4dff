/*
 * Holds one row of text values for a scrip and expiry on an exchange: quantities, averages,
 * today's buy and sell values, market rate and value, net figures, brought-forward quantity and
 * rate, and per-row and total margin and profit-or-loss values. Setters store their argument and
 * getters return it unchanged; nothing is calculated. Accessor names often differ from the field
 * names, so the pairing is noted beside the accessors that need it.
 */
package com.Ralvefen.CustomAdapter;

public class SpanM {
	/**
	 * All fields are declared in one statement, so each is a private String that starts as null
	 * until its setter runs.
	 */
	private String _exch, _expiryDate, _scrpCode,_shortScript,_comQty,_avg,_todayBuyAvg,_todayBuyVal,_todaySellAvg,_todaySellValue,
	_tpQty,_tmQty,_mktRate,_mktValue,_ntQty,_ntVal,_bfQty,_nbfRate,_ot,_spnMrg,_mvm,_mtmpl,_price,_tSpnMrg,_tMvm,_tMtmpl;
	
	
	public String get_exch() {
		return _exch;
	}
	public void set_exch(String _exch) {
		this._exch = _exch;
	}
	public String get_expiryDate() {
		return _expiryDate;
	}
	public void set_expiryDate(String _expiryDate) {
		this._expiryDate = _expiryDate;
	}
	/**
	 * getscrpCode and setscrpCode use no underscore but read and write _scrpCode.
	 */
	public String getscrpCode() {
		return _scrpCode;
	}
	public void setscrpCode(String _scrpCode) {
		this._scrpCode = _scrpCode;
	}
	/**
	 * getCShortScript and setCShortScript read and write _shortScript.
	 */
	public String getCShortScript() {
		return _shortScript;
	}
	public void setCShortScript(String _shortScript) {
		this._shortScript = _shortScript;
	}
	public String get_comQty() {
		return _comQty;
	}
	public void set_comQty(String _comQty) {
		this._comQty = _comQty;
	}
	public String get_avg() {
		return _avg;
	}
	public void set_avg(String _avg) {
		this._avg = _avg;
	}
	public String get_todayBuyAvg() {
		return _todayBuyAvg;
	}
	public void set_todayBuyAvg(String _todayBuyAvg) {
		this._todayBuyAvg = _todayBuyAvg;
	}
	public String get_todayBuyVal() {
		return _todayBuyVal;
	}
	public void set_todayBuyVal(String _todayBuyVal) {
		this._todayBuyVal = _todayBuyVal;
	}
	public String get_todaySellAvg() {
		return _todaySellAvg;
	}
	public void set_todaySellAvg(String _todaySellAvg) {
		this._todaySellAvg = _todaySellAvg;
	}
	public String get_todaySellValue() {
		return _todaySellValue;
	}
	public void set_todaySellValue(String _todaySellValue) {
		this._todaySellValue = _todaySellValue;
	}
	/**
	 * getTdPQty and setTdPQty reach _tpQty.
	 */
	public String getTdPQty() {
		return _tpQty;
	}
	public void setTdPQty(String _tpQty) {
		this._tpQty = _tpQty;
	}
	/**
	 * getTdMQty and setTdMQty reach _tmQty.
	 */
	public String getTdMQty() {
		return _tmQty;
	}
	public void setTdMQty(String _tmQty) {
		this._tmQty = _tmQty;
	}
	public String get_mktRate() {
		return _mktRate;
	}
	public void set_mktRate(String _mktRate) {
		this._mktRate = _mktRate;
	}
	public String get_mktValue() {
		return _mktValue;
	}
	public void set_mktValue(String _mktValue) {
		this._mktValue = _mktValue;
	}
	/**
	 * getNtQty, getNtVal and getBFQty reach _ntQty, _ntVal and _bfQty; these values are set
	 * directly, not derived from the today buy and sell fields.
	 */
	public String getNtQty() {
		return _ntQty;
	}
	public void setNtQty(String _ntQty) {
		this._ntQty = _ntQty;
	}
	public String getNtVal() {
		return _ntVal;
	}
	public void setNtVal(String _ntVal) {
		this._ntVal = _ntVal;
	}
	public String getBFQty() {
		return _bfQty;
	}
	public void setBFQty(String _bfQty) {
		this._bfQty = _bfQty;
	}
	public String get_nbfRate() {
		return _nbfRate;
	}
	public void set_nbfRate(String _nbfRate) {
		this._nbfRate = _nbfRate;
	}
	public String getOt() {
		return _ot;
	}
	public void setOt(String _ot) {
		this._ot = _ot;
	}
	public String getSpnMrg() {
		return _spnMrg;
	}
	public void setSpnMrg(String _spnMrg) {
		this._spnMrg = _spnMrg;
	}
	public String getMvm() {
		return _mvm;
	}
	/**
	 * setMvm's parameter is mvm, so the assignment to _mvm works with or without this.
	 */
	public void setMvm(String mvm) {
		this._mvm = mvm;
	}
	public String getMtmpl() {
		return _mtmpl;
	}
	public void setMtmpl(String _mtmpl) {
		this._mtmpl = _mtmpl;
	}
	public String getPrice() {
		return _price;
	}
	public void setPrice(String _price) {
		this._price = _price;
	}
	/**
	 * getTSpnMar and setTSpnMar reach _tSpnMrg, which is separate from _spnMrg; the total is not
	 * summed from row values here.
	 */
	public String getTSpnMar() {
		return _tSpnMrg;
	}
	public void setTSpnMar(String tSpnMrg) {
		this._tSpnMrg = tSpnMrg;
	}
	/**
	 * getTMVM reaches _tMvm, kept apart from _mvm.
	 */
	public String getTMVM() {
		return _tMvm;
	}
	public void setTMVM(String _tMvm) {
		this._tMvm = _tMvm;
	}
	/**
	 * _tMtmpl is kept apart from _mtmpl in the same way.
	 */
	public String getTMtmpl() {
		return _tMtmpl;
	}
	public void setTMtmpl(String tMtmpl) {
		this._tMtmpl = tMtmpl;
	}
	
}
