/*
 * Holds one row of client text values: code, name, inward date, number of days and status. Every
 * value is stored as passed in, with no date parsing, counting or status checks, and each stays
 * null until its setter is called.
 */
package com.Ralvefen.CustomAdapter;

public class CCMInwardGetSet {
    private String _clientCode;
    private String _clientName;

    public String get_clientCode() {
        return _clientCode;
    }

    public String get_clientName() {
        return _clientName;
    }

    public String get_inwardDate() {
        return _inwardDate;
    }

    public String get_noOfDays() {
        return _noOfDays;
    }

    public String get_status() {
        return _status;
    }

    private String _inwardDate;
    /**
     * _noOfDays is text; nothing here computes it from _inwardDate or checks that it is numeric.
     */
    private String _noOfDays;
    private String _status;
    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public void set_inwardDate(String _inwardDate) {
        this._inwardDate = _inwardDate;
    }

    public void set_noOfDays(String _noOfDays) {
        this._noOfDays = _noOfDays;
    }

    public void set_status(String _status) {
        this._status = _status;
    }
}
