package com.Ralvefen.BranchMbos;

import com.Ralvefen.CustomAdapter.CDSLTxn;

import java.util.Comparator;

/**
 * Orders transactions by date, newest first, because the arguments are swapped.
 */
class NSDLTransctionReport$13 implements Comparator<CDSLTxn> {
    public NSDLTransctionReport$13() {
    }

    @Override
    public int compare(CDSLTxn entry, CDSLTxn entry2) {
        return entry2.getDate().compareTo(entry.getDate());
    }
}
