/*
 * Bean of String fields with accessor pairs that store values exactly as passed. Fields never set
 * read back null, and no field is computed from another.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Holder for one family member's balance row; the final balance is the family total.
 */
public class FamilyFinacialGetSet {

    private String _Clientcode;
    private String _Clientname;
    private String _Description;
    private String _productCode;
    /**
     * This member's balance is one field. _finalBal is kept separately and is not summed here from
     * the members' balances, so keeping the two consistent is up to whoever sets them.
     */
    private String _Balance;
    private String _finalBal;

    public String get_Clientcode() {
        return _Clientcode;
    }

    public void set_Clientcode(String _Clientcode) {
        this._Clientcode = _Clientcode;
    }

    public String get_Clientname() {
        return _Clientname;
    }

    public void set_Clientname(String _Clientname) {
        this._Clientname = _Clientname;
    }

    public String get_Description() {
        return _Description;
    }

    public void set_Description(String _Description) {
        this._Description = _Description;
    }

    public void set_productCode(String _productCode) {
        this._productCode = _productCode;
    }

    public String get_Balance() {
        return _Balance;
    }

    public void set_Balance(String _Balance) {
        this._Balance = _Balance;
    }

    public String get_finalBal() {
        return _finalBal;
    }

    public void set_finalBal(String _finalBal) {
        this._finalBal = _finalBal;
    }
}
