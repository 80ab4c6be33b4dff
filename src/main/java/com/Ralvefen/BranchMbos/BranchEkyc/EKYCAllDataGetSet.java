/*
 * Holds one flat record of text values, each kept in its own private String field and reached only
 * through a matching public getter and setter. No method reads or writes any field but its own, so
 * no value is ever derived from another one, and the order of setter calls never matters. Every
 * field starts as null and stays null until its setter runs. Setters store whatever reference they
 * are given, including null or empty text, with no check, trim or conversion. Fields whose names
 * begin with D or N are also plain Strings, so any date or number parsing is left to callers.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * No constructor is declared, so Java supplies the public no-argument one, and a new instance has
 * every field null. equals, hashCode and toString are not overridden, so two instances holding
 * identical values are still unequal under equals and print as default Object text. Nothing here
 * synchronises access; an instance filled on one thread and read on another needs outside
 * ordering.
 */
public class EKYCAllDataGetSet {
    /**
     * The fields carry no initialisers, so each starts as null. Getters return that null as is
     * until a setter is called.
     */
    private String CPOAFLAG;
    private String CSELECTDP;
    private String CDPID;
    /**
     * CDPSELECTION, CSELECTDP, CDPID, CEXISTINGDPFLAG, CNEWDPOPENFLAG and CRESTRICTOTHERDP are
     * stored independently. Setting one neither clears nor checks the others, so any rule that
     * ties them together has to live in the code that fills or reads this object.
     */
    private String CDPSELECTION;
    private String CEXISTINGDPFLAG;
    private String CNEWDPOPENFLAG;
    private String CRESTRICTOTHERDP;
    private String CREJECTIONFLAG;
    private String CINTRODUCERCODE;
    /**
     * The trailing second semicolon is an empty declaration in Java and adds no member. The same
     * holds wherever a field line ends with two semicolons.
     */
    private String CINTRODUCERNAME;;
    private String CESIGNAPP;
    private String CDECLARATIONPLACE;
    /**
     * Despite the D prefix this is a String. Its format is whatever the caller stored, and
     * comparing two such values compares text, not dates; for example, "9" sorts after "10" as
     * text.
     */
    private String DDECLARATIONDATE;
    private String CECONFIRMATION;;
    private String CEDUCATION;
    private String COCCUPATION;
    private String COTHEROCCUPATION;
    private String CESIGNSTAMPLOCATION;
    private String CANNUALINCOME;
    private String CMARITALSTATUS;
    private String CORGPERSONIPV;
    private String CIPVPERSONDESIGNATION;
    /**
     * DDOCIPVDATE, CDOCIPVCODE and CNAMEOFPERSONDOINGIPV are separate fields. Nothing here
     * enforces that they are filled together.
     */
    private String DDOCIPVDATE;
    private String CDOCIPVCODE;
    private String CNAMEOFPERSONDOINGIPV;
    private String CKYCCHANGE;
    private String CLOGINTYPE;
    private String CLOGINCODE;;
    /**
     * DAUTHORIZATIONDATE and DNETWORTHDATE are text like the other D fields. No method checks them
     * against DDECLARATIONDATE or any other date field.
     */
    private String DAUTHORIZATIONDATE;
    private String DNETWORTHDATE;
    private String CAUTHORIZATIONTYPE;
    private String CCONSENTFORESIGN;
    private String CESIGNREASONNEW;
    private String CESIGNREASONREKYC;
    private String CCONSENTLINE;
    /**
     * CESIGNEDSTATUS and CESIGNURL change only through their own setters. Setting the URL does not
     * alter the status value, and the reverse is also true.
     */
    private String CESIGNEDSTATUS;;
    private String CESIGNURL;
    private String CGSTNUMBER;
    private String CDPCODE;
    private String CEMAILTO;
    private String CEMAILCC;
    private String CHELPEMAIL;
    private String CHELPMOBILE;
    /**
     * Code and description pairs, such as CRESDSTATUSCODE with CRESDSTATUSDESC, are independent
     * fields. Changing the code leaves the old description in place until its own setter is
     * called.
     */
    private String CRESDSTATUSCODE;
    private String CRESDSTATUSDESC;
    private String CRESPHONENO;
    private String CANNUALINCOMEDESC;
    private String CGENDERDESC;
    /**
     * CGENDERDESC, CMARITALSTATUSDESC, CNATIONALITYDESC and COCCUPATIONDESC pair with CGENDER,
     * CMARITALSTATUS, CNATIONALITY and COCCUPATION by name only. No method keeps each pair
     * consistent.
     */
    private String CMARITALSTATUSDESC;;
    private String CNATIONALITYDESC;
    private String COCCUPATIONDESC;
    private String CPEPSTATUS;
    private String CPEPSTATUSDESC;
    /**
     * The CPERMADD fields hold three free address lines plus city, state, state code, country and
     * pin. State and state code are separate, so both must be set when one changes.
     * CPERMADDCOUNTRYCODE is declared further down but belongs with this group.
     */
    private String CPERMADDRESSTYPEFLAG;
    private String CPERMADDLINE1;
    private String CPERMADDLINE2;
    private String CPERMADDLINE3;
    private String CPERMADDCITY;
    private String CPERMADDSTATECODE;
    private String CPERMADDSTATE;
    private String CPERMADDCOUNTRY;
    private String CPERMADDPIN;
    /**
     * The correspondence address fields are split between this block and a later one: lines,
     * country and type flag are here, while state, country code, city, pin and state code are
     * declared further down. Every one of them still has its own getter and setter.
     */
    private String CCORRESADDRESSTYPEFLAG;
    private String CCORRSADDLINE1;
    private String CCORRSADDLINE2;
    private String CCORRSADDLINE3;
    private String CCORRSADDCOUNTRY;
    private String CCITYOFBIRTH;
    /**
     * CPANDOBMATCH and CPANNAMEMATCH are text, not booleans. A value such as "Y" or "true" is
     * whatever the caller stored, and no method here computes a match.
     */
    private String CPANDOBMATCH;
    private String CPANNAMEMATCH;
    private String CADDRESSASPERKRA;
    private String CKRARESPONSE;
    private String CREJECTIONREASON;
    private String CNAMEASPERPAN;
    /**
     * CMOBILENUMBER and CEMAILID are stored without format checks. An empty String and null are
     * kept as given and are distinct values to any caller comparing them.
     */
    private String CMOBILENUMBER;
    private String CEMAILID;
    private String CISUSCITIZEN;
    private String CCUSTOMEREDUCATION;
    private String COTHERNATIONALITY;
    private String CISKRAVERIFIED;
    private String CAUTHFORINTEREXCH;
    private String CAUTHFORFUNDSECURITIES;
    private String CAUTOGENERATECODE;
    private String CINSTAACCOUNT;
    private String CCLIENTSTATUS;
    private String CFIRSTNAME;
    private String CMOTHERSNAME;
    private String CFATHERSPOUSEDESC;
    private String CFIRMNUMBER;
    /**
     * The bank fields hold name, account number, IFSC, MICR, code, branch and type as separate
     * text. CDEFAULTBANK is not derived from them, and no method validates a code's length or
     * characters.
     */
    private String CBANKNAME;
    private String CDEFAULTBANK;
    private String CBANKACNUMBER;
    private String CBANKIFSCCODE;
    private String CBANKCODE;
    private String CBRANCHNAME;;
    private String CBANKACTYPE;
    private String CBANKMICRCODE;
    private String CNATIONALITY;
    private String CMINOR;
    private String CGENDER;
    /**
     * The family mobile and email fields each come with a separate name field. Nothing links a
     * number to its name, so clearing one leaves the other set.
     */
    private String CMOBILEFAMILY;
    private String CMOBILEFAMILYPERNAME;
    private String CEMAILFAMILY;
    private String CEMAILFAMILYPERNAME;
    /**
     * Each address-proof value has a matching DESC and reference-id field, and issue and expiry
     * dates are declared just below. All of them are independent text.
     */
    private String CCORRADDRESSPROOF;
    private String CCORRADDRESSPROOFDESC;
    private String CLASTNAME;
    private String CCDSLMASTERPOAID;
    private String CNSDLMASTERPOAID;
    private String CAPIRESPONCEID;
    private String CNAMEASPERRESPONCE;
    private String DAPIRESPONCERECD;
    private String CPRIOREXPERIENCEFLAG;
    /**
     * Issue and expiry dates are plain text. No method checks that expiry follows issue, so a
     * record with an expiry before its issue is accepted unchanged.
     */
    private String DCORRADDRESSPROOFISSUEDT;
    private String DPFRADDRESSPROOFISSUEDT;
    private String DCORRADDRESSPROOFEXPIRYDT;
    private String DPFRADDRESSPROOFEXPIRYDT;
    private String CCHQPRINTNAME;
    /**
     * DMINORDATEOFBIRTH sits apart from CMINOR and DDATEOFBIRTH. Setting CMINOR does not require
     * or fill this field.
     */
    private String DMINORDATEOFBIRTH;
    private String CPFRADDRESSPROOFDESC;
    private String CPFRADDRESSPROOFREFID;
    private String CCORRADDRESSREFID;
    /**
     * The father-or-spouse name, flag, prefix and DESC are four independent fields. A caller
     * changing the flag must update the name and prefix itself if they should match.
     */
    private String CFATHERSPOUSENAME;
    private String CFATHERSPOUSEFLAG;
    private String CFATHERSPOUSEPREFIX;
    private String CSECONDNAME;
    /**
     * The CNOMINEE, CNOM and NNOMINEE fields describe one nominee only; there is a single slot for
     * each value, so a second nominee would overwrite the first. NNOMINEENO, declared later, is
     * also only text.
     */
    private String CNOMINEEADDRESS1;
    private String CNOMINEEADDRESS3;
    private String CNOMINEEEMAIL;
    private String CNOMINEEMIDDLENAME;
    private String CNOMINEENAME;
    private String CNOMINEEPHONE;
    private String CNOMINEERELATIONSHIP;
    private String CNOMPROOFID;
    private String CNOMVID;
    /**
     * The share percent is a String, so no range or sum check happens here. Arithmetic needs the
     * caller to parse it, and text such as "50%" or an empty value would fail numeric parsing in
     * the caller rather than here.
     */
    private String NNOMINEESHAREPERCENT;
    private String CNOMINEEADDRESS2;
    private String CNOMINEECOUNTRY;
    private String CNOMINEELASTNAME;
    private String CNOMINEECITY;
    private String CNOMINEEPIN;
    private String CNOMINEESTATE;
    private String CNOMPREFIX;
    private String CNOMINEEPAN;
    private String CNOMINEEUID;
    private String CNOMINEEUIDVERIFICATION;
    private String DNOMINEESETUPDATE;
    /**
     * NNOMINEERELATIONCODE and CNOMINEERELATIONSHIP are stored separately. Setting the code does
     * not fill the relationship text.
     */
    private String NNOMINEERELATIONCODE;
    private String CNOMINEERESIDUALCODE;
    private String DREJECTIONDATE;
    private String CLOCATION;
    /**
     * The brokerage scheme, flag and code are three unlinked values. The segment flags that follow
     * are likewise independent text, so any combination of them can be stored.
     */
    private String CBROKERAGESCHEME;
    private String CBROKERAGEFLAG;
    private String CBROKERAGECODE;
    private String CFUTUREOPTIONFLAG;
    private String CMUTUALFUNDFLAG;
    private String CCOMMODITYFLAG;
    private String CCOMMODITYFIRM;
    private String CEQUITYFIRM;
    private String CNSCCLFLAG;
    private String CEQUITYFLAG;
    private String CICCLFLAG;
    private String CCURRENCYFLAG;
    /**
     * NBANKACTYPE and CBANKACTYPE are separate fields. Setting one leaves the other as it was, so
     * readers must know which one the filling code used.
     */
    private String NBANKACTYPE;
    private String PENNYDROPFLAG;
    /**
     * CBIOMETRICURL and CBIOMETRICKEY are stored as given. This class neither builds the URL from
     * the key nor checks either value.
     */
    private String CBIOMETRICURL;
    private String CBIOMETRICKEY;
    private String NTABPAGE;
    /**
     * Storing a value here does not copy the correspondence address into the permanent address
     * fields, or the reverse. Any copying happens outside this class.
     */
    private String CSAMEASCORRESPONDENCE;
    /**
     * DNMGUARDOB and NNMGUARDIANUID are text and belong with the CNMGUARDIAN fields declared
     * below, which have no link to the CNOMINEE fields.
     */
    private String DNMGUARDOB;
    private String NNMGUARDIANUID;
    private String CPREFIX;
    /**
     * CEKYCSERVICEURL and CDIGILOCKERSTATUS are plain text. This class makes no network call and
     * reads no status on its own.
     */
    private String CEKYCSERVICEURL;
    private String CDIGILOCKERSTATUS;
    private String CDOCSUBMISSIONCODE;
    private String CDOCSUBMISSIONDESC;
    /**
     * These correspondence fields complete the group declared earlier. CCORRCOUNTRYCODE and
     * CCORRSTATECODE sit beside CCORRSADDCOUNTRY and CCORRSADDSTATE with no sync between code and
     * name.
     */
    private String CCORRSADDSTATE;
    private String CCLIENTNAME;
    private String CCORRCOUNTRYCODE;
    private String CCORRSADDCITY;
    private String CCORRSADDPIN;
    private String CCORRSTATECODE;
    private String CFORMCODE;
    /**
     * CINTRODUCERCODE1 is a separate field from CINTRODUCERCODE. Setting either one leaves the
     * other untouched.
     */
    private String CINTRODUCERCODE1;
    private String CKRAPDFEXPORT;
    /**
     * The CNMGUARDIAN and CNMGUAR fields form the guardian block: address lines, city, state, pin,
     * country, contact, names, PAN, prefix and verification values. Each is set on its own, and
     * none is filled from the nominee or client fields.
     */
    private String CNMGUARDIANADDRESS1;
    private String CNMGUARDIANADDRESS2;
    private String CNMGUARDIANADDRESS3;
    private String CNMGUARDIANCITY;
    private String CNMGUARDIANCOUNTRY;
    private String CNMGUARDIANEMAIL;
    private String CNMGUARDIANFIRSTNAME;
    private String CNMGUARDIANLASTNAME;
    private String CNMGUARDIANMIDDLENAME;
    private String CNMGUARDIANPAN;
    private String CNMGUARDIANPHONE;
    private String CNMGUARDIANPIN;
    private String CNMGUARDIANRELATIONSHIP;
    private String CNMGUARDIANRESIDUALCODE;
    private String CNMGUARDIANSTATE;
    private String CNMGUARDIANUIDVERIFICATION;
    private String CNMGUARPREFIX;
    private String CNMGUARVID;
    /**
     * CPANNUMBER is stored without any length or pattern check, and CNAMEASPERPAN is not derived
     * from it.
     */
    private String CPANNUMBER;
    private String CPERMADDCOUNTRYCODE;
    private String CPFRADDRESSPROOF;
    /**
     * CKRAPDFEXPORT and CPOAPDFEXPORT hold text only; no export happens when they are set or read.
     */
    private String CPOAPDFEXPORT;
    private String DAPIVERIFICATIONSTART;
    private String DDATEOFBIRTH;
    /**
     * The N fields below are Strings as well, so a value like "12" and "012" differ here. Callers
     * that need numbers must parse them and handle bad or empty text.
     */
    private String NACCOUNTTYPE;
    /**
     * NEXPIRETIME has no unit or meaning enforced here. It is returned exactly as it was stored.
     */
    private String NEXPIRETIME;
    private String NNETWORTH;
    private String NNMGUARDIANRELATIONCODE;
    private String NNMGUARDIANSHAREPERCENT;
    private String NNOMINEENO;
    private String NNOMOBTAIN;
    private String NYEARSINCOMMODITIES;
    private String NYEARSINOTHERINVESTMENT;

    /**
     * Each getter returns the stored reference itself, or null if its setter was never called or
     * was last called with null. Getters are listed in alphabetical order of field name, with C
     * names first, then D, N and finally PENNYDROPFLAG.
     */
    public String getCADDRESSASPERKRA() {
        return CADDRESSASPERKRA;
    }

    public String getCANNUALINCOME() {
        return CANNUALINCOME;
    }

    /**
     * Returns only the stored description. It is not looked up from getCANNUALINCOME, so the two
     * can disagree if only one was set.
     */
    public String getCANNUALINCOMEDESC() {
        return CANNUALINCOMEDESC;
    }

    public String getCAPIRESPONCEID() {
        return CAPIRESPONCEID;
    }

    public String getCAUTHFORFUNDSECURITIES() {
        return CAUTHFORFUNDSECURITIES;
    }

    public String getCAUTHFORINTEREXCH() {
        return CAUTHFORINTEREXCH;
    }

    public String getCAUTHORIZATIONTYPE() {
        return CAUTHORIZATIONTYPE;
    }

    public String getCAUTOGENERATECODE() {
        return CAUTOGENERATECODE;
    }

    /**
     * Returns the account number as stored text, which keeps any leading zeros that a numeric type
     * would drop.
     */
    public String getCBANKACNUMBER() {
        return CBANKACNUMBER;
    }

    public String getCBANKACTYPE() {
        return CBANKACTYPE;
    }

    public String getCBANKCODE() {
        return CBANKCODE;
    }

    public String getCBANKIFSCCODE() {
        return CBANKIFSCCODE;
    }

    public String getCBANKMICRCODE() {
        return CBANKMICRCODE;
    }

    public String getCBANKNAME() {
        return CBANKNAME;
    }

    public String getCBIOMETRICKEY() {
        return CBIOMETRICKEY;
    }

    public String getCBIOMETRICURL() {
        return CBIOMETRICURL;
    }

    /**
     * Returns the branch name as stored. It has no tie to getCBANKIFSCCODE even though both
     * describe the same bank.
     */
    public String getCBRANCHNAME() {
        return CBRANCHNAME;
    }

    public String getCBROKERAGECODE() {
        return CBROKERAGECODE;
    }

    public String getCBROKERAGEFLAG() {
        return CBROKERAGEFLAG;
    }

    public String getCBROKERAGESCHEME() {
        return CBROKERAGESCHEME;
    }

    public String getCCDSLMASTERPOAID() {
        return CCDSLMASTERPOAID;
    }

    public String getCCHQPRINTNAME() {
        return CCHQPRINTNAME;
    }

    public String getCCITYOFBIRTH() {
        return CCITYOFBIRTH;
    }

    public String getCCLIENTNAME() {
        return CCLIENTNAME;
    }

    public String getCCLIENTSTATUS() {
        return CCLIENTSTATUS;
    }

    public String getCCOMMODITYFIRM() {
        return CCOMMODITYFIRM;
    }

    public String getCCOMMODITYFLAG() {
        return CCOMMODITYFLAG;
    }

    public String getCCONSENTFORESIGN() {
        return CCONSENTFORESIGN;
    }

    public String getCCONSENTLINE() {
        return CCONSENTLINE;
    }

    public String getCCORRADDRESSPROOF() {
        return CCORRADDRESSPROOF;
    }

    public String getCCORRADDRESSPROOFDESC() {
        return CCORRADDRESSPROOFDESC;
    }

    public String getCCORRADDRESSREFID() {
        return CCORRADDRESSREFID;
    }

    public String getCCORRCOUNTRYCODE() {
        return CCORRCOUNTRYCODE;
    }

    public String getCCORRESADDRESSTYPEFLAG() {
        return CCORRESADDRESSTYPEFLAG;
    }

    public String getCCORRSADDCITY() {
        return CCORRSADDCITY;
    }

    public String getCCORRSADDCOUNTRY() {
        return CCORRSADDCOUNTRY;
    }

    public String getCCORRSADDLINE1() {
        return CCORRSADDLINE1;
    }

    public String getCCORRSADDLINE2() {
        return CCORRSADDLINE2;
    }

    public String getCCORRSADDLINE3() {
        return CCORRSADDLINE3;
    }

    public String getCCORRSADDPIN() {
        return CCORRSADDPIN;
    }

    public String getCCORRSADDSTATE() {
        return CCORRSADDSTATE;
    }

    public String getCCORRSTATECODE() {
        return CCORRSTATECODE;
    }

    public String getCCURRENCYFLAG() {
        return CCURRENCYFLAG;
    }

    public String getCCUSTOMEREDUCATION() {
        return CCUSTOMEREDUCATION;
    }

    public String getCDECLARATIONPLACE() {
        return CDECLARATIONPLACE;
    }

    public String getCDEFAULTBANK() {
        return CDEFAULTBANK;
    }

    public String getCDIGILOCKERSTATUS() {
        return CDIGILOCKERSTATUS;
    }

    public String getCDOCIPVCODE() {
        return CDOCIPVCODE;
    }

    public String getCDOCSUBMISSIONCODE() {
        return CDOCSUBMISSIONCODE;
    }

    public String getCDOCSUBMISSIONDESC() {
        return CDOCSUBMISSIONDESC;
    }

    public String getCDPCODE() {
        return CDPCODE;
    }

    /**
     * Returns the stored value even when getCDPSELECTION or getCEXISTINGDPFLAG say otherwise,
     * because no method cross-checks them.
     */
    public String getCDPID() {
        return CDPID;
    }

    public String getCDPSELECTION() {
        return CDPSELECTION;
    }

    public String getCECONFIRMATION() {
        return CECONFIRMATION;
    }

    public String getCEDUCATION() {
        return CEDUCATION;
    }

    public String getCEKYCSERVICEURL() {
        return CEKYCSERVICEURL;
    }

    public String getCEMAILCC() {
        return CEMAILCC;
    }

    public String getCEMAILFAMILY() {
        return CEMAILFAMILY;
    }

    public String getCEMAILFAMILYPERNAME() {
        return CEMAILFAMILYPERNAME;
    }

    public String getCEMAILID() {
        return CEMAILID;
    }

    public String getCEMAILTO() {
        return CEMAILTO;
    }

    public String getCEQUITYFIRM() {
        return CEQUITYFIRM;
    }

    public String getCEQUITYFLAG() {
        return CEQUITYFLAG;
    }

    public String getCESIGNAPP() {
        return CESIGNAPP;
    }

    public String getCESIGNEDSTATUS() {
        return CESIGNEDSTATUS;
    }

    public String getCESIGNREASONNEW() {
        return CESIGNREASONNEW;
    }

    public String getCESIGNREASONREKYC() {
        return CESIGNREASONREKYC;
    }

    public String getCESIGNSTAMPLOCATION() {
        return CESIGNSTAMPLOCATION;
    }

    /**
     * Returns the URL text as stored. Nothing confirms that it is well formed or that it matches
     * getCESIGNEDSTATUS.
     */
    public String getCESIGNURL() {
        return CESIGNURL;
    }

    public String getCEXISTINGDPFLAG() {
        return CEXISTINGDPFLAG;
    }

    public String getCFATHERSPOUSEDESC() {
        return CFATHERSPOUSEDESC;
    }

    public String getCFATHERSPOUSEFLAG() {
        return CFATHERSPOUSEFLAG;
    }

    public String getCFATHERSPOUSENAME() {
        return CFATHERSPOUSENAME;
    }

    public String getCFATHERSPOUSEPREFIX() {
        return CFATHERSPOUSEPREFIX;
    }

    public String getCFIRMNUMBER() {
        return CFIRMNUMBER;
    }

    public String getCFIRSTNAME() {
        return CFIRSTNAME;
    }

    public String getCFORMCODE() {
        return CFORMCODE;
    }

    public String getCFUTUREOPTIONFLAG() {
        return CFUTUREOPTIONFLAG;
    }

    public String getCGENDER() {
        return CGENDER;
    }

    public String getCGENDERDESC() {
        return CGENDERDESC;
    }

    public String getCGSTNUMBER() {
        return CGSTNUMBER;
    }

    public String getCHELPEMAIL() {
        return CHELPEMAIL;
    }

    public String getCHELPMOBILE() {
        return CHELPMOBILE;
    }

    public String getCICCLFLAG() {
        return CICCLFLAG;
    }

    public String getCINSTAACCOUNT() {
        return CINSTAACCOUNT;
    }

    public String getCINTRODUCERCODE() {
        return CINTRODUCERCODE;
    }

    /**
     * Returns the second introducer code field. It is never a fallback for getCINTRODUCERCODE: a
     * null here stays null even when the other one is set.
     */
    public String getCINTRODUCERCODE1() {
        return CINTRODUCERCODE1;
    }

    public String getCINTRODUCERNAME() {
        return CINTRODUCERNAME;
    }

    public String getCIPVPERSONDESIGNATION() {
        return CIPVPERSONDESIGNATION;
    }

    public String getCISKRAVERIFIED() {
        return CISKRAVERIFIED;
    }

    public String getCISUSCITIZEN() {
        return CISUSCITIZEN;
    }

    public String getCKRAPDFEXPORT() {
        return CKRAPDFEXPORT;
    }

    public String getCKRARESPONSE() {
        return CKRARESPONSE;
    }

    public String getCKYCCHANGE() {
        return CKYCCHANGE;
    }

    public String getCLASTNAME() {
        return CLASTNAME;
    }

    public String getCLOCATION() {
        return CLOCATION;
    }

    public String getCLOGINCODE() {
        return CLOGINCODE;
    }

    public String getCLOGINTYPE() {
        return CLOGINTYPE;
    }

    public String getCMARITALSTATUS() {
        return CMARITALSTATUS;
    }

    public String getCMARITALSTATUSDESC() {
        return CMARITALSTATUSDESC;
    }

    /**
     * Returns the text flag as stored. Neither DMINORDATEOFBIRTH nor DDATEOFBIRTH is consulted to
     * work out whether the client is a minor.
     */
    public String getCMINOR() {
        return CMINOR;
    }

    public String getCMOBILEFAMILY() {
        return CMOBILEFAMILY;
    }

    public String getCMOBILEFAMILYPERNAME() {
        return CMOBILEFAMILYPERNAME;
    }

    public String getCMOBILENUMBER() {
        return CMOBILENUMBER;
    }

    public String getCMOTHERSNAME() {
        return CMOTHERSNAME;
    }

    public String getCMUTUALFUNDFLAG() {
        return CMUTUALFUNDFLAG;
    }

    public String getCNAMEASPERPAN() {
        return CNAMEASPERPAN;
    }

    public String getCNAMEASPERRESPONCE() {
        return CNAMEASPERRESPONCE;
    }

    public String getCNAMEOFPERSONDOINGIPV() {
        return CNAMEOFPERSONDOINGIPV;
    }

    public String getCNATIONALITY() {
        return CNATIONALITY;
    }

    public String getCNATIONALITYDESC() {
        return CNATIONALITYDESC;
    }

    public String getCNEWDPOPENFLAG() {
        return CNEWDPOPENFLAG;
    }

    public String getCNMGUARDIANADDRESS1() {
        return CNMGUARDIANADDRESS1;
    }

    public String getCNMGUARDIANADDRESS2() {
        return CNMGUARDIANADDRESS2;
    }

    public String getCNMGUARDIANADDRESS3() {
        return CNMGUARDIANADDRESS3;
    }

    public String getCNMGUARDIANCITY() {
        return CNMGUARDIANCITY;
    }

    public String getCNMGUARDIANCOUNTRY() {
        return CNMGUARDIANCOUNTRY;
    }

    public String getCNMGUARDIANEMAIL() {
        return CNMGUARDIANEMAIL;
    }

    public String getCNMGUARDIANFIRSTNAME() {
        return CNMGUARDIANFIRSTNAME;
    }

    public String getCNMGUARDIANLASTNAME() {
        return CNMGUARDIANLASTNAME;
    }

    public String getCNMGUARDIANMIDDLENAME() {
        return CNMGUARDIANMIDDLENAME;
    }

    public String getCNMGUARDIANPAN() {
        return CNMGUARDIANPAN;
    }

    public String getCNMGUARDIANPHONE() {
        return CNMGUARDIANPHONE;
    }

    public String getCNMGUARDIANPIN() {
        return CNMGUARDIANPIN;
    }

    public String getCNMGUARDIANRELATIONSHIP() {
        return CNMGUARDIANRELATIONSHIP;
    }

    public String getCNMGUARDIANRESIDUALCODE() {
        return CNMGUARDIANRESIDUALCODE;
    }

    public String getCNMGUARDIANSTATE() {
        return CNMGUARDIANSTATE;
    }

    public String getCNMGUARDIANUIDVERIFICATION() {
        return CNMGUARDIANUIDVERIFICATION;
    }

    public String getCNMGUARPREFIX() {
        return CNMGUARPREFIX;
    }

    public String getCNMGUARVID() {
        return CNMGUARVID;
    }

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

    public String getCNOMINEEEMAIL() {
        return CNOMINEEEMAIL;
    }

    public String getCNOMINEELASTNAME() {
        return CNOMINEELASTNAME;
    }

    public String getCNOMINEEMIDDLENAME() {
        return CNOMINEEMIDDLENAME;
    }

    public String getCNOMINEENAME() {
        return CNOMINEENAME;
    }

    public String getCNOMINEEPAN() {
        return CNOMINEEPAN;
    }

    public String getCNOMINEEPHONE() {
        return CNOMINEEPHONE;
    }

    public String getCNOMINEEPIN() {
        return CNOMINEEPIN;
    }

    public String getCNOMINEERELATIONSHIP() {
        return CNOMINEERELATIONSHIP;
    }

    public String getCNOMINEERESIDUALCODE() {
        return CNOMINEERESIDUALCODE;
    }

    public String getCNOMINEESTATE() {
        return CNOMINEESTATE;
    }

    public String getCNOMINEEUID() {
        return CNOMINEEUID;
    }

    public String getCNOMINEEUIDVERIFICATION() {
        return CNOMINEEUIDVERIFICATION;
    }

    public String getCNOMPREFIX() {
        return CNOMPREFIX;
    }

    public String getCNOMPROOFID() {
        return CNOMPROOFID;
    }

    public String getCNOMVID() {
        return CNOMVID;
    }

    public String getCNSCCLFLAG() {
        return CNSCCLFLAG;
    }

    public String getCNSDLMASTERPOAID() {
        return CNSDLMASTERPOAID;
    }

    public String getCOCCUPATION() {
        return COCCUPATION;
    }

    public String getCOCCUPATIONDESC() {
        return COCCUPATIONDESC;
    }

    public String getCORGPERSONIPV() {
        return CORGPERSONIPV;
    }

    public String getCOTHERNATIONALITY() {
        return COTHERNATIONALITY;
    }

    public String getCOTHEROCCUPATION() {
        return COTHEROCCUPATION;
    }

    public String getCPANDOBMATCH() {
        return CPANDOBMATCH;
    }

    public String getCPANNAMEMATCH() {
        return CPANNAMEMATCH;
    }

    /**
     * Returns the PAN text as stored, with no upper-casing, so the same number in different case
     * reads back as different strings.
     */
    public String getCPANNUMBER() {
        return CPANNUMBER;
    }

    public String getCPEPSTATUS() {
        return CPEPSTATUS;
    }

    public String getCPEPSTATUSDESC() {
        return CPEPSTATUSDESC;
    }

    public String getCPERMADDCITY() {
        return CPERMADDCITY;
    }

    public String getCPERMADDCOUNTRY() {
        return CPERMADDCOUNTRY;
    }

    public String getCPERMADDCOUNTRYCODE() {
        return CPERMADDCOUNTRYCODE;
    }

    public String getCPERMADDLINE1() {
        return CPERMADDLINE1;
    }

    public String getCPERMADDLINE2() {
        return CPERMADDLINE2;
    }

    public String getCPERMADDLINE3() {
        return CPERMADDLINE3;
    }

    public String getCPERMADDPIN() {
        return CPERMADDPIN;
    }

    public String getCPERMADDRESSTYPEFLAG() {
        return CPERMADDRESSTYPEFLAG;
    }

    public String getCPERMADDSTATE() {
        return CPERMADDSTATE;
    }

    public String getCPERMADDSTATECODE() {
        return CPERMADDSTATECODE;
    }

    public String getCPFRADDRESSPROOF() {
        return CPFRADDRESSPROOF;
    }

    public String getCPFRADDRESSPROOFDESC() {
        return CPFRADDRESSPROOFDESC;
    }

    public String getCPFRADDRESSPROOFREFID() {
        return CPFRADDRESSPROOFREFID;
    }

    public String getCPOAFLAG() {
        return CPOAFLAG;
    }

    public String getCPOAPDFEXPORT() {
        return CPOAPDFEXPORT;
    }

    public String getCPREFIX() {
        return CPREFIX;
    }

    public String getCPRIOREXPERIENCEFLAG() {
        return CPRIOREXPERIENCEFLAG;
    }

    public String getCREJECTIONFLAG() {
        return CREJECTIONFLAG;
    }

    public String getCREJECTIONREASON() {
        return CREJECTIONREASON;
    }

    public String getCRESDSTATUSCODE() {
        return CRESDSTATUSCODE;
    }

    public String getCRESDSTATUSDESC() {
        return CRESDSTATUSDESC;
    }

    public String getCRESPHONENO() {
        return CRESPHONENO;
    }

    public String getCRESTRICTOTHERDP() {
        return CRESTRICTOTHERDP;
    }

    /**
     * Returns only the stored flag. The address getters are unaffected by it and keep returning
     * whatever their own setters stored.
     */
    public String getCSAMEASCORRESPONDENCE() {
        return CSAMEASCORRESPONDENCE;
    }

    public String getCSECONDNAME() {
        return CSECONDNAME;
    }

    public String getCSELECTDP() {
        return CSELECTDP;
    }

    public String getDAPIRESPONCERECD() {
        return DAPIRESPONCERECD;
    }

    public String getDAPIVERIFICATIONSTART() {
        return DAPIVERIFICATIONSTART;
    }

    public String getDAUTHORIZATIONDATE() {
        return DAUTHORIZATIONDATE;
    }

    public String getDCORRADDRESSPROOFEXPIRYDT() {
        return DCORRADDRESSPROOFEXPIRYDT;
    }

    public String getDCORRADDRESSPROOFISSUEDT() {
        return DCORRADDRESSPROOFISSUEDT;
    }

    /**
     * Returns the stored text unchanged; no age or minor status is computed from it anywhere in
     * this class.
     */
    public String getDDATEOFBIRTH() {
        return DDATEOFBIRTH;
    }

    public String getDDECLARATIONDATE() {
        return DDECLARATIONDATE;
    }

    public String getDDOCIPVDATE() {
        return DDOCIPVDATE;
    }

    public String getDMINORDATEOFBIRTH() {
        return DMINORDATEOFBIRTH;
    }

    public String getDNETWORTHDATE() {
        return DNETWORTHDATE;
    }

    public String getDNMGUARDOB() {
        return DNMGUARDOB;
    }

    public String getDNOMINEESETUPDATE() {
        return DNOMINEESETUPDATE;
    }

    public String getDPFRADDRESSPROOFEXPIRYDT() {
        return DPFRADDRESSPROOFEXPIRYDT;
    }

    public String getDPFRADDRESSPROOFISSUEDT() {
        return DPFRADDRESSPROOFISSUEDT;
    }

    public String getDREJECTIONDATE() {
        return DREJECTIONDATE;
    }

    /**
     * Returns text, not an int, so comparing it with a number needs parsing first; for example,
     * "1" and " 1" would parse differently in the caller.
     */
    public String getNACCOUNTTYPE() {
        return NACCOUNTTYPE;
    }

    public String getNBANKACTYPE() {
        return NBANKACTYPE;
    }

    public String getNEXPIRETIME() {
        return NEXPIRETIME;
    }

    public String getNNETWORTH() {
        return NNETWORTH;
    }

    public String getNNMGUARDIANRELATIONCODE() {
        return NNMGUARDIANRELATIONCODE;
    }

    public String getNNMGUARDIANSHAREPERCENT() {
        return NNMGUARDIANSHAREPERCENT;
    }

    public String getNNMGUARDIANUID() {
        return NNMGUARDIANUID;
    }

    public String getNNOMINEENO() {
        return NNOMINEENO;
    }

    public String getNNOMINEERELATIONCODE() {
        return NNOMINEERELATIONCODE;
    }

    /**
     * Returns the share percent as stored, so a caller summing shares must parse each value and
     * handle null, which a fresh object returns.
     */
    public String getNNOMINEESHAREPERCENT() {
        return NNOMINEESHAREPERCENT;
    }

    public String getNNOMOBTAIN() {
        return NNOMOBTAIN;
    }

    public String getNTABPAGE() {
        return NTABPAGE;
    }

    public String getNYEARSINCOMMODITIES() {
        return NYEARSINCOMMODITIES;
    }

    public String getNYEARSINOTHERINVESTMENT() {
        return NYEARSINOTHERINVESTMENT;
    }

    /**
     * Last getter in the list; a new field should get its getter added here in alphabetical
     * position and its setter in the matching place below.
     */
    public String getPENNYDROPFLAG() {
        return PENNYDROPFLAG;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay null. Every setter below uses the same pattern.
     */
    public void setCADDRESSASPERKRA(String CADDRESSASPERKRA) {
        this.CADDRESSASPERKRA = CADDRESSASPERKRA;
    }

    /**
     * Only CANNUALINCOME changes. CANNUALINCOMEDESC is left as it was, so calling this with "5" on
     * a fresh object still leaves getCANNUALINCOMEDESC returning null.
     */
    public void setCANNUALINCOME(String CANNUALINCOME) {
        this.CANNUALINCOME = CANNUALINCOME;
    }

    public void setCANNUALINCOMEDESC(String CANNUALINCOMEDESC) {
        this.CANNUALINCOMEDESC = CANNUALINCOMEDESC;
    }

    public void setCAPIRESPONCEID(String CAPIRESPONCEID) {
        this.CAPIRESPONCEID = CAPIRESPONCEID;
    }

    public void setCAUTHFORFUNDSECURITIES(String CAUTHFORFUNDSECURITIES) {
        this.CAUTHFORFUNDSECURITIES = CAUTHFORFUNDSECURITIES;
    }

    public void setCAUTHFORINTEREXCH(String CAUTHFORINTEREXCH) {
        this.CAUTHFORINTEREXCH = CAUTHFORINTEREXCH;
    }

    public void setCAUTHORIZATIONTYPE(String CAUTHORIZATIONTYPE) {
        this.CAUTHORIZATIONTYPE = CAUTHORIZATIONTYPE;
    }

    public void setCAUTOGENERATECODE(String CAUTOGENERATECODE) {
        this.CAUTOGENERATECODE = CAUTOGENERATECODE;
    }

    /**
     * Stores the account number text as given; no masking, trimming or digit check is applied
     * before assignment.
     */
    public void setCBANKACNUMBER(String CBANKACNUMBER) {
        this.CBANKACNUMBER = CBANKACNUMBER;
    }

    public void setCBANKACTYPE(String CBANKACTYPE) {
        this.CBANKACTYPE = CBANKACTYPE;
    }

    public void setCBANKCODE(String CBANKCODE) {
        this.CBANKCODE = CBANKCODE;
    }

    /**
     * Stores the IFSC text as given. CBANKNAME and CBRANCHNAME are not filled from it.
     */
    public void setCBANKIFSCCODE(String CBANKIFSCCODE) {
        this.CBANKIFSCCODE = CBANKIFSCCODE;
    }

    public void setCBANKMICRCODE(String CBANKMICRCODE) {
        this.CBANKMICRCODE = CBANKMICRCODE;
    }

    public void setCBANKNAME(String CBANKNAME) {
        this.CBANKNAME = CBANKNAME;
    }

    public void setCBIOMETRICKEY(String CBIOMETRICKEY) {
        this.CBIOMETRICKEY = CBIOMETRICKEY;
    }

    public void setCBIOMETRICURL(String CBIOMETRICURL) {
        this.CBIOMETRICURL = CBIOMETRICURL;
    }

    public void setCBRANCHNAME(String CBRANCHNAME) {
        this.CBRANCHNAME = CBRANCHNAME;
    }

    public void setCBROKERAGECODE(String CBROKERAGECODE) {
        this.CBROKERAGECODE = CBROKERAGECODE;
    }

    public void setCBROKERAGEFLAG(String CBROKERAGEFLAG) {
        this.CBROKERAGEFLAG = CBROKERAGEFLAG;
    }

    public void setCBROKERAGESCHEME(String CBROKERAGESCHEME) {
        this.CBROKERAGESCHEME = CBROKERAGESCHEME;
    }

    public void setCCDSLMASTERPOAID(String CCDSLMASTERPOAID) {
        this.CCDSLMASTERPOAID = CCDSLMASTERPOAID;
    }

    public void setCCHQPRINTNAME(String CCHQPRINTNAME) {
        this.CCHQPRINTNAME = CCHQPRINTNAME;
    }

    public void setCCITYOFBIRTH(String CCITYOFBIRTH) {
        this.CCITYOFBIRTH = CCITYOFBIRTH;
    }

    public void setCCLIENTNAME(String CCLIENTNAME) {
        this.CCLIENTNAME = CCLIENTNAME;
    }

    public void setCCLIENTSTATUS(String CCLIENTSTATUS) {
        this.CCLIENTSTATUS = CCLIENTSTATUS;
    }

    public void setCCOMMODITYFIRM(String CCOMMODITYFIRM) {
        this.CCOMMODITYFIRM = CCOMMODITYFIRM;
    }

    public void setCCOMMODITYFLAG(String CCOMMODITYFLAG) {
        this.CCOMMODITYFLAG = CCOMMODITYFLAG;
    }

    /**
     * The consent flag is stored independently of CCONSENTLINE and the eSign reason fields; none
     * of them changes when this one is set.
     */
    public void setCCONSENTFORESIGN(String CCONSENTFORESIGN) {
        this.CCONSENTFORESIGN = CCONSENTFORESIGN;
    }

    public void setCCONSENTLINE(String CCONSENTLINE) {
        this.CCONSENTLINE = CCONSENTLINE;
    }

    public void setCCORRADDRESSPROOF(String CCORRADDRESSPROOF) {
        this.CCORRADDRESSPROOF = CCORRADDRESSPROOF;
    }

    public void setCCORRADDRESSPROOFDESC(String CCORRADDRESSPROOFDESC) {
        this.CCORRADDRESSPROOFDESC = CCORRADDRESSPROOFDESC;
    }

    public void setCCORRADDRESSREFID(String CCORRADDRESSREFID) {
        this.CCORRADDRESSREFID = CCORRADDRESSREFID;
    }

    public void setCCORRCOUNTRYCODE(String CCORRCOUNTRYCODE) {
        this.CCORRCOUNTRYCODE = CCORRCOUNTRYCODE;
    }

    /**
     * Sets only the type flag; the correspondence address lines and proof fields are not changed
     * by it.
     */
    public void setCCORRESADDRESSTYPEFLAG(String CCORRESADDRESSTYPEFLAG) {
        this.CCORRESADDRESSTYPEFLAG = CCORRESADDRESSTYPEFLAG;
    }

    public void setCCORRSADDCITY(String CCORRSADDCITY) {
        this.CCORRSADDCITY = CCORRSADDCITY;
    }

    public void setCCORRSADDCOUNTRY(String CCORRSADDCOUNTRY) {
        this.CCORRSADDCOUNTRY = CCORRSADDCOUNTRY;
    }

    public void setCCORRSADDLINE1(String CCORRSADDLINE1) {
        this.CCORRSADDLINE1 = CCORRSADDLINE1;
    }

    public void setCCORRSADDLINE2(String CCORRSADDLINE2) {
        this.CCORRSADDLINE2 = CCORRSADDLINE2;
    }

    public void setCCORRSADDLINE3(String CCORRSADDLINE3) {
        this.CCORRSADDLINE3 = CCORRSADDLINE3;
    }

    public void setCCORRSADDPIN(String CCORRSADDPIN) {
        this.CCORRSADDPIN = CCORRSADDPIN;
    }

    public void setCCORRSADDSTATE(String CCORRSADDSTATE) {
        this.CCORRSADDSTATE = CCORRSADDSTATE;
    }

    public void setCCORRSTATECODE(String CCORRSTATECODE) {
        this.CCORRSTATECODE = CCORRSTATECODE;
    }

    public void setCCURRENCYFLAG(String CCURRENCYFLAG) {
        this.CCURRENCYFLAG = CCURRENCYFLAG;
    }

    public void setCCUSTOMEREDUCATION(String CCUSTOMEREDUCATION) {
        this.CCUSTOMEREDUCATION = CCUSTOMEREDUCATION;
    }

    public void setCDECLARATIONPLACE(String CDECLARATIONPLACE) {
        this.CDECLARATIONPLACE = CDECLARATIONPLACE;
    }

    public void setCDEFAULTBANK(String CDEFAULTBANK) {
        this.CDEFAULTBANK = CDEFAULTBANK;
    }

    public void setCDIGILOCKERSTATUS(String CDIGILOCKERSTATUS) {
        this.CDIGILOCKERSTATUS = CDIGILOCKERSTATUS;
    }

    public void setCDOCIPVCODE(String CDOCIPVCODE) {
        this.CDOCIPVCODE = CDOCIPVCODE;
    }

    public void setCDOCSUBMISSIONCODE(String CDOCSUBMISSIONCODE) {
        this.CDOCSUBMISSIONCODE = CDOCSUBMISSIONCODE;
    }

    public void setCDOCSUBMISSIONDESC(String CDOCSUBMISSIONDESC) {
        this.CDOCSUBMISSIONDESC = CDOCSUBMISSIONDESC;
    }

    public void setCDPCODE(String CDPCODE) {
        this.CDPCODE = CDPCODE;
    }

    /**
     * Overwrites the previous value with no check against CDPCODE or CDPSELECTION. Passing null
     * clears it.
     */
    public void setCDPID(String CDPID) {
        this.CDPID = CDPID;
    }

    public void setCDPSELECTION(String CDPSELECTION) {
        this.CDPSELECTION = CDPSELECTION;
    }

    public void setCECONFIRMATION(String CECONFIRMATION) {
        this.CECONFIRMATION = CECONFIRMATION;
    }

    public void setCEDUCATION(String CEDUCATION) {
        this.CEDUCATION = CEDUCATION;
    }

    public void setCEKYCSERVICEURL(String CEKYCSERVICEURL) {
        this.CEKYCSERVICEURL = CEKYCSERVICEURL;
    }

    public void setCEMAILCC(String CEMAILCC) {
        this.CEMAILCC = CEMAILCC;
    }

    public void setCEMAILFAMILY(String CEMAILFAMILY) {
        this.CEMAILFAMILY = CEMAILFAMILY;
    }

    public void setCEMAILFAMILYPERNAME(String CEMAILFAMILYPERNAME) {
        this.CEMAILFAMILYPERNAME = CEMAILFAMILYPERNAME;
    }

    public void setCEMAILID(String CEMAILID) {
        this.CEMAILID = CEMAILID;
    }

    public void setCEMAILTO(String CEMAILTO) {
        this.CEMAILTO = CEMAILTO;
    }

    public void setCEQUITYFIRM(String CEQUITYFIRM) {
        this.CEQUITYFIRM = CEQUITYFIRM;
    }

    public void setCEQUITYFLAG(String CEQUITYFLAG) {
        this.CEQUITYFLAG = CEQUITYFLAG;
    }

    public void setCESIGNAPP(String CESIGNAPP) {
        this.CESIGNAPP = CESIGNAPP;
    }

    /**
     * Changing the status leaves CESIGNURL and CESIGNAPP as they were, so a caller resetting an
     * eSign attempt must clear each field it needs cleared.
     */
    public void setCESIGNEDSTATUS(String CESIGNEDSTATUS) {
        this.CESIGNEDSTATUS = CESIGNEDSTATUS;
    }

    public void setCESIGNREASONNEW(String CESIGNREASONNEW) {
        this.CESIGNREASONNEW = CESIGNREASONNEW;
    }

    public void setCESIGNREASONREKYC(String CESIGNREASONREKYC) {
        this.CESIGNREASONREKYC = CESIGNREASONREKYC;
    }

    public void setCESIGNSTAMPLOCATION(String CESIGNSTAMPLOCATION) {
        this.CESIGNSTAMPLOCATION = CESIGNSTAMPLOCATION;
    }

    public void setCESIGNURL(String CESIGNURL) {
        this.CESIGNURL = CESIGNURL;
    }

    public void setCEXISTINGDPFLAG(String CEXISTINGDPFLAG) {
        this.CEXISTINGDPFLAG = CEXISTINGDPFLAG;
    }

    public void setCFATHERSPOUSEDESC(String CFATHERSPOUSEDESC) {
        this.CFATHERSPOUSEDESC = CFATHERSPOUSEDESC;
    }

    public void setCFATHERSPOUSEFLAG(String CFATHERSPOUSEFLAG) {
        this.CFATHERSPOUSEFLAG = CFATHERSPOUSEFLAG;
    }

    public void setCFATHERSPOUSENAME(String CFATHERSPOUSENAME) {
        this.CFATHERSPOUSENAME = CFATHERSPOUSENAME;
    }

    public void setCFATHERSPOUSEPREFIX(String CFATHERSPOUSEPREFIX) {
        this.CFATHERSPOUSEPREFIX = CFATHERSPOUSEPREFIX;
    }

    public void setCFIRMNUMBER(String CFIRMNUMBER) {
        this.CFIRMNUMBER = CFIRMNUMBER;
    }

    public void setCFIRSTNAME(String CFIRSTNAME) {
        this.CFIRSTNAME = CFIRSTNAME;
    }

    public void setCFORMCODE(String CFORMCODE) {
        this.CFORMCODE = CFORMCODE;
    }

    public void setCFUTUREOPTIONFLAG(String CFUTUREOPTIONFLAG) {
        this.CFUTUREOPTIONFLAG = CFUTUREOPTIONFLAG;
    }

    public void setCGENDER(String CGENDER) {
        this.CGENDER = CGENDER;
    }

    public void setCGENDERDESC(String CGENDERDESC) {
        this.CGENDERDESC = CGENDERDESC;
    }

    public void setCGSTNUMBER(String CGSTNUMBER) {
        this.CGSTNUMBER = CGSTNUMBER;
    }

    public void setCHELPEMAIL(String CHELPEMAIL) {
        this.CHELPEMAIL = CHELPEMAIL;
    }

    public void setCHELPMOBILE(String CHELPMOBILE) {
        this.CHELPMOBILE = CHELPMOBILE;
    }

    public void setCICCLFLAG(String CICCLFLAG) {
        this.CICCLFLAG = CICCLFLAG;
    }

    public void setCINSTAACCOUNT(String CINSTAACCOUNT) {
        this.CINSTAACCOUNT = CINSTAACCOUNT;
    }

    /**
     * Only the first introducer code changes; CINTRODUCERCODE1 keeps its own value.
     */
    public void setCINTRODUCERCODE(String CINTRODUCERCODE) {
        this.CINTRODUCERCODE = CINTRODUCERCODE;
    }

    public void setCINTRODUCERCODE1(String CINTRODUCERCODE1) {
        this.CINTRODUCERCODE1 = CINTRODUCERCODE1;
    }

    public void setCINTRODUCERNAME(String CINTRODUCERNAME) {
        this.CINTRODUCERNAME = CINTRODUCERNAME;
    }

    public void setCIPVPERSONDESIGNATION(String CIPVPERSONDESIGNATION) {
        this.CIPVPERSONDESIGNATION = CIPVPERSONDESIGNATION;
    }

    public void setCISKRAVERIFIED(String CISKRAVERIFIED) {
        this.CISKRAVERIFIED = CISKRAVERIFIED;
    }

    public void setCISUSCITIZEN(String CISUSCITIZEN) {
        this.CISUSCITIZEN = CISUSCITIZEN;
    }

    public void setCKRAPDFEXPORT(String CKRAPDFEXPORT) {
        this.CKRAPDFEXPORT = CKRAPDFEXPORT;
    }

    public void setCKRARESPONSE(String CKRARESPONSE) {
        this.CKRARESPONSE = CKRARESPONSE;
    }

    public void setCKYCCHANGE(String CKYCCHANGE) {
        this.CKYCCHANGE = CKYCCHANGE;
    }

    public void setCLASTNAME(String CLASTNAME) {
        this.CLASTNAME = CLASTNAME;
    }

    public void setCLOCATION(String CLOCATION) {
        this.CLOCATION = CLOCATION;
    }

    public void setCLOGINCODE(String CLOGINCODE) {
        this.CLOGINCODE = CLOGINCODE;
    }

    public void setCLOGINTYPE(String CLOGINTYPE) {
        this.CLOGINTYPE = CLOGINTYPE;
    }

    public void setCMARITALSTATUS(String CMARITALSTATUS) {
        this.CMARITALSTATUS = CMARITALSTATUS;
    }

    public void setCMARITALSTATUSDESC(String CMARITALSTATUSDESC) {
        this.CMARITALSTATUSDESC = CMARITALSTATUSDESC;
    }

    /**
     * Stores the flag as given. It does not clear or require DMINORDATEOFBIRTH or the guardian
     * fields.
     */
    public void setCMINOR(String CMINOR) {
        this.CMINOR = CMINOR;
    }

    public void setCMOBILEFAMILY(String CMOBILEFAMILY) {
        this.CMOBILEFAMILY = CMOBILEFAMILY;
    }

    public void setCMOBILEFAMILYPERNAME(String CMOBILEFAMILYPERNAME) {
        this.CMOBILEFAMILYPERNAME = CMOBILEFAMILYPERNAME;
    }

    public void setCMOBILENUMBER(String CMOBILENUMBER) {
        this.CMOBILENUMBER = CMOBILENUMBER;
    }

    public void setCMOTHERSNAME(String CMOTHERSNAME) {
        this.CMOTHERSNAME = CMOTHERSNAME;
    }

    public void setCMUTUALFUNDFLAG(String CMUTUALFUNDFLAG) {
        this.CMUTUALFUNDFLAG = CMUTUALFUNDFLAG;
    }

    public void setCNAMEASPERPAN(String CNAMEASPERPAN) {
        this.CNAMEASPERPAN = CNAMEASPERPAN;
    }

    public void setCNAMEASPERRESPONCE(String CNAMEASPERRESPONCE) {
        this.CNAMEASPERRESPONCE = CNAMEASPERRESPONCE;
    }

    public void setCNAMEOFPERSONDOINGIPV(String CNAMEOFPERSONDOINGIPV) {
        this.CNAMEOFPERSONDOINGIPV = CNAMEOFPERSONDOINGIPV;
    }

    public void setCNATIONALITY(String CNATIONALITY) {
        this.CNATIONALITY = CNATIONALITY;
    }

    public void setCNATIONALITYDESC(String CNATIONALITYDESC) {
        this.CNATIONALITYDESC = CNATIONALITYDESC;
    }

    public void setCNEWDPOPENFLAG(String CNEWDPOPENFLAG) {
        this.CNEWDPOPENFLAG = CNEWDPOPENFLAG;
    }

    public void setCNMGUARDIANADDRESS1(String CNMGUARDIANADDRESS1) {
        this.CNMGUARDIANADDRESS1 = CNMGUARDIANADDRESS1;
    }

    public void setCNMGUARDIANADDRESS2(String CNMGUARDIANADDRESS2) {
        this.CNMGUARDIANADDRESS2 = CNMGUARDIANADDRESS2;
    }

    public void setCNMGUARDIANADDRESS3(String CNMGUARDIANADDRESS3) {
        this.CNMGUARDIANADDRESS3 = CNMGUARDIANADDRESS3;
    }

    public void setCNMGUARDIANCITY(String CNMGUARDIANCITY) {
        this.CNMGUARDIANCITY = CNMGUARDIANCITY;
    }

    public void setCNMGUARDIANCOUNTRY(String CNMGUARDIANCOUNTRY) {
        this.CNMGUARDIANCOUNTRY = CNMGUARDIANCOUNTRY;
    }

    public void setCNMGUARDIANEMAIL(String CNMGUARDIANEMAIL) {
        this.CNMGUARDIANEMAIL = CNMGUARDIANEMAIL;
    }

    public void setCNMGUARDIANFIRSTNAME(String CNMGUARDIANFIRSTNAME) {
        this.CNMGUARDIANFIRSTNAME = CNMGUARDIANFIRSTNAME;
    }

    public void setCNMGUARDIANLASTNAME(String CNMGUARDIANLASTNAME) {
        this.CNMGUARDIANLASTNAME = CNMGUARDIANLASTNAME;
    }

    public void setCNMGUARDIANMIDDLENAME(String CNMGUARDIANMIDDLENAME) {
        this.CNMGUARDIANMIDDLENAME = CNMGUARDIANMIDDLENAME;
    }

    /**
     * Stores the guardian PAN only; CPANNUMBER and CNOMINEEPAN are separate fields and stay as
     * they were.
     */
    public void setCNMGUARDIANPAN(String CNMGUARDIANPAN) {
        this.CNMGUARDIANPAN = CNMGUARDIANPAN;
    }

    public void setCNMGUARDIANPHONE(String CNMGUARDIANPHONE) {
        this.CNMGUARDIANPHONE = CNMGUARDIANPHONE;
    }

    public void setCNMGUARDIANPIN(String CNMGUARDIANPIN) {
        this.CNMGUARDIANPIN = CNMGUARDIANPIN;
    }

    public void setCNMGUARDIANRELATIONSHIP(String CNMGUARDIANRELATIONSHIP) {
        this.CNMGUARDIANRELATIONSHIP = CNMGUARDIANRELATIONSHIP;
    }

    public void setCNMGUARDIANRESIDUALCODE(String CNMGUARDIANRESIDUALCODE) {
        this.CNMGUARDIANRESIDUALCODE = CNMGUARDIANRESIDUALCODE;
    }

    public void setCNMGUARDIANSTATE(String CNMGUARDIANSTATE) {
        this.CNMGUARDIANSTATE = CNMGUARDIANSTATE;
    }

    public void setCNMGUARDIANUIDVERIFICATION(String CNMGUARDIANUIDVERIFICATION) {
        this.CNMGUARDIANUIDVERIFICATION = CNMGUARDIANUIDVERIFICATION;
    }

    public void setCNMGUARPREFIX(String CNMGUARPREFIX) {
        this.CNMGUARPREFIX = CNMGUARPREFIX;
    }

    public void setCNMGUARVID(String CNMGUARVID) {
        this.CNMGUARVID = CNMGUARVID;
    }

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

    public void setCNOMINEEEMAIL(String CNOMINEEEMAIL) {
        this.CNOMINEEEMAIL = CNOMINEEEMAIL;
    }

    public void setCNOMINEELASTNAME(String CNOMINEELASTNAME) {
        this.CNOMINEELASTNAME = CNOMINEELASTNAME;
    }

    public void setCNOMINEEMIDDLENAME(String CNOMINEEMIDDLENAME) {
        this.CNOMINEEMIDDLENAME = CNOMINEEMIDDLENAME;
    }

    public void setCNOMINEENAME(String CNOMINEENAME) {
        this.CNOMINEENAME = CNOMINEENAME;
    }

    /**
     * Sets the nominee PAN alone. There is one nominee slot, so a second call replaces the earlier
     * value rather than adding another nominee.
     */
    public void setCNOMINEEPAN(String CNOMINEEPAN) {
        this.CNOMINEEPAN = CNOMINEEPAN;
    }

    public void setCNOMINEEPHONE(String CNOMINEEPHONE) {
        this.CNOMINEEPHONE = CNOMINEEPHONE;
    }

    public void setCNOMINEEPIN(String CNOMINEEPIN) {
        this.CNOMINEEPIN = CNOMINEEPIN;
    }

    public void setCNOMINEERELATIONSHIP(String CNOMINEERELATIONSHIP) {
        this.CNOMINEERELATIONSHIP = CNOMINEERELATIONSHIP;
    }

    public void setCNOMINEERESIDUALCODE(String CNOMINEERESIDUALCODE) {
        this.CNOMINEERESIDUALCODE = CNOMINEERESIDUALCODE;
    }

    public void setCNOMINEESTATE(String CNOMINEESTATE) {
        this.CNOMINEESTATE = CNOMINEESTATE;
    }

    public void setCNOMINEEUID(String CNOMINEEUID) {
        this.CNOMINEEUID = CNOMINEEUID;
    }

    public void setCNOMINEEUIDVERIFICATION(String CNOMINEEUIDVERIFICATION) {
        this.CNOMINEEUIDVERIFICATION = CNOMINEEUIDVERIFICATION;
    }

    public void setCNOMPREFIX(String CNOMPREFIX) {
        this.CNOMPREFIX = CNOMPREFIX;
    }

    public void setCNOMPROOFID(String CNOMPROOFID) {
        this.CNOMPROOFID = CNOMPROOFID;
    }

    public void setCNOMVID(String CNOMVID) {
        this.CNOMVID = CNOMVID;
    }

    public void setCNSCCLFLAG(String CNSCCLFLAG) {
        this.CNSCCLFLAG = CNSCCLFLAG;
    }

    public void setCNSDLMASTERPOAID(String CNSDLMASTERPOAID) {
        this.CNSDLMASTERPOAID = CNSDLMASTERPOAID;
    }

    public void setCOCCUPATION(String COCCUPATION) {
        this.COCCUPATION = COCCUPATION;
    }

    public void setCOCCUPATIONDESC(String COCCUPATIONDESC) {
        this.COCCUPATIONDESC = COCCUPATIONDESC;
    }

    public void setCORGPERSONIPV(String CORGPERSONIPV) {
        this.CORGPERSONIPV = CORGPERSONIPV;
    }

    public void setCOTHERNATIONALITY(String COTHERNATIONALITY) {
        this.COTHERNATIONALITY = COTHERNATIONALITY;
    }

    public void setCOTHEROCCUPATION(String COTHEROCCUPATION) {
        this.COTHEROCCUPATION = COTHEROCCUPATION;
    }

    public void setCPANDOBMATCH(String CPANDOBMATCH) {
        this.CPANDOBMATCH = CPANDOBMATCH;
    }

    public void setCPANNAMEMATCH(String CPANNAMEMATCH) {
        this.CPANNAMEMATCH = CPANNAMEMATCH;
    }

    /**
     * Stores the PAN as given, with no pattern check or case change; the match flags CPANNAMEMATCH
     * and CPANDOBMATCH are not updated by this call.
     */
    public void setCPANNUMBER(String CPANNUMBER) {
        this.CPANNUMBER = CPANNUMBER;
    }

    public void setCPEPSTATUS(String CPEPSTATUS) {
        this.CPEPSTATUS = CPEPSTATUS;
    }

    public void setCPEPSTATUSDESC(String CPEPSTATUSDESC) {
        this.CPEPSTATUSDESC = CPEPSTATUSDESC;
    }

    public void setCPERMADDCITY(String CPERMADDCITY) {
        this.CPERMADDCITY = CPERMADDCITY;
    }

    public void setCPERMADDCOUNTRY(String CPERMADDCOUNTRY) {
        this.CPERMADDCOUNTRY = CPERMADDCOUNTRY;
    }

    public void setCPERMADDCOUNTRYCODE(String CPERMADDCOUNTRYCODE) {
        this.CPERMADDCOUNTRYCODE = CPERMADDCOUNTRYCODE;
    }

    public void setCPERMADDLINE1(String CPERMADDLINE1) {
        this.CPERMADDLINE1 = CPERMADDLINE1;
    }

    public void setCPERMADDLINE2(String CPERMADDLINE2) {
        this.CPERMADDLINE2 = CPERMADDLINE2;
    }

    public void setCPERMADDLINE3(String CPERMADDLINE3) {
        this.CPERMADDLINE3 = CPERMADDLINE3;
    }

    public void setCPERMADDPIN(String CPERMADDPIN) {
        this.CPERMADDPIN = CPERMADDPIN;
    }

    public void setCPERMADDRESSTYPEFLAG(String CPERMADDRESSTYPEFLAG) {
        this.CPERMADDRESSTYPEFLAG = CPERMADDRESSTYPEFLAG;
    }

    public void setCPERMADDSTATE(String CPERMADDSTATE) {
        this.CPERMADDSTATE = CPERMADDSTATE;
    }

    public void setCPERMADDSTATECODE(String CPERMADDSTATECODE) {
        this.CPERMADDSTATECODE = CPERMADDSTATECODE;
    }

    public void setCPFRADDRESSPROOF(String CPFRADDRESSPROOF) {
        this.CPFRADDRESSPROOF = CPFRADDRESSPROOF;
    }

    public void setCPFRADDRESSPROOFDESC(String CPFRADDRESSPROOFDESC) {
        this.CPFRADDRESSPROOFDESC = CPFRADDRESSPROOFDESC;
    }

    public void setCPFRADDRESSPROOFREFID(String CPFRADDRESSPROOFREFID) {
        this.CPFRADDRESSPROOFREFID = CPFRADDRESSPROOFREFID;
    }

    public void setCPOAFLAG(String CPOAFLAG) {
        this.CPOAFLAG = CPOAFLAG;
    }

    public void setCPOAPDFEXPORT(String CPOAPDFEXPORT) {
        this.CPOAPDFEXPORT = CPOAPDFEXPORT;
    }

    public void setCPREFIX(String CPREFIX) {
        this.CPREFIX = CPREFIX;
    }

    public void setCPRIOREXPERIENCEFLAG(String CPRIOREXPERIENCEFLAG) {
        this.CPRIOREXPERIENCEFLAG = CPRIOREXPERIENCEFLAG;
    }

    public void setCREJECTIONFLAG(String CREJECTIONFLAG) {
        this.CREJECTIONFLAG = CREJECTIONFLAG;
    }

    public void setCREJECTIONREASON(String CREJECTIONREASON) {
        this.CREJECTIONREASON = CREJECTIONREASON;
    }

    public void setCRESDSTATUSCODE(String CRESDSTATUSCODE) {
        this.CRESDSTATUSCODE = CRESDSTATUSCODE;
    }

    public void setCRESDSTATUSDESC(String CRESDSTATUSDESC) {
        this.CRESDSTATUSDESC = CRESDSTATUSDESC;
    }

    public void setCRESPHONENO(String CRESPHONENO) {
        this.CRESPHONENO = CRESPHONENO;
    }

    public void setCRESTRICTOTHERDP(String CRESTRICTOTHERDP) {
        this.CRESTRICTOTHERDP = CRESTRICTOTHERDP;
    }

    /**
     * Stores the flag only. The permanent and correspondence address fields are not copied either
     * way, so a caller relying on this flag must also fill both address sets itself.
     */
    public void setCSAMEASCORRESPONDENCE(String CSAMEASCORRESPONDENCE) {
        this.CSAMEASCORRESPONDENCE = CSAMEASCORRESPONDENCE;
    }

    public void setCSECONDNAME(String CSECONDNAME) {
        this.CSECONDNAME = CSECONDNAME;
    }

    public void setCSELECTDP(String CSELECTDP) {
        this.CSELECTDP = CSELECTDP;
    }

    public void setDAPIRESPONCERECD(String DAPIRESPONCERECD) {
        this.DAPIRESPONCERECD = DAPIRESPONCERECD;
    }

    public void setDAPIVERIFICATIONSTART(String DAPIVERIFICATIONSTART) {
        this.DAPIVERIFICATIONSTART = DAPIVERIFICATIONSTART;
    }

    public void setDAUTHORIZATIONDATE(String DAUTHORIZATIONDATE) {
        this.DAUTHORIZATIONDATE = DAUTHORIZATIONDATE;
    }

    public void setDCORRADDRESSPROOFEXPIRYDT(String DCORRADDRESSPROOFEXPIRYDT) {
        this.DCORRADDRESSPROOFEXPIRYDT = DCORRADDRESSPROOFEXPIRYDT;
    }

    public void setDCORRADDRESSPROOFISSUEDT(String DCORRADDRESSPROOFISSUEDT) {
        this.DCORRADDRESSPROOFISSUEDT = DCORRADDRESSPROOFISSUEDT;
    }

    /**
     * Stores the date of birth as text with no parsing, so a malformed date is accepted here and
     * only fails where a caller parses it.
     */
    public void setDDATEOFBIRTH(String DDATEOFBIRTH) {
        this.DDATEOFBIRTH = DDATEOFBIRTH;
    }

    public void setDDECLARATIONDATE(String DDECLARATIONDATE) {
        this.DDECLARATIONDATE = DDECLARATIONDATE;
    }

    public void setDDOCIPVDATE(String DDOCIPVDATE) {
        this.DDOCIPVDATE = DDOCIPVDATE;
    }

    public void setDMINORDATEOFBIRTH(String DMINORDATEOFBIRTH) {
        this.DMINORDATEOFBIRTH = DMINORDATEOFBIRTH;
    }

    public void setDNETWORTHDATE(String DNETWORTHDATE) {
        this.DNETWORTHDATE = DNETWORTHDATE;
    }

    public void setDNMGUARDOB(String DNMGUARDOB) {
        this.DNMGUARDOB = DNMGUARDOB;
    }

    public void setDNOMINEESETUPDATE(String DNOMINEESETUPDATE) {
        this.DNOMINEESETUPDATE = DNOMINEESETUPDATE;
    }

    public void setDPFRADDRESSPROOFEXPIRYDT(String DPFRADDRESSPROOFEXPIRYDT) {
        this.DPFRADDRESSPROOFEXPIRYDT = DPFRADDRESSPROOFEXPIRYDT;
    }

    public void setDPFRADDRESSPROOFISSUEDT(String DPFRADDRESSPROOFISSUEDT) {
        this.DPFRADDRESSPROOFISSUEDT = DPFRADDRESSPROOFISSUEDT;
    }

    /**
     * The rejection date is kept apart from CREJECTIONFLAG and CREJECTIONREASON; setting it does
     * not mark the record rejected.
     */
    public void setDREJECTIONDATE(String DREJECTIONDATE) {
        this.DREJECTIONDATE = DREJECTIONDATE;
    }

    public void setNACCOUNTTYPE(String NACCOUNTTYPE) {
        this.NACCOUNTTYPE = NACCOUNTTYPE;
    }

    public void setNBANKACTYPE(String NBANKACTYPE) {
        this.NBANKACTYPE = NBANKACTYPE;
    }

    public void setNEXPIRETIME(String NEXPIRETIME) {
        this.NEXPIRETIME = NEXPIRETIME;
    }

    public void setNNETWORTH(String NNETWORTH) {
        this.NNETWORTH = NNETWORTH;
    }

    public void setNNMGUARDIANRELATIONCODE(String NNMGUARDIANRELATIONCODE) {
        this.NNMGUARDIANRELATIONCODE = NNMGUARDIANRELATIONCODE;
    }

    public void setNNMGUARDIANSHAREPERCENT(String NNMGUARDIANSHAREPERCENT) {
        this.NNMGUARDIANSHAREPERCENT = NNMGUARDIANSHAREPERCENT;
    }

    public void setNNMGUARDIANUID(String NNMGUARDIANUID) {
        this.NNMGUARDIANUID = NNMGUARDIANUID;
    }

    /**
     * The nominee count is text, so no bound is enforced; storing "3" does not create slots for
     * three nominees, since only one set of nominee fields exists.
     */
    public void setNNOMINEENO(String NNOMINEENO) {
        this.NNOMINEENO = NNOMINEENO;
    }

    public void setNNOMINEERELATIONCODE(String NNOMINEERELATIONCODE) {
        this.NNOMINEERELATIONCODE = NNOMINEERELATIONCODE;
    }

    /**
     * Accepts any text, including values above 100 or empty text, because no range check is done
     * here.
     */
    public void setNNOMINEESHAREPERCENT(String NNOMINEESHAREPERCENT) {
        this.NNOMINEESHAREPERCENT = NNOMINEESHAREPERCENT;
    }

    public void setNNOMOBTAIN(String NNOMOBTAIN) {
        this.NNOMOBTAIN = NNOMOBTAIN;
    }

    /**
     * Stores the tab-page value as text; nothing here moves between pages or checks that the value
     * is in range.
     */
    public void setNTABPAGE(String NTABPAGE) {
        this.NTABPAGE = NTABPAGE;
    }

    public void setNYEARSINCOMMODITIES(String NYEARSINCOMMODITIES) {
        this.NYEARSINCOMMODITIES = NYEARSINCOMMODITIES;
    }

    public void setNYEARSINOTHERINVESTMENT(String NYEARSINOTHERINVESTMENT) {
        this.NYEARSINOTHERINVESTMENT = NYEARSINOTHERINVESTMENT;
    }

    /**
     * Last setter in the list; like every other setter it stores the given reference, null
     * included, and returns nothing.
     */
    public void setPENNYDROPFLAG(String PENNYDROPFLAG) {
        this.PENNYDROPFLAG = PENNYDROPFLAG;
    }
}
