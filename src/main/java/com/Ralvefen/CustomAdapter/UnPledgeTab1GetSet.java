/*
 * Holds one row of fifteen string columns, each a public field paired with a get_ and set_
 * accessor of the same upper-case name. Because the fields are public, code may read or assign
 * them directly as well as through the accessors. Both routes reach the same storage, so a direct
 * write is seen by the getter and a setter call is seen by direct reads. No value is converted or
 * checked, and unset columns remain null.
 */
package com.Ralvefen.CustomAdapter;

public class UnPledgeTab1GetSet {
	public String CSCRIPNAME;
	public String NPRODUCTCODE;
	public String CBENDPCODE;
	public String CBENDPID;
	public String CCLDPCODE;
	public String CCLDPID;
	public String CSCRIPCODE;
	/**
	 * NBENQTY, NMARKETRATE and NREQUESTEDQTY are strings, so comparing a requested quantity with
	 * NBENQTY requires parsing first. Compared as text, "10" sorts before "9".
	 */
	public String NBENQTY;
	public String CREMARK;
	public String CSTATUS;
	public String NTOKENNUMBER;
	public String NMARKETRATE;
	public String NACTIVE;
	public String NREQUESTEDQTY;
	public String CCLIENTCODE;
	
	public String get_CCLIENTCODE() {
		return CCLIENTCODE;
	}
	/**
	 * Each setter's parameter differs from its field by a lower-case letter after the underscore,
	 * which is why the field is assigned without a this prefix.
	 */
	public void set_CCLIENTCODE(String _cCLIENTCODE) {
		CCLIENTCODE = _cCLIENTCODE;
	}
	public String get_NREQUESTEDQTY() {
		return NREQUESTEDQTY;
	}
	public void set_NREQUESTEDQTY(String _nREQUESTEDQTY) {
		NREQUESTEDQTY = _nREQUESTEDQTY;
	}
	public String get_CSCRIPNAME() {
		return CSCRIPNAME;
	}
	public void set_CSCRIPNAME(String _cSCRIPNAME) {
		CSCRIPNAME = _cSCRIPNAME;
	}
	public String get_NPRODUCTCODE() {
		return NPRODUCTCODE;
	}
	public void set_NPRODUCTCODE(String _nPRODUCTCODE) {
		NPRODUCTCODE = _nPRODUCTCODE;
	}
	public String get_CBENDPCODE() {
		return CBENDPCODE;
	}
	public void set_CBENDPCODE(String _cBENDPCODE) {
		CBENDPCODE = _cBENDPCODE;
	}
	public String get_CBENDPID() {
		return CBENDPID;
	}
	public void set_CBENDPID(String _cBENDPID) {
		CBENDPID = _cBENDPID;
	}
	public String get_CCLDPCODE() {
		return CCLDPCODE;
	}
	public void set_CCLDPCODE(String _cCLDPCODE) {
		CCLDPCODE = _cCLDPCODE;
	}
	public String get_CCLDPID() {
		return CCLDPID;
	}
	public void set_CCLDPID(String _cCLDPID) {
		CCLDPID = _cCLDPID;
	}
	public String get_CSCRIPCODE() {
		return CSCRIPCODE;
	}
	public void set_CSCRIPCODE(String _cSCRIPCODE) {
		CSCRIPCODE = _cSCRIPCODE;
	}
	public String get_NBENQTY() {
		return NBENQTY;
	}
	public void set_NBENQTY(String _nBENQTY) {
		NBENQTY = _nBENQTY;
	}
	public String get_CREMARK() {
		return CREMARK;
	}
	public void set_CREMARK(String _cREMARK) {
		CREMARK = _cREMARK;
	}
	public String get_CSTATUS() {
		return CSTATUS;
	}
	public void set_CSTATUS(String _cSTATUS) {
		CSTATUS = _cSTATUS;
	}
	public String get_NTOKENNUMBER() {
		return NTOKENNUMBER;
	}
	public void set_NTOKENNUMBER(String _nTOKENNUMBER) {
		NTOKENNUMBER = _nTOKENNUMBER;
	}
	public String get_NMARKETRATE() {
		return NMARKETRATE;
	}
	public void set_NMARKETRATE(String _nMARKETRATE) {
		NMARKETRATE = _nMARKETRATE;
	}
	public String get_NACTIVE() {
		return NACTIVE;
	}
	public void set_NACTIVE(String _nACTIVE) {
		NACTIVE = _nACTIVE;
	}
	
	

	
	
	
	

}
