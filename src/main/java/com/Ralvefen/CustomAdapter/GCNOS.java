/*
 * Holds one position row as strings: client and family codes, _exch, _scrpCode, the pur, sale, net
 * and os quantities, averages and values, market rate and value, _52WH and _52WL, the _pLss,
 * _RealpLss, _OverAllpLss and _todayPrLoss figures, and trade counts. Setters store the argument
 * and getters return it, with no parsing, rounding or derived totals. Accessor names follow two
 * styles, a GC prefix and an underscore prefix. For _scrpCode both styles reach the same field.
 */
package com.Ralvefen.CustomAdapter;

public class GCNOS {
	
	/**
	 * _booktype is declared apart from the other fields and has its own underscore accessors; no
	 * other value here depends on it.
	 */
	private String _booktype;
	public String get_booktype() {
		return _booktype;
	}

	public void set_booktype(String _booktype) {
		this._booktype = _booktype;
	}

	private String _FamilyClientCode;
	private String _FamilyClientName;
	private String _clientCode;
	private String _clientName;
	private String _exch;

	private String _scrpCode;
	private String _purQty;
	private String _purAvg;

	private String _purVal;
	private String _saleQty;
	private String _saleAvg;
	private String _saleVal;

	/**
	 * _netQty and _netVal are stored separately, and nothing in the class derives them from the
	 * pur or sale fields. A caller that updates those must set the net values itself if they are
	 * meant to match.
	 */
	private String _netQty;
	private String _netVal;

	private String _osQty;
	private String _osAvg;
	private String _osVal;
	private String _pLss;
	private String _mktVal;
	private String _mktRt;
	private String _52WH;
	private String _52WL;
	private String _avg;

	private String _shortScript;
	private String _todayPrLoss;
	private String _settlement;
	private String _OverAllpLss;
	private String _RealpLss;
	
	private String _tranDate;
	private String _noOfTrades;
	private String _volTradedToday;

	private String _lastUpdateDate;
	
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

	
	
	
	/**
	 * The GC prefix on these accessors adds no behaviour; each one reads or writes the matching
	 * private field directly, like the underscore-named accessors further down.
	 */
	public String getGCNetQty() {
		return _netQty;
	}

	public void setGCNetQty(String _netQty) {
		this._netQty = _netQty;
	}

	public String getGCNetVal() {
		return _netVal;
	}

	public void setGCNetVal(String _netVal) {
		this._netVal = _netVal;
	}

	public String getGCSaleQty() {
		return _saleQty;
	}

	public void setGCSaleQty(String _saleQty) {
		this._saleQty = _saleQty;
	}

	public String getGCSaleAvg() {
		return _saleAvg;
	}

	public void setGCSaleAvg(String _saleAvg) {
		this._saleAvg = _saleAvg;
	}

	public String getGCSaleVal() {
		return _saleVal;
	}

	public void setGCSaleVal(String _saleVal) {
		this._saleVal = _saleVal;
	}

	public String getGCPurQty() {
		return _purQty;
	}

	public void setGCPurQty(String _purQty) {
		this._purQty = _purQty;
	}

	public String getGCPurAvg() {
		return _purAvg;
	}

	public void setGCPurAvg(String _purAvg) {
		this._purAvg = _purAvg;
	}

	public String getGCPurVal() {
		return _purVal;
	}

	public void setGCPurVal(String _purVal) {
		this._purVal = _purVal;
	}

	public String getGCCShortScript() {
		return _shortScript;
	}

	public void setGCCShortScript(String _shortScript) {
		this._shortScript = _shortScript;
	}

	public String getGCMktVal() {
		return _mktVal;
	}

	public void setGCMktVal(String _mktVal) {
		this._mktVal = _mktVal;
	}

	public String getGCProLoss() {
		return _pLss;
	}

	public void setGCProLoss(String _pLss) {
		this._pLss = _pLss;
	}

	public String getGC52WH() {
		return _52WH;
	}

	/**
	 * The parameter is spelled _52wh, which differs in case from the field _52WH. Java names are
	 * case-sensitive, so the plain assignment reaches the field without this.
	 */
	public void setGC52WH(String _52wh) {
		_52WH = _52wh;
	}

	public String getGC52WL() {
		return _52WL;
	}

	public void setGC52WL(String _52wl) {
		_52WL = _52wl;
	}

	public String getGCAvg() {
		return _avg;
	}

	public void setGCAvg(String _avg) {
		this._avg = _avg;
	}

	public String getGCMktRt() {
		return _mktRt;
	}

	public void setGCMktRt(String _mktRt) {
		this._mktRt = _mktRt;
	}

	/**
	 * getGCscrpCode and setGCscrpCode share the field _scrpCode with get_scrpCode and set_scrpCode
	 * below, so a value set through either pair is returned by both. Giving one pair its own field
	 * would break callers that mix the two.
	 */
	public String getGCscrpCode() {
		return _scrpCode;
	}

	public void setGCscrpCode(String _scrpCode) {
		this._scrpCode = _scrpCode;
	}

	public String get_todayPrLoss() {
		return _todayPrLoss;
	}

	public void set_todayPrLoss(String _todayPrLoss) {
		this._todayPrLoss = _todayPrLoss;
	}

	public String get_settlement() {
		return _settlement;
	}

	public void set_settlement(String _settlement) {
		this._settlement = _settlement;
	}

	public String get_osQty() {
		return _osQty;
	}

	public void set_osQty(String _osQty) {
		this._osQty = _osQty;
	}

	public String get_osAvg() {
		return _osAvg;
	}

	public void set_osAvg(String _osAvg) {
		this._osAvg = _osAvg;
	}

	public String get_osVal() {
		return _osVal;
	}

	public void set_osVal(String _osVal) {
		this._osVal = _osVal;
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

	public String get_exch() {
		return _exch;
	}

	public void set_exch(String _exch) {
		this._exch = _exch;
	}

	/**
	 * This is the second accessor pair for _scrpCode; the GC-prefixed pair above reads and writes
	 * the same field.
	 */
	public String get_scrpCode() {
		return _scrpCode;
	}

	public void set_scrpCode(String _scrpCode) {
		this._scrpCode = _scrpCode;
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
	
	
	
	
	
}
