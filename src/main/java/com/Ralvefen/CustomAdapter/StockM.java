/*
 * Carries one scrip's valuation and stock-position figures as strings, including two rate-and-time
 * pairs, behind getters and setters. Nothing is calculated or validated. A caller sets each field
 * and reads back exactly what it stored, and unset fields return null. Accessor names mix styles,
 * such as getBseMTime, get_marketVal and gettotalstk, so each field's pair must be called by its
 * own spelling.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Only the implicit constructor exists; every field starts null.
 */
public class StockM {
    private String _openingValueWH;
    private String _collateralValuation;
    private String _scripName;
    private String _smDetail;
    private String _cScripSeries;
    private String _marketVal;
    private String _marketValueWH;
    private String _openingValue;
    private String _logicalValuation;
    private String _poaValuation;
    /**
     * _bseRt with _bseMTime, and _nseRt with _nseMTime, are set through separate setters. Nothing
     * keeps a rate and its time in step, so a caller updating a rate must set its time as well.
     */
    private String _bseRt;
    private String _bseMTime;
    private String _nseRt;
    private String _nseMTime;
    /**
     * _total, _totalstk, _totalstkval and _totalpoastk are stored figures, not sums over _logStk,
     * _collaStk or _poaStk. _hairCut is not applied to any valuation here.
     */
    private String _total;
    private String _stkValn;
    private String _logStk;
    private String _collaStk;
    private String _poaStk;
    private String _totalstk;
    private String _totalstkval;
    private String _totalpoastk;
    private String _hairCut;

    public String getBseMTime() {
        return _bseMTime;
    }
    public void setBseMTime(String value) {
        this._bseMTime = value;
    }
    public String getLogStk() {
        return _logStk;
    }
    public void setLogStk(String value) {
        this._logStk = value;
    }
    public String get_collateralValuation() {
        return _collateralValuation;
    }
    public void set_collateralValuation(String value) {
        this._collateralValuation = value;
    }

    public String getScripName() {
        return _scripName;
    }
    public void setScripName(String value) {
        this._scripName = value;
    }
    public String getSMDetail() {
        return _smDetail;
    }
    public void setSMDetail(String value) {this._smDetail = value;}
    public String get_cScripSeries() {
        return _cScripSeries;
    }
    public void set_cScripSeries(String value) {
        this._cScripSeries = value;
    }
    public String get_marketVal() {
        return _marketVal;
    }
    public void set_marketVal(String value) {
        this._marketVal = value;
    }
    public String get_marketValueWH() {
        return _marketValueWH;
    }
    public void set_marketValueWH(String value) {
        this._marketValueWH = value;
    }
    public String get_openingValue() {
        return _openingValue;
    }
    public void set_openingValue(String value) {
        this._openingValue = value;
    }
    public String get_openingValueWH() {
        return _openingValueWH;
    }
    public void set_openingValueWH(String value) {
        this._openingValueWH = value;
    }
   public String get_logicalValuation() {
        return _logicalValuation;
    }
    public void set_logicalValuation(String value) {
        this._logicalValuation = value;
    }
    public String get_poaValuation() {
        return _poaValuation;
    }
    public void set_poaValuation(String value) {
        this._poaValuation = value;
    }

    public String getBseRt() {
        return _bseRt;
    }
    public void setBseRt(String value) {
        this._bseRt = value;
    }
    public String getNseRt() {
        return _nseRt;
    }
    public void setNseRt(String value) {
        this._nseRt = value;
    }
    public String getNseMTime() {
        return _nseMTime;
    }
    public void setNseMTime(String value) {
        this._nseMTime = value;
    }
    public String getTotal() {
        return _total;
    }
    public void setTotal(String value) {
        this._total = value;
    }
    public String getStkValn() {
        return _stkValn;
    }
    public void setStkValn(String value) {
        this._stkValn = value;
    }
    public String getCollaStk() {
        return _collaStk;
    }
    public void setCollaStk(String value) {
        this._collaStk = value;
    }
    public String getPoaStk() {
        return _poaStk;
    }
    public void setPoaStk(String value) {
        this._poaStk = value;
    }
    /**
     * The three total accessors use all-lowercase names after get and set, so callers write
     * gettotalstk rather than getTotalstk.
     */
    public String gettotalstk() { return _totalstk; }
    public void settotalstk(String value) { this._totalstk = value; }
    public String gettotalstkval() { return _totalstkval; }
    public void settotalstkval(String value) { this._totalstkval = value; }
    public String gettotalpoastk() { return _totalpoastk; }
    public void settotalpoastk(String value) { this._totalpoastk = value; }
    public String get_hairCut() {
        return _hairCut;
    }
    public void set_hairCut(String value) {
        this._hairCut = value;
    }

}
