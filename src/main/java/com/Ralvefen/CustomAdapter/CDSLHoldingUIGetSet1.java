/*
 * Holds one group of four text values: DP id, firm number, holding date and financial year. It has
 * the same accessor names as the first group of CDSLHoldingUIGetSet, but it is a separate type, so
 * the two cannot be swapped without converting one into the other.
 */
package com.Ralvefen.CustomAdapter;

public class CDSLHoldingUIGetSet1 {
    private String _dpId;
    private String _firmNumber;
    private String _holdingDate;
    /**
     * Reads with a double underscore while the setter is set_holdingDate, so the two names do not
     * match.
     */
    public String get__holdingDate() {
        return _holdingDate;
    }
    private String _financialYear;
    public String get_dpId() {
        return _dpId;
    }
    public String get_financialYear() {
        return _financialYear;
    }



    public String get_firmNumber() {
        return _firmNumber;
    }

    public void set_firmNumber(String _holday) {
        this._firmNumber = _holday;
    }


    public void set_dpId(String _holiday) {
        this._dpId = _holiday;
    }




    public void set_holdingDate(String _holday) {
        this._holdingDate = _holday;
    }


    public void set_financialYear(String _holday) {
        this._financialYear = _holday;
    }




}
