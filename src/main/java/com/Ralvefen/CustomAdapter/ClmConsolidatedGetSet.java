/*
 * Carries thirteen string values for one row, C-prefixed fields such as CSCRIPCODE and CSCRIPNAME
 * alongside N-prefixed values, each stored and returned unchanged by a matching setter and getter
 * with no conversion.
 */
package com.Ralvefen.CustomAdapter;

public class ClmConsolidatedGetSet {

	/**
	 * The C-prefixed values are independent of the N-prefixed ones, and setting any field never
	 * changes another.
	 */
	private String CBROKRS;
	private String CDAYBROKRS;
	private String COPENBROKRS;
	private String CSCRIPCODE;
	private String CSCRIPNAME;
	private String CSQBROKRS;
	/**
	 * No ordering or range is enforced among the N-prefixed values; setting NSTARTRS to "500" and
	 * NENDRS to "0" is accepted as is, and so is NBROKMIN above NBROKRATE.
	 */
	private String NBROKMIN;
	private String NBROKRATE;
	private String NDAYSQRATE;
	private String NENDRS;
	private String NOPENPOSRATE;
	private String NSQOFFRATE;
	private String NSTARTRS;
	
	
	public String getCBROKRS() {
		return CBROKRS;
	}
	public String getCDAYBROKRS() {
		return CDAYBROKRS;
	}
	public String getCOPENBROKRS() {
		return COPENBROKRS;
	}
	public String getCSCRIPCODE() {
		return CSCRIPCODE;
	}
	public String getCSCRIPNAME() {
		return CSCRIPNAME;
	}
	public String getCSQBROKRS() {
		return CSQBROKRS;
	}
	public String getNBROKMIN() {
		return NBROKMIN;
	}
	public String getNBROKRATE() {
		return NBROKRATE;
	}
	public String getNDAYSQRATE() {
		return NDAYSQRATE;
	}
	public String getNENDRS() {
		return NENDRS;
	}
	public String getNOPENPOSRATE() {
		return NOPENPOSRATE;
	}
	public String getNSQOFFRATE() {
		return NSQOFFRATE;
	}
	public String getNSTARTRS() {
		return NSTARTRS;
	}
	
	
	
	public void setCBROKRS(String cBROKRS) {
		CBROKRS = cBROKRS;
	}
	public void setCDAYBROKRS(String cDAYBROKRS) {
		CDAYBROKRS = cDAYBROKRS;
	}
	public void setCOPENBROKRS(String cOPENBROKRS) {
		COPENBROKRS = cOPENBROKRS;
	}
	public void setCSCRIPCODE(String cSCRIPCODE) {
		CSCRIPCODE = cSCRIPCODE;
	}
	public void setCSCRIPNAME(String cSCRIPNAME) {
		CSCRIPNAME = cSCRIPNAME;
	}
	public void setCSQBROKRS(String cSQBROKRS) {
		CSQBROKRS = cSQBROKRS;
	}
	public void setNBROKMIN(String nBROKMIN) {
		NBROKMIN = nBROKMIN;
	}
	public void setNBROKRATE(String nBROKRATE) {
		NBROKRATE = nBROKRATE;
	}
	public void setNDAYSQRATE(String nDAYSQRATE) {
		NDAYSQRATE = nDAYSQRATE;
	}
	public void setNENDRS(String nENDRS) {
		NENDRS = nENDRS;
	}
	public void setNOPENPOSRATE(String nOPENPOSRATE) {
		NOPENPOSRATE = nOPENPOSRATE;
	}
	public void setNSQOFFRATE(String nSQOFFRATE) {
		NSQOFFRATE = nSQOFFRATE;
	}
	public void setNSTARTRS(String nSTARTRS) {
		NSTARTRS = nSTARTRS;
	}
	
}
