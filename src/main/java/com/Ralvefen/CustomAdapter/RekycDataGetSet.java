/*
 * Stores one record of client details as plain String fields, read and written through getters and
 * setters that contain no logic beyond a single return or assignment. A caller fills an instance
 * by calling setters in any order and later reads values back through the getters; no method
 * depends on another having run first, and none touches a field other than its own. Every field is
 * a String, including those whose names begin with D, DT or N, so any date or number goes in and
 * comes out as text exactly as given. Fields that have not been set read as null, apart from
 * CFATHERSPOUSEFLAGCODE, which starts as an empty string.
 */
package com.Ralvefen.CustomAdapter;

/**
 * No constructor is declared, so Java supplies the default no-argument one and a new instance
 * holds each field at its initial value. The class does not override equals, hashCode or toString,
 * so two instances filled with identical values are unequal under equals and print as the Object
 * default, and code that needs to compare records must compare the getter results one by one.
 */
public class RekycDataGetSet {

    /**
     * These fields are declared in one statement with no initializer, so each starts as null until
     * its setter runs. Nothing in the class links one field to another: setting NNOMINEEOPTEDFLAG,
     * for example, leaves NNOMINEEOPTOUT and every CNOMINEE field untouched, so any agreement
     * between related fields has to be kept by the code that fills the object.
     */
    private String CAPPLICANTMAIDENNAME, CBANKACNUMBER, CBANKACTYPE,
            CBANKBRANCH, CBANKCODE, CBANKNAME, CCITYOFBIRTH,
            CCITYOFJURDISDICTION, CCLIENTCODE, CCLIENTNAME, CCORRADDRESSCITY,
            CCORRADDRESSLINE1, CCORRADDRESSLINE2, CCORRADDRESSLINE3,
            CCORRADDRESSPROOF, CCORRADDRESSREFID, CCORRADDRESSTYPE,
            CCORRCOUNTRY, CCORRRESIDENCENO, CCORRSTATE, CCORRTELEPHONE,
            CCOUNTRYOFBIRTH, CDEPOSITORY, CDEPOSITORYNAME, CDPCODE,
            CDPFEES, CDPID, CECONFIRMATION, CEDUCATIONCODE, CEMAILADDRESS,
            CEMAILFAMILYRELATION, CENTITY, CFATCAIDNUMBER,
            CFATCAPROOFOFADDRESS, CFATCATAXRESIDENCE,
            CFATHERSPOUSENAME, CFIRSTNAME, CGENDER,
            CGUARDIANADDRESS1, CGUARDIANADDRESS2, CGUARDIANADDRESS3,
            CGUARDIANCITY, CGUARDIANCOUNTRY, CGUARDIANFAXNO, CGUARDIANMOBILE1,
            CGUARDIANNAME, CGUARDIANPAGER, CGUARDIANPANNO, CGUARDIANPINCODE,
            CGUARDIANPREFIX, CGUARDIANSTATE, CGUARDIANTEL1, CGUARDIANTEL2,
            CGUARDIANTEL3, CGUARDIANVID, CGUAREMAILID, CIFSCCODE,
            CINTERNETTRADINGCLIENT, CKRACOMPLETED, CLASTNAME, CMARITALSTATUS,
            CMICRCODE, CMOBILE, CMOBILEFAMILYRELATION, CMOTHERMAIDENNAME,
            CMOTHERNAME,  CNAMEASPERBANK, CNAMEASPERDEMAT,
            CNATIONALITY, CNOMINEEADDRESS1, CNOMINEEADDRESS2,
            CNOMINEEADDRESS3, CNOMINEECITY, CNOMINEECOUNTRY, CNOMINEEDESC,
            CNOMINEEFAXNO, CNOMINEEMOBILE1, CNOMINEENAME, CNOMINEENEMAILID,
            CNOMINEEPAGER, CNOMINEEPANNO, CNOMINEEPREFIX, CNOMINEEPROOFID,
            CNOMINEERELATIONSHIP, CNOMINEESTATE, CNOMINEETEL1, CNOMINEETEL2,
            CNOMINEETEL3, CNOMINEEVID, 
            COCCUPATION, CPFRADDRESSCITY, CPFRADDRESSLINE1, CPFRADDRESSLINE2,
            CPFRADDRESSLINE3, CPFRADDRESSPROOF, CPFRADDRESSPROOFREFID,
            CPFRADDRESSTYPE, CPFRCOUNTRY, CPFRSTATE, CPHOTO, CPREFIMMOTHERMAIDENNAME,
            CPREFIXFATHERSPOUSE, CPREFIXMAIDENNAME, CPREFIXMOTHERNAME,
            CPREVREQSTATUS, CREQUESTTYPE, CRESDSTATUSCODE, CRESDSTATUSDESC,
            CSECONDNAME, CSIGNATURE, CUNIQUEIDENTIFICATION, DACTIVATIONDT,
            DCORRADDRESSPROOFEXPIRYDT, DCORRADDRESSPROOFISSUEDT,
            DDATEOFBIRTH, DEFAULTBANK, DEFAULTDP, DNETWORTHDT,
            DPFRADDRESSPROOFEXPIRYDT, DPFRADDRESSPROOFISSUEDT, DTGUARDIANDOB,
            DTNOMINEEDOB, NANNUALINCOME, NCORRFAX, NCORRPIN,
            NNETWORTH, NNMONINEEMINORFLAG, NNOMINEENO, NNOMINEEOPTEDFLAG,
            NNOMINEEOPTOUT, NNOMINEEPINCODE, NNOMINEESHAREPER, NPFRPIN;

    /**
     * Declared apart from the upper-case block and named with a lower-case c; their accessors keep
     * that case, as in getcSignfilename and setcDocumentfile, so callers must use these exact
     * mixed-case method names. Like the block above, these start as null.
     */
    private String cSignfilename, cDocumentfile, cEducation;

    /**
     * The only field with an initializer, so on a fresh instance getCFATHERSPOUSEFLAGCODE returns
     * an empty string rather than null and a caller can call length() or equals on the result
     * before any setter has run. Once setCFATHERSPOUSEFLAGCODE(null) is called, that guarantee is
     * gone and the getter returns null like the rest.
     */
    private String CFATHERSPOUSEFLAGCODE = "";

    public String getCAPPLICANTMAIDENNAME() {

        // Getters return the stored reference directly, with no trimming, defaulting or
        // formatting: a value set as "  x " comes back as "  x ". Because String is immutable, the
        // caller cannot alter the stored text through the returned value, only by calling the
        // matching setter.
        return CAPPLICANTMAIDENNAME;
    }

    /**
     * The bank getters from here through getCBANKNAME each return their own field; setting
     * CBANKCODE fills neither CBANKNAME nor CBANKBRANCH, so a record can come back with a code and
     * a null name if only the code was set.
     */
    public String getCBANKACNUMBER() {
        return CBANKACNUMBER;
    }

    public String getCBANKACTYPE() {
        return CBANKACTYPE;
    }

    public String getCBANKBRANCH() {
        return CBANKBRANCH;
    }

    public String getCBANKCODE() {
        return CBANKCODE;
    }

    public String getCBANKNAME() {
        return CBANKNAME;
    }

    public String getCCITYOFBIRTH() {
        return CCITYOFBIRTH;
    }

    /**
     * The getter and setter names spell this field exactly as it is declared, so a search or call
     * using any other spelling will not find them.
     */
    public String getCCITYOFJURDISDICTION() {
        return CCITYOFJURDISDICTION;
    }

    /**
     * CCLIENTCODE and CCLIENTNAME are stored independently, and neither is derived from
     * CFIRSTNAME, CSECONDNAME or CLASTNAME, so changing a name part leaves CCLIENTNAME as it was.
     */
    public String getCCLIENTCODE() {
        return CCLIENTCODE;
    }

    public String getCCLIENTNAME() {
        return CCLIENTNAME;
    }

    /**
     * The CCORR address is held as three separate line fields plus city, state and country, and
     * nothing here joins them; a caller building one address string must handle unset lines
     * itself, since plain + concatenation turns line1 "A" and a null line2 into "Anull".
     */
    public String getCCORRADDRESSCITY() {
        return CCORRADDRESSCITY;
    }

    public String getCCORRADDRESSLINE1() {
        return CCORRADDRESSLINE1;
    }

    public String getCCORRADDRESSLINE2() {
        return CCORRADDRESSLINE2;
    }

    public String getCCORRADDRESSLINE3() {
        return CCORRADDRESSLINE3;
    }

    /**
     * CCORRADDRESSPROOF, CCORRADDRESSREFID and CCORRADDRESSTYPE are independent fields with no
     * check that they are set together, so any one of them may read null while the others hold
     * text.
     */
    public String getCCORRADDRESSPROOF() {
        return CCORRADDRESSPROOF;
    }

    public String getCCORRADDRESSREFID() {
        return CCORRADDRESSREFID;
    }

    public String getCCORRADDRESSTYPE() {
        return CCORRADDRESSTYPE;
    }

    public String getCCORRCOUNTRY() {
        return CCORRCOUNTRY;
    }

    public String getCCORRRESIDENCENO() {
        return CCORRRESIDENCENO;
    }

    public String getCCORRSTATE() {
        return CCORRSTATE;
    }

    public String getCCORRTELEPHONE() {
        return CCORRTELEPHONE;
    }

    public String getCCOUNTRYOFBIRTH() {
        return CCOUNTRYOFBIRTH;
    }

    /**
     * CDEPOSITORY and CDEPOSITORYNAME are separate fields; setting one does not look up or fill
     * the other.
     */
    public String getCDEPOSITORY() {
        return CDEPOSITORY;
    }

    public String getCDEPOSITORYNAME() {
        return CDEPOSITORYNAME;
    }

    public String getCDPCODE() {
        return CDPCODE;
    }

    /**
     * CDPFEES is kept as text, so a caller that does arithmetic on it must parse it and cope with
     * the null returned when it has not been set.
     */
    public String getCDPFEES() {
        return CDPFEES;
    }

    public String getCDPID() {
        return CDPID;
    }

    public String getCECONFIRMATION() {
        return CECONFIRMATION;
    }

    public String getCEDUCATIONCODE() {
        return CEDUCATIONCODE;
    }

    public String getCEMAILADDRESS() {
        return CEMAILADDRESS;
    }

    public String getCEMAILFAMILYRELATION() {
        return CEMAILFAMILYRELATION;
    }

    public String getCENTITY() {
        return CENTITY;
    }

    public String getCFATCAIDNUMBER() {
        return CFATCAIDNUMBER;
    }

    public String getCFATCAPROOFOFADDRESS() {
        return CFATCAPROOFOFADDRESS;
    }

    public String getCFATCATAXRESIDENCE() {
        return CFATCATAXRESIDENCE;
    }

    /**
     * Unlike its neighbours, this getter returns "" rather than null on a fresh instance, because
     * the field it reads carries an initializer.
     */
    public String getCFATHERSPOUSEFLAGCODE() {
        return CFATHERSPOUSEFLAGCODE;
    }

    public String getCFATHERSPOUSENAME() {
        return CFATHERSPOUSENAME;
    }

    public String getCFIRSTNAME() {
        return CFIRSTNAME;
    }

    public String getCGENDER() {
        return CGENDER;
    }

    /**
     * The CGUARDIAN getters from here on each read one field of their own; the three address lines
     * and three telephone fields are not joined or ordered by this class, so CGUARDIANTEL2 may
     * hold text while CGUARDIANTEL1 is null.
     */
    public String getCGUARDIANADDRESS1() {
        return CGUARDIANADDRESS1;
    }

    public String getCGUARDIANADDRESS2() {
        return CGUARDIANADDRESS2;
    }

    public String getCGUARDIANADDRESS3() {
        return CGUARDIANADDRESS3;
    }

    public String getCGUARDIANCITY() {
        return CGUARDIANCITY;
    }

    public String getCGUARDIANCOUNTRY() {
        return CGUARDIANCOUNTRY;
    }

    public String getCGUARDIANFAXNO() {
        return CGUARDIANFAXNO;
    }

    public String getCGUARDIANMOBILE1() {
        return CGUARDIANMOBILE1;
    }

    public String getCGUARDIANNAME() {
        return CGUARDIANNAME;
    }

    public String getCGUARDIANPAGER() {
        return CGUARDIANPAGER;
    }

    /**
     * CGUARDIANPANNO and CGUARDIANPINCODE are plain text with no length or character check, so
     * whatever the setter received, including an empty string, is what this returns.
     */
    public String getCGUARDIANPANNO() {
        return CGUARDIANPANNO;
    }

    public String getCGUARDIANPINCODE() {
        return CGUARDIANPINCODE;
    }

    public String getCGUARDIANPREFIX() {
        return CGUARDIANPREFIX;
    }

    public String getCGUARDIANSTATE() {
        return CGUARDIANSTATE;
    }

    public String getCGUARDIANTEL1() {
        return CGUARDIANTEL1;
    }

    public String getCGUARDIANTEL2() {
        return CGUARDIANTEL2;
    }

    public String getCGUARDIANTEL3() {
        return CGUARDIANTEL3;
    }

    public String getCGUARDIANVID() {
        return CGUARDIANVID;
    }

    /**
     * This field is named CGUAREMAILID, without the CGUARDIAN prefix its neighbours share, so a
     * search for CGUARDIAN will not turn up this getter or its setter.
     */
    public String getCGUAREMAILID() {
        return CGUAREMAILID;
    }

    public String getCIFSCCODE() {
        return CIFSCCODE;
    }

    public String getCINTERNETTRADINGCLIENT() {
        return CINTERNETTRADINGCLIENT;
    }

    public String getCKRACOMPLETED() {
        return CKRACOMPLETED;
    }

    public String getCLASTNAME() {
        return CLASTNAME;
    }

    public String getCMARITALSTATUS() {
        return CMARITALSTATUS;
    }

    public String getCMICRCODE() {
        return CMICRCODE;
    }

    /**
     * CMOBILE and CEMAILADDRESS are stored apart from CMOBILEFAMILYRELATION and
     * CEMAILFAMILYRELATION; setting a contact value does not clear or fill its relation field.
     */
    public String getCMOBILE() {
        return CMOBILE;
    }

    public String getCMOBILEFAMILYRELATION() {
        return CMOBILEFAMILYRELATION;
    }

    public String getCMOTHERMAIDENNAME() {
        return CMOTHERMAIDENNAME;
    }

    public String getCMOTHERNAME() {
        return CMOTHERNAME;
    }

    public String getCNAMEASPERBANK() {
        return CNAMEASPERBANK;
    }

    public String getCNAMEASPERDEMAT() {
        return CNAMEASPERDEMAT;
    }

    public String getCNATIONALITY() {
        return CNATIONALITY;
    }

    /**
     * The CNOMINEE getters read one value per field, so a single instance holds one set of these
     * details; nothing here keeps several sets at once, and none of these getters consults
     * NNOMINEEOPTEDFLAG or NNOMINEEOPTOUT before returning.
     */
    public String getCNOMINEEADDRESS1() {
        return CNOMINEEADDRESS1;
    }

    public String getCNOMINEEADDRESS2() {
        return CNOMINEEADDRESS2;
    }

    public String getCNOMINEEADDRESS3() {
        return CNOMINEEADDRESS3;
    }

    public String getCNOMINEECITY() {
        return CNOMINEECITY;
    }

    public String getCNOMINEECOUNTRY() {
        return CNOMINEECOUNTRY;
    }

    public String getCNOMINEEDESC() {
        return CNOMINEEDESC;
    }

    public String getCNOMINEEFAXNO() {
        return CNOMINEEFAXNO;
    }

    public String getCNOMINEEMOBILE1() {
        return CNOMINEEMOBILE1;
    }

    public String getCNOMINEENAME() {
        return CNOMINEENAME;
    }

    /**
     * The method names follow the field name CNOMINEENEMAILID exactly as declared, so callers must
     * use that spelling.
     */
    public String getCNOMINEENEMAILID() {
        return CNOMINEENEMAILID;
    }

    public String getCNOMINEEPAGER() {
        return CNOMINEEPAGER;
    }

    public String getCNOMINEEPANNO() {
        return CNOMINEEPANNO;
    }

    public String getCNOMINEEPREFIX() {
        return CNOMINEEPREFIX;
    }

    public String getCNOMINEEPROOFID() {
        return CNOMINEEPROOFID;
    }

    public String getCNOMINEERELATIONSHIP() {
        return CNOMINEERELATIONSHIP;
    }

    public String getCNOMINEESTATE() {
        return CNOMINEESTATE;
    }

    public String getCNOMINEETEL1() {
        return CNOMINEETEL1;
    }

    public String getCNOMINEETEL2() {
        return CNOMINEETEL2;
    }

    public String getCNOMINEETEL3() {
        return CNOMINEETEL3;
    }

    public String getCNOMINEEVID() {
        return CNOMINEEVID;
    }

    public String getCOCCUPATION() {
        return COCCUPATION;
    }

    /**
     * The CPFR address fields have the same suffixes as the CCORR ones, but no code copies one
     * group into the other; setting the CCORR fields leaves every CPFR field as it was.
     */
    public String getCPFRADDRESSCITY() {
        return CPFRADDRESSCITY;
    }

    public String getCPFRADDRESSLINE1() {
        return CPFRADDRESSLINE1;
    }

    public String getCPFRADDRESSLINE2() {
        return CPFRADDRESSLINE2;
    }

    public String getCPFRADDRESSLINE3() {
        return CPFRADDRESSLINE3;
    }

    public String getCPFRADDRESSPROOF() {
        return CPFRADDRESSPROOF;
    }

    public String getCPFRADDRESSPROOFREFID() {
        return CPFRADDRESSPROOFREFID;
    }

    public String getCPFRADDRESSTYPE() {
        return CPFRADDRESSTYPE;
    }

    public String getCPFRCOUNTRY() {
        return CPFRCOUNTRY;
    }

    public String getCPFRSTATE() {
        return CPFRSTATE;
    }

    /**
     * CPHOTO is held as a String like everything else; the class does not read, decode or convert
     * it, and whatever text was set stays in memory for as long as the instance is reachable.
     */
    public String getCPHOTO() {
        return CPHOTO;
    }

    public String getCPREFIMMOTHERMAIDENNAME() {
        return CPREFIMMOTHERMAIDENNAME;
    }

    public String getCPREFIXFATHERSPOUSE() {
        return CPREFIXFATHERSPOUSE;
    }

    public String getCPREFIXMAIDENNAME() {
        return CPREFIXMAIDENNAME;
    }

    public String getCPREFIXMOTHERNAME() {
        return CPREFIXMOTHERNAME;
    }

    public String getCPREVREQSTATUS() {
        return CPREVREQSTATUS;
    }

    public String getCREQUESTTYPE() {
        return CREQUESTTYPE;
    }

    public String getCRESDSTATUSCODE() {
        return CRESDSTATUSCODE;
    }

    public String getCRESDSTATUSDESC() {
        return CRESDSTATUSDESC;
    }

    public String getCSECONDNAME() {
        return CSECONDNAME;
    }

    /**
     * As with CPHOTO, the signature value is only stored and returned; it is a separate field from
     * cSignfilename, so setting one leaves the other unchanged.
     */
    public String getCSIGNATURE() {
        return CSIGNATURE;
    }

    public String getCUNIQUEIDENTIFICATION() {
        return CUNIQUEIDENTIFICATION;
    }

    /**
     * Date-named fields are text with no format check, so any string is accepted and returned
     * unchanged; sorting two of them with compareTo compares characters, not dates.
     */
    public String getDACTIVATIONDT() {
        return DACTIVATIONDT;
    }

    public String getDCORRADDRESSPROOFEXPIRYDT() {
        return DCORRADDRESSPROOFEXPIRYDT;
    }

    public String getDCORRADDRESSPROOFISSUEDT() {
        return DCORRADDRESSPROOFISSUEDT;
    }

    public String getDDATEOFBIRTH() {
        return DDATEOFBIRTH;
    }

    /**
     * DEFAULTBANK and DEFAULTDP begin with D like the date fields but are ordinary text fields;
     * nothing links them to the CBANK or CDP fields.
     */
    public String getDEFAULTBANK() {
        return DEFAULTBANK;
    }

    public String getDEFAULTDP() {
        return DEFAULTDP;
    }

    public String getDNETWORTHDT() {
        return DNETWORTHDT;
    }

    public String getDPFRADDRESSPROOFEXPIRYDT() {
        return DPFRADDRESSPROOFEXPIRYDT;
    }

    public String getDPFRADDRESSPROOFISSUEDT() {
        return DPFRADDRESSPROOFISSUEDT;
    }

    public String getDTGUARDIANDOB() {
        return DTGUARDIANDOB;
    }

    public String getDTNOMINEEDOB() {
        return DTNOMINEEDOB;
    }

    /**
     * Number-named fields are text, so "010" and "10" stay distinct and are unequal under equals;
     * a caller that sums them must parse first, and Integer.parseInt("10.5") throws
     * NumberFormatException.
     */
    public String getNANNUALINCOME() {
        return NANNUALINCOME;
    }

    public String getNCORRFAX() {
        return NCORRFAX;
    }

    public String getNCORRPIN() {
        return NCORRPIN;
    }

    public String getNNETWORTH() {
        return NNETWORTH;
    }

    /**
     * The accessors use the field name NNMONINEEMINORFLAG exactly as declared, so callers must use
     * that spelling.
     */
    public String getNNMONINEEMINORFLAG() {
        return NNMONINEEMINORFLAG;
    }

    public String getNNOMINEENO() {
        return NNOMINEENO;
    }

    public String getNNOMINEEOPTEDFLAG() {
        return NNOMINEEOPTEDFLAG;
    }

    public String getNNOMINEEOPTOUT() {
        return NNOMINEEOPTOUT;
    }

    public String getNNOMINEEPINCODE() {
        return NNOMINEEPINCODE;
    }

    /**
     * NNOMINEESHAREPER is held as text with no range check, so a value such as "150" or "abc" is
     * stored and returned just as it was given.
     */
    public String getNNOMINEESHAREPER() {
        return NNOMINEESHAREPER;
    }

    public String getNPFRPIN() {
        return NPFRPIN;
    }

    /**
     * Setters assign the argument as given and accept null and empty strings alike; a later call
     * overwrites an earlier one, so setCAPPLICANTMAIDENNAME("A") followed by
     * setCAPPLICANTMAIDENNAME(null) leaves the getter returning null.
     */
    public void setCAPPLICANTMAIDENNAME(String CAPPLICANTMAIDENNAME) {
        this.CAPPLICANTMAIDENNAME = CAPPLICANTMAIDENNAME;
    }

    /**
     * The bank setters run no format or length check, so an account number with spaces or letters
     * is stored unchanged, and setting one bank field does not clear the others.
     */
    public void setCBANKACNUMBER(String CBANKACNUMBER) {
        this.CBANKACNUMBER = CBANKACNUMBER;
    }

    public void setCBANKACTYPE(String CBANKACTYPE) {
        this.CBANKACTYPE = CBANKACTYPE;
    }

    public void setCBANKBRANCH(String CBANKBRANCH) {
        this.CBANKBRANCH = CBANKBRANCH;
    }

    public void setCBANKCODE(String CBANKCODE) {
        this.CBANKCODE = CBANKCODE;
    }

    public void setCBANKNAME(String CBANKNAME) {
        this.CBANKNAME = CBANKNAME;
    }

    public void setCCITYOFBIRTH(String CCITYOFBIRTH) {
        this.CCITYOFBIRTH = CCITYOFBIRTH;
    }

    public void setCCITYOFJURDISDICTION(String CCITYOFJURDISDICTION) {
        this.CCITYOFJURDISDICTION = CCITYOFJURDISDICTION;
    }

    public void setCCLIENTCODE(String CCLIENTCODE) {
        this.CCLIENTCODE = CCLIENTCODE;
    }

    public void setCCLIENTNAME(String CCLIENTNAME) {
        this.CCLIENTNAME = CCLIENTNAME;
    }

    public void setCCORRADDRESSCITY(String CCORRADDRESSCITY) {
        this.CCORRADDRESSCITY = CCORRADDRESSCITY;
    }

    public void setCCORRADDRESSLINE1(String CCORRADDRESSLINE1) {
        this.CCORRADDRESSLINE1 = CCORRADDRESSLINE1;
    }

    public void setCCORRADDRESSLINE2(String CCORRADDRESSLINE2) {
        this.CCORRADDRESSLINE2 = CCORRADDRESSLINE2;
    }

    public void setCCORRADDRESSLINE3(String CCORRADDRESSLINE3) {
        this.CCORRADDRESSLINE3 = CCORRADDRESSLINE3;
    }

    public void setCCORRADDRESSPROOF(String CCORRADDRESSPROOF) {
        this.CCORRADDRESSPROOF = CCORRADDRESSPROOF;
    }

    public void setCCORRADDRESSREFID(String CCORRADDRESSREFID) {
        this.CCORRADDRESSREFID = CCORRADDRESSREFID;
    }

    public void setCCORRADDRESSTYPE(String CCORRADDRESSTYPE) {
        this.CCORRADDRESSTYPE = CCORRADDRESSTYPE;
    }

    public void setCCORRCOUNTRY(String CCORRCOUNTRY) {
        this.CCORRCOUNTRY = CCORRCOUNTRY;
    }

    public void setCCORRRESIDENCENO(String CCORRRESIDENCENO) {
        this.CCORRRESIDENCENO = CCORRRESIDENCENO;
    }

    public void setCCORRSTATE(String CCORRSTATE) {
        this.CCORRSTATE = CCORRSTATE;
    }

    public void setCCORRTELEPHONE(String CCORRTELEPHONE) {
        this.CCORRTELEPHONE = CCORRTELEPHONE;
    }

    public void setCCOUNTRYOFBIRTH(String CCOUNTRYOFBIRTH) {
        this.CCOUNTRYOFBIRTH = CCOUNTRYOFBIRTH;
    }

    public void setCDEPOSITORY(String CDEPOSITORY) {
        this.CDEPOSITORY = CDEPOSITORY;
    }

    public void setCDEPOSITORYNAME(String CDEPOSITORYNAME) {
        this.CDEPOSITORYNAME = CDEPOSITORYNAME;
    }

    public void setCDPCODE(String CDPCODE) {
        this.CDPCODE = CDPCODE;
    }

    public void setCDPFEES(String CDPFEES) {
        this.CDPFEES = CDPFEES;
    }

    public void setCDPID(String CDPID) {
        this.CDPID = CDPID;
    }

    public void setCECONFIRMATION(String CECONFIRMATION) {
        this.CECONFIRMATION = CECONFIRMATION;
    }

    public void setCEDUCATIONCODE(String CEDUCATIONCODE) {
        this.CEDUCATIONCODE = CEDUCATIONCODE;
    }

    public void setCEMAILADDRESS(String CEMAILADDRESS) {
        this.CEMAILADDRESS = CEMAILADDRESS;
    }

    public void setCEMAILFAMILYRELATION(String CEMAILFAMILYRELATION) {
        this.CEMAILFAMILYRELATION = CEMAILFAMILYRELATION;
    }

    public void setCENTITY(String CENTITY) {
        this.CENTITY = CENTITY;
    }

    public void setCFATCAIDNUMBER(String CFATCAIDNUMBER) {
        this.CFATCAIDNUMBER = CFATCAIDNUMBER;
    }

    public void setCFATCAPROOFOFADDRESS(String CFATCAPROOFOFADDRESS) {
        this.CFATCAPROOFOFADDRESS = CFATCAPROOFOFADDRESS;
    }

    public void setCFATCATAXRESIDENCE(String CFATCATAXRESIDENCE) {
        this.CFATCATAXRESIDENCE = CFATCATAXRESIDENCE;
    }

    /**
     * This setter can replace the initial empty string with null, after which
     * getCFATHERSPOUSEFLAGCODE no longer returns a non-null value.
     */
    public void setCFATHERSPOUSEFLAGCODE(String CFATHERSPOUSEFLAGCODE) {
        this.CFATHERSPOUSEFLAGCODE = CFATHERSPOUSEFLAGCODE;
    }

    public void setCFATHERSPOUSENAME(String CFATHERSPOUSENAME) {
        this.CFATHERSPOUSENAME = CFATHERSPOUSENAME;
    }

    public void setCFIRSTNAME(String CFIRSTNAME) {
        this.CFIRSTNAME = CFIRSTNAME;
    }

    public void setCGENDER(String CGENDER) {
        this.CGENDER = CGENDER;
    }

    /**
     * Guardian setters write one field each; filling CGUARDIANNAME does not fill CGUARDIANPREFIX
     * or any other CGUARDIAN field, so a partly filled guardian section is a valid state for this
     * class.
     */
    public void setCGUARDIANADDRESS1(String CGUARDIANADDRESS1) {
        this.CGUARDIANADDRESS1 = CGUARDIANADDRESS1;
    }

    public void setCGUARDIANADDRESS2(String CGUARDIANADDRESS2) {
        this.CGUARDIANADDRESS2 = CGUARDIANADDRESS2;
    }

    public void setCGUARDIANADDRESS3(String CGUARDIANADDRESS3) {
        this.CGUARDIANADDRESS3 = CGUARDIANADDRESS3;
    }

    public void setCGUARDIANCITY(String CGUARDIANCITY) {
        this.CGUARDIANCITY = CGUARDIANCITY;
    }

    public void setCGUARDIANCOUNTRY(String CGUARDIANCOUNTRY) {
        this.CGUARDIANCOUNTRY = CGUARDIANCOUNTRY;
    }

    public void setCGUARDIANFAXNO(String CGUARDIANFAXNO) {
        this.CGUARDIANFAXNO = CGUARDIANFAXNO;
    }

    public void setCGUARDIANMOBILE1(String CGUARDIANMOBILE1) {
        this.CGUARDIANMOBILE1 = CGUARDIANMOBILE1;
    }

    public void setCGUARDIANNAME(String CGUARDIANNAME) {
        this.CGUARDIANNAME = CGUARDIANNAME;
    }

    public void setCGUARDIANPAGER(String CGUARDIANPAGER) {
        this.CGUARDIANPAGER = CGUARDIANPAGER;
    }

    public void setCGUARDIANPANNO(String CGUARDIANPANNO) {
        this.CGUARDIANPANNO = CGUARDIANPANNO;
    }

    public void setCGUARDIANPINCODE(String CGUARDIANPINCODE) {
        this.CGUARDIANPINCODE = CGUARDIANPINCODE;
    }

    public void setCGUARDIANPREFIX(String CGUARDIANPREFIX) {
        this.CGUARDIANPREFIX = CGUARDIANPREFIX;
    }

    public void setCGUARDIANSTATE(String CGUARDIANSTATE) {
        this.CGUARDIANSTATE = CGUARDIANSTATE;
    }

    public void setCGUARDIANTEL1(String CGUARDIANTEL1) {
        this.CGUARDIANTEL1 = CGUARDIANTEL1;
    }

    public void setCGUARDIANTEL2(String CGUARDIANTEL2) {
        this.CGUARDIANTEL2 = CGUARDIANTEL2;
    }

    public void setCGUARDIANTEL3(String CGUARDIANTEL3) {
        this.CGUARDIANTEL3 = CGUARDIANTEL3;
    }

    public void setCGUARDIANVID(String CGUARDIANVID) {
        this.CGUARDIANVID = CGUARDIANVID;
    }

    public void setCGUAREMAILID(String CGUAREMAILID) {
        this.CGUAREMAILID = CGUAREMAILID;
    }

    public void setCIFSCCODE(String CIFSCCODE) {
        this.CIFSCCODE = CIFSCCODE;
    }

    public void setCINTERNETTRADINGCLIENT(String CINTERNETTRADINGCLIENT) {
        this.CINTERNETTRADINGCLIENT = CINTERNETTRADINGCLIENT;
    }

    public void setCKRACOMPLETED(String CKRACOMPLETED) {
        this.CKRACOMPLETED = CKRACOMPLETED;
    }

    public void setCLASTNAME(String CLASTNAME) {
        this.CLASTNAME = CLASTNAME;
    }

    public void setCMARITALSTATUS(String CMARITALSTATUS) {
        this.CMARITALSTATUS = CMARITALSTATUS;
    }

    public void setCMICRCODE(String CMICRCODE) {
        this.CMICRCODE = CMICRCODE;
    }

    public void setCMOBILE(String CMOBILE) {
        this.CMOBILE = CMOBILE;
    }

    public void setCMOBILEFAMILYRELATION(String CMOBILEFAMILYRELATION) {
        this.CMOBILEFAMILYRELATION = CMOBILEFAMILYRELATION;
    }

    public void setCMOTHERMAIDENNAME(String CMOTHERMAIDENNAME) {
        this.CMOTHERMAIDENNAME = CMOTHERMAIDENNAME;
    }

    public void setCMOTHERNAME(String CMOTHERNAME) {
        this.CMOTHERNAME = CMOTHERNAME;
    }

    public void setCNAMEASPERBANK(String CNAMEASPERBANK) {
        this.CNAMEASPERBANK = CNAMEASPERBANK;
    }

    public void setCNAMEASPERDEMAT(String CNAMEASPERDEMAT) {
        this.CNAMEASPERDEMAT = CNAMEASPERDEMAT;
    }

    public void setCNATIONALITY(String CNATIONALITY) {
        this.CNATIONALITY = CNATIONALITY;
    }

    /**
     * Nominee setters also write one field each; none of them updates NNOMINEENO,
     * NNOMINEEOPTEDFLAG or NNOMINEEOPTOUT, so those values must be set separately if they are to
     * match the details given here.
     */
    public void setCNOMINEEADDRESS1(String CNOMINEEADDRESS1) {
        this.CNOMINEEADDRESS1 = CNOMINEEADDRESS1;
    }

    public void setCNOMINEEADDRESS2(String CNOMINEEADDRESS2) {
        this.CNOMINEEADDRESS2 = CNOMINEEADDRESS2;
    }

    public void setCNOMINEEADDRESS3(String CNOMINEEADDRESS3) {
        this.CNOMINEEADDRESS3 = CNOMINEEADDRESS3;
    }

    public void setCNOMINEECITY(String CNOMINEECITY) {
        this.CNOMINEECITY = CNOMINEECITY;
    }

    public void setCNOMINEECOUNTRY(String CNOMINEECOUNTRY) {
        this.CNOMINEECOUNTRY = CNOMINEECOUNTRY;
    }

    public void setCNOMINEEDESC(String CNOMINEEDESC) {
        this.CNOMINEEDESC = CNOMINEEDESC;
    }

    public void setCNOMINEEFAXNO(String CNOMINEEFAXNO) {
        this.CNOMINEEFAXNO = CNOMINEEFAXNO;
    }

    public void setCNOMINEEMOBILE1(String CNOMINEEMOBILE1) {
        this.CNOMINEEMOBILE1 = CNOMINEEMOBILE1;
    }

    public void setCNOMINEENAME(String CNOMINEENAME) {
        this.CNOMINEENAME = CNOMINEENAME;
    }

    public void setCNOMINEENEMAILID(String CNOMINEENEMAILID) {
        this.CNOMINEENEMAILID = CNOMINEENEMAILID;
    }

    public void setCNOMINEEPAGER(String CNOMINEEPAGER) {
        this.CNOMINEEPAGER = CNOMINEEPAGER;
    }

    public void setCNOMINEEPANNO(String CNOMINEEPANNO) {
        this.CNOMINEEPANNO = CNOMINEEPANNO;
    }

    public void setCNOMINEEPREFIX(String CNOMINEEPREFIX) {
        this.CNOMINEEPREFIX = CNOMINEEPREFIX;
    }

    public void setCNOMINEEPROOFID(String CNOMINEEPROOFID) {
        this.CNOMINEEPROOFID = CNOMINEEPROOFID;
    }

    public void setCNOMINEERELATIONSHIP(String CNOMINEERELATIONSHIP) {
        this.CNOMINEERELATIONSHIP = CNOMINEERELATIONSHIP;
    }

    public void setCNOMINEESTATE(String CNOMINEESTATE) {
        this.CNOMINEESTATE = CNOMINEESTATE;
    }

    public void setCNOMINEETEL1(String CNOMINEETEL1) {
        this.CNOMINEETEL1 = CNOMINEETEL1;
    }

    public void setCNOMINEETEL2(String CNOMINEETEL2) {
        this.CNOMINEETEL2 = CNOMINEETEL2;
    }

    public void setCNOMINEETEL3(String CNOMINEETEL3) {
        this.CNOMINEETEL3 = CNOMINEETEL3;
    }

    public void setCNOMINEEVID(String CNOMINEEVID) {
        this.CNOMINEEVID = CNOMINEEVID;
    }

    /**
     * COCCUPATION is separate from NANNUALINCOME and NNETWORTH; this setter leaves them as they
     * were.
     */
    public void setCOCCUPATION(String COCCUPATION) {
        this.COCCUPATION = COCCUPATION;
    }

    public void setCPFRADDRESSCITY(String CPFRADDRESSCITY) {
        this.CPFRADDRESSCITY = CPFRADDRESSCITY;
    }

    public void setCPFRADDRESSLINE1(String CPFRADDRESSLINE1) {
        this.CPFRADDRESSLINE1 = CPFRADDRESSLINE1;
    }

    public void setCPFRADDRESSLINE2(String CPFRADDRESSLINE2) {
        this.CPFRADDRESSLINE2 = CPFRADDRESSLINE2;
    }

    public void setCPFRADDRESSLINE3(String CPFRADDRESSLINE3) {
        this.CPFRADDRESSLINE3 = CPFRADDRESSLINE3;
    }

    public void setCPFRADDRESSPROOF(String CPFRADDRESSPROOF) {
        this.CPFRADDRESSPROOF = CPFRADDRESSPROOF;
    }

    public void setCPFRADDRESSPROOFREFID(String CPFRADDRESSPROOFREFID) {
        this.CPFRADDRESSPROOFREFID = CPFRADDRESSPROOFREFID;
    }

    public void setCPFRADDRESSTYPE(String CPFRADDRESSTYPE) {
        this.CPFRADDRESSTYPE = CPFRADDRESSTYPE;
    }

    public void setCPFRCOUNTRY(String CPFRCOUNTRY) {
        this.CPFRCOUNTRY = CPFRCOUNTRY;
    }

    public void setCPFRSTATE(String CPFRSTATE) {
        this.CPFRSTATE = CPFRSTATE;
    }

    /**
     * The setter keeps the reference it is passed, and that String stays in memory until it is
     * replaced or the instance itself is discarded.
     */
    public void setCPHOTO(String CPHOTO) {
        this.CPHOTO = CPHOTO;
    }

    public void setCPREFIMMOTHERMAIDENNAME(String CPREFIMMOTHERMAIDENNAME) {
        this.CPREFIMMOTHERMAIDENNAME = CPREFIMMOTHERMAIDENNAME;
    }

    public void setCPREFIXFATHERSPOUSE(String CPREFIXFATHERSPOUSE) {
        this.CPREFIXFATHERSPOUSE = CPREFIXFATHERSPOUSE;
    }

    public void setCPREFIXMAIDENNAME(String CPREFIXMAIDENNAME) {
        this.CPREFIXMAIDENNAME = CPREFIXMAIDENNAME;
    }

    public void setCPREFIXMOTHERNAME(String CPREFIXMOTHERNAME) {
        this.CPREFIXMOTHERNAME = CPREFIXMOTHERNAME;
    }

    public void setCPREVREQSTATUS(String CPREVREQSTATUS) {
        this.CPREVREQSTATUS = CPREVREQSTATUS;
    }

    public void setCREQUESTTYPE(String CREQUESTTYPE) {
        this.CREQUESTTYPE = CREQUESTTYPE;
    }

    public void setCRESDSTATUSCODE(String CRESDSTATUSCODE) {
        this.CRESDSTATUSCODE = CRESDSTATUSCODE;
    }

    public void setCRESDSTATUSDESC(String CRESDSTATUSDESC) {
        this.CRESDSTATUSDESC = CRESDSTATUSDESC;
    }

    public void setCSECONDNAME(String CSECONDNAME) {
        this.CSECONDNAME = CSECONDNAME;
    }

    public void setCSIGNATURE(String CSIGNATURE) {
        this.CSIGNATURE = CSIGNATURE;
    }

    public void setCUNIQUEIDENTIFICATION(String CUNIQUEIDENTIFICATION) {
        this.CUNIQUEIDENTIFICATION = CUNIQUEIDENTIFICATION;
    }

    /**
     * Date setters accept any text, including values that are not dates at all, and store it
     * without conversion; the getter hands back the same string.
     */
    public void setDACTIVATIONDT(String DACTIVATIONDT) {
        this.DACTIVATIONDT = DACTIVATIONDT;
    }

    public void setDCORRADDRESSPROOFEXPIRYDT(String DCORRADDRESSPROOFEXPIRYDT) {
        this.DCORRADDRESSPROOFEXPIRYDT = DCORRADDRESSPROOFEXPIRYDT;
    }

    public void setDCORRADDRESSPROOFISSUEDT(String DCORRADDRESSPROOFISSUEDT) {
        this.DCORRADDRESSPROOFISSUEDT = DCORRADDRESSPROOFISSUEDT;
    }

    public void setDDATEOFBIRTH(String DDATEOFBIRTH) {
        this.DDATEOFBIRTH = DDATEOFBIRTH;
    }

    public void setDEFAULTBANK(String DEFAULTBANK) {
        this.DEFAULTBANK = DEFAULTBANK;
    }

    public void setDEFAULTDP(String DEFAULTDP) {
        this.DEFAULTDP = DEFAULTDP;
    }

    public void setDNETWORTHDT(String DNETWORTHDT) {
        this.DNETWORTHDT = DNETWORTHDT;
    }

    public void setDPFRADDRESSPROOFEXPIRYDT(String DPFRADDRESSPROOFEXPIRYDT) {
        this.DPFRADDRESSPROOFEXPIRYDT = DPFRADDRESSPROOFEXPIRYDT;
    }

    public void setDPFRADDRESSPROOFISSUEDT(String DPFRADDRESSPROOFISSUEDT) {
        this.DPFRADDRESSPROOFISSUEDT = DPFRADDRESSPROOFISSUEDT;
    }

    public void setDTGUARDIANDOB(String DTGUARDIANDOB) {
        this.DTGUARDIANDOB = DTGUARDIANDOB;
    }

    public void setDTNOMINEEDOB(String DTNOMINEEDOB) {
        this.DTNOMINEEDOB = DTNOMINEEDOB;
    }

    /**
     * Number setters take a String, so no parsing happens here and bad input does not fail until
     * some caller parses the value it reads back.
     */
    public void setNANNUALINCOME(String NANNUALINCOME) {
        this.NANNUALINCOME = NANNUALINCOME;
    }

    public void setNCORRFAX(String NCORRFAX) {
        this.NCORRFAX = NCORRFAX;
    }

    public void setNCORRPIN(String NCORRPIN) {
        this.NCORRPIN = NCORRPIN;
    }

    public void setNNETWORTH(String NNETWORTH) {
        this.NNETWORTH = NNETWORTH;
    }

    public void setNNMONINEEMINORFLAG(String NNMONINEEMINORFLAG) {
        this.NNMONINEEMINORFLAG = NNMONINEEMINORFLAG;
    }

    public void setNNOMINEENO(String NNOMINEENO) {
        this.NNOMINEENO = NNOMINEENO;
    }

    public void setNNOMINEEOPTEDFLAG(String NNOMINEEOPTEDFLAG) {
        this.NNOMINEEOPTEDFLAG = NNOMINEEOPTEDFLAG;
    }

    public void setNNOMINEEOPTOUT(String NNOMINEEOPTOUT) {
        this.NNOMINEEOPTOUT = NNOMINEEOPTOUT;
    }

    public void setNNOMINEEPINCODE(String NNOMINEEPINCODE) {
        this.NNOMINEEPINCODE = NNOMINEEPINCODE;
    }

    public void setNNOMINEESHAREPER(String NNOMINEESHAREPER) {
        this.NNOMINEESHAREPER = NNOMINEESHAREPER;
    }

    public void setNPFRPIN(String NPFRPIN) {
        this.NPFRPIN = NPFRPIN;
    }

    /**
     * The lower-case c accessors work like the others: a plain return or assignment, null until
     * set.
     */
    public String getcSignfilename() {
        return cSignfilename;
    }

    public void setcSignfilename(String cSignfilename) {
        this.cSignfilename = cSignfilename;
    }

    public String getcDocumentfile() {
        return cDocumentfile;
    }

    public void setcDocumentfile(String cDocumentfile) {
        this.cDocumentfile = cDocumentfile;
    }

    /**
     * cEducation and CEDUCATIONCODE are two separate fields; setting one leaves the other
     * unchanged, so they can disagree or be null independently.
     */
    public String getcEducation() {
        return cEducation;
    }

    public void setcEducation(String cEducation) {
        this.cEducation = cEducation;
    }

}
