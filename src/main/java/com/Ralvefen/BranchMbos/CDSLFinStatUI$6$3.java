package com.Ralvefen.BranchMbos;

/**
 * Does nothing. It is posted for responses that do not start with "99", so those leave the loader
 * running and the spinners empty.
 */
class CDSLFinStatUI$6$3 implements Runnable {
    @Override
    public void run() {
    }
}
