/*
 * Holds a single family-relation string, null until setCFAMILYRELATION stores a value.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

public class EmailMobileFamilyGetSet {
    private String CFAMILYRELATION;

    public String getCFAMILYRELATION() {
        return CFAMILYRELATION;
    }

    public void setCFAMILYRELATION(String CFAMILYRELATION) {
        this.CFAMILYRELATION = CFAMILYRELATION;
    }
}
