/*
 * Holds twenty-one String values, each with a getter that returns the stored reference and a
 * setter that replaces it. There is no validation, trimming, parsing or defaulting. Every field
 * stays null until its setter is called. The field names have the same uppercase form as the JSON
 * keys the fragment reads, such as CSCRIPCODE and CSCRIPNAME.
 */
package com.Ralvefen.BranchMbos;

/**
 * Instances are mutable and share no state, so each object carries its own values.
 */
public class ScripBrokGetSet {
    /**
     * Every value is a String, including the N-prefixed ones. A caller that needs a number must
     * parse the value itself and handle null, because the class does no conversion.
     */
    private String CSCRIPCODE,CSCRIPNAME,NDELMIN,NDELPERCENT,NFUTMIN,NFUTPERCENT,NOPTMIN,NOPTPERCENT,
            NCURFUTMIN,NCURFUTPERCENT,NCUROPTMIN,NCUROPTPERCENT
   ,NCOMFUTMIN,NCOMFUTPERCENT,NCOMOPTMIN,NCOMOPTPERCENT,NJOBBMIN,NJOBBPERCENT
    ,ONESIDE,CEXCHANGE,DELIVERY;


    public String getCEXCHANGE() {
        return CEXCHANGE;
    }

    /**
     * Setters keep exactly what they are given, including null or untrimmed text. Unlike the
     * fragment's parser, nothing here substitutes "NA" or "0.00".
     */
    public void setCEXCHANGE(String CEXCHANGE) {
        this.CEXCHANGE = CEXCHANGE;
    }

    public String getCSCRIPCODE() {
        return CSCRIPCODE;
    }

    public void setCSCRIPCODE(String CSCRIPCODE) {
        this.CSCRIPCODE = CSCRIPCODE;
    }

    public String getCSCRIPNAME() {
        return CSCRIPNAME;
    }

    public void setCSCRIPNAME(String CSCRIPNAME) {
        this.CSCRIPNAME = CSCRIPNAME;
    }

    public String getDELIVERY() {
        return DELIVERY;
    }

    public void setDELIVERY(String DELIVERY) {
        this.DELIVERY = DELIVERY;
    }

    public String getNCOMFUTMIN() {
        return NCOMFUTMIN;
    }

    public void setNCOMFUTMIN(String NCOMFUTMIN) {
        this.NCOMFUTMIN = NCOMFUTMIN;
    }

    public String getNCOMFUTPERCENT() {
        return NCOMFUTPERCENT;
    }

    public void setNCOMFUTPERCENT(String NCOMFUTPERCENT) {
        this.NCOMFUTPERCENT = NCOMFUTPERCENT;
    }

    public String getNCOMOPTMIN() {
        return NCOMOPTMIN;
    }

    public void setNCOMOPTMIN(String NCOMOPTMIN) {
        this.NCOMOPTMIN = NCOMOPTMIN;
    }

    public String getNCOMOPTPERCENT() {
        return NCOMOPTPERCENT;
    }

    public void setNCOMOPTPERCENT(String NCOMOPTPERCENT) {
        this.NCOMOPTPERCENT = NCOMOPTPERCENT;
    }

    public String getNCURFUTMIN() {
        return NCURFUTMIN;
    }

    public void setNCURFUTMIN(String NCURFUTMIN) {
        this.NCURFUTMIN = NCURFUTMIN;
    }

    public String getNCURFUTPERCENT() {
        return NCURFUTPERCENT;
    }

    public void setNCURFUTPERCENT(String NCURFUTPERCENT) {
        this.NCURFUTPERCENT = NCURFUTPERCENT;
    }

    public String getNCUROPTMIN() {
        return NCUROPTMIN;
    }

    public void setNCUROPTMIN(String NCUROPTMIN) {
        this.NCUROPTMIN = NCUROPTMIN;
    }

    public String getNCUROPTPERCENT() {
        return NCUROPTPERCENT;
    }

    public void setNCUROPTPERCENT(String NCUROPTPERCENT) {
        this.NCUROPTPERCENT = NCUROPTPERCENT;
    }

    public String getNDELMIN() {
        return NDELMIN;
    }

    public void setNDELMIN(String NDELMIN) {
        this.NDELMIN = NDELMIN;
    }

    public String getNDELPERCENT() {
        return NDELPERCENT;
    }

    public void setNDELPERCENT(String NDELPERCENT) {
        this.NDELPERCENT = NDELPERCENT;
    }

    public String getNFUTMIN() {
        return NFUTMIN;
    }

    public void setNFUTMIN(String NFUTMIN) {
        this.NFUTMIN = NFUTMIN;
    }

    public String getNFUTPERCENT() {
        return NFUTPERCENT;
    }

    public void setNFUTPERCENT(String NFUTPERCENT) {
        this.NFUTPERCENT = NFUTPERCENT;
    }

    public String getNJOBBMIN() {
        return NJOBBMIN;
    }

    public void setNJOBBMIN(String NJOBBMIN) {
        this.NJOBBMIN = NJOBBMIN;
    }

    public String getNJOBBPERCENT() {
        return NJOBBPERCENT;
    }

    public void setNJOBBPERCENT(String NJOBBPERCENT) {
        this.NJOBBPERCENT = NJOBBPERCENT;
    }

    public String getNOPTMIN() {
        return NOPTMIN;
    }

    public void setNOPTMIN(String NOPTMIN) {
        this.NOPTMIN = NOPTMIN;
    }

    public String getNOPTPERCENT() {
        return NOPTPERCENT;
    }

    public void setNOPTPERCENT(String NOPTPERCENT) {
        this.NOPTPERCENT = NOPTPERCENT;
    }

    public String getONESIDE() {
        return ONESIDE;
    }

    /**
     * Like every accessor here, this reads or writes only its own field and leaves the others
     * unchanged.
     */
    public void setONESIDE(String ONESIDE) {
        this.ONESIDE = ONESIDE;
    }
}
