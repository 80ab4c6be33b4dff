/*
 * A Runnable whose run does nothing; LoadLookupsUiRunnable posts it after an exception.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NoOpRunnable27 implements Runnable {
    NoOpRunnable27() {
    }

    @Override
    public void run() {
    }
}
