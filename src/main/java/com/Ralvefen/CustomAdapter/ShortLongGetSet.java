/*
 * Holds one row of trade and profit-or-loss text values for a scrip and client: buy and sell
 * quantities, amounts, rates and dates, charges, term splits and outstanding buy and sales
 * figures. Values go in through setters and come out unchanged through getters; no field is
 * derived from another, so totals, rates and day counts must already agree when the caller sets
 * them. Accessor names do not follow one pattern, so the field behind each getter or setter should
 * be checked before use.
 */
package com.Ralvefen.CustomAdapter;

public class ShortLongGetSet {

	private String _scripcode;
	private String _scripname;
	private String _clientcode;
	/**
	 * Amounts, rates and quantities are text; callers parse them, and an unset field reads as
	 * null, not zero.
	 */
	private String _buyqty;
	private String _boughtamnt;
	private String _buynetRate;
	private String _sellQty;
	private String _saleAmt;
	private String _sellRate;
	/**
	 * _profitLoss, _longproLoss, _shortproLoss, _specproLoss and _cutoffLongProLoss are separate
	 * values; none is summed from the others here.
	 */
	private String _profitLoss;
	private String _charges;
	private String _longproLoss;
	private String _shortproLoss;
	private String _shortTerm;
	private String _longTerm;
	private String _cutoffLongProLoss;
	/**
	 * _nerrorFlag is plain text like the other fields; whatever it signals is decided by the code
	 * that sets and reads it.
	 */
	private String _nerrorFlag;
	private String _stockQty;
	/**
	 * _noOfDays is not computed from _buydate and _sellDate; all three are stored as supplied.
	 */
	private String _noOfDays;
	private String _buydate;
	private String _sellDate;
	private String _longtermTaxation;
	private String _specproLoss;
	private String _ncharges;
	private String _cuttOffRate;

	/**
	 * nQuantity and buyDate have no leading underscore and are fields of their own; buyDate is not
	 * the same field as _buydate.
	 */
	private String nQuantity;
	private String buyDate;

	/**
	 * The _Os... amount and quantity fields are set and read independently of the buy and sell
	 * fields above.
	 */
	private String _OsBuyAmt;
	private String _OsBuyQty;
	private String _OsSalesAmt;
	private String _OsSalesQty;

	public String get_OsBuyAmt() {
		return _OsBuyAmt;
	}

	public String get_OsBuyQty() {
		return _OsBuyQty;
	}

	public String get_OsSalesAmt() {
		return _OsSalesAmt;
	}

	public String get_OsSalesQty() {
		return _OsSalesQty;
	}

	/**
	 * get_buynetRate reads the value written by setbuynetRate, even though the two names differ in
	 * form.
	 */
	public String get_buynetRate() {
		return _buynetRate;
	}

	/**
	 * get_charges pairs with set_charges; _ncharges is a different field reached only through
	 * getncharges and setncharges.
	 */
	public String get_charges() {
		return _charges;
	}

	/**
	 * getboughtamnte reads the field that setboughtamnt writes; the two names are spelled
	 * differently.
	 */
	public String getboughtamnte() {
		return _boughtamnt;
	}

	/**
	 * getbuyDate returns buyDate, while getbuydate below returns _buydate: the names differ only
	 * in letter case but reach different values.
	 */
	public String getbuyDate() {
		return buyDate;
	}

	public String getbuydate() {
		return _buydate;
	}

	public String getbuyqty() {
		return _buyqty;
	}

	public String getclientcode() {
		return _clientcode;
	}

	public String getcutoffLongProLoss() {
		return _cutoffLongProLoss;
	}

	public String getcuttOffRate() {
		return _cuttOffRate;
	}

	public String getlongTerm() {
		return _longTerm;
	}

	public String getlongproLoss() {
		return _longproLoss;
	}

	public String getlongtermTaxation() {
		return _longtermTaxation;
	}

	public String getnQuantity() {
		return nQuantity;
	}

	public String getncharges() {
		return _ncharges;
	}

	public String getnerrorFlag() {
		return _nerrorFlag;
	}

	public String getnoOfDays() {
		return _noOfDays;
	}

	/**
	 * getprofitLoss reads what set_profitLoss stored.
	 */
	public String getprofitLoss() {
		return _profitLoss;
	}

	public String getsaleAmt() {
		return _saleAmt;
	}

	public String getscripcode() {
		return _scripcode;
	}

	public String getscripname() {
		return _scripname;
	}

	public String getsellDate() {
		return _sellDate;
	}

	public String getsellQty() {
		return _sellQty;
	}

	public String getsellRate() {
		return _sellRate;
	}

	public String getshortTerm() {
		return _shortTerm;
	}

	public String getshortproLoss() {
		return _shortproLoss;
	}

	public String getspecproLoss() {
		return _specproLoss;
	}

	public String getstockQty() {
		return _stockQty;
	}

	public void set_OsBuyAmt(String _OsBuyAmt) {
		this._OsBuyAmt = _OsBuyAmt;
	}

	public void set_OsBuyQty(String _OsBuyQty) {
		this._OsBuyQty = _OsBuyQty;
	}

	public void set_OsSalesAmt(String _OsSalesAmt) {
		this._OsSalesAmt = _OsSalesAmt;
	}

	public void set_OsSalesQty(String _OsSalesQty) {
		this._OsSalesQty = _OsSalesQty;
	}

	public void set_charges(String _charges) {
		this._charges = _charges;
	}

	public void set_profitLoss(String _profitLoss) {
		this._profitLoss = _profitLoss;
	}

	public void setboughtamnt(String _boughtamnt) {
		this._boughtamnt = _boughtamnt;
	}

	/**
	 * setbuyDate writes buyDate; setbuydate below writes _buydate, so calling the wrong one leaves
	 * the other getter returning null.
	 */
	public void setbuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public void setbuydate(String _buydate) {
		this._buydate = _buydate;
	}

	public void setbuynetRate(String _buynetRate) {
		this._buynetRate = _buynetRate;
	}

	public void setbuyqty(String _buyqty) {
		this._buyqty = _buyqty;
	}

	public void setclientcode(String _clientcode) {
		this._clientcode = _clientcode;
	}

	public void setcutoffLongProLoss(String _cutoffLongProLoss) {
		this._cutoffLongProLoss = _cutoffLongProLoss;
	}

	public void setcuttOffRate(String _cuttOffRate) {
		this._cuttOffRate = _cuttOffRate;
	}

	public void setlongTerm(String _longTerm) {
		this._longTerm = _longTerm;
	}

	public void setlongproLoss(String _longproLoss) {
		this._longproLoss = _longproLoss;
	}

	public void setlongtermTaxation(String _longtermTaxation) {
		this._longtermTaxation = _longtermTaxation;
	}

	/**
	 * The parameter is named quantity rather than nQuantity, so the plain assignment reaches the
	 * field without needing this.
	 */
	public void setnQuantity(String quantity) {
		nQuantity = quantity;
	}

	public void setncharges(String _ncharges) {
		this._ncharges = _ncharges;
	}

	public void setnerrorFlag(String _nerrorFlag) {
		this._nerrorFlag = _nerrorFlag;
	}

	public void setnoOfDays(String _noOfDays) {
		this._noOfDays = _noOfDays;
	}

	public void setsaleAmt(String _saleAmt) {
		this._saleAmt = _saleAmt;
	}

	public void setscripcode(String _scripcode) {
		this._scripcode = _scripcode;
	}

	public void setscripname(String _scripname) {
		this._scripname = _scripname;
	}

	public void setsellDate(String _sellDate) {
		this._sellDate = _sellDate;
	}

	public void setsellQty(String _sellQty) {
		this._sellQty = _sellQty;
	}

	public void setsellRate(String _sellRate) {
		this._sellRate = _sellRate;
	}

	public void setshortTerm(String _shortTerm) {
		this._shortTerm = _shortTerm;
	}

	public void setshortproLoss(String _shortproLoss) {
		this._shortproLoss = _shortproLoss;
	}

	public void setspecproLoss(String _specproLoss) {
		this._specproLoss = _specproLoss;
	}

	public void setstockQty(String _stockQty) {
		this._stockQty = _stockQty;
	}


}
