/*
 * Bean for one client's row of the delayed-payment report. Each field is a String that is set and
 * read through its own accessor pair, with no validation or conversion. A field never set reads
 * back null.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Holder for one client's delayed payment charges, one amount per month of the financial year plus the total interest.
 */
public class DelayPayGetSet {

    /**
     * Code and name identify the row. Nothing here ties them together or checks them.
     */
    private String _clientCode;
    private String _ClientName;
    /**
     * The twelve month fields run from April through March in declaration order, and the accessors
     * follow the same order. Amounts are stored exactly as passed in, so any sum across months
     * must parse each one and allow for null on a month never set.
     */
    private String _April;
    private String _May;
    private String _June;
    private String _July;
    private String _Aug;
    private String _Sept;
    private String _Oct;
    private String _Nov;
    private String _Dec;
    private String _Jan;
    private String _Feb;
    private String _March;
    /**
     * Interest is held on its own and is not computed from the month fields. Keeping it consistent
     * with them is up to the caller.
     */
    private String _Interest;

    public String get_clientCode() {
        return _clientCode;
    }

    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public String get_ClientName() {
        return _ClientName;
    }

    public void set_ClientName(String _ClientName) {
        this._ClientName = _ClientName;
    }

    public String get_April() {
        return _April;
    }

    public void set_April(String _April) {
        this._April = _April;
    }

    public String get_May() {
        return _May;
    }

    public void set_May(String _May) {
        this._May = _May;
    }

    public String get_June() {
        return _June;
    }

    public void set_June(String _June) {
        this._June = _June;
    }

    public String get_July() {
        return _July;
    }

    public void set_July(String _July) {
        this._July = _July;
    }

    public String get_Aug() {
        return _Aug;
    }

    public void set_Aug(String _Aug) {
        this._Aug = _Aug;
    }

    public String get_Sept() {
        return _Sept;
    }

    public void set_Sept(String _Sept) {
        this._Sept = _Sept;
    }

    public String get_Oct() {
        return _Oct;
    }

    public void set_Oct(String _Oct) {
        this._Oct = _Oct;
    }

    public String get_Nov() {
        return _Nov;
    }

    public void set_Nov(String _Nov) {
        this._Nov = _Nov;
    }

    public String get_Dec() {
        return _Dec;
    }

    public void set_Dec(String _Dec) {
        this._Dec = _Dec;
    }

    public String get_Jan() {
        return _Jan;
    }

    public void set_Jan(String _Jan) {
        this._Jan = _Jan;
    }

    public String get_Feb() {
        return _Feb;
    }

    public void set_Feb(String _Feb) {
        this._Feb = _Feb;
    }

    public String get_March() {
        return _March;
    }

    public void set_March(String _March) {
        this._March = _March;
    }

    public String get_Interest() {
        return _Interest;
    }

    public void set_Interest(String _Interest) {
        this._Interest = _Interest;
    }
}
