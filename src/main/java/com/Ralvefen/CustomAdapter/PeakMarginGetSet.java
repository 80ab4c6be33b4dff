/*
 * Holds one client's margin record: a client code and name, a total shortfall, and twenty-seven
 * String figures whose names carry MTM, SPAN, OPTPREMIUM and SHORTFALL suffixes, plus NVARMARGIN.
 * Every field has one getter and one setter that store or return the string as is, with no
 * parsing, rounding or checks. The accessors appear in alphabetical order rather than declaration
 * order, so find a field's pair by name, not by position. Fields not set read back as null.
 */
package com.Ralvefen.CustomAdapter;

public class PeakMarginGetSet {
	/**
	 * Accessors for these uppercase fields are get or set followed by the exact field name, while
	 * the three underscore fields at the end use get_ and set_. Keep that pattern when adding
	 * another field.
	 */
	private String NSEFMTMPL;
	private String BSECMTMPL;

	private String MCXCMTMPL;
	private String NSECMTMPL;

	private String MCXMTMPL;
	private String NEQMTM;

	private String NNSEFSPAN;
	private String NCDXMTMPL;

	private String NNSEFSHORTFALL;
	private String NNSEFOPTPREMIUM;

	 private String NNCDXSPAN;
	 private String NNSECOPTPREMIUM;
	 private String NNCDXOPTPREMIUM;

	private String NNCDXSHORTFALL;
	private String NEQTYSHORTFALL;

	private String NBSECOPTPREMIUM;
	private String NNSECSPAN;
	private String NNSECSHORTFALL;

	private String NBSECSPAN;
	private String NMCXSPAN;

	private String NBSECSHORTFALL;
	private String NMCXSHORTFALL;

	/**
	 * NMCXCSPAN and NMCXSPAN differ by one letter and are separate fields with separate accessors,
	 * as are MCXCMTMPL and MCXMTMPL. Check the exact name before reading or writing either one.
	 */
	private String NMCXCSPAN;
	private String NMCXCSHORTFALL;

	private String NMCXCOPTPREMIUM;
	private String NMCXOPTPREMIUM;
	
	/**
	 * NVARMARGIN is a single figure with no per-segment split, unlike the span, premium and
	 * shortfall groups above.
	 */
	private String NVARMARGIN;

	private String _clientcode;
	private String _clientname;
	/**
	 * The total shortfall is stored only as given; no method sums the per-segment shortfall fields
	 * into it, so a caller that sets those must also set this one. Any sum needs parsing first,
	 * because "250.5" and "100" give 350.5 only after conversion to numbers.
	 */
	private String _totalShortfall;


	public String getBSECMTMPL() {
		return BSECMTMPL;
	}

	/**
	 * Each setter's parameter has the same name as its field, so the this. prefix is what writes
	 * the field. Without it the value would be assigned to itself and the field would stay null.
	 */
	public void setBSECMTMPL(String BSECMTMPL) {
		this.BSECMTMPL = BSECMTMPL;
	}

	public String getMCXCMTMPL() {
		return MCXCMTMPL;
	}

	public void setMCXCMTMPL(String MCXCMTMPL) {
		this.MCXCMTMPL = MCXCMTMPL;
	}

	public String getMCXMTMPL() {
		return MCXMTMPL;
	}

	public void setMCXMTMPL(String MCXMTMPL) {
		this.MCXMTMPL = MCXMTMPL;
	}

	public String getNBSECOPTPREMIUM() {
		return NBSECOPTPREMIUM;
	}

	public void setNBSECOPTPREMIUM(String NBSECOPTPREMIUM) {
		this.NBSECOPTPREMIUM = NBSECOPTPREMIUM;
	}

	public String getNBSECSHORTFALL() {
		return NBSECSHORTFALL;
	}

	public void setNBSECSHORTFALL(String NBSECSHORTFALL) {
		this.NBSECSHORTFALL = NBSECSHORTFALL;
	}

	public String getNBSECSPAN() {
		return NBSECSPAN;
	}

	public void setNBSECSPAN(String NBSECSPAN) {
		this.NBSECSPAN = NBSECSPAN;
	}

	public String getNCDXMTMPL() {
		return NCDXMTMPL;
	}

	public void setNCDXMTMPL(String NCDXMTMPL) {
		this.NCDXMTMPL = NCDXMTMPL;
	}

	public String getNEQMTM() {
		return NEQMTM;
	}

	public void setNEQMTM(String NEQMTM) {
		this.NEQMTM = NEQMTM;
	}

	public String getNEQTYSHORTFALL() {
		return NEQTYSHORTFALL;
	}

	public void setNEQTYSHORTFALL(String NEQTYSHORTFALL) {
		this.NEQTYSHORTFALL = NEQTYSHORTFALL;
	}

	public String getNMCXCOPTPREMIUM() {
		return NMCXCOPTPREMIUM;
	}

	public void setNMCXCOPTPREMIUM(String NMCXCOPTPREMIUM) {
		this.NMCXCOPTPREMIUM = NMCXCOPTPREMIUM;
	}

	public String getNMCXCSHORTFALL() {
		return NMCXCSHORTFALL;
	}

	public void setNMCXCSHORTFALL(String NMCXCSHORTFALL) {
		this.NMCXCSHORTFALL = NMCXCSHORTFALL;
	}

	public String getNMCXCSPAN() {
		return NMCXCSPAN;
	}

	public void setNMCXCSPAN(String NMCXCSPAN) {
		this.NMCXCSPAN = NMCXCSPAN;
	}

	public String getNMCXOPTPREMIUM() {
		return NMCXOPTPREMIUM;
	}

	public void setNMCXOPTPREMIUM(String NMCXOPTPREMIUM) {
		this.NMCXOPTPREMIUM = NMCXOPTPREMIUM;
	}

	public String getNMCXSHORTFALL() {
		return NMCXSHORTFALL;
	}

	public void setNMCXSHORTFALL(String NMCXSHORTFALL) {
		this.NMCXSHORTFALL = NMCXSHORTFALL;
	}

	public String getNMCXSPAN() {
		return NMCXSPAN;
	}

	public void setNMCXSPAN(String NMCXSPAN) {
		this.NMCXSPAN = NMCXSPAN;
	}

	public String getNNCDXOPTPREMIUM() {
		return NNCDXOPTPREMIUM;
	}

	public void setNNCDXOPTPREMIUM(String NNCDXOPTPREMIUM) {
		this.NNCDXOPTPREMIUM = NNCDXOPTPREMIUM;
	}

	public String getNNCDXSHORTFALL() {
		return NNCDXSHORTFALL;
	}

	public void setNNCDXSHORTFALL(String NNCDXSHORTFALL) {
		this.NNCDXSHORTFALL = NNCDXSHORTFALL;
	}

	public String getNNCDXSPAN() {
		return NNCDXSPAN;
	}

	public void setNNCDXSPAN(String NNCDXSPAN) {
		this.NNCDXSPAN = NNCDXSPAN;
	}

	public String getNNSECOPTPREMIUM() {
		return NNSECOPTPREMIUM;
	}

	public void setNNSECOPTPREMIUM(String NNSECOPTPREMIUM) {
		this.NNSECOPTPREMIUM = NNSECOPTPREMIUM;
	}

	public String getNNSECSHORTFALL() {
		return NNSECSHORTFALL;
	}

	public void setNNSECSHORTFALL(String NNSECSHORTFALL) {
		this.NNSECSHORTFALL = NNSECSHORTFALL;
	}

	public String getNNSECSPAN() {
		return NNSECSPAN;
	}

	public void setNNSECSPAN(String NNSECSPAN) {
		this.NNSECSPAN = NNSECSPAN;
	}

	public String getNNSEFOPTPREMIUM() {
		return NNSEFOPTPREMIUM;
	}

	public void setNNSEFOPTPREMIUM(String NNSEFOPTPREMIUM) {
		this.NNSEFOPTPREMIUM = NNSEFOPTPREMIUM;
	}

	public String getNNSEFSHORTFALL() {
		return NNSEFSHORTFALL;
	}

	public void setNNSEFSHORTFALL(String NNSEFSHORTFALL) {
		this.NNSEFSHORTFALL = NNSEFSHORTFALL;
	}

	public String getNNSEFSPAN() {
		return NNSEFSPAN;
	}

	public void setNNSEFSPAN(String NNSEFSPAN) {
		this.NNSEFSPAN = NNSEFSPAN;
	}

	public String getNSECMTMPL() {
		return NSECMTMPL;
	}

	public void setNSECMTMPL(String NSECMTMPL) {
		this.NSECMTMPL = NSECMTMPL;
	}

	public String getNSEFMTMPL() {
		return NSEFMTMPL;
	}

	public void setNSEFMTMPL(String NSEFMTMPL) {
		this.NSEFMTMPL = NSEFMTMPL;
	}

	public String getNVARMARGIN() {
		return NVARMARGIN;
	}

	public void setNVARMARGIN(String NVARMARGIN) {
		this.NVARMARGIN = NVARMARGIN;
	}

	public String get_clientcode() {
		return _clientcode;
	}

	public void set_clientcode(String _clientcode) {
		this._clientcode = _clientcode;
	}

	public String get_clientname() {
		return _clientname;
	}

	public void set_clientname(String _clientname) {
		this._clientname = _clientname;
	}

	public String get_totalShortfall() {
		return _totalShortfall;
	}

	public void set_totalShortfall(String _totalShortfall) {
		this._totalShortfall = _totalShortfall;
	}
}
