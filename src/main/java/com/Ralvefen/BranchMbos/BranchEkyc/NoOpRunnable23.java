/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NoOpRunnable23 implements Runnable {
    NoOpRunnable23() {
    }

    @Override
    public void run() {
    }
}
