/*
 * Reuses the second tab's whole flow, changing only the block of the reply it reads and its
 * layout.
 */
package com.Ralvefen.BranchMbos;

/**
 * Third tab of the Rakshak dashboard lists ("Exch"); it reads the third block of exchange
 * segments of the reply.
 */
public class DropDownFragment3 extends DropDownFragment2 {

    @Override
    public int segmentBlock() {
        // With n exchanges this reads segments 2n+1 to 3n.
        return 2;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_drop_down_fragment3;
    }
}
