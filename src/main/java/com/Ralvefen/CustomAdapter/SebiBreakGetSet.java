/*
 * Holds twenty-nine String values in private fields, each exposed through one getter that returns
 * the stored reference and one setter that replaces it; no value is parsed, computed or checked.
 * An instance is filled through the setters in any order and read back through the getters, and
 * fields that were never set read as null. Several field names also appear in SebiGetSet, but the
 * two classes share no supertype, so moving values between them takes one get and one set call per
 * field.
 */
package com.Ralvefen.CustomAdapter;

public class SebiBreakGetSet {

	/**
	 * Amount, rate and quantity-named fields are kept as String, so any sum or percentage must
	 * parse them first, coping with null and with text that is not a number; a
	 * NumberFormatException from a parse such as Double.parseDouble is for the caller to handle.
	 */
	private String NBENFACTOR;
	private String NCOLLATQUANTITY;
	private String NCOLLATERAL;
	private String NCOLLATBVAL;
	private String NELMRATE;
	private String NTOTALNORMALSTK;
	private String NTOTALBNORMALSTK;
	private String NFUNDEDSTOCK;
	private String NTOTALMTFBSTK;
	private String NTOTALMTFSTK;
	/**
	 * Totals such as this are stored, not summed from the other stock fields, so changing a
	 * component through its setter leaves the total unchanged.
	 */
	private String NTOTALSTK;
	private String _varMargin;
	private String _scripCode;
	private String _scripName;
	private String NFUNDEDSTOCKATCOST;
	/**
	 * This sits beside NFUNDEDSTOCK and NFUNDEDSTOCKATCOST, but the class does not derive it from
	 * them; it holds only whatever string was last set.
	 */
	private String _fundedStkPer;
	private String NTODELIVER;
	private String NOSSTOCKAVG;
	private String NTOTALBSTK;
	private String NMARKETRATE;
	private String NSEBIMTFQUANTITY;
	private String NSEBIMTFDEMATSTK;
	private String NSEBIMTFCOLLATERAL;
	private String NSEBIMTFDEMATBVAL;
	private String NSEBIMTFCOLLATBVAL;
	private String NSEBIMTFTODEL;
	private String CBRANCHCODE;
	private String _clientName;
	private String _clientCode;

	/**
	 * Getters return the stored reference as is, with no replacement for null.
	 */
	public String getCBRANCHCODE() {
		return CBRANCHCODE;
	}
	public String getNBENFACTOR() {
		return NBENFACTOR;
	}
	public String getNCOLLATBVAL() {
		return NCOLLATBVAL;
	}
	public String getNCOLLATERAL() {
		return NCOLLATERAL;
	}
	public String getNCOLLATQUANTITY() {
		return NCOLLATQUANTITY;
	}
	public String getNELMRATE() {
		return NELMRATE;
	}
	public String getNFUNDEDSTOCK() {
		return NFUNDEDSTOCK;
	}
	public String getNFUNDEDSTOCKATCOST() {
		return NFUNDEDSTOCKATCOST;
	}
	public String getNMARKETRATE() {
		return NMARKETRATE;
	}
	public String getNOSSTOCKAVG() {
		return NOSSTOCKAVG;
	}
	public String getNSEBIMTFCOLLATBVAL() {
		return NSEBIMTFCOLLATBVAL;
	}
	public String getNSEBIMTFCOLLATERAL() {
		return NSEBIMTFCOLLATERAL;
	}
	public String getNSEBIMTFDEMATBVAL() {
		return NSEBIMTFDEMATBVAL;
	}
	public String getNSEBIMTFDEMATSTK() {
		return NSEBIMTFDEMATSTK;
	}
	public String getNSEBIMTFQUANTITY() {
		return NSEBIMTFQUANTITY;
	}
	public String getNSEBIMTFTODEL() {
		return NSEBIMTFTODEL;
	}
	public String getNTODELIVER() {
		return NTODELIVER;
	}
	public String getNTOTALBNORMALSTK() {
		return NTOTALBNORMALSTK;
	}
	public String getNTOTALBSTK() {
		return NTOTALBSTK;
	}
	public String getNTOTALMTFBSTK() {
		return NTOTALMTFBSTK;
	}
	public String getNTOTALMTFSTK() {
		return NTOTALMTFSTK;
	}
	public String getNTOTALNORMALSTK() {
		return NTOTALNORMALSTK;
	}
	public String getNTOTALSTK() {
		return NTOTALSTK;
	}
	public String get_clientCode() {
		return _clientCode;
	}
	public String get_clientName() {
		return _clientName;
	}
	public String get_fundedStkPer() {
		return _fundedStkPer;
	}
	public String get_scripCode() {
		return _scripCode;
	}
	public String get_scripName() {
		return _scripName;
	}
	public String get_varMargin() {
		return _varMargin;
	}
	/**
	 * Setters accept any string, including null or empty, and overwrite the previous value.
	 * Uppercase fields differ from their parameter in first-letter case, so their assignment needs
	 * no this.
	 */
	public void setCBRANCHCODE(String cBRANCHCODE) {
		CBRANCHCODE = cBRANCHCODE;
	}
	public void setNBENFACTOR(String nBENFACTOR) {
		NBENFACTOR = nBENFACTOR;
	}
	public void setNCOLLATBVAL(String nCOLLATBVAL) {
		NCOLLATBVAL = nCOLLATBVAL;
	}
	public void setNCOLLATERAL(String nCOLLATERAL) {
		NCOLLATERAL = nCOLLATERAL;
	}
	public void setNCOLLATQUANTITY(String nCOLLATQUANTITY) {
		NCOLLATQUANTITY = nCOLLATQUANTITY;
	}
	public void setNELMRATE(String nELMRATE) {
		NELMRATE = nELMRATE;
	}
	public void setNFUNDEDSTOCK(String nFUNDEDSTOCK) {
		NFUNDEDSTOCK = nFUNDEDSTOCK;
	}
	public void setNFUNDEDSTOCKATCOST(String nFUNDEDSTOCKATCOST) {
		NFUNDEDSTOCKATCOST = nFUNDEDSTOCKATCOST;
	}
	public void setNMARKETRATE(String nMARKETRATE) {
		NMARKETRATE = nMARKETRATE;
	}
	public void setNOSSTOCKAVG(String nOSSTOCKAVG) {
		NOSSTOCKAVG = nOSSTOCKAVG;
	}
	public void setNSEBIMTFCOLLATBVAL(String nSEBIMTFCOLLATBVAL) {
		NSEBIMTFCOLLATBVAL = nSEBIMTFCOLLATBVAL;
	}
	public void setNSEBIMTFCOLLATERAL(String nSEBIMTFCOLLATERAL) {
		NSEBIMTFCOLLATERAL = nSEBIMTFCOLLATERAL;
	}
	public void setNSEBIMTFDEMATBVAL(String nSEBIMTFDEMATBVAL) {
		NSEBIMTFDEMATBVAL = nSEBIMTFDEMATBVAL;
	}
	public void setNSEBIMTFDEMATSTK(String nSEBIMTFDEMATSTK) {
		NSEBIMTFDEMATSTK = nSEBIMTFDEMATSTK;
	}
	public void setNSEBIMTFQUANTITY(String nSEBIMTFQUANTITY) {
		NSEBIMTFQUANTITY = nSEBIMTFQUANTITY;
	}
	public void setNSEBIMTFTODEL(String nSEBIMTFTODEL) {
		NSEBIMTFTODEL = nSEBIMTFTODEL;
	}
	public void setNTODELIVER(String nTODELIVER) {
		NTODELIVER = nTODELIVER;
	}
	public void setNTOTALBNORMALSTK(String nTOTALBNORMALSTK) {
		NTOTALBNORMALSTK = nTOTALBNORMALSTK;
	}
	public void setNTOTALBSTK(String nTOTALBSTK) {
		NTOTALBSTK = nTOTALBSTK;
	}
	public void setNTOTALMTFBSTK(String nTOTALMTFBSTK) {
		NTOTALMTFBSTK = nTOTALMTFBSTK;
	}
	public void setNTOTALMTFSTK(String nTOTALMTFSTK) {
		NTOTALMTFSTK = nTOTALMTFSTK;
	}
	public void setNTOTALNORMALSTK(String nTOTALNORMALSTK) {
		NTOTALNORMALSTK = nTOTALNORMALSTK;
	}
	public void setNTOTALSTK(String nTOTALSTK) {
		NTOTALSTK = nTOTALSTK;
	}
	/**
	 * The parameter has the same name as the field and shadows it, so this is what routes the
	 * value to the field. Without it the method would assign the parameter to itself and the field
	 * would stay null.
	 */
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public void set_fundedStkPer(String _fundedStkPer) {
		this._fundedStkPer = _fundedStkPer;
	}
	public void set_scripCode(String _scripCode) {
		this._scripCode = _scripCode;
	}
	public void set_scripName(String _scripName) {
		this._scripName = _scripName;
	}
	public void set_varMargin(String _varMargin) {
		this._varMargin = _varMargin;
	}
}
