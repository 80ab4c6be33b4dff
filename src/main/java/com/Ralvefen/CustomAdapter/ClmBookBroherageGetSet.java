/*
 * Keeps six string values, CBOOKTYPE and CEXCHANGE beside four N-prefixed values, each written by
 * its setter and returned unchanged by its getter.
 */
package com.Ralvefen.CustomAdapter;

public class ClmBookBroherageGetSet {

	private String CBOOKTYPE;
	private String CEXCHANGE;
	/**
	 * The N-prefixed values are strings, so any arithmetic on them needs parsing by the caller,
	 * who must also cope with null when a setter was never called.
	 */
	private String NFARLOTBROK;
	private String NJOBBMIN;
	private String NJOBBPERCENT;
	private String NLOTBROK;	
	
	public void setCBOOKTYPE(String cBOOKTYPE) {
		CBOOKTYPE = cBOOKTYPE;
	}
	public void setCEXCHANGE(String cEXCHANGE) {
		CEXCHANGE = cEXCHANGE;
	}
	public void setNFARLOTBROK(String nFARLOTBROK) {
		NFARLOTBROK = nFARLOTBROK;
	}
	public void setNJOBBMIN(String nJOBBMIN) {
		NJOBBMIN = nJOBBMIN;
	}
	public void setNJOBBPERCENT(String nJOBBPERCENT) {
		NJOBBPERCENT = nJOBBPERCENT;
	}
	public void setNLOTBROK(String nLOTBROK) {
		NLOTBROK = nLOTBROK;
	}
  
	public String getCBOOKTYPE() {
		return CBOOKTYPE;
	}
	public String getCEXCHANGE() {
		return CEXCHANGE;
	}
	public String getNFARLOTBROK() {
		return NFARLOTBROK;
	}
	public String getNJOBBMIN() {
		return NJOBBMIN;
	}
	public String getNJOBBPERCENT() {
		return NJOBBPERCENT;
	}
	public String getNLOTBROK() {
		return NLOTBROK;
	}	
}
