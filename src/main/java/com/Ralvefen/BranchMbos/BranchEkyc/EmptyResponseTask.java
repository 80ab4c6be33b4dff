/*
 * Does nothing when run; it is posted when the service reply is empty.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EmptyResponseTask implements Runnable {
    public void run() {
    }
}
