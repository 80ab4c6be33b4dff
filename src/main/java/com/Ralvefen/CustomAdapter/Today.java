/*
 * Holds one scrip's figures for the day as strings behind getters and setters: buy and sell
 * quantity, average and value, closing rate, market values, MTM figures, margin fields and a
 * modification time. The class derives nothing. For example, _buyValue is not computed from
 * _buyQty and _buyAvg, and _todayQty is not netted from buys and sells. Callers set each figure
 * themselves, and unset fields read back as null.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Only the implicit constructor exists; every field starts null.
 */
public class Today {

    private String _scripSeries;
    private String _isinCode;
    private String _buyQty;
    private String _buyAvg;
    private String _buyValue;
    private String _sellQty;
    private String _sellAvg;
    private String _sellValue;
    /**
     * _bseCd and _nseCd are held side by side, and either may be set without the other.
     */
    private String _bseCd;
    private String _nseCd;
    private String _todayQty;
    private String _closingRate;
    private String _marketbeforeValue;

    private String _marketValue;
    private String _todayMTM;
    private String _logQty;
    private String _logicalMTM;
    /**
     * _ntQty and _ntVal use getNtQty/setNtQty and getNtVal/setNtVal, not the get_ prefix used by
     * most fields here.
     */
    private String _ntQty;
    private String _ntVal;
    private String _Avg;
    /**
     * _varMargin and _varPercent are stored separately; the class does not compute one from the
     * other or from _marketValue.
     */
    private String _varMargin;
    private String _varPercent;

    /**
     * _modTime keeps whatever string the caller supplies, with no date parsing, so its format is
     * decided entirely outside this class.
     */
    private String _modTime;

    public String getBseCd() {
        return _bseCd;
    }

    public void setBseCd(String value) {
        this._bseCd = value;
    }

    /**
     * getisinCode and setisinCode keep a lowercase i after get and set, so calls must use that
     * exact spelling.
     */
    public String getisinCode() {
        return _isinCode;
    }

    public void setisinCode(String value) {
        this._isinCode = value;
    }

    public String get_buyAvg() {
        return _buyAvg;
    }

    public void set_buyAvg(String value) {
        this._buyAvg = value;
    }

    public String get_buyQty() {
        return _buyQty;
    }

    public void set_buyQty(String value) {
        this._buyQty = value;
    }

    public String get_buyValue() {
        return _buyValue;
    }

    public void set_buyValue(String value) {
        this._buyValue = value;
    }

    public String get_closingRate() {
        return _closingRate;
    }

    public void set_closingRate(String value) {
        this._closingRate = value;
    }

    public String get_logicalMTM() {
        return _logicalMTM;
    }

    public void set_logicalMTM(String value) {
        this._logicalMTM = value;
    }

    public String get_logQty() {
        return _logQty;
    }

    public void set_logQty(String value) {
        this._logQty = value;
    }

    public String get_marketbeforeValue() {
        return _marketbeforeValue;
    }

    public void set_marketbeforeValue(String value) {
        this._marketbeforeValue = value;
    }

    public String get_marketValue() {
        return _marketValue;
    }

    public void set_marketValue(String value) {
        this._marketValue = value;
    }

    public String getNseCd() {
        return _nseCd;
    }

    public void setNseCd(String value) {
        this._nseCd = value;
    }

    public String get_scripSeries() {
        return _scripSeries;
    }

    public void set_scripSeries(String value) {
        this._scripSeries = value;
    }

    public String get_sellAvg() {
        return _sellAvg;
    }

    public void set_sellAvg(String value) {
        this._sellAvg = value;
    }

    public String get_sellQty() {
        return _sellQty;
    }

    public void set_sellQty(String value) {
        this._sellQty = value;
    }

    public String get_sellValue() {
        return _sellValue;
    }

    public void set_sellValue(String value) {
        this._sellValue = value;
    }


    public String get_todayMTM() {
        return _todayMTM;
    }

    public void set_todayMTM(String value) {
        this._todayMTM = value;
    }

    public String get_todayQty() {
        return _todayQty;
    }

    public void set_todayQty(String value) {
        this._todayQty = value;
    }

    public String get_Avg() {
        return _Avg;
    }

    public void set_Avg(String value) {
        this._Avg = value;
    }

    public String get_modTime() {
        return _modTime;
    }

    public void set_modTime(String value) {
        this._modTime = value;
    }

    public String get_varMargin() {
        return _varMargin;
    }

    public void set_varMargin(String value) {
        this._varMargin = value;
    }

    public String get_varPercent() {
        return _varPercent;
    }

    public void set_varPercent(String value) {
        this._varPercent = value;
    }

    public String getNtQty() {
        return _ntQty;
    }

    public void setNtQty(String value) {
        this._ntQty = value;
    }
    public String getNtVal() {
        return _ntVal;
    }

    public void setNtVal(String value) {
        this._ntVal = value;
    }
}
