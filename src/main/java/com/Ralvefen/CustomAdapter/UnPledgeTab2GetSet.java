/*
 * Holds one row of sixteen string columns as public fields with matching get_ and set_ accessors.
 * It repeats several columns of UnPledgeTab1GetSet, names the client columns CCLIENTDPCODE and
 * CCLIENTDPID instead of CCLDPCODE and CCLDPID, and adds CMAKERCHEQUER, CCHECKEDBY and D-prefixed
 * columns. Fields and accessors reach the same storage, so either route can fill or read a row.
 * Nothing is converted, validated or defaulted, and unset columns stay null.
 */
package com.Ralvefen.CustomAdapter;

public class UnPledgeTab2GetSet {
	public String CSCRIPNAME;
	public String CBENDPCODE;
	public String CBENDPID;
	public String CCLIENTDPCODE;
	public String CCLIENTDPID;
	public String CSCRIPCODE;
	public String NBENQTY;
	public String CMAKERCHEQUER;
	public String CSTATUS;
	/**
	 * DREQUESTDATE, DCHECKEDON and DENTRYDONEON are plain strings, so no date format is enforced
	 * here. Sorting rows by them compares text, not time.
	 */
	public String DREQUESTDATE;
	/**
	 * NINACTIVE stands where UnPledgeTab1GetSet has NACTIVE. The two classes are unrelated types
	 * with no conversion between them, so copying a row from one to the other means assigning each
	 * column by hand.
	 */
	public String NINACTIVE;
	public String NREQUESTEDQTY;
	public String CCHECKEDBY;
	public String DCHECKEDON;
	/**
	 * NQUANTITYTGIVEN and NREQUESTEDQTY are independent strings, and nothing here ties the given
	 * quantity to the requested one.
	 */
	public String NQUANTITYTGIVEN;
	public String DENTRYDONEON;
	
	
	public String get_CSCRIPNAME() {
		return CSCRIPNAME;
	}
	public void set_CSCRIPNAME(String _cSCRIPNAME) {
		CSCRIPNAME = _cSCRIPNAME;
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
	public String get_CCLIENTDPCODE() {
		return CCLIENTDPCODE;
	}
	public void set_CCLIENTDPCODE(String _cCLIENTDPCODE) {
		CCLIENTDPCODE = _cCLIENTDPCODE;
	}
	public String get_CCLIENTDPID() {
		return CCLIENTDPID;
	}
	public void set_CCLIENTDPID(String _cCLIENTDPID) {
		CCLIENTDPID = _cCLIENTDPID;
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
	public String get_CMAKERCHEQUER() {
		return CMAKERCHEQUER;
	}
	public void set_CMAKERCHEQUER(String _cMAKERCHEQUER) {
		CMAKERCHEQUER = _cMAKERCHEQUER;
	}
	public String get_CSTATUS() {
		return CSTATUS;
	}
	public void set_CSTATUS(String _cSTATUS) {
		CSTATUS = _cSTATUS;
	}
	public String get_DREQUESTDATE() {
		return DREQUESTDATE;
	}
	public void set_DREQUESTDATE(String _dREQUESTDATE) {
		DREQUESTDATE = _dREQUESTDATE;
	}
	public String get_NINACTIVE() {
		return NINACTIVE;
	}
	public void set_NINACTIVE(String _nINACTIVE) {
		NINACTIVE = _nINACTIVE;
	}
	public String get_NREQUESTEDQTY() {
		return NREQUESTEDQTY;
	}
	public void set_NREQUESTEDQTY(String _nREQUESTEDQTY) {
		NREQUESTEDQTY = _nREQUESTEDQTY;
	}
	public String get_CCHECKEDBY() {
		return CCHECKEDBY;
	}
	public void set_CCHECKEDBY(String _cCHECKEDBY) {
		CCHECKEDBY = _cCHECKEDBY;
	}
	public String get_DCHECKEDON() {
		return DCHECKEDON;
	}
	public void set_DCHECKEDON(String _dCHECKEDON) {
		DCHECKEDON = _dCHECKEDON;
	}
	public String get_NQUANTITYTGIVEN() {
		return NQUANTITYTGIVEN;
	}
	public void set_NQUANTITYTGIVEN(String _nQUANTITYTGIVEN) {
		NQUANTITYTGIVEN = _nQUANTITYTGIVEN;
	}
	public String get_DENTRYDONEON() {
		return DENTRYDONEON;
	}
	public void set_DENTRYDONEON(String _dENTRYDONEON) {
		DENTRYDONEON = _dENTRYDONEON;
	}
	
	

}
