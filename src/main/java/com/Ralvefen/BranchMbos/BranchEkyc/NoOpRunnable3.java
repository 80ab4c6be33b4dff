/*
 * A Runnable whose run method does nothing when posted or called.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NoOpRunnable3 implements Runnable {
    @Override public void run() { }
}
