/*
 * Plain bean for one uploaded document, with seven string properties that all start null.
 * EkycDocsListAdapter builds each row label from the description and transaction number. It uses
 * the file name to choose between a PDF icon and an image load, and passes the document id to the
 * remove callback.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

public class EkycDocGetSet {
    private String CFORMCODE;
    private String CDOCDESCRIPTION;
    private String PDOCIMAGE;
    private String NTRANNUMBER;
    /**
     * The adapter treats any name containing ".pdf", such as "a.pdf.jpg", as a PDF; "scan.PDF"
     * does not match and is loaded as an image.
     */
    private String CFILENAME;
    private String NDOCUMENTID;
    private String CWHATSAPPFLAG;



    public String getCFORMCODE() {
        return CFORMCODE;
    }

    public String getCDOCDESCRIPTION() {
        return CDOCDESCRIPTION;
    }

    public String getPDOCIMAGE() {
        return PDOCIMAGE;
    }

    public String getNTRANNUMBER() {
        return NTRANNUMBER;
    }

    public String getCFILENAME() {
        return CFILENAME;
    }


    public String getNDOCUMENTID() {
        return NDOCUMENTID;
    }

    public void setCFORMCODE(String CFORMCODE) {
        this.CFORMCODE = CFORMCODE;
    }

    public void setCDOCDESCRIPTION(String CDOCDESCRIPTION) {
        this.CDOCDESCRIPTION = CDOCDESCRIPTION;
    }

    public void setPDOCIMAGE(String PDOCIMAGE) {
        this.PDOCIMAGE = PDOCIMAGE;
    }

    public void setNTRANNUMBER(String NTRANNUMBER) {
        this.NTRANNUMBER = NTRANNUMBER;
    }

    public void setCFILENAME(String CFILENAME) {
        this.CFILENAME = CFILENAME;
    }



    public void setNDOCUMENTID(String NDOCUMENTID) {
        this.NDOCUMENTID = NDOCUMENTID;
    }

    public String getCWHATSAPPFLAG() {
        return CWHATSAPPFLAG;
    }

    public void setCWHATSAPPFLAG(String CWHATSAPPFLAG) {
        this.CWHATSAPPFLAG = CWHATSAPPFLAG;
    }
}
