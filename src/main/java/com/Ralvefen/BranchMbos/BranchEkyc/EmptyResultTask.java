/*
 * Does nothing when run; it is posted for a non-empty reply that does not start with "99~".
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EmptyResultTask implements Runnable {
    public void run() {
    }
}
