/*
 * Holds one ledger line as strings, with no arithmetic or validation on any of them. The accessors
 * use two naming styles: plain getX/setX for some fields and get_x/set_x for others. The plain
 * names do not always match the field, for example getBalance reads _balnc and getNarr reads
 * _narrn. Debit, credit and running balance are independent strings, so none is recomputed when
 * another changes.
 */
package com.Ralvefen.CustomAdapter;

public class LdLedger {
	
	/**
	 * _date and _tranDate are separate fields with separate accessors. Setting one leaves the
	 * other unchanged.
	 */
	private String _date;
	private String _voucher;
	private String _banckCode;
	private String _exch;
	private String _settlement;
	private String _narrn;
	/**
	 * Reached only through getBalance and setBalance. Nothing here links it to _DrBal or _CrBal.
	 */
	private String _balnc;
	private String _DrCrBal;
	/**
	 * _DrBal and _CrBal are public, so other code can change them directly without calling
	 * setDrBal or setCrBal. Every other field is reachable only through its accessors.
	 */
	public String _DrBal;
	public String _CrBal;
	private String _bookType;
	private String _booktypeName;
	private String _branchCode;
	private String _productCode;
	private String _tranDate;
		

    	public String getBalance() {
	    return _balnc;
	}
	
	public String getBankCode() 
	{
	    return _banckCode;
	}
	
	public String getCrBal() 
	{
		return _CrBal;
	}

	public String getDate() 
	{
		return _date;
	}
	
	public String getDrBal() 
	{
	    return _DrBal;
	}
	
	public String getExch() 
	{
		return _exch;
	}
	
	public String getNarr() 
	{
		return _narrn;
	}
	
	public String getVoucher() 
	{
		return _voucher;
	}
	
	public String get_bookType() 
	{
		return _bookType;
	}

	
	public String get_booktypeName() 
	{
		return _booktypeName;
	}
	
	public String get_branchCode() 
	{
		return _branchCode;
	}

	public String get_productCode() 
	{
		return _productCode;
	}
	
	public String get_settlement() 
	{
		return _settlement;
	}

	public String get_tranDate() 
	{
		return _tranDate;
	}
	
	public void setBalance(String balnc) 
	{
		_balnc = balnc;
	}
	
	/**
	 * The parameter's casing keeps it distinct from _banckCode, so the plain assignment stores
	 * into the field.
	 */
	public void setBankCode(String _bAnkCode) 
	{
		_banckCode = _bAnkCode;
	}
	
	public void setCrBal(String _crBal) 
	{
		_CrBal = _crBal;
	}
	
	public void setDate(String date) 
	{
		_date = date;
	}
	
	public void setDrBal(String drBal) 
	{
		_DrBal = drBal;
	}
	
	public void setExch(String exch) 
	{
		_exch = exch;
	}
	
	public void setNarr(String narr) 
	{
		_narrn = narr;
	}
	
	public void setVoucher(String voucher) 
	{
		_voucher = voucher;
	}
	
	public void set_bookType(String _booktype) 
	{
		// Parameter _booktype differs in case from the field _bookType, so this. is not strictly
		// needed here, but it keeps the assignment pointed at the field if the parameter is
		// renamed.
		this._bookType = _booktype;
	}
	
	public void set_booktypeName(String _booktypeName) 
	{
		this._booktypeName = _booktypeName;
	}

	public void set_branchCode(String _branchCode) 
	{
		this._branchCode = _branchCode;
	}
	
	public void set_productCode(String _productcode)
	{
		this._productCode = _productcode;
	}

	public void set_settlement(String _settlement)
	{
		this._settlement = _settlement;
	}

	public void set_tranDate(String _tranDate) 
	{
		this._tranDate = _tranDate;
	}

}
