/*
 * Holds one portfolio line of description, sector, stock value and share, and debit/credit amounts
 * as text, each behind a plain getter and setter.
 */
package com.Ralvefen.CustomAdapter;

public class PortGetSet {
    private String _AmtDrCr ;
    private String _Description ;
    private String _SectorName ;
    private String _StockPert ;
    private String _StockVal ;
    /**
     * _TotalDrCr is not summed from _AmtDrCr across rows here; it holds only what a caller sets,
     * as text.
     */
    private String _TotalDrCr ;

    public String get_AmtDrCr() {
        return _AmtDrCr;
    }

    public String get_Description() {
        return _Description;
    }

    public String get_SectorName() {
        return _SectorName;
    }

    public String get_StockPert() {
        return _StockPert;
    }

    public String get_StockVal() {
        return _StockVal;
    }

    public String get_TotalDrCr() {
        return _TotalDrCr;
    }

    public void set_AmtDrCr(String _AmtDrCr) {
        this._AmtDrCr = _AmtDrCr;
    }

    public void set_Description(String _Description) {
        this._Description = _Description;
    }

    public void set_SectorName(String _SectorName) {
        this._SectorName = _SectorName;
    }

    public void set_StockPert(String _StockPert) {
        this._StockPert = _StockPert;
    }

    public void set_StockVal(String _StockVal) {
        this._StockVal = _StockVal;
    }

    public void set_TotalDrCr(String _TotalDrCr) {
        this._TotalDrCr = _TotalDrCr;
    }
}
