/*
 * Holds one transaction row as text: date, debit, credit, closing balance, narration, transaction
 * code, short name and ISIN. Some fields are public and some private; the public ones can be read
 * or written directly as well as through their accessors. Nothing is parsed or computed, so the
 * closing balance is stored as given, not derived from the debit and credit values.
 */
package com.Ralvefen.CustomAdapter;

public class CDSLTxn {
    private String _date;
    public String _DrBal;
    private String _CrBal;
    public String _ClosingBal;


    public String getDate() {
        return _date;
    }

    /**
     * getDr and getCr return _DrBal and _CrBal, the fields that setDr and setCr write.
     */
    public String getDr() {
        return _DrBal;
    }

    public String getCr() {
        return _CrBal;
    }

    public String getClosingBal() {
        return _ClosingBal;
    }

    public String getnar() {
        return _nar;
    }

    public String getTxnCd() {
        return _txnCd;
    }

    public String getShortName() {
        return _shortName;
    }

    public String getIsin() {
        return _isin;
    }


    /**
     * _nar, _shortName and _isin are public, so direct writes and setnar, setShortName and setIsin
     * change the same values.
     */
    public String _nar;
    private String _txnCd;
    public String _shortName;
    public String _isin;


    /**
     * The parameter _cbal differs from every field name, so this. is optional in these setters.
     */
    public void setDr(String _cbal) {
        this._DrBal = _cbal;
    }
    public void setCr(String _cbal) {
        this._CrBal = _cbal;
    }
    public void setClosingBal(String _cbal) {
        this._ClosingBal = _cbal;
    }
    public void setnar(String _cbal) {
        this._nar = _cbal;
    }
    public void setShortName(String _cbal) {
        this._shortName = _cbal;
    }
    public void setIsin(String _cbal) {
        this._isin = _cbal;
    }
    public void setDate(String _cbal) {
        this._date = _cbal;
    }
    public void setTxnCd(String _cbal) {
        this._txnCd = _cbal;
    }
}
