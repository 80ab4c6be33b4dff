/*
 * Mutable bean of four independent string properties, CINTRODUCERSTATE, OOWNCODE, BRCODE and
 * FIBSACCT, each null until its setter runs. No method validates or links the values, so callers
 * must fill each field they later read.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

public class FamilyMasterGetSet {
    private String CINTRODUCERSTATE;
    private String OOWNCODE;
    private String BRCODE;
    private String FIBSACCT;

    public String getCINTRODUCERSTATE() {
        return CINTRODUCERSTATE;
    }

    public void setCINTRODUCERSTATE(String CINTRODUCERSTATE) {
        this.CINTRODUCERSTATE = CINTRODUCERSTATE;
    }

    public String getOOWNCODE() {
        return OOWNCODE;
    }

    public void setOOWNCODE(String OOWNCODE) {
        this.OOWNCODE = OOWNCODE;
    }

    public String getBRCODE() {
        return BRCODE;
    }

    public void setBRCODE(String BRCODE) {
        this.BRCODE = BRCODE;
    }

    public String getFIBSACCT() {
        return FIBSACCT;
    }

    public void setFIBSACCT(String FIBSACCT) {
        this.FIBSACCT = FIBSACCT;
    }
}
