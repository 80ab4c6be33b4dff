/*
 * Holds one holding line as strings: _hlding, _qty, _mktVal, _mktRt, _hldDetail and _isinCode,
 * each behind a getter and setter whose names drop the underscore. Nothing is parsed or computed,
 * so _mktVal is never derived from _qty and _mktRt.
 */
package com.Ralvefen.CustomAdapter;

public class Holding {
	private String _hlding;
	private String _qty;

	private String _mktVal;

	private String _mktRt;

	private String _hldDetail;
	private String _isinCode;

	public String getHolding()
	{
		return _hlding;
	}
	public void setHolding(String _hlding)
	{
		this._hlding = _hlding;
	}
	public String getQty()
	{
		return _qty;
	}
	public void setQty(String _qty)
	{
		this._qty = _qty;
	}
	public String getMktVal()
	{
		return _mktVal;
	}
	public void setMktVal(String _mktVal)
	{
		this._mktVal = _mktVal;
	}
	public String getMktRt()
	{
		return _mktRt;
	}
	public void setMktRt(String _mktRt)
	{
		this._mktRt = _mktRt;
	}
	public String getHldDetail()
	{
		return _hldDetail;
	}
	public void setHldDetail(String _hldDetail)
	{
		this._hldDetail = _hldDetail;
	}
	public String getisinCode()
	{
		return _isinCode;
	}
	public void setisinCode(String _isinCode)
	{
		this._isinCode = _isinCode;
	}
}
