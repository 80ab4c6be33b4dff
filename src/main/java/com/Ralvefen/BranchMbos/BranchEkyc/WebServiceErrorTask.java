/*
 * Does nothing when run; run() posts it when the tab's service call throws.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class WebServiceErrorTask implements Runnable {
    public void run() {
    }
}
