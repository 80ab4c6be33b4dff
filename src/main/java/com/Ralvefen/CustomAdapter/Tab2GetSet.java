/*
 * Holds one scrip row for a client as strings behind getters and setters: quantity, rate,
 * eligibility, valuation factor and stock totals. Several fields are declared between the
 * accessors. Some accessors drop the field's prefix, so getQuantity reads _nQuantity and
 * getTotalStk reads _nTotakStk. Nothing is computed or checked.
 */
package com.Ralvefen.CustomAdapter;

public class Tab2GetSet {


    private String _mrktRate;
    private String _scripName;
    private String _nQuantity;
    private String _clientcode;

    public String getQuantity() {
        return _nQuantity;
    }

    public void setQuantity(String value) {
        this._nQuantity = value;

    }

    public String getscripName() {
        return _scripName;
    }

    public void setscripName(String value) {
        this._scripName = value;
    }
    public void setmrktRate(String value){
        this._mrktRate=value;
    }
    public String getmrktRate() {
        return _mrktRate;
    }

    public String getclientcode() {
        return _clientcode;
    }
    public void setclientcode(String value){
        this._clientcode=value;
    }
    private String _scripcode;
    public String getscripCode() {
        return _scripcode;
    }
    public void setscripCode(String value){
        this._scripcode=value;
    }

    private String _cnbfcEligible;
    public String getcnbfcEligible() {
        return _cnbfcEligible;
    }
    public void setcnbfcEligible(String value){
        this._cnbfcEligible=value;
    }
    private String _nvalFactor;
    public String getnValFactor() {
        return _nvalFactor;
    }
    public void setnValFactor(String value){
        this._nvalFactor=value;
    }
    /**
     * _nTotakStk is not the sum of _nTotalAppStk and _nTotalUnAppStk; each of the three is set on
     * its own.
     */
    private String _nTotakStk;

    public String getTotalStk() {
        return _nTotakStk;
    }
    public void setTotalStk(String value){
        this._nTotakStk=value;
    }
    private String _nTotalAppStk;

    public String getTotalAppStk() {
        return _nTotalAppStk;
    }
    public void setTotalAppStk(String value){
        this._nTotalAppStk=value;
    }
    private String _nTotalUnAppStk;

    public String getTotalUnAppStk() {
        return _nTotalUnAppStk;
    }
    public void setTotalUnAppStk(String value){
        this._nTotalUnAppStk=value;
    }
}
