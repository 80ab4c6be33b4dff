/*
 * Holds one row of branch, client, ISIN, DP, scrip, terminal, date and quantity, rate and value
 * fields, all as text. Every field is public, so callers can read or assign it directly or through
 * the underscore-prefixed accessors, and both routes reach the same storage. Nothing is parsed,
 * checked or derived, and each field stays null until assigned.
 */
package com.Ralvefen.CustomAdapter;

public class PoPledgeTab1GetSet {
    /**
     * Accessor names carry a leading underscore that the fields lack: get_CBRANCHCODE reads
     * CBRANCHCODE, so java.beans introspection sees the property _CBRANCHCODE while field
     * reflection sees CBRANCHCODE.
     */
    public String CBRANCHCODE ;
    public String CCLIENTCODE ;
    public String CCLIENTNAME ;
    public String CISINCODE ;
    public String CPOADPCODE ;
    public String CPOADPID ;
    public String CSCRIPCODE ;
    public String CSCRIPNAME ;
    public String CTERMINALCODE ;
    /**
     * The transaction date is plain text; no format is parsed or enforced, so any ordering by it
     * is string ordering.
     */
    public String DTRANSACTIONDATE ;
    /**
     * Quantity, rate and value fields are unrelated strings here: NNEWENTEREDVALUE is not computed
     * from NENTEREDQUANTITY and NMARKETRATE, so quantity "50" at rate "20" does not produce "1000"
     * unless a caller sets it.
     */
    public String NALLOWABLE ;
    public String NEARMARKQUANTITY ;
    public String NEARMARKVALUE ;
    public String NENTEREDQUANTITY ;
    public String NFREEQUANTITY ;
    public String NMARKETRATE ;
    public String NNEWENTEREDVALUE ;
    public String NPOASTOCK ;
    public String NPRODCTCODE ;
    public String NVALFACTOR ;


    /**
     * Getters return the field as stored, null if never assigned; an empty string set by a caller
     * comes back as empty.
     */
    public String get_CBRANCHCODE() {
        return this.CBRANCHCODE;
    }


    public String get_CCLIENTCODE() {
        return this.CCLIENTCODE;
    }

    public String get_CCLIENTNAME() {
        return this.CCLIENTNAME;
    }

    public String get_CISINCODE() {
        return this.CISINCODE;
    }

    public String get_CPOADPCODE() {
        return this.CPOADPCODE;
    }

    public String get_CPOADPID() {
        return this.CPOADPID;
    }

    public String get_CSCRIPCODE() {
        return this.CSCRIPCODE;
    }

    public String get_CSCRIPNAME() {
        return this.CSCRIPNAME;
    }

    public String get_CTERMINALCODE() {
        return this.CTERMINALCODE;
    }

    public String get_DTRANSACTIONDATE() {
        return this.DTRANSACTIONDATE;
    }

    public String get_NALLOWABLE() {
        return this.NALLOWABLE;
    }

    public String get_NEARMARKQUANTITY() {
        return this.NEARMARKQUANTITY;
    }

    public String get_NEARMARKVALUE() {
        return this.NEARMARKVALUE;
    }

    public String get_NENTEREDQUANTITY() {
        return this.NENTEREDQUANTITY;
    }

    public String get_NFREEQUANTITY() {
        return this.NFREEQUANTITY;
    }

    public String get_NMARKETRATE() {
        return this.NMARKETRATE;
    }

    public String get_NNEWENTEREDVALUE() {
        return this.NNEWENTEREDVALUE;
    }

    public String get_NPOASTOCK() {
        return this.NPOASTOCK;
    }

    public String get_NPRODCTCODE() {
        return this.NPRODCTCODE;
    }

    public String get_NVALFACTOR() {
        return this.NVALFACTOR;
    }

    /**
     * The parameter carries a leading underscore, so it does not shadow the field and the this.
     * prefix is optional here.
     */
    public void set_CBRANCHCODE(String _CBRANCHCODE) {
        this.CBRANCHCODE = _CBRANCHCODE;
    }

    public void set_CCLIENTCODE(String _CCLIENTCODE) {
        this.CCLIENTCODE = _CCLIENTCODE;
    }

    public void set_CCLIENTNAME(String _CCLIENTNAME) {
        this.CCLIENTNAME = _CCLIENTNAME;
    }

    public void set_CISINCODE(String _CISINCODE) {
        this.CISINCODE = _CISINCODE;
    }

    public void set_CPOADPCODE(String _CPOADPCODE) {
        this.CPOADPCODE = _CPOADPCODE;
    }

    public void set_CPOADPID(String _CPOADPID) {
        this.CPOADPID = _CPOADPID;
    }

    public void set_CSCRIPCODE(String _CSCRIPCODE) {
        this.CSCRIPCODE = _CSCRIPCODE;
    }

    public void set_CSCRIPNAME(String _CSCRIPNAME) {
        this.CSCRIPNAME = _CSCRIPNAME;
    }

    public void set_CTERMINALCODE(String _CTERMINALCODE) {
        this.CTERMINALCODE = _CTERMINALCODE;
    }


    public void set_DTRANSACTIONDATE(String _DTRANSACTIONDATE) {
        this.DTRANSACTIONDATE = _DTRANSACTIONDATE;
    }

    public void set_NALLOWABLE(String _NALLOWABLE) {
        this.NALLOWABLE = _NALLOWABLE;
    }

    public void set_NEARMARKQUANTITY(String _NEARMARKQUANTITY) {
        this.NEARMARKQUANTITY = _NEARMARKQUANTITY;
    }

    public void set_NEARMARKVALUE(String _NEARMARKVALUE) {
        this.NEARMARKVALUE = _NEARMARKVALUE;
    }

    public void set_NENTEREDQUANTITY(String _NENTEREDQUANTITY) {
        this.NENTEREDQUANTITY = _NENTEREDQUANTITY;
    }

    public void set_NFREEQUANTITY(String _NFREEQUANTITY) {
        this.NFREEQUANTITY = _NFREEQUANTITY;
    }

    public void set_NMARKETRATE(String _NMARKETRATE) {
        this.NMARKETRATE = _NMARKETRATE;
    }

    public void set_NNEWENTEREDVALUE(String _NNEWENTEREDVALUE) {
        this.NNEWENTEREDVALUE = _NNEWENTEREDVALUE;
    }

    public void set_NPOASTOCK(String _NPOASTOCK) {
        this.NPOASTOCK = _NPOASTOCK;
    }

    /**
     * NPRODCTCODE is spelled as the field stands; callers must use the same spelling in the
     * accessor names.
     */
    public void set_NPRODCTCODE(String _NPRODCTCODE) {
        this.NPRODCTCODE = _NPRODCTCODE;
    }

    public void set_NVALFACTOR(String _NVALFACTOR) {
        this.NVALFACTOR = _NVALFACTOR;
    }
}
