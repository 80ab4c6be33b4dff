/*
 * Plain mutable bean with one getter and setter per String field and no checks. A new instance
 * holds null in every field until it is set.
 */
package com.Ralvefen.CustomAdapter;

/**
 * One day of a client's delayed-payment interest break-up: date, interest, days and balance as shown.
 */
public class DelayBreakGetSet {

    private String _Date;
    private String _IntAmt;
    /**
     * The day count is stored as text, so callers must parse it before doing arithmetic with it.
     */
    private String _NoOfDays;
    private String _Bal;

    public String get_Date() {
        return _Date;
    }

    public void set_Date(String _Date) {
        this._Date = _Date;
    }

    public String get_IntAmt() {
        return _IntAmt;
    }

    public void set_IntAmt(String _IntAmt) {
        this._IntAmt = _IntAmt;
    }

    public String get_NoOfDays() {
        return _NoOfDays;
    }

    public void set_NoOfDays(String _NoOfDays) {
        this._NoOfDays = _NoOfDays;
    }

    public String get_Bal() {
        return _Bal;
    }

    public void set_Bal(String _Bal) {
        this._Bal = _Bal;
    }
}
