/*
 * Holds thirty-seven String values in private fields, each with one getter that returns the stored
 * reference and one setter that replaces it, and no logic between them. Callers populate an
 * instance through the setters in any order and read the values back through the getters; a field
 * that was never set reads as null. The class declares no constructor, equals or hashCode, so
 * instances start empty and are compared by identity.
 */
package com.Ralvefen.CustomAdapter;

public class SebiGetSet {

	/**
	 * The POA, demat and collateral values are named in pairs with a BVAL partner, and each member
	 * of a pair is set separately; nothing here keeps the two in step.
	 */
	private String NPOASTK;
	private String NPOABVAL;
	private String NDEMATSTK;
	private String NDEMATBVAL;
	private String NCOLLATERAL;
	private String NCOLLATBVAL;
	/**
	 * The SHORT fields, NFINALBALANCE and the percentage fields are stored values, not computed
	 * from the ledger or stock fields beside them. Updating an input therefore leaves them
	 * unchanged until the caller sets them again.
	 */
	private String NSHORTLEDBALANCE;
	private String NSHORTDEMATSTK;
	private String NSHORTEXAMT;
	private String NSHORTPOASTOCK;
	private String NFINALBALANCE;
	private String NSHORTEXCESSPER;
	private String NVARMARGIN;
	private String NAPPPER;
	private String NTOTALMTFSTK;
	private String NTOTALMTFBSTK;
	/**
	 * The fields _mtfColl, _mtfBal and _shortAmt use the underscore style and, like every field,
	 * are plain strings. They have no link to the uppercase MTF or SHORT fields.
	 */
	private String _mtfColl;
	private String _mtfBal;
	private String NOTHERBALANCE;
	private String NTOTALBNORMALSTK;
	private String NTOTALNORMALSTK;
	private String NTOTALBSTK;
	private String NTOTALSTK;
	private String _shortAmt;
	/**
	 * The SEBIMTF group has counterparts among the unprefixed POA, demat and collateral fields,
	 * but it is stored independently, so setting one group never changes the other.
	 */
	private String NSEBIMTFPOASTK;
	private String NSEBIMTFPOABVAL;
	private String NSEBIMTFDEMATSTK;
	private String NSEBIMTFDEMATBVAL;
	private String NSEBIMTFCOLLATBVAL;
	private String NFUNDEDSTOCK;
	private String NFUNDEDSTOCKATCOST;
	private String NSEBIMTFFUNDEDSTOCKPER;
	private String NREVERSECOLLATERAL;
	private String NREVERSEFINANCE;
	private String _clientName;
	private String _clientCode;
	/**
	 * This field is declared last, yet its getter and setter sit in alphabetical position among
	 * the others. The class does not compute it from NFUNDEDSTOCK or NFUNDEDSTOCKATCOST, so it
	 * holds only what was set.
	 */
	private String NFUNDEDSTOCKPER;

	/**
	 * Getters return the stored reference without substituting a default, so a value parsed for
	 * arithmetic must first be checked for null and for non-numeric text.
	 */
	public String getNAPPPER() {
		return NAPPPER;
	}
	public String getNCOLLATBVAL() {
		return NCOLLATBVAL;
	}
	public String getNCOLLATERAL() {
		return NCOLLATERAL;
	}
	public String getNDEMATBVAL() {
		return NDEMATBVAL;
	}
	public String getNDEMATSTK() {
		return NDEMATSTK;
	}
	public String getNFINALBALANCE() {
		return NFINALBALANCE;
	}
	public String getNFUNDEDSTOCK() {
		return NFUNDEDSTOCK;
	}
	public String getNFUNDEDSTOCKATCOST() {
		return NFUNDEDSTOCKATCOST;
	}
	public String getNFUNDEDSTOCKPER() {
		return NFUNDEDSTOCKPER;
	}
	public String getNOTHERBALANCE() {
		return NOTHERBALANCE;
	}
	public String getNPOABVAL() {
		return NPOABVAL;
	}
	public String getNPOASTK() {
		return NPOASTK;
	}
	public String getNREVERSECOLLATERAL() {
		return NREVERSECOLLATERAL;
	}
	public String getNREVERSEFINANCE() {
		return NREVERSEFINANCE;
	}
	public String getNSEBIMTFCOLLATBVAL() {
		return NSEBIMTFCOLLATBVAL;
	}
	public String getNSEBIMTFDEMATBVAL() {
		return NSEBIMTFDEMATBVAL;
	}
	public String getNSEBIMTFDEMATSTK() {
		return NSEBIMTFDEMATSTK;
	}
	public String getNSEBIMTFFUNDEDSTOCKPER() {
		return NSEBIMTFFUNDEDSTOCKPER;
	}
	public String getNSEBIMTFPOABVAL() {
		return NSEBIMTFPOABVAL;
	}
	public String getNSEBIMTFPOASTK() {
		return NSEBIMTFPOASTK;
	}
	public String getNSHORTDEMATSTK() {
		return NSHORTDEMATSTK;
	}
	public String getNSHORTEXAMT() {
		return NSHORTEXAMT;
	}
	public String getNSHORTEXCESSPER() {
		return NSHORTEXCESSPER;
	}
	public String getNSHORTLEDBALANCE() {
		return NSHORTLEDBALANCE;
	}
	public String getNSHORTPOASTOCK() {
		return NSHORTPOASTOCK;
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
	public String getNVARMARGIN() {
		return NVARMARGIN;
	}
	public String get_clientCode() {
		return _clientCode;
	}
	public String get_clientName() {
		return _clientName;
	}
	public String get_mtfBal() {
		return _mtfBal;
	}
	public String get_mtfColl() {
		return _mtfColl;
	}
	public String get_shortAmt() {
		return _shortAmt;
	}
	/**
	 * Setters take any string, null included, and replace the earlier value without side effects.
	 * The parameter name differs from the field in first-letter case, so the unqualified
	 * assignment reaches the field.
	 */
	public void setNAPPPER(String nAPPPER) {
		NAPPPER = nAPPPER;
	}
	public void setNCOLLATBVAL(String nCOLLATBVAL) {
		NCOLLATBVAL = nCOLLATBVAL;
	}
	public void setNCOLLATERAL(String nCOLLATERAL) {
		NCOLLATERAL = nCOLLATERAL;
	}
	public void setNDEMATBVAL(String nDEMATBVAL) {
		NDEMATBVAL = nDEMATBVAL;
	}
	public void setNDEMATSTK(String nDEMATSTK) {
		NDEMATSTK = nDEMATSTK;
	}
	public void setNFINALBALANCE(String nFINALBALANCE) {
		NFINALBALANCE = nFINALBALANCE;
	}
	public void setNFUNDEDSTOCK(String nFUNDEDSTOCK) {
		NFUNDEDSTOCK = nFUNDEDSTOCK;
	}
	public void setNFUNDEDSTOCKATCOST(String nFUNDEDSTOCKATCOST) {
		NFUNDEDSTOCKATCOST = nFUNDEDSTOCKATCOST;
	}
	public void setNFUNDEDSTOCKPER(String nFUNDEDSTOCKPER) {
		NFUNDEDSTOCKPER = nFUNDEDSTOCKPER;
	}
	public void setNOTHERBALANCE(String nOTHERBALANCE) {
		NOTHERBALANCE = nOTHERBALANCE;
	}
	public void setNPOABVAL(String nPOABVAL) {
		NPOABVAL = nPOABVAL;
	}
	public void setNPOASTK(String nPOASTK) {
		NPOASTK = nPOASTK;
	}
	public void setNREVERSECOLLATERAL(String nREVERSECOLLATERAL) {
		NREVERSECOLLATERAL = nREVERSECOLLATERAL;
	}
	public void setNREVERSEFINANCE(String nREVERSEFINANCE) {
		NREVERSEFINANCE = nREVERSEFINANCE;
	}
	public void setNSEBIMTFCOLLATBVAL(String nSEBIMTFCOLLATBVAL) {
		NSEBIMTFCOLLATBVAL = nSEBIMTFCOLLATBVAL;
	}
	public void setNSEBIMTFDEMATBVAL(String nSEBIMTFDEMATBVAL) {
		NSEBIMTFDEMATBVAL = nSEBIMTFDEMATBVAL;
	}
	public void setNSEBIMTFDEMATSTK(String nSEBIMTFDEMATSTK) {
		NSEBIMTFDEMATSTK = nSEBIMTFDEMATSTK;
	}
	public void setNSEBIMTFFUNDEDSTOCKPER(String nSEBIMTFFUNDEDSTOCKPER) {
		NSEBIMTFFUNDEDSTOCKPER = nSEBIMTFFUNDEDSTOCKPER;
	}
	public void setNSEBIMTFPOABVAL(String nSEBIMTFPOABVAL) {
		NSEBIMTFPOABVAL = nSEBIMTFPOABVAL;
	}
	public void setNSEBIMTFPOASTK(String nSEBIMTFPOASTK) {
		NSEBIMTFPOASTK = nSEBIMTFPOASTK;
	}
	public void setNSHORTDEMATSTK(String nSHORTDEMATSTK) {
		NSHORTDEMATSTK = nSHORTDEMATSTK;
	}
	public void setNSHORTEXAMT(String nSHORTEXAMT) {
		NSHORTEXAMT = nSHORTEXAMT;
	}
	public void setNSHORTEXCESSPER(String nSHORTEXCESSPER) {
		NSHORTEXCESSPER = nSHORTEXCESSPER;
	}
	public void setNSHORTLEDBALANCE(String nSHORTLEDBALANCE) {
		NSHORTLEDBALANCE = nSHORTLEDBALANCE;
	}
	public void setNSHORTPOASTOCK(String nSHORTPOASTOCK) {
		NSHORTPOASTOCK = nSHORTPOASTOCK;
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
	public void setNVARMARGIN(String nVARMARGIN) {
		NVARMARGIN = nVARMARGIN;
	}
	/**
	 * Here the parameter shares the field's exact name, so this is needed to reach the field;
	 * dropping it would leave the field unchanged.
	 */
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public void set_mtfBal(String _mtfBal) {
		this._mtfBal = _mtfBal;
	}
	public void set_mtfColl(String _mtfColl) {
		this._mtfColl = _mtfColl;
	}
	public void set_shortAmt(String _shortAmt) {
		this._shortAmt = _shortAmt;
	}
}
