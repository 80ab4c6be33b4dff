/*
 * Holds one record as twenty-four independent String fields, each read and written through its own
 * getter and setter pair with no validation, conversion or derived values. Quantities, prices and
 * values stay text, so callers parse them before any arithmetic, and any field never set reads
 * back as null. Nothing here links the fields: the net quantity and value are stored only as given
 * and are not worked out from the purchase and sale figures beside them.
 */
package com.Ralvefen.CustomAdapter;

public class NDS {
	/**
	 * Accessor names follow no single pattern: this field uses get_Exch while the market field
	 * next to it uses getMarket. Code that looks accessors up by name must use the method names as
	 * written, not names built from the fields.
	 */
	private String _Exch;
	private String _Market;
	private String _scrpCode;
	private String _shortScript;
	private String _productCode;
	private String _booktype;
	private String _settlement;
	private String _bfQty;
	private String _bfVal;
	private String _purQty;
	private String _purAvg;
	private String _purVal;
	private String _saleQty;
	private String _saleAvg;
	private String _saleVal;
	private String _netQty;
	private String _netVal;
	private String _ot;
	private String _price;
	private String _avg;
	private String _pLss;
	private String _mktVal;
	private String _52WH;
	private String _52WL;
	
	public String get_Exch() {
		return _Exch;
	}
	public void set_Exch(String _exch) {
		this._Exch = _exch;
	}
	public String getMarket() {
		return _Market;
	}
	public void setMarket(String _market) {
		this._Market = _market;
	}
	public String getscrpCode() {
		return _scrpCode;
	}
	public void setscrpCode(String _scrpCode) {
		this._scrpCode = _scrpCode;
	}
	/**
	 * This accessor pair is named CShortScript although the field is _shortScript, so search for
	 * these method names rather than the field name when tracing where the value is used.
	 */
	public String getCShortScript() {
		return _shortScript;
	}
	public void setCShortScript(String _shortScript) {
		this._shortScript = _shortScript;
	}
	public String get_productCode() {
		return _productCode;
	}
	public void set_productCode(String _productCode) {
		this._productCode = _productCode;
	}
	public String get_booktype() {
		return _booktype;
	}
	public void set_booktype(String _booktype) {
		this._booktype = _booktype;
	}
	public String get_settlement() {
		return _settlement;
	}
	public void set_settlement(String _settlement) {
		this._settlement = _settlement;
	}
	public String getBFQty() {
		return _bfQty;
	}
	public void setBFQty(String _bfQty) {
		this._bfQty = _bfQty;
	}
	public String getBFVal() {
		return _bfVal;
	}
	public void setBFVal(String _bfVal) {
		this._bfVal = _bfVal;
	}
	public String getPurQty() {
		return _purQty;
	}
	public void setPurQty(String _purQty) {
		this._purQty = _purQty;
	}
	public String getPurAvg() {
		return _purAvg;
	}
	public void setPurAvg(String _purAvg) {
		this._purAvg = _purAvg;
	}
	public String getPurVal() {
		return _purVal;
	}
	public void setPurVal(String _purVal) {
		this._purVal = _purVal;
	}
	public String getSaleQty() {
		return _saleQty;
	}
	public void setSaleQty(String _saleQty) {
		this._saleQty = _saleQty;
	}
	public String getSaleAvg() {
		return _saleAvg;
	}
	public void setSaleAvg(String _saleAvg) {
		this._saleAvg = _saleAvg;
	}
	public String getSaleVal() {
		return _saleVal;
	}
	public void setSaleVal(String _saleVal) {
		this._saleVal = _saleVal;
	}
	public String getNetQty() {
		return _netQty;
	}
	public void setNetQty(String _netQty) {
		this._netQty = _netQty;
	}
	public String getNetVal() {
		return _netVal;
	}
	public void setNetVal(String _netVal) {
		this._netVal = _netVal;
	}
	public String getOt() {
		return _ot;
	}
	public void setOt(String _ot) {
		this._ot = _ot;
	}
	public String getPrice() {
		return _price;
	}
	public void setPrice(String _price) {
		this._price = _price;
	}
	public String getAvg() {
		return _avg;
	}
	public void setAvg(String _avg) {
		this._avg = _avg;
	}
	/**
	 * ProLoss is the accessor name for the _pLss field, so a search for the field name alone won't
	 * find callers.
	 */
	public String getProLoss() {
		return _pLss;
	}
	public void setProLoss(String _pLss) {
		this._pLss = _pLss;
	}
	public String getMktVal() {
		return _mktVal;
	}
	public void setMktVal(String _mktVal) {
		this._mktVal = _mktVal;
	}
	public String get52WH() {
		return _52WH;
	}
	/**
	 * The parameter spelling _52Wh differs in case from the field, but the assignment still writes
	 * _52WH; the low counterpart below works the same way with _52Wl.
	 */
	public void set52WH(String _52Wh) {
		this._52WH = _52Wh;
	}
	public String get52WL() {
		return _52WL;
	}
	public void set52WL(String _52Wl) {
		this._52WL = _52Wl;
	}
}
