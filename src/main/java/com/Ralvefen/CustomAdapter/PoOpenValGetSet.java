/*
 * Holds one row of client code, scrip, opening stock, market rate and an amount as text, with
 * plain getters and setters whose names match the fields exactly.
 */
package com.Ralvefen.CustomAdapter;

public class PoOpenValGetSet {
    private String _MktRate ;
    private String _clientcode ;
    private String _openStk ;
    private String _scripCode ;
    private String _scripName ;
    /**
     * _secAmt is stored independently; it is not computed here from _openStk and _MktRate, so it
     * holds only what a caller supplies.
     */
    private String _secAmt ;


    public String get_MktRate() {
        return this._MktRate;
    }

    public String get_clientcode() {
        return this._clientcode;
    }

    public String get_openStk() {
        return this._openStk;
    }

    public String get_scripCode() {
        return this._scripCode;
    }

    public String get_scripName() {
        return this._scripName;
    }

    public String get_secAmt() {
        return this._secAmt;
    }

    public void set_MktRate(String _MktRate) {
        this._MktRate = _MktRate;
    }

    public void set_clientcode(String _clientcode) {
        this._clientcode = _clientcode;
    }

    public void set_openStk(String _openStk) {
        this._openStk = _openStk;
    }

    public void set_scripCode(String _scripCode) {
        this._scripCode = _scripCode;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }

    public void set_secAmt(String _secAmt) {
        this._secAmt = _secAmt;
    }
}
