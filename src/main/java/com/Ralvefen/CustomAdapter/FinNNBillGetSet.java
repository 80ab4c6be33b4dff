/*
 * Bean whose String fields are stored and returned unchanged through their accessors. Nothing is
 * derived or checked, so quantity, rate and amount need not agree unless the caller makes them
 * agree.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Holder for one bill line of a settlement: scrip, option type, strike price and debit/credit quantity, rate and amount.
 */
public class FinNNBillGetSet {

    private String _scripCode;
    private String _scripName;
    /**
     * Option type and strike price are plain text; no parsing or range check happens here.
     */
    private String _ot;
    private String _price;
    private String _expiryDate;
    /**
     * Three groups of quantity, rate and amount follow. First comes a combined debit/credit group
     * with its marker, then a debit-only group, then a credit-only group. All of them are
     * independent fields.
     */
    private String _drCrMarker;
    /**
     * Each amount is stored, not computed as quantity times rate. A caller that changes one of the
     * three must set the others itself.
     */
    private String _drCrQty;
    private String _drCrRate;
    private String _drCrAmt;
    /**
     * Filling the debit group does not touch the combined group or the credit group, and the same
     * holds for the credit fields below.
     */
    private String _drQty;
    private String _drRate;
    private String _drAmt;
    private String _crQty;
    private String _crRate;
    private String _crAmt;

    public String get_scripCode() {
        return _scripCode;
    }

    public void set_scripCode(String _scripCode) {
        this._scripCode = _scripCode;
    }

    public String get_scripName() {
        return _scripName;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }

    public String get_ot() {
        return _ot;
    }

    public void set_ot(String _ot) {
        this._ot = _ot;
    }

    public String get_price() {
        return _price;
    }

    public void set_price(String _price) {
        this._price = _price;
    }

    public void set_expiryDate(String _expiryDate) {
        this._expiryDate = _expiryDate;
    }

    public String get_drCrMarker() {
        return _drCrMarker;
    }

    public void set_drCrMarker(String _drCrMarker) {
        this._drCrMarker = _drCrMarker;
    }

    public String get_drCrQty() {
        return _drCrQty;
    }

    public void set_drCrQty(String _drCrQty) {
        this._drCrQty = _drCrQty;
    }

    public String get_drCrRate() {
        return _drCrRate;
    }

    public void set_drCrRate(String _drCrRate) {
        this._drCrRate = _drCrRate;
    }

    public String get_drCrAmt() {
        return _drCrAmt;
    }

    public void set_drCrAmt(String _drCrAmt) {
        this._drCrAmt = _drCrAmt;
    }

    public String get_drQty() {
        return _drQty;
    }

    public void set_drQty(String _drQty) {
        this._drQty = _drQty;
    }

    public String get_drRate() {
        return _drRate;
    }

    public void set_drRate(String _drRate) {
        this._drRate = _drRate;
    }

    public String get_drAmt() {
        return _drAmt;
    }

    public void set_drAmt(String _drAmt) {
        this._drAmt = _drAmt;
    }

    public String get_crQty() {
        return _crQty;
    }

    public void set_crQty(String _crQty) {
        this._crQty = _crQty;
    }

    public String get_crRate() {
        return _crRate;
    }

    public void set_crRate(String _crRate) {
        this._crRate = _crRate;
    }

    public String get_crAmt() {
        return _crAmt;
    }

    public void set_crAmt(String _crAmt) {
        this._crAmt = _crAmt;
    }
}
