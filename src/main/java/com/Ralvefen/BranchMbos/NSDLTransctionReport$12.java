package com.Ralvefen.BranchMbos;

import com.Ralvefen.CustomAdapter.CDSLTxn;

import java.util.Comparator;

/**
 * Orders transactions by short name, ascending and case-sensitive; a null short name throws.
 */
class NSDLTransctionReport$12 implements Comparator<CDSLTxn> {
    public NSDLTransctionReport$12() {
    }

    @Override
    public int compare(CDSLTxn entry, CDSLTxn entry2) {
        return entry.getShortName().compareTo(entry2.getShortName());
    }
}
