/*
 * Mutable key/value pair of strings, CKEY and CVALUE, both null until set; neither setter checks
 * or changes its value.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

public class EkycWebConfigGetSet {
    private String CKEY;
    private String CVALUE;

    public String getCKEY() {
        return CKEY;
    }

    public void setCKEY(String CKEY) {
        this.CKEY = CKEY;
    }

    public String getCVALUE() {
        return CVALUE;
    }

    public void setCVALUE(String CVALUE) {
        this.CVALUE = CVALUE;
    }
}
