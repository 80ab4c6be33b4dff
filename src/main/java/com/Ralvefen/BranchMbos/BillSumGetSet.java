/*
 * Holds one bill summary row as a plain mutable bean in which each property is a private String
 * with a public getter and setter. Callers fill it one field at a time and read it back later. No
 * method validates, parses or converts anything, so amounts, balances, rates and dates stay as the
 * text they were given.
 */
package com.Ralvefen.BranchMbos;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * until its setter runs.
 */
public class BillSumGetSet
{


    public String get_BillNum() {
        return _BillNum;
    }

    public void set_BillNum(String _BillNum) {
        this._BillNum = _BillNum;
    }

    /**
     * Fields are declared after their accessors, and a getter called before its setter returns
     * null, not an empty string.
     */
    private String _BillNum;



    public String get_AccCode() {
        return _AccCode;
    }

    public void set_AccCode(String _AccCode) {
        this._AccCode = _AccCode;
    }

    private String _AccCode;

    public String get_AccName() {
        return _AccName;
    }

    public void set_AccName(String _AccName) {
        this._AccName = _AccName;
    }

    private String _AccName;

    public String get_prod() {
        return _prod;
    }

    public void set_prod(String _prod) {
        this._prod = _prod;
    }

    private String _prod;


    /**
     * Kept apart from _bookTypeCode, and neither setter updates the other, so a caller that reads
     * both must set both.
     */
    public String get_booktype() {
        return _booktype;
    }

    public void set_booktype(String _booktype) {
        this._booktype = _booktype;
    }

    private String _booktype;

    public String get_settl() {
        return _settl;
    }

    public void set_settl(String _settl) {
        this._settl = _settl;
    }

    private String _settl;


    /**
     * The balance is stored as a String, so any arithmetic needs parsing by the caller, and a null
     * or non-numeric value fails there rather than here.
     */
    public String get_LegBal() {
        return _LegBal;
    }

    public void set_LegBal(String _LegBal) {
        this._LegBal = _LegBal;
    }

    private String _LegBal;


    public String get_exch() {
        return _exch;
    }

    public void set_exch(String _exch) {
        this._exch = _exch;
    }

    private String _exch;


    public String get_payDate() {
        return _payDate;
    }

    public void set_payDate(String _payDate) {
        this._payDate = _payDate;
    }

    private String _payDate;




    public String get_finalAmt() {
        return _finalAmt;
    }

    public void set_finalAmt(String _finalAmt) {
        this._finalAmt = _finalAmt;
    }

    private String _finalAmt;




    /**
     * Net debit, net credit and the two margin values are independent strings, and nothing here
     * checks that they agree with each other or with _finalAmt.
     */
    public String get_NetDebit() {
        return _NetDebit;
    }

    public void set_NetDebit(String _NetDebit) {
        this._NetDebit = _NetDebit;
    }

    private String _NetDebit;

    public String get_margDr() {
        return _margDr;
    }

    public void set_margDr(String _margDr) {
        this._margDr = _margDr;
    }

    private String _margDr;

    public String get_NetCredit() {
        return _NetCredit;
    }

    public void set_NetCredit(String _NetCredit) {
        this._NetCredit = _NetCredit;
    }

    private String _NetCredit;

    public String get_margCr() {
        return _margCr;
    }

    public void set_margCr(String _margCr) {
        this._margCr = _margCr;
    }

    private String _margCr;


    public String get_bookTypeCode() {
        return _bookTypeCode;
    }

    public void set_bookTypeCode(String _bookTypeCode) {
        this._bookTypeCode = _bookTypeCode;
    }

    private String _bookTypeCode;




    public String get_branchCode() {
        return _branchCode;
    }

    public void set_branchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    private String _branchCode;




    public String get_billDate() {
        return _billDate;
    }

    public void set_billDate(String _billDate) {
        this._billDate = _billDate;
    }

    private String _billDate;


}
