/*
 * An empty task, posted when a tab's option-history reply starts with 99.
 */
package com.Ralvefen.BranchMbos;

class ClientMasterUtilTabNoOpTask implements Runnable {
    public void run() {

    }
}
