/*
 * Mutable holder pairing a field name with its default data string; both properties start null and
 * each setter simply replaces the stored value.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

public class EkycDefaultParametersGetSet {
    private String CFIELDNAME;
    private String CDEFAULTDATA;

    public String getCDEFAULTDATA() {
        return CDEFAULTDATA;
    }

    public void setCDEFAULTDATA(String CDEFAULTDATA) {
        this.CDEFAULTDATA = CDEFAULTDATA;
    }

    public String getCFIELDNAME() {
        return CFIELDNAME;
    }

    public void setCFIELDNAME(String CFIELDNAME) {
        this.CFIELDNAME = CFIELDNAME;
    }
}
