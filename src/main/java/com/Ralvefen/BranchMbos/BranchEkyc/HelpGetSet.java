/*
 * Pairs a help option string with its description text; both are plain mutable strings that start
 * null, and neither setter validates its input.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

public class HelpGetSet {
    private String COPTION;
    private String CDESCRIPTION;

    public String getCOPTION() {
        return COPTION;
    }

    public void setCOPTION(String COPTION) {
        this.COPTION = COPTION;
    }

    public String getCDESCRIPTION() {
        return CDESCRIPTION;
    }

    public void setCDESCRIPTION(String CDESCRIPTION) {
        this.CDESCRIPTION = CDESCRIPTION;
    }
}
