/*
 * Holds one account's trial-balance line as strings: code, branch, name, credit and debit totals,
 * net credit and net debit, and opening credit and debit. Each field has a plain getter and
 * setter. The net and opening figures are stored as given and are not worked out from the totals.
 */
package com.Ralvefen.CustomAdapter;

public class TrailBalGetSet {

    private String _AccCode;
    private String _branchCode;
    private String _AccName;
    private String _CreditTotal;
    private String _DebitTotal;
    /**
     * _NetCredit and _NetDebit are independent fields, so both may hold values at once; nothing
     * here nets one against the other.
     */
    private String _NetCredit;
    private String _NetDebit;
    private String _opnCr;
    private String _opnDr;

    public String get_AccCode() {
        return _AccCode;
    }

    public void set_AccCode(String _AccCode) {
        this._AccCode = _AccCode;
    }

    public String get_AccName() {
        return _AccName;
    }

    public void set_AccName(String _AccName) {
        this._AccName = _AccName;
    }

    public String get_CreditTotal() {
        return _CreditTotal;
    }

    public void set_CreditTotal(String _CreditTotal) {
        this._CreditTotal = _CreditTotal;
    }

    public String get_DebitTotal() {
        return _DebitTotal;
    }

    public void set_DebitTotal(String _DebitTotal) {
        this._DebitTotal = _DebitTotal;
    }

    public String get_NetCredit() {
        return _NetCredit;
    }

    public void set_NetCredit(String _NetCredit) {
        this._NetCredit = _NetCredit;
    }

    public String get_NetDebit() {
        return _NetDebit;
    }

    public void set_NetDebit(String _NetDebit) {
        this._NetDebit = _NetDebit;
    }

    public String get_branchCode() {
        return _branchCode;
    }

    public void set_branchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }
    public String get_opnCr() {
        return _opnCr;
    }
    public void set_opnCr(String _opnCr) {
        this._opnCr = _opnCr;
    }
    public String get_opnDr() {
        return _opnDr;
    }
    public void set_opnDr(String _opnDr) {
        this._opnDr = _opnDr;
    }
}
