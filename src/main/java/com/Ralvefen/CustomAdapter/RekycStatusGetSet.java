/*
 * Holds thirty-two String values in private fields. Each value has one getter that returns the
 * stored reference and one setter that replaces it, and nothing is computed, checked or converted
 * in between. Callers fill an instance through the setters in any order and read it back through
 * the getters, and a field that was never set reads as null. The class keeps no static or shared
 * state and declares no constructor, so each instance starts empty and stands alone.
 */
package com.Ralvefen.CustomAdapter;

/**
 * The class has no equals or hashCode of its own, so two instances holding identical strings are
 * still unequal and hash apart; comparing two records means comparing their getters field by
 * field.
 */
public class RekycStatusGetSet {

	private String CREQUESTTYPE;
	/**
	 * Date-named fields are plain strings, so no format is enforced here; sorting or comparing
	 * them by time means parsing them first and handling null for any field that was never set.
	 */
	private String DREQUESTDATE;
	private String CCLIENTCODE;
	private String CACCOUNTCLOSING;
	/**
	 * The getter and setter repeat this spelling exactly, so renaming the field also renames
	 * getNEKYCDOUCMENTNO and setNEKYCDOUCMENTNO for every caller.
	 */
	private String NEKYCDOUCMENTNO;
	private String DESIGNRESPONCERECDON;
	private String CESIGNDONE;
	private String CESIGNEDDONEBY;
	private String CESIGNIDENTIFIER;
	private String CESIGNEDSTATUS;
	/**
	 * Setting the status does not touch the rejection reason, the rejection date or any other
	 * field, so whoever fills the object must keep them consistent.
	 */
	private String CREQUESTSTATUS;
	private String CCHECKER;
	private String DVERIFIEDDATE;
	private String CREQREJECTIONREASON;
	private String DREJECTIONDATE;
	private String CFIRMNUMBER;
	private String CNOMINEEOPTED;
	private String CNOMINEEOPTOUT;
	private String CESIGNREQUIRED;
	private String CESIGNDOCUMENTID;
	private String CESIGNMETHOD;
	private String CMAKER;
	private String DESIGNDONEON;
	private String CMACHINEIP;
	private String CDEVICEINFO;
	private String DESIGNEXPIREON;
	/**
	 * The CDSL and NSDL groups name the same three values, but each field is stored on its own, so
	 * setting one group leaves the other as it was.
	 */
	private String CCDSLBOID;
	private String CCDSLHOLDINGFLAG;
	private String CCDSLDPID;
	private String CNSDLBOID;
	private String CNSDLHOLDINGFLAG;
	private String CNSDLDPID;

	/**
	 * Getters return the stored reference with no default for null, so callers that display or
	 * compare values must handle null themselves.
	 */
	public String getCACCOUNTCLOSING() {
		return CACCOUNTCLOSING;
	}
	public String getCCDSLBOID() {
		return CCDSLBOID;
	}
	public String getCCDSLDPID() {
		return CCDSLDPID;
	}
	public String getCCDSLHOLDINGFLAG() {
		return CCDSLHOLDINGFLAG;
	}
	public String getCCHECKER() {
		return CCHECKER;
	}
	public String getCCLIENTCODE() {
		return CCLIENTCODE;
	}
	public String getCDEVICEINFO() {
		return CDEVICEINFO;
	}
	public String getCESIGNDOCUMENTID() {
		return CESIGNDOCUMENTID;
	}
	public String getCESIGNDONE() {
		return CESIGNDONE;
	}
	public String getCESIGNEDDONEBY() {
		return CESIGNEDDONEBY;
	}
	public String getCESIGNEDSTATUS() {
		return CESIGNEDSTATUS;
	}
	public String getCESIGNIDENTIFIER() {
		return CESIGNIDENTIFIER;
	}
	public String getCESIGNMETHOD() {
		return CESIGNMETHOD;
	}
	public String getCESIGNREQUIRED() {
		return CESIGNREQUIRED;
	}
	public String getCFIRMNUMBER() {
		return CFIRMNUMBER;
	}
	public String getCMACHINEIP() {
		return CMACHINEIP;
	}
	public String getCMAKER() {
		return CMAKER;
	}
	public String getCNOMINEEOPTED() {
		return CNOMINEEOPTED;
	}
	public String getCNOMINEEOPTOUT() {
		return CNOMINEEOPTOUT;
	}
	public String getCNSDLBOID() {
		return CNSDLBOID;
	}
	public String getCNSDLDPID() {
		return CNSDLDPID;
	}
	public String getCNSDLHOLDINGFLAG() {
		return CNSDLHOLDINGFLAG;
	}
	public String getCREQREJECTIONREASON() {
		return CREQREJECTIONREASON;
	}
	public String getCREQUESTSTATUS() {
		return CREQUESTSTATUS;
	}
	public String getCREQUESTTYPE() {
		return CREQUESTTYPE;
	}
	public String getDESIGNDONEON() {
		return DESIGNDONEON;
	}
	public String getDESIGNEXPIREON() {
		return DESIGNEXPIREON;
	}
	public String getDESIGNRESPONCERECDON() {
		return DESIGNRESPONCERECDON;
	}
	public String getDREJECTIONDATE() {
		return DREJECTIONDATE;
	}
	public String getDREQUESTDATE() {
		return DREQUESTDATE;
	}
	public String getDVERIFIEDDATE() {
		return DVERIFIEDDATE;
	}
	public String getNEKYCDOUCMENTNO() {
		return NEKYCDOUCMENTNO;
	}
	/**
	 * Setters store the argument as given, null or empty included, and overwrite any earlier
	 * value. The parameter differs from the field only in the case of its first letter, so the
	 * plain assignment reaches the field without this.
	 */
	public void setCACCOUNTCLOSING(String cACCOUNTCLOSING) {
		CACCOUNTCLOSING = cACCOUNTCLOSING;
	}
	public void setCCDSLBOID(String cCDSLBOID) {
		CCDSLBOID = cCDSLBOID;
	}
	public void setCCDSLDPID(String cCDSLDPID) {
		CCDSLDPID = cCDSLDPID;
	}
	public void setCCDSLHOLDINGFLAG(String cCDSLHOLDINGFLAG) {
		CCDSLHOLDINGFLAG = cCDSLHOLDINGFLAG;
	}
	public void setCCHECKER(String cCHECKER) {
		CCHECKER = cCHECKER;
	}
	public void setCCLIENTCODE(String cCLIENTCODE) {
		CCLIENTCODE = cCLIENTCODE;
	}
	public void setCDEVICEINFO(String cDEVICEINFO) {
		CDEVICEINFO = cDEVICEINFO;
	}
	public void setCESIGNDOCUMENTID(String cESIGNDOCUMENTID) {
		CESIGNDOCUMENTID = cESIGNDOCUMENTID;
	}
	public void setCESIGNDONE(String cESIGNDONE) {
		CESIGNDONE = cESIGNDONE;
	}
	public void setCESIGNEDDONEBY(String cESIGNEDDONEBY) {
		CESIGNEDDONEBY = cESIGNEDDONEBY;
	}
	public void setCESIGNEDSTATUS(String cESIGNEDSTATUS) {
		CESIGNEDSTATUS = cESIGNEDSTATUS;
	}
	public void setCESIGNIDENTIFIER(String cESIGNIDENTIFIER) {
		CESIGNIDENTIFIER = cESIGNIDENTIFIER;
	}
	public void setCESIGNMETHOD(String cESIGNMETHOD) {
		CESIGNMETHOD = cESIGNMETHOD;
	}
	public void setCESIGNREQUIRED(String cESIGNREQUIRED) {
		CESIGNREQUIRED = cESIGNREQUIRED;
	}
	public void setCFIRMNUMBER(String cFIRMNUMBER) {
		CFIRMNUMBER = cFIRMNUMBER;
	}
	public void setCMACHINEIP(String cMACHINEIP) {
		CMACHINEIP = cMACHINEIP;
	}
	public void setCMAKER(String cMAKER) {
		CMAKER = cMAKER;
	}
	public void setCNOMINEEOPTED(String cNOMINEEOPTED) {
		CNOMINEEOPTED = cNOMINEEOPTED;
	}
	public void setCNOMINEEOPTOUT(String cNOMINEEOPTOUT) {
		CNOMINEEOPTOUT = cNOMINEEOPTOUT;
	}
	public void setCNSDLBOID(String cNSDLBOID) {
		CNSDLBOID = cNSDLBOID;
	}
	public void setCNSDLDPID(String cNSDLDPID) {
		CNSDLDPID = cNSDLDPID;
	}
	public void setCNSDLHOLDINGFLAG(String cNSDLHOLDINGFLAG) {
		CNSDLHOLDINGFLAG = cNSDLHOLDINGFLAG;
	}
	public void setCREQREJECTIONREASON(String cREQREJECTIONREASON) {
		CREQREJECTIONREASON = cREQREJECTIONREASON;
	}
	public void setCREQUESTSTATUS(String cREQUESTSTATUS) {
		CREQUESTSTATUS = cREQUESTSTATUS;
	}
	public void setCREQUESTTYPE(String cREQUESTTYPE) {
		CREQUESTTYPE = cREQUESTTYPE;
	}
	public void setDESIGNDONEON(String dESIGNDONEON) {
		DESIGNDONEON = dESIGNDONEON;
	}
	public void setDESIGNEXPIREON(String dESIGNEXPIREON) {
		DESIGNEXPIREON = dESIGNEXPIREON;
	}
	public void setDESIGNRESPONCERECDON(String dESIGNRESPONCERECDON) {
		DESIGNRESPONCERECDON = dESIGNRESPONCERECDON;
	}
	public void setDREJECTIONDATE(String dREJECTIONDATE) {
		DREJECTIONDATE = dREJECTIONDATE;
	}
	public void setDREQUESTDATE(String dREQUESTDATE) {
		DREQUESTDATE = dREQUESTDATE;
	}
	public void setDVERIFIEDDATE(String dVERIFIEDDATE) {
		DVERIFIEDDATE = dVERIFIEDDATE;
	}
	/**
	 * Like every setter here, it changes only its own field, so setters can be called repeatedly
	 * and in any order.
	 */
	public void setNEKYCDOUCMENTNO(String nEKYCDOUCMENTNO) {
		NEKYCDOUCMENTNO = nEKYCDOUCMENTNO;
	}
}
