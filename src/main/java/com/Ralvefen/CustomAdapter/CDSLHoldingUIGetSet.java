/*
 * Holds two independent groups of four text values: DP id, firm number, holding date and financial
 * year, with the second group marked by the suffix 1. No method copies or compares between the
 * groups, so setting _dpId leaves _dpId1 unchanged. Values are stored as given.
 */
package com.Ralvefen.CustomAdapter;

public class CDSLHoldingUIGetSet {
    private String _dpId;

    public String get_dpId() {
        return _dpId;
    }

    public String get_firmNumber() {
        return _firmNumber;
    }
    private String _firmNumber;
    private String _holdingDate;

    /**
     * The getter has a double underscore while the setter is set_holdingDate, so callers must use
     * both spellings exactly as written.
     */
    public String get__holdingDate() {
        return _holdingDate;
    }
    private String _financialYear;
    public String get_financialYear() {
        return _financialYear;
    }


    /**
     * The parameter names _holiday and _holday carry no meaning; each setter assigns the field
     * named in the setter.
     */
    public void set_dpId(String _holiday) {
        this._dpId = _holiday;
    }
    public void set_firmNumber(String _holday) {
        this._firmNumber = _holday;
    }
    public void set_holdingDate(String _holday) {
        this._holdingDate = _holday;
    }
    public void set_financialYear(String _holday) {
        this._financialYear = _holday;
    }


    /**
     * The second group starts here, with its own fields and accessors that mirror the first group
     * one for one.
     */
    private String _dpId1;
    public String get_dpId1() {
        return _dpId1;
    }
    public String get_firmNumber1() {
        return _firmNumber1;
    }
    private String _firmNumber1;
    private String _holdingDate1;
    /**
     * Like the first group's getter, this uses a double underscore, while its setter is
     * set_holdingDate1.
     */
    public String get__holdingDate1() {
        return _holdingDate1;
    }
    private String _financialYear1;
    public String get_financialYear1() {
        return _financialYear1;
    }
    public void set_dpId1(String _holiday) {
        this._dpId1 = _holiday;
    }
    public void set_firmNumber1(String _holday) {
        this._firmNumber1 = _holday;
    }
    public void set_holdingDate1(String _holday) {
        this._holdingDate1 = _holday;
    }
    public void set_financialYear1(String _holday) {
        this._financialYear1 = _holday;
    }
}
