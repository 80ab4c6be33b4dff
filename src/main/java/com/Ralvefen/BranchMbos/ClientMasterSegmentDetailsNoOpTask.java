/*
 * An empty task, posted when the option-history reply starts with 99.
 */
package com.Ralvefen.BranchMbos;

class ClientMasterSegmentDetailsNoOpTask implements Runnable {
    public void run() {

    }
}
