/*
 * Holds one holding-report row as six text values: detail, holding, ISIN code, market rate, market
 * value and quantity. Each setter writes only the field in its own name, whatever its parameter is
 * called, and nothing is converted or computed.
 */
package com.Ralvefen.CustomAdapter;

public class CDSLHoldingReportGetSet {

    private String _hldDetail;
    private String _hlding;
    private String _isinCode;
    private String _mktRt;
    private String _mktVal;
    private String _qty;

    public String getHldDetail() {
        return _hldDetail;
    }

    /**
     * Returns _hlding; the getter name and the field spelling differ.
     */
    public String getHolding() {
        return _hlding;
    }

    public String getMktRt() {
        return _mktRt;
    }

    public String getMktVal() {
        return _mktVal;
    }

    public String getQty() {
        return _qty;
    }

    public String getisinCode() {
        return _isinCode;
    }
    /**
     * Despite the parameter name _hldDetail, this writes _isinCode and leaves _hldDetail
     * untouched.
     */
    public void setisinCode(String _hldDetail) {
        this._isinCode = _hldDetail;
    }
    /**
     * The parameter name _holiday is only a name here; the value goes into _hldDetail, and the
     * same holds for the setters below.
     */
    public void setHldDetail(String _holiday) {
        this._hldDetail = _holiday;
    }
    public void setHolding(String _holiday) {
        this._hlding = _holiday;
    }
    public void setMktRt(String _holiday) {
        this._mktRt = _holiday;
    }
    public void setMktVal(String _holiday) {
        this._mktVal = _holiday;
    }
    public void setQty(String _holiday) {
        this._qty = _holiday;
    }
}
