/*
 * Holds three public String fields with get_/set_ pairs; because the fields are public, callers
 * can also read or write them directly, bypassing the accessors.
 */
package com.Ralvefen.CustomAdapter;

public class POAPledgeUIGetSet {

public String CDPID;
public String CDPCODE;
public String CPLEDGEENAME;

public String get_CDPID() {
	return CDPID;
}


public void set_CDPID(String _CDPID) {
	this.CDPID = _CDPID;
}


public String get_CDPCODE() {
	return CDPCODE;
}


public void set_CDPCODE(String _CDPCODE) {
	this.CDPCODE = _CDPCODE;
}


public String get_CPLEDGEENAME() {
	return CPLEDGEENAME;
}


public void set_CPLEDGEENAME(String _CPLEDGEENAME) {
	this.CPLEDGEENAME = _CPLEDGEENAME;
}
}
