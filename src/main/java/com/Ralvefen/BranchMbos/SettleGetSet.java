/*
 * Holds one settlement row as three display strings, filled by SettlementFragment from a JSON
 * object and read back by the list adapter through the getters.
 */
package com.Ralvefen.BranchMbos;

public class SettleGetSet {
    private String _date;         // OP_DATEONLY
    private String _vallan;       // NCLEARVALLAN
    private String _recno;        // NRECNO

    public String get_date() {
        return _date;
    }

    public String get_vallan() {
        return _vallan;
    }

    public String get_recno(){return _recno;}

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_vallan(String _vallan) {
        this._vallan = _vallan;
    }

    public void set_recno(String _recno) {
        this._recno = _recno;
    }
}
