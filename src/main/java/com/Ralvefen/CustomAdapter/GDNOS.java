/*
 * Holds one position row as strings: client and family fields, _scrpCode and _expiryDate, the _out
 * values, _ot and the price fields, the pur, sale and net figures, the pLss totals and trade
 * counts. Each setter stores its argument unchanged and each getter returns it; no value is
 * parsed, validated or derived from another. Accessor names mix three styles, such as getNetQty,
 * get_outQty and getscrpCode. Some setters name their parameter differently from the field they
 * write, which matters where that name matches another field.
 */
package com.Ralvefen.CustomAdapter;

public class GDNOS {

	private String _clientCode;
	private String _clientName;
	private String _scrpCode;
	private String _expiryDate;
	private String _outQty;

	private String _outAvg;

	private String _outVal;

	private String _ot;
	private String _hiPrice;
	private String _lwPrice;

	/**
	 * _mktVal, _price and _mktRate are three separate strings, and setting one never updates the
	 * others, so a caller that wants them to agree must set each one.
	 */
	private String _mktVal;

	private String _price;
	private String _pLss;
	private String _shortScript;
	private String _52WH;
	private String _52WL;
	private String _avg;

	private String _purQty;
	private String _purVal;
	private String _saleQty;
	private String _purAvg;
	private String _saleAvg;
	private String _saleVal;
	private String _netQty;
	private String _netVal;

	private String _FamilyClientCode;
	private String _FamilyClientName;
	private String _OverAllpLss;
	private String _RealpLss;
	private String _todayPrLoss;
	
	private String _tranDate;
	private String _noOfTrades;
	private String _volTradedToday;

	/**
	 * _lastUpdateDate and _tranDate are plain strings, so no date format is enforced. Two values
	 * compare correctly as text only if callers always write them in one fixed, zero-padded order
	 * such as year-month-day.
	 */
	private String _lastUpdateDate;
	private String _mktRate;
	
	
	/**
	 * @return the _mktRate
	 */
	public String get_mktRate() {
		return _mktRate;
	}

	/**
	 * @param _mktRate the _mktRate to set
	 */
	public void set_mktRate(String _mktRate) {
		this._mktRate = _mktRate;
	}

	public String get_tranDate() {
		return _tranDate;
	}

	public void set_tranDate(String _tranDate) {
		this._tranDate = _tranDate;
	}

	public String get_noOfTrades() {
		return _noOfTrades;
	}

	public void set_noOfTrades(String _noOfTrades) {
		this._noOfTrades = _noOfTrades;
	}

	public String get_volTradedToday() {
		return _volTradedToday;
	}

	public void set_volTradedToday(String _volTradedToday) {
		this._volTradedToday = _volTradedToday;
	}

	public String get_lastUpdateDate() {
		return _lastUpdateDate;
	}

	public void set_lastUpdateDate(String _lastUpdateDate) {
		this._lastUpdateDate = _lastUpdateDate;
	}

	public String getNetQty()
	{
		return _netQty;
	}
	public void setNetQty(String _netQty)
	{
		this._netQty = _netQty;
	}
	public String getNetVal()
	{
		return _netVal;
	}
	public void setNetVal(String _netVal)
	{
		this._netVal = _netVal;
	}
	
	public String getSaleQty()
	{
		return _saleQty;
	}
	public void setSaleQty(String _saleQty)
	{
		this._saleQty = _saleQty;
	}
	public String getSaleAvg()
	{
		return _saleAvg;
	}
	public void setSaleAvg(String _saleAvg)
	{
		this._saleAvg = _saleAvg;
	}
	public String getSaleVal()
	{
		return _saleVal;
	}
	public void setSaleVal(String _saleVal)
	{
		this._saleVal = _saleVal;
	}
	public String getPurQty()
	{
		return _purQty;
	}
	public void setPurQty(String _purQty)
	{
		this._purQty = _purQty;
	}
	public String getPurAvg()
	{
		return _purAvg;
	}
	public void setPurAvg(String _purAvg)
	{
		this._purAvg = _purAvg;
	}
	public String getPurVal()
	{
		return _purVal;
	}
	public void setPurVal(String _purVal)
	{
		this._purVal = _purVal;
	}

	public String getCShortScript()
	{
		return _shortScript;
	}
	public void setCShortScript(String _shortScript)
	{
		this._shortScript = _shortScript;
	}
	public String getMktVal()
	{
		return _mktVal;
	}
	public void setMktVal(String _mktVal)
	{
		this._mktVal = _mktVal;
	}
	public String getProLoss()
	{
		return _pLss;
	}
	public void setProLoss(String _pLss)
	{
		this._pLss = _pLss;
	}
	/**
	 * Unlike GCNOS, which reaches the same-named fields through getGC52WH and getGC52WL, these
	 * accessors have no prefix, so code that moves between the two types must switch method names.
	 */
	public String get52WH()
	{
		return _52WH;
	}
	/**
	 * The parameter _52wh differs in case from the field _52WH, so the assignment needs no this;
	 * Java treats the two as distinct names.
	 */
	public void set52WH(String _52wh)
	{
		_52WH = _52wh;
	}
	public String get52WL()
	{
		return _52WL;
	}
	public void set52WL(String _52wl)
	{
		_52WL = _52wl;
	}
	public String getAvg()
	{
		return _avg;
	}
	public void setAvg(String _avg)
	{
		this._avg = _avg;
	}
	public String getPrice()
	{
		return _price;
	}
	public void setPrice(String _price)
	{
		this._price = _price;
	}
	
	public String getOt()
	{
		return _ot;
	}
	public void setOt(String _ot)
	{
		this._ot = _ot;
	}
	public String getHiPrice()
	{
		return _hiPrice;
	}
	public void setHiPrice(String _hiPrice)
	{
		this._hiPrice = _hiPrice;
	}
	public String getLwPrice()
	{
		return _lwPrice;
	}
	public void setLwPrice(String _lwPrice)
	{
		this._lwPrice = _lwPrice;
	}
	
	public String getscrpCode()
	{
		return _scrpCode;
	}
	public void setscrpCode(String _scrpCode)
	{
		this._scrpCode = _scrpCode;
	}
	public String get_expiryDate()
	{
		return _expiryDate;
	}
	/**
	 * Here and in the setters below, the parameter names (_syp, _iHlg, _mktVal, _oHlg) do not
	 * match the fields they fill; each assignment changes only the field on its left.
	 */
	public void set_expiryDate(String _syp)
	{
		this._expiryDate = _syp;
	}
	public String get_outQty()
	{
		return _outQty;
	}
	public void set_outQty(String _iHlg)
	{
		this._outQty = _iHlg;
	}
	public String get_outAvg()
	{
		return _outAvg;
	}
	/**
	 * The parameter _mktVal shadows the field of that name inside this method, so the right-hand
	 * side is the argument, not the stored _mktVal, and the call writes only _outAvg. For example,
	 * set_outAvg("12.5") makes get_outAvg() return "12.5" and leaves getMktVal() unchanged.
	 */
	public void set_outAvg(String _mktVal)
	{
		this._outAvg = _mktVal;
	}
	public String get_outVal()
	{
		return _outVal;
	}
	public void set_outVal(String _oHlg)
	{
		this._outVal = _oHlg;
	}
	
	
	
	
	public String get_FamilyClientCode() {
		return _FamilyClientCode;
	}

	public void set_FamilyClientCode(String _FamilyClientCode) {
		this._FamilyClientCode = _FamilyClientCode;
	}

	public String get_FamilyClientName() {
		return _FamilyClientName;
	}

	public void set_FamilyClientName(String _FamilyClientName) {
		this._FamilyClientName = _FamilyClientName;
	}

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

	public String get_RealpLss() {
		return _RealpLss;
	}

	public void set_RealpLss(String _RealpLss) {
		this._RealpLss = _RealpLss;
	}

	public String get_OverAllpLss() {
		return _OverAllpLss;
	}

	public void set_OverAllpLss(String _OverAllpLss) {
		this._OverAllpLss = _OverAllpLss;
	}

	public String get_todayPrLoss() {
		return _todayPrLoss;
	}

	public void set_todayPrLoss(String _todayPrLoss) {
		this._todayPrLoss = _todayPrLoss;
	}
	
	
}
