/*
 * Holds one row of amount, DP name and id, date, quantity, rate and scrip fields as text, each
 * behind a plain getter and setter with no conversion or checks.
 */
package com.Ralvefen.CustomAdapter;

public class PoDirectDivGetSet {
    /**
     * _Amt is not derived from _Quantity and _Rate: quantity "10" at rate "5" leaves _Amt null,
     * not "50", unless a caller sets it.
     */
    private String _Amt ;
    private String _DPName ;
    /**
     * The date is kept as whatever text was set; no format is enforced, so sorting by it is text
     * order.
     */
    private String _Date ;
    private String _DpID ;
    private String _Quantity ;
    private String _Rate ;
    private String _ScripCode ;
    private String _ScripName ;


    public String get_Amt() {
        return this._Amt;
    }

    public String get_DPName() {
        return this._DPName;
    }

    public String get_Date() {
        return this._Date;
    }

    public String get_DpID() {
        return this._DpID;
    }

    public String get_Quantity() {
        return this._Quantity;
    }

    public String get_Rate() {
        return this._Rate;
    }

    public String get_ScripCode() {
        return this._ScripCode;
    }

    public String get_ScripName() {
        return this._ScripName;
    }

    public void set_Amt(String _Amt) {
        this._Amt = _Amt;
    }

    public void set_DPName(String _DPName) {
        this._DPName = _DPName;
    }

    public void set_Date(String _Date) {
        this._Date = _Date;
    }

    public void set_DpID(String _DpID) {
        this._DpID = _DpID;
    }

    public void set_Quantity(String _Quantity) {
        this._Quantity = _Quantity;
    }

    public void set_Rate(String _Rate) {
        this._Rate = _Rate;
    }

    public void set_ScripCode(String _ScripCode) {
        this._ScripCode = _ScripCode;
    }

    public void set_ScripName(String _ScripName) {
        this._ScripName = _ScripName;
    }
}
