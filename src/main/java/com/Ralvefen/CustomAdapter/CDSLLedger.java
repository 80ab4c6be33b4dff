/*
 * Holds one ledger row as text: date, exchange, narration, voucher, debit and credit balances,
 * bank code and running balance. _DrBal and _CrBal are public, so they can be read or written
 * directly as well as through their accessors. Each value is stored as given, with no arithmetic,
 * so the balance is not derived from the debit and credit values.
 */
package com.Ralvefen.CustomAdapter;

public class CDSLLedger {

    /**
     * Public fields: a direct assignment and setDrBal or setCrBal both change the value their
     * getters return.
     */
    public String _DrBal;
    public String _CrBal;
    private String _date;
    private String _exch;

    public String getDate() {
        return _date;
    }

    public String getExch() {
        return _exch;
    }

    public String getNarr() {
        return _narrn;
    }

    public String getVoucher() {
        return _voucher;
    }

    public String getDrBal() {
        return _DrBal;
    }

    public String getCrBal() {
        return _CrBal;
    }

    /**
     * Returns _banckCode, the field that setBankCode writes, despite the different spelling.
     */
    public String getBankCode() {
        return _banckCode;
    }

    /**
     * Returns _balnc as it was last set; no debit or credit value takes part.
     */
    public String getBalance() {
        return _balnc;
    }

    private String _narrn;
    private String _voucher;
    private String _banckCode;
    private String _balnc;

    public void setDrBal(String _bal) {
        this._DrBal = _bal;
    }
    public void setCrBal(String _bal) {
        this._CrBal = _bal;
    }
    public void setBalance(String _bal) {
        this._balnc = _bal;
    }
    public void setBankCode(String _bal) {
        this._banckCode = _bal;
    }
    public void setDate(String _bal) {
        this._date = _bal;
    }

    /**
     * The parameter _bal differs from the field name, so no this. qualifier is needed here or in
     * the next two setters.
     */
    public void setExch(String _bal) {
        _exch = _bal;
    }

    public void setNarr(String _bal) {
        _narrn = _bal;

    }
    public void setVoucher(String _bal) {
        _voucher = _bal;
    }

}
