/*
 * Holds one row of strings covering purchase, sale and net quantity, average and value, market
 * rate and value, _pLss, _52WL and _52WH, plus exchange, settlement, product and book type codes.
 * No figure is derived from another. Given a purchase quantity of "10" and a sale quantity of "4",
 * the net quantity is still whatever setNetQty last received, not "6". Accessor names do not
 * always mirror the fields, so callers must use the exact spellings.
 */
package com.Ralvefen.CustomAdapter;

public class NCS {
	
	private String _scrpCode;
	private String _shortScript;
	/**
	 * _purQty, _purAvg and _purVal are set independently. _purVal is not checked against _purQty
	 * times _purAvg, so "10", "100" and "900" are all kept as given.
	 */
	private String _purQty;
	private String _purAvg;
	private String _purVal;
	private String _saleQty;
	private String _saleAvg;
	private String _saleVal;
	/**
	 * The net fields are filled only by their own setters and are never updated when the purchase
	 * or sale fields change.
	 */
	private String _netQty;
	private String _avg;
	private String _netVal;
	private String _mktRt;
	private String _mktVal;
	/**
	 * Read and written through getProLoss and setProLoss rather than through accessors named after
	 * the field.
	 */
	private String _pLss;
	/**
	 * A digit after the underscore is legal in a Java identifier. These fields are reached through
	 * get52WL/set52WL and get52WH/set52WH.
	 */
	private String _52WL;
	private String _52WH;
	/**
	 * The last four fields use the get_/set_ naming, unlike the quantity and value fields above.
	 */
	private String _productCode;
	private String _exch;
	private String _settlement;
	private String _booktype;
	
	
	public String get52WH() {
		return _52WH;
	}
	
	
	public String get52WL() {
		return _52WL;
	}
	
	
	public String getAvg() {
		
		return _avg;	
	}
	
	
	/**
	 * Returns _shortScript, even though the accessor name carries an extra C.
	 */
	public String getCShortScript() {
		
		return _shortScript;
	}

	
	public String getMktRt() {
		
		return _mktRt;
	}
	
	public String getMktVal() {
		
		
		return _mktVal;
	}
	
	public String getNetQty() {
		
		return _netQty;
	}
	
	
	public String getNetVal() {
		
		return _netVal;
	}
	
	
	public String getProLoss() {
		
		return _pLss;
	}
	
	public String getPurAvg() {
		
		return _purAvg;
	}
	
	public String getPurQty() {
		return _purQty;
		
	}
	

	public String getPurVal() {
		
		return _purVal;
	}
	
	
	public String getSaleAvg() {
		
		return _saleAvg;
	}
	
	
	public String getSaleQty() {
		
		return _saleQty;
	}
	

	public String getSaleVal() {
		
		return _saleVal;
	}
	
	public String get_booktype() {
		return _booktype;
	}
	
	public String get_exch() {
		return _exch;
	}
	
	public String get_productCode() {
		return _productCode;
	}
	
	public String get_settlement() {
		return _settlement;
	}
	
	public String getscrpCode() {
		return _scrpCode;
		
	}
	
	public void set52WH(String value) {
		_52WH = value;
	}
	
   public void set52WL(String value) {
		_52WL = value;
	}
	
	public void setAvg(String avg) {
		_avg = avg;
		
	}
	
	public void setCShortScript(String shortScript) {
		_shortScript = shortScript;
	}
	
	public void setMktRt( String mktRt) {
		
		_mktRt = mktRt;
	}
	
	public void setMktVal(String mktVal) {
		
		_mktVal= mktVal;
	}
	
	
	public void setNetQty(String netQty) {
		
		_netQty= netQty;
	}
	
	public void setNetVal(String netVal) {
		
		_netVal = netVal;
	}
	
	public void setProLoss(String proLoss) {
		
		_pLss = proLoss;
	}
	
	public void setPurAvg(String purAvg) {
		
		_purAvg = purAvg;
	}
	
	public void setPurQty(String purQty) {
		
		_purQty = purQty;
	}
	
	public void setPurVal(String purVal) {
		
		_purVal = purVal;
	}
	
	public void setSaleAvg(String saleAvg) {
		
		_saleAvg = saleAvg;
	}
	
	public void setSaleQty(String saleQty) {
		
		_saleQty = saleQty;
	}
	
	 public void setSaleVal(String saleVal) {
		
		 _saleVal = saleVal;
	}
	 
	 public void set_booktype(String booktype) {
			 _booktype = booktype;
	 }
	 
	 public void set_exch(String exch) { 
			 _exch = exch;
	 }
	 
	 public void set_productCode(String productCode) {
			_productCode = productCode;
	 }
	 
	 public void set_settlement(String settlement) {
			_settlement = settlement;
	 }
	 
	 
    /**
     * The lower-case scrpCode in getscrpCode and setscrpCode breaks from the capitalised style of
     * the other accessors, so callers must match the name exactly.
     */
    public void setscrpCode(String scrpCode) {
			
			_scrpCode = scrpCode;
		}

}
