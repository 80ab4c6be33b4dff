/*
 * Holds one client's name, firm number and BOID as text. CDSLCustomAlertAdapter displays the BOID
 * and name, and CDSLNewAlert searches on both and copies the BOID out when a client is picked.
 */
package com.Ralvefen.CustomAdapter;

public class CDSLClientGetSet {
    private String _cClientName;
    private String _cFirmNumber;

    public String get_cClientName() {
        return _cClientName;
    }

    public String get_cFirmNumber() {
        return _cFirmNumber;
    }

    public String get_cclientBOID() {
        return _cclientBOID;
    }

    /**
     * The picker dialog calls toLowerCase on this value, so it needs to be non-null before a
     * client reaches that search.
     */
    private String _cclientBOID;


    public void set_cClientName(String _cClientName) {
        this._cClientName = _cClientName;
    }

    public void set_cFirmNumber(String _cFirmNumber) {
        this._cFirmNumber = _cFirmNumber;
    }

    public void set_cclientBOID(String _cclientBOID) {
        this._cclientBOID = _cclientBOID;
    }



}
