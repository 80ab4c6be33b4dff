/*
 * Holds one scrip row with market rate, quantity, stock value and sector name and share as text,
 * each behind a plain getter and setter.
 */
package com.Ralvefen.CustomAdapter;

public class PoScripAlGetSet {
    private String _MktRate ;
    private String _Quantity ;
    private String _ScripCode ;
    private String _ScripName ;
    private String _SectorName ;
    /**
     * _SectorPer is stored as given; it is not computed from _StockVal or any total, so it may be
     * null or any text.
     */
    private String _SectorPer ;
    /**
     * _StockVal is independent of _Quantity and _MktRate: quantity "4" at rate "25" does not yield
     * "100" unless a caller sets it.
     */
    private String _StockVal ;

    public String get_MktRate() {
        return _MktRate;
    }

    public String get_Quantity() {
        return _Quantity;
    }

    public String get_ScripCode() {
        return _ScripCode;
    }

    public String get_ScripName() {
        return _ScripName;
    }

    public String get_SectorName() {
        return _SectorName;
    }

    public String get_SectorPer() {
        return _SectorPer;
    }

    public String get_StockVal() {
        return _StockVal;
    }

    public void set_MktRate(String _MktRate) {
        this._MktRate = _MktRate;
    }

    public void set_Quantity(String _Quantity) {
        this._Quantity = _Quantity;
    }

    public void set_ScripCode(String _ScripCode) {
        this._ScripCode = _ScripCode;
    }

    public void set_ScripName(String _ScripName) {
        this._ScripName = _ScripName;
    }

    public void set_SectorName(String _SectorName) {
        this._SectorName = _SectorName;
    }

    public void set_SectorPer(String _SectorPer) {
        this._SectorPer = _SectorPer;
    }

    public void set_StockVal(String _StockVal) {
        this._StockVal = _StockVal;
    }
}
