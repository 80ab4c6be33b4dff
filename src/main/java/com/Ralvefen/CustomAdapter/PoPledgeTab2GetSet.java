/*
 * Holds one row of pledge request data as text: entry and machine details, pledgee DP code and id,
 * reference number, scrip, status, user, request and transaction dates, and requested and accepted
 * quantities. All fields are public and also reachable through underscore-prefixed getters and
 * setters that read and write the same storage. Nothing is parsed, checked or derived.
 */
package com.Ralvefen.CustomAdapter;

public class PoPledgeTab2GetSet {
    /**
     * Fields have no underscore while their accessors do, so get_CSTATUS reads CSTATUS; property
     * names seen through accessors differ from field names.
     */
    public String CENTRYDONEAT ;
    public String CMACHINEIP ;
    public String CPLEDGEEDPCODE ;
    public String CPLEDGEEDPID ;
    public String CPRFNUMBER ;
    public String CSCRIPCODE ;
    public String CSCRIPNAME ;
    public String CSTATUS ;
    public String CUSERNAME ;
    /**
     * Both dates are kept as raw text, with no format enforced and no check that one comes before
     * the other.
     */
    public String DREQUESTDATE ;
    public String DTRANSACTIONDATE ;
    /**
     * NACCEPETEDQTY (spelled as it stands) and NREQUESTEDQTY are separate strings; no relation
     * between them is enforced here.
     */
    public String NACCEPETEDQTY ;
    public String NDPTRANSACTIONNO ;
    public String NREQUESTEDQTY ;

    /**
     * Getters omit this. because no local name shadows the field; they return null until a value
     * is assigned.
     */
    public String get_CENTRYDONEAT() {
        return CENTRYDONEAT;
    }

    public String get_CMACHINEIP() {
        return CMACHINEIP;
    }

    public String get_CPLEDGEEDPCODE() {
        return CPLEDGEEDPCODE;
    }

    public String get_CPLEDGEEDPID() {
        return CPLEDGEEDPID;
    }

    public String get_CPRFNUMBER() {
        return CPRFNUMBER;
    }

    public String get_CSCRIPCODE() {
        return CSCRIPCODE;
    }

    public String get_CSCRIPNAME() {
        return CSCRIPNAME;
    }

    public String get_CSTATUS() {
        return CSTATUS;
    }

    public String get_CUSERNAME() {
        return CUSERNAME;
    }

    public String get_DREQUESTDATE() {
        return DREQUESTDATE;
    }

    public String get_DTRANSACTIONDATE() {
        return DTRANSACTIONDATE;
    }

    public String get_NACCEPETEDQTY() {
        return NACCEPETEDQTY;
    }

    public String get_NDPTRANSACTIONNO() {
        return NDPTRANSACTIONNO;
    }

    public String get_NREQUESTEDQTY() {
        return NREQUESTEDQTY;
    }

    /**
     * The underscore-prefixed parameter keeps it distinct from the field, so the assignment always
     * reaches the object.
     */
    public void set_CENTRYDONEAT(String _CENTRYDONEAT) {
        this.CENTRYDONEAT = _CENTRYDONEAT;
    }

    public void set_CMACHINEIP(String _CMACHINEIP) {
        this.CMACHINEIP = _CMACHINEIP;
    }

    public void set_CPLEDGEEDPCODE(String _CPLEDGEEDPCODE) {
        this.CPLEDGEEDPCODE = _CPLEDGEEDPCODE;
    }

    public void set_CPLEDGEEDPID(String _CPLEDGEEDPID) {
        this.CPLEDGEEDPID = _CPLEDGEEDPID;
    }

    public void set_CPRFNUMBER(String _CPRFNUMBER) {
        this.CPRFNUMBER = _CPRFNUMBER;
    }

    public void set_CSCRIPCODE(String _CSCRIPCODE) {
        this.CSCRIPCODE = _CSCRIPCODE;
    }

    public void set_CSCRIPNAME(String _CSCRIPNAME) {
        this.CSCRIPNAME = _CSCRIPNAME;
    }

    public void set_CSTATUS(String _CSTATUS) {
        this.CSTATUS = _CSTATUS;
    }

    public void set_CUSERNAME(String _CUSERNAME) {
        this.CUSERNAME = _CUSERNAME;
    }

    public void set_DREQUESTDATE(String _DREQUESTDATE) {
        this.DREQUESTDATE = _DREQUESTDATE;
    }

    public void set_DTRANSACTIONDATE(String _DTRANSACTIONDATE) {
        this.DTRANSACTIONDATE = _DTRANSACTIONDATE;
    }

    public void set_NACCEPETEDQTY(String _NACCEPETEDQTY) {
        this.NACCEPETEDQTY = _NACCEPETEDQTY;
    }

    public void set_NDPTRANSACTIONNO(String _NDPTRANSACTIONNO) {
        this.NDPTRANSACTIONNO = _NDPTRANSACTIONNO;
    }

    public void set_NREQUESTEDQTY(String _NREQUESTEDQTY) {
        this.NREQUESTEDQTY = _NREQUESTEDQTY;
    }
}
