/*
 * Does nothing. It is posted when the service response does not start with "99".
 */
package com.Ralvefen.BranchMbos;

class CDSLTxnNoOpTask implements Runnable {

    public CDSLTxnNoOpTask() {
    }

    @Override
    public void run() {

    }
}
